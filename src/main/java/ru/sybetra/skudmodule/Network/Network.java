/*
 * Builds the Retrofit client every request goes through. Its OkHttp stack adds the device locale
 * to each request and retries once after a 401 with a token from the manager's listener. All state
 * is static. createService must run at least once before getDataAPI can return a non-null API, and
 * the remembered url lets getDataAPI rebuild the service later.
 */
package ru.sybetra.skudmodule.Network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import ru.sybetra.skudmodule.Helpers.Utils;
import ru.sybetra.skudmodule.SkudManager;

/**
 * Holds one shared Retrofit instance and API for the whole process. Each createService call
 * replaces both.
 */
public class Network {
    /**
     * Written only by createService and replaced wholesale on each call.
     */
    private static Retrofit retrofit;
    private static ISkudAPI dataAPI;
    /**
     * Remembered so getDataAPI can rebuild the service from the last base URL.
     */
    private static String url;

    private static OkHttpClient.Builder httpClient() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();

        okHttpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Locale.toString gives the underscore form, e.g. "ru_RU", not a BCP 47 tag like
                // "ru-RU".
                Request requestWithLocale = chain.request().newBuilder()
                        .addHeader("Accept-Language", Locale.getDefault().toString())
                        .build();
                return chain.proceed(requestWithLocale);
            }
        });

        // OkHttp calls this only after a 401 answer: the manager's listener is asked for a fresh
        // token and the request is repeated once with it. Without a token the 401 goes to the caller.
        okHttpClient.authenticator(new Authenticator() {
            @Override
            public synchronized Request authenticate(Route route, Response response) {
                Utils.printError("Authenticator: " + response.code());
                // A prior response means this 401 answered a request the authenticator already
                // retried. Returning null ends the chain instead of looping.
                if (response.priorResponse() != null) {
                    return null;
                }
                SkudManager manager = SkudManager.get();
                String token = null;
                if (manager != null && manager.needNewTokenListener != null) {
                    token = manager.needNewTokenListener.needNewToken(false);
                }
                if (token != null) {
                    // header() replaces the old Authorization value rather than adding a second
                    // one.
                    return response.request().newBuilder()
                            .header("Authorization", token)
                            .build();
                }
                return null;
            }
        });
        return okHttpClient;
    }

    public static void createService(String url) {
        Network.url = url;

        // Lenient parsing accepts JSON that a strict reader would reject, such as unquoted names.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Converter order matters: Retrofit takes the first factory that handles a type. Scalars
        // takes String and primitive types, and JsonElement falls through to Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build())
                .build();

        dataAPI = retrofit.create(ISkudAPI.class);
    }

    public static ISkudAPI getDataAPI() {
        // Without a prior createService, url is null and this returns null.
        if (dataAPI == null && url != null) {
            createService(url);
        }
        return dataAPI;
    }
}
