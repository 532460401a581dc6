package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

/** A physical intercom key (tag) of the user. */
data class SkudKey(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null
)
