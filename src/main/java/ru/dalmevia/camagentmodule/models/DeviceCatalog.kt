/*
 * Describes a catalog device that Gson reads from JSON and that is passed between Android
 * components as a Parcelable. Its menu entries are walked as steps by their order value:
 * getMinOrder gives the first step, nextItem the following one, and getMenuByOrder fetches the
 * entry for a step.
 */
package ru.dalmevia.camagentmodule.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeviceCatalog (
    val id: Int,
    val name: String,
    @SerializedName("image_url")
    val image: String,
    @SerializedName("has_qr")
    val hasQr: Boolean,
    @SerializedName("device_location")
    val deviceLocation: String?,
    val menu: List<Menu>,
    var devType: DeviceType = DeviceType.UNKNOWN
) : Parcelable {
    fun getMenuByOrder(order: Int) : Menu{
        // Throws NoSuchElementException when no entry has this order; with duplicate orders, the
        // earliest entry in the list wins.
        return menu.first { it.order == order }
    }

    /**
     * Throws on an empty menu.
     */
    fun getMinOrder() = menu.minOf { it.order }

    fun nextItem(currentStep: Int): Int {
        val orders = menu.map { it.order }.sorted()
        // With orders 1, 3 and 5, step 3 gives 5 and step 5 gives -1, meaning no further step.
        val nextOrder: Int = orders.firstOrNull() { it > currentStep } ?: -1
        return nextOrder
    }


    override fun describeContents() = 0
    /**
     * createFromParcel reads the fields back in exactly this order, so any change must be made in
     * both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(name)
            writeString(image)
            writeInt(if (hasQr) 1 else 0)
            writeString(deviceLocation)
            // The count goes before the entries so that the reader knows how many Menu items to
            // rebuild.
            writeInt(menu.size)
            menu.forEach { it.writeToParcel(dest, flags) }
            writeString(devType.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeviceCatalog> {
        override fun createFromParcel(parcel: Parcel): DeviceCatalog {
            val id = parcel.readInt()
            val name = parcel.readString()
            val image = parcel.readString()
            val hasQr = parcel.readInt() != 0
            val deviceLocation = parcel.readString()
            val menuSize = parcel.readInt()
            val menu = List(menuSize) { Menu.CREATOR.createFromParcel(parcel) }
            // valueOf throws if the stored name matches no constant.
            val devType = DeviceType.valueOf(parcel.readString()!!)
            return DeviceCatalog(id, name!!, image!!, hasQr, deviceLocation, menu, devType)
        }

        override fun newArray(size: Int): Array<DeviceCatalog?> {
            return arrayOfNulls(size)
        }
    }

}
