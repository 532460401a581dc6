/*
 * An immutable slide holding a title, a text and a drawable resource id, made Parcelable by hand
 * so it can travel in fragment argument Bundles.
 */
package ru.sybetra.smarthome.aboutNew.model

import android.os.Parcel
import android.os.Parcelable

data class AdModel(val title: String, val text: String, val pic: Int) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeInt(pic)
    }
    companion object CREATOR : Parcelable.Creator<AdModel> {
        /**
         * Fields are read in the same order writeToParcel wrote them. The !! throws if a string
         * comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = AdModel(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        override fun newArray(size: Int): Array<AdModel?> = arrayOfNulls(size)
    }
}
