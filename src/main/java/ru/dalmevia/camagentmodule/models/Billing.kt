package ru.dalmevia.camagentmodule.models

import com.google.gson.annotations.SerializedName

/**
 * A bill for the user's unpaid tariffs and the page where it is paid.
 */
data class Billing(
    @SerializedName("bill_id")
    val id: String = "",
    val url: String = "",
    @SerializedName("cost")
    val amount: Int = 0
)
