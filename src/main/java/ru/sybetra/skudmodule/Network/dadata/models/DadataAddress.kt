package ru.sybetra.skudmodule.Network.dadata.models

import com.google.gson.annotations.SerializedName

/** One suggested address: the short text and the full one with region and postcode. */
data class DadataAddress(
    @SerializedName("value") val value: String? = null,
    @SerializedName("unrestricted_value") val unrestrictedValue: String? = null
)

/** The suggestion service's answer. */
data class DadataSuggestions(
    @SerializedName("suggestions") val suggestions: List<DadataAddress> = emptyList()
)
