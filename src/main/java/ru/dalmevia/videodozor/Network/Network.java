package ru.dalmevia.videodozor.Network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit client for the VideoDozor server; createService replaces it for a new base URL.
 */
public class Network {
    private static IDozorAPI dataAPI;

    public static void createService(String url) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build())
                .build();
        dataAPI = retrofit.create(IDozorAPI.class);
    }

    /** Null until createService has run. */
    public static IDozorAPI getDataAPI() {
        return dataAPI;
    }
}
