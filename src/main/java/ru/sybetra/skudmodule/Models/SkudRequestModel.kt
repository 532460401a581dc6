package ru.sybetra.skudmodule.Models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** An application (ticket) filed for an address. */
@Parcelize
data class SkudRequestModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("address") val address: String? = null,
    @SerializedName("status") val status: String? = null
) : Parcelable
