/*
 * Customer info for a legal entity, mapped by Gson; it shares customerId, inn and okopf through
 * CustomerTypeInfoINN and adds required short and full names, kpp and legal address.
 */
package ru.dalmevia.camagentmodule.models

import com.google.gson.annotations.SerializedName

data class LegalEntity(
    @SerializedName("customerId")
    override val customerID: Int?,
    @SerializedName("inn")
    override val inn: String,
    @SerializedName("okopf")
    override val okopf: String?,
    @SerializedName("shortName")
    val shortName: String,
    @SerializedName("fullName")
    val fullName: String,
    @SerializedName("kpp")
    val kpp: String,
    @SerializedName("legalAddress")
    val legalAddress: String,
): CustomerTypeInfoINN
