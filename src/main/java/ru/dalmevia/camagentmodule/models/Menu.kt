/*
 * One instruction page, read from JSON under the Gson names and passed between components as a
 * Parcelable.
 */
package ru.dalmevia.camagentmodule.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One page of a catalog model's instruction: pages are shown by ascending order; steps are the
 * numbered lines of the page.
 */
data class Menu(
    val order: Int = 0,
    val title: String = "",
    val description: String? = null,
    @SerializedName("image_url")
    val image: String? = null,
    val steps: List<String> = emptyList()
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Fields are written in constructor order, and createFromParcel must read them back in the
     * same order and with the same types.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(order)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(image)
        dest.writeStringList(steps)
    }

    companion object CREATOR : Parcelable.Creator<Menu> {
        /**
         * title and steps use !! because the class declares them non-null; the nullable
         * description and image are read as they are.
         */
        override fun createFromParcel(parcel: Parcel): Menu {
            return Menu(
                order = parcel.readInt(),
                title = parcel.readString()!!,
                description = parcel.readString(),
                image = parcel.readString(),
                steps = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<Menu?> {
            return arrayOfNulls(size)
        }
    }
}
