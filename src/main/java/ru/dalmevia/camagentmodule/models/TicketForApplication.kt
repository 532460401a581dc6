/*
 * Carries the house, porch, flat and intercom handset flag of an application ticket, with each
 * field mapped to its snake_case JSON key.
 */
package ru.dalmevia.camagentmodule.models

import com.google.gson.annotations.SerializedName

data class TicketForApplication(
    @SerializedName("house_id") val houseId: Int,
    @SerializedName("porch") val porch: Int,
    @SerializedName("flat") val flat: String,
    @SerializedName("intercom_handset") val intercomHandset: Boolean
)
