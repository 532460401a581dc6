/*
 * Holds one device's identity, type, contract and tariff choices, Wi-Fi state and capability
 * flags, and flattens it into an Android Parcel so it can cross component boundaries. Gson maps
 * the three annotated fields from their snake_case JSON keys. writeToParcel writes the fields in a
 * fixed order and the nested Creator reads them back in exactly that order. Any field added,
 * removed or reordered must therefore change both methods together.
 */
package ru.dalmevia.camagentmodule.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson can create instances without calling the constructor, so a field missing from the JSON is
 * not guaranteed to get the default shown here.
 */
data class Device(
    val number: String = "",
    val mac: String = "",
    val name: String? = "",
    @SerializedName("sh_id")
    val skudId: Int = -1,
    var type: DeviceType = DeviceType.UNKNOWN,
    val address: String? = "",
    val serial_number: String = "",
    var contractId: Int? = 0,
    var tariffCamera: TariffCamera? = null,
    var tariffIntercom: TariffIntercom? = null,
    var availableTariffCameras: List<TariffCamera> = ArrayList(),
    var availableTariffIntercom: List<TariffIntercom> = ArrayList(),
    var isWifiConnected: Boolean = false,
    var ssid: String? = "",
    var timeZone: String? = null,
    var taskId: String? = "",
    var password: String? = "",
    @SerializedName("motion_detect")
    var isMotionDetectSupport: Boolean = false,
    @SerializedName("is_wifi_support")
    var isWifiSupport: Boolean = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(mac)
        parcel.writeString(name)
        parcel.writeInt(skudId)
        // The enum is stored by its constant name, and the reader rebuilds it with valueOf, which
        // throws if no constant has that name.
        parcel.writeString(type.name)
        parcel.writeString(address)
        parcel.writeString(serial_number)
        // A 1/0 presence marker precedes the value, so the reader knows whether to read more. For
        // example, 5 writes 1 then 5, while null writes only 0.
        contractId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        // The nested tariff writes itself in place after its marker, so its own field layout
        // becomes part of this stream.
        tariffCamera?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        tariffIntercom?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // The element count goes first so the reader knows how many tariffs follow. For example,
        // two cameras write 2, then each camera in turn.
        parcel.writeInt(availableTariffCameras.count())
        availableTariffCameras.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(availableTariffIntercom.count())
        availableTariffIntercom.forEach { it.writeToParcel(parcel, flags) }
        // Booleans are written as 1 or 0 and read back as non-zero means true.
        parcel.writeInt(if (isWifiConnected) 1 else 0)
        parcel.writeString(ssid)
        parcel.writeString(timeZone)
        parcel.writeString(taskId)
        parcel.writeString(password)
        parcel.writeInt(if (isMotionDetectSupport) 1 else 0)
        parcel.writeInt(if (isWifiSupport) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            return Device(
                number = parcel.readString()!!,
                mac = parcel.readString()!!,
                name = parcel.readString(),
                skudId = parcel.readInt(),
                type = DeviceType.valueOf(parcel.readString()!!),
                address = parcel.readString(),
                serial_number = parcel.readString()!!,
                contractId = if (parcel.readInt() != 0) parcel.readInt() else null,
                tariffCamera = if (parcel.readInt() != 0) TariffCamera.CREATOR.createFromParcel(parcel) else null,
                tariffIntercom = if (parcel.readInt() != 0) TariffIntercom.CREATOR.createFromParcel(parcel) else null,
                availableTariffCameras = mutableListOf<TariffCamera>().apply {
                    // The range end is evaluated once, so the count is read before any element. A
                    // count of 0 leaves the list empty.
                    for (i in 0 until parcel.readInt()) {
                        this += TariffCamera.CREATOR.createFromParcel(parcel)
                    }
                },
                availableTariffIntercom = mutableListOf<TariffIntercom>().apply {
                    for (i in 0 until parcel.readInt()) {
                        this += TariffIntercom.CREATOR.createFromParcel(parcel)
                    }
                },
                isWifiConnected = parcel.readInt() != 0,
                ssid = parcel.readString(),
                timeZone = parcel.readString(),
                taskId = parcel.readString(),
                password = parcel.readString(),
                isMotionDetectSupport = parcel.readInt() != 0,
                isWifiSupport = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = Creator()
    }
}
