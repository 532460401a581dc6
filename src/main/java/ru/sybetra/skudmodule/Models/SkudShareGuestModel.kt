package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

/** A guest who was given access to one of the user's addresses. */
data class SkudShareGuestModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("created") val created: String? = null,
    @SerializedName("house_id") val houseId: Int = 0,
    @SerializedName("flat") val flat: String? = null
)
