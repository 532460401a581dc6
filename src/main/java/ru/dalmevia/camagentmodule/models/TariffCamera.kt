/*
 * Holds one camera tariff that Gson reads from JSON, where annotated fields take their snake_case
 * keys, and lets it pass between Android components as a Parcelable. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, so both must change together.
 */
package ru.dalmevia.camagentmodule.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TariffCamera(
    val id: Int,
    @SerializedName("ucams_id") val idUcams: Int,
    val name: String,
    val dvr_hours: Int,
    @SerializedName("is_archive") val hasArchive: Boolean = false,
    @SerializedName("is_deleted") val isDeleted: Boolean = false,
    @SerializedName("cost") val price: Int = -1,
    val features: List<String> = emptyList()
) : Parcelable {
    /**
     * Each boolean is read back as an int, where any nonzero value means true. The !! calls make a
     * null name or feature list throw instead of building the object.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readString()!!,
        parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt(),
        parcel.createStringArrayList()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeInt(this.idUcams)
        parcel.writeString(this.name)
        parcel.writeInt(this.dvr_hours)
        // Booleans are stored as 1 or 0 because this code writes them with writeInt.
        parcel.writeInt(if (this.hasArchive) 1 else 0)
        parcel.writeInt(if (this.isDeleted) 1 else 0)
        parcel.writeInt(this.price)
        parcel.writeStringList(this.features)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TariffCamera> {
            override fun createFromParcel(parcel: Parcel): TariffCamera {
                return TariffCamera(parcel)
            }

            override fun newArray(size: Int): Array<TariffCamera?> {
                return arrayOfNulls(size)
            }
        }
    }
}
