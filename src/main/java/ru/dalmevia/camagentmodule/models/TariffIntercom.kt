/*
 * Models an intercom tariff as one main Option plus a list of extra Options, all read by Gson from
 * JSON. The outer object writes the main option, then a count, then each extra option, and the
 * Parcel constructor reads them back in that order. Each Option writes itself to the parcel as a
 * single Gson JSON string. This way every field, including state and the nested Descr, is carried
 * without field-by-field parcel code.
 */
package ru.dalmevia.camagentmodule.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class TariffIntercom(
    @SerializedName("main_option") val mainOptions: Option = Option(),
    @SerializedName("extra_options") val extraOptions: ArrayList<Option> = arrayListOf()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(TariffIntercom::class.java.classLoader)!!,
        arrayListOf<Option>().also { options ->
            parcel.readInt().let {
                // The loop reads exactly the count written first. A null entry throws on the !!.
                for (i in 0 until it) options.add(parcel.readParcelable(TariffIntercom::class.java.classLoader)!!)
            }
        }
    )

    enum class State(val state: String) { ENABLED("ENABLED"), DISABLED("DISABLED"), UNAVAILABLE("UNAVAILABLE") }

    class Option() : Parcelable {
        var id: String? = null
            private set
        var scope: String? = null
            private set
        var value: String? = null
            private set
        @SerializedName("cost") var price: Int = 0
            private set
        /**
         * Unlike the fields above, state has a public setter. It stays UNAVAILABLE unless JSON or
         * the caller sets it.
         */
        var state: State = State.UNAVAILABLE
        val require: List<List<String>> = listOf()
        @SerializedName("dvr_hours") var dvrHours: Int = 0
            private set
        var description: Descr = Descr()

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Gson serializes the whole Option, so any field it can map is carried across the
            // parcel with no change here.
            parcel.writeString(Gson().toJson(this))
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A companion named CREATOR gives Option the static CREATOR field that the framework
         * expects.
         */
        companion object CREATOR : Parcelable.Creator<Option> {
            override fun createFromParcel(parcel: Parcel): Option {
                return Gson().fromJson(parcel.readString(), Option::class.java)
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Descr() {
        var title: String? = null
            private set
        var summary: String? = null
            private set
        val features: List<String> = listOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(this.mainOptions, flags)
        // The size goes before the elements so that the constructor knows how many options to
        // read.
        parcel.writeInt(this.extraOptions.size)
        for (extra in this.extraOptions) parcel.writeParcelable(extra, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TariffIntercom> {
            override fun createFromParcel(parcel: Parcel): TariffIntercom {
                return TariffIntercom(parcel)
            }

            override fun newArray(size: Int): Array<TariffIntercom?> {
                return arrayOfNulls(size)
            }
        }
    }
}
