package ru.sybetra.skudmodule.Network.dadata

import retrofit2.http.GET
import retrofit2.http.Query
import ru.sybetra.skudmodule.Network.dadata.models.DadataSuggestions

/** Address suggestions for what the user has typed so far. */
interface DadataApi {
    @GET("address")
    suspend fun getAddresses(@Query("query") query: String): DadataSuggestions
}
