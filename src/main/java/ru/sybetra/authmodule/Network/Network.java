package ru.sybetra.authmodule.Network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit service of the auth server; every call goes through TokenAuthenticator on HTTP 401. */
public class Network {
    private static volatile DataAPI dataAPI;

    /** Points the service at baseUrl (ending with a slash). */
    public static synchronized void createService(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .authenticator(new TokenAuthenticator())
                .build();
        dataAPI = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(DataAPI.class);
    }

    public static DataAPI getDataAPI() {
        return dataAPI;
    }
}
