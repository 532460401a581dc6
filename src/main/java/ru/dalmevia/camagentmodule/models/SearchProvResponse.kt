/*
 * Provider search result mapped by Gson; since every field has a default, the defaults fill in
 * keys missing from the JSON.
 */
package ru.dalmevia.camagentmodule.models

import com.google.gson.annotations.SerializedName

data class SearchProvResponse(
    @SerializedName("phone")
    var phone : String = "",

    @SerializedName("create_ticket")
    var createTicket: Boolean = false,

    @SerializedName("house_id")
    var houseId: Int = -1
)
