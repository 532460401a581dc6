/*
 * Builds one Retrofit-backed IAgentAPI for a base URL and keeps it in static fields shared across
 * the process. createService must run first: it stores the URL, configures converters and
 * timeouts, and creates the API. getDataAPI returns that API, rebuilding it only when it is null
 * and a URL was stored, and otherwise returns null. Every request passes through an interceptor
 * that adds the device locale. On a 401 the authenticator asks CamAgentManager's listener for a
 * fresh token and retries with it.
 */
package ru.dalmevia.camagentmodule.network;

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

import ru.dalmevia.camagentmodule.CamAgentManager;
import ru.dalmevia.camagentmodule.Utils;
import ru.dalmevia.camagentmodule.network.response.NetworkResultCallAdapterFactory;

public class Network {
    private static Retrofit retrofit;
    private static IAgentAPI dataAPI;
    private static String  url;

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    /**
     * Returns a new builder on every call, so callers can add timeouts before build(); the static
     * httpClient builder is not used here.
     */
    public static OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {

            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();

            okHttpClient.addInterceptor(new Interceptor() {

                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();


                    // addHeader appends rather than replaces, and Locale.toString() yields values
                    // such as "ru_RU" with an underscore.
                    Request requestWithLocale = originalRequest.newBuilder().
                            addHeader("Accept-Language", Locale.getDefault().toString()).
                            build();

                    return chain.proceed(requestWithLocale);
                }
            });

            // OkHttp calls this after a 401; a returned request is sent as the retry, while null
            // ends the attempt and hands the 401 back to the caller. synchronized makes concurrent
            // 401s on this instance fetch tokens one at a time.
            okHttpClient.authenticator(new Authenticator() {
                @Override
                public synchronized Request authenticate(Route route, Response response) throws IOException {

                    Utils.printError("Authenticator: " + response.code());

                    //http status 401
                    //Токен протух
                    //Нужно обновить токен и повторить запрос

                    String token = null;

                    // With no listener registered the token stays null, so no retry happens.
                    if(CamAgentManager.Companion.getInstance().getNeedNewTokenListener() != null)
                        token = CamAgentManager.Companion.getInstance().getNeedNewTokenListener().needNewToken();


                    if (token != null) {
                        // header() replaces any Authorization value the failed request carried;
                        // the token string is sent exactly as the listener returns it.
                        return response.request().newBuilder()
                                .header("Authorization", token)
                                .build();
                    }
                    return null;
                }
            });

            return okHttpClient;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void createService(String url) {
        Network.url = url;


        // Lenient mode lets Gson accept loosely formed JSON instead of throwing.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Retrofit tries converter factories in order, so String and primitive bodies go to the
        // scalars converter before Gson sees them; connect and read each time out after 50
        // seconds.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(NetworkResultCallAdapterFactory.create())
                .client(getUnsafeOkHttpClient().connectTimeout(50, TimeUnit.SECONDS).readTimeout(50, TimeUnit.SECONDS).build())
                .build();

        dataAPI = retrofit.create(IAgentAPI.class);
    }

    public static IAgentAPI getDataAPI() {
        // Rebuilds lazily from the stored URL; before any createService call this returns null.
        if (dataAPI == null && url != null) {
            createService(url);
        }
        return dataAPI;
    }
}
