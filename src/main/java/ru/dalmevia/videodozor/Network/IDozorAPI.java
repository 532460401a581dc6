/*
 * Retrofit endpoints of the VideoDozor server, returning raw JSON trees rather than typed models.
 */
package ru.dalmevia.videodozor.Network;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IDozorAPI {
    @GET("stories")
    Call<JsonElement> getStories();

    @GET("contacts")
    Call<JsonElement> getContacts();
}
