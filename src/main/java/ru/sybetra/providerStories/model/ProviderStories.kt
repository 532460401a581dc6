package ru.sybetra.providerStories.model

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request

/** The provider's published stories, from its server's api/v1/isp/{id}/stories/. */
object ProviderStories {
    private val client = OkHttpClient()

    /** Loads in the background; done gets the stories on the main thread, or null when they can't be had. */
    fun load(url: String, providerId: Int, done: (List<StoryModel>?) -> Unit) {
        Thread {
            val stories = try {
                val request = Request.Builder().url(url.trimEnd('/') + "/api/v1/isp/$providerId/stories/").build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) null
                    else Gson().fromJson(JsonParser.parseString(response.body!!.string()).asJsonObject["results"],
                        Array<StoryModel>::class.java).toList()
                }
            } catch (e: Exception) {
                null
            }
            Handler(Looper.getMainLooper()).post { done(stories) }
        }.start()
    }
}
