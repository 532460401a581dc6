/*
 * Customer info for an entrepreneur, mapped by Gson; it provides customerId, inn and okopf through
 * CustomerTypeInfoINN, plus an optional name.
 */
package ru.dalmevia.camagentmodule.models

import com.google.gson.annotations.SerializedName

data class Entrepreneur (
    @SerializedName("customerId")
    override val customerID: Int?,
    @SerializedName("inn")
    override val inn: String,
    @SerializedName("okopf")
    override val okopf: String?,
    @SerializedName("name")
    val name: String? = null
) : CustomerTypeInfoINN
