/*
 * Wraps a Retrofit client for DadataApi and returns each address suggestion request as a Result,
 * so a thrown error becomes a failure value instead of an exception.
 */
package ru.sybetra.skudmodule.Network.dadata

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.sybetra.skudmodule.Network.dadata.models.DadataAddress

class DadataRepository(serverUrl: String) {
  private val retrofit = Retrofit.Builder()
    .addConverterFactory(GsonConverterFactory.create())
    .baseUrl(serverUrl.trimEnd('/') + PATH)
    .build()
    .create(DadataApi::class.java)

  suspend fun loadAddresses(query: String): Result<List<DadataAddress>> =
    runCatching { retrofit.getAddresses(query).suggestions }

  companion object {
    private const val PATH = "/suggestions/api/4_1/rs/suggest/"
  }
}
