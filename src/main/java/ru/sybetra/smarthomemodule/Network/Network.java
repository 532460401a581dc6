package ru.sybetra.smarthomemodule.Network;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit service for the base URL and runs calls synchronously on the caller's
 * thread (the manager's network queue).
 */
public class Network {

    private static volatile SmartHomeApi api;

    public static void createService(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SmartHomeApi.class);
    }

    public static SmartHomeApi api() {
        return api;
    }

    /**
     * A finished call: success with its JSON payload, or the HTTP code (700 with no answer) and
     * the server's "detail" text.
     */
    public static final class Answer {
        public final boolean success;
        public final int code;
        public final JsonElement payload;
        public final String cause;

        Answer(boolean success, int code, JsonElement payload, String cause) {
            this.success = success;
            this.code = code;
            this.payload = payload;
            this.cause = cause;
        }
    }

    public static Answer execute(Call<JsonElement> call) {
        try {
            Response<JsonElement> response = call.execute();
            if (response.isSuccessful()) {
                return new Answer(true, response.code(), response.body(), null);
            }
            String cause = response.message();
            if (response.errorBody() != null) {
                String body = response.errorBody().string();
                try {
                    cause = JsonParser.parseString(body).getAsJsonObject().get("detail").getAsString();
                } catch (RuntimeException e) {
                    // Not the {"detail": ...} form: the body itself is the message.
                    if (!body.isEmpty()) cause = body;
                }
            }
            return new Answer(false, response.code(), null, cause);
        } catch (Exception e) {
            return new Answer(false, 700, null, e.toString());
        }
    }
}
