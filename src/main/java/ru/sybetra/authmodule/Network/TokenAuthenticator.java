/*
 * Retries HTTP requests that got an auth challenge: OkHttp calls authenticate, and the request it
 * returns is sent again, while null gives up. The active user's access token is first checked with
 * the server. If the check fails, the logout listener is told and nothing is retried. If it
 * passes, the refresh token is traded for a new pair only when the failed request carried the
 * stored access token. The new pair is saved to the database and announced. Otherwise the stored
 * token is simply reused.
 */
package ru.sybetra.authmodule.Network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

import ru.sybetra.authmodule.Database.DbManager;
import ru.sybetra.authmodule.Helpers.Utils;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;

class TokenAuthenticator implements Authenticator {
    @Override
    public synchronized Request authenticate(Route route, Response response) throws IOException {
        Utils.printInfo(":: TokenAuthenticator :: сработка");
        boolean needNewAceessToken = false;
        UserModel user = DbManager.get().getUserClass().getActiveUser();


        // With no active user there is nothing to send, so the challenged response goes back to
        // the caller unchanged.
        if (user == null) {
            return null;
        } else {
            JsonObject jsonObject = new JsonObject();
            // The verify endpoint takes the bare token, so the "JWT " prefix stored with it is
            // stripped first.
            jsonObject.addProperty("token", user.getTokenAccess().replace("JWT ",""));

            Call<?> tokenVerificationCall = Network.getDataAPI().checkAccessToken(jsonObject);

            // Runs synchronously on the OkHttp thread. An IOException here is not caught and
            // leaves authenticate through its throws clause.
            boolean ret = tokenVerificationCall.execute().isSuccessful();

            if(!ret){
                if(UserManager.get().getNeedLogout()!= null){
                    // The username is read from the Authorization header of the rejected request,
                    // not from the stored user.
                    UserManager.get().getNeedLogout().OnBadSignature(Utils.getUserenameFromJWT(response.request().header("Authorization")));
                }
                Utils.printInfo(":: TokenAuthenticator :: Токен отозван, нужна переавторизация");
                return null;
            } else {
                String newAccessTokenString = null;
                // If the request sent "JWT abc" and the store still holds "JWT abc", that token is
                // the stale one and must be refreshed. If the store now holds "JWT xyz", another
                // call already refreshed it, so the request is retried with "JWT xyz" and no
                // refresh call is made.
                if ((response.request().header("Authorization") != null) && (response.request().header("Authorization").equals(user.getTokenAccess()))) {
                    needNewAceessToken = true;
                } else {
                    newAccessTokenString = user.getTokenAccess();
                    Utils.printInfo(":: TokenAuthenticator :: Повторный запрос, новый токен не нужен");
                }

                if (needNewAceessToken) {
                    JsonObject jsonObjectRefresh = new JsonObject();
                    jsonObjectRefresh.addProperty("token", user.getTokenRefresh());

                    retrofit2.Call<JsonElement> newTokenCall = Network.getDataAPI().getNewTokenByRefresh(jsonObjectRefresh);
                    try {
                        retrofit2.Response<JsonElement> responseAccess = newTokenCall.execute();
                        // 200 stores, saves and announces both tokens. 401 and exceptions leave
                        // newAccessTokenString null, so no retry is made. Any
                        // other code gives up.
                        switch (responseAccess.code()) {
                            case 200: {
                                JsonObject loginTokensModel = responseAccess.body().getAsJsonObject();
                                String newTokenAccess_ = loginTokensModel.get("access").getAsString();
                                String newTokenRefresh_ = loginTokensModel.get("refresh").getAsString();

                                user.setTokenAccess(newTokenAccess_);
                                user.setTokenRefresh(newTokenRefresh_);

                                newAccessTokenString = user.getTokenAccess();

                                // Persisting the user is what lets a later challenge's
                                // getActiveUser see the new token and take the reuse branch at the
                                // comparison above.
                                DbManager.get().getUserClass().insertUser(user);

                                if (UserManager.get().getOnNewToken() != null) {
                                    UserManager.get().getOnNewToken().TokenUpdated(user.getLogin(), user.getTokenAccess());
                                }

                                Utils.printInfo(":: TokenAuthenticator :: Токен пользователя "+  user.getLogin() + " обновлен");
                            }
                            break;
                            case 401: {
                                if (UserManager.get().getNeedLogout() != null) {
                                    // Here the username comes from the stored access token, since
                                    // the refresh call has no failed request header to use.
                                    UserManager.get().getNeedLogout().OnBadSignature(Utils.getUserenameFromJWT(user.getTokenAccess()));
                                    Utils.printInfo(":: TokenAuthenticator :: Невозможно обновить Токен, релогин");
                                }
                            }
                            break;
                            default:
                                return null;
                        }
                    } catch (Exception e) {
                        Utils.printError(":: TokenAuthenticator :: "+ e.toString());
                    }

                }

                if (newAccessTokenString != null) {
                    // The retry replaces the Authorization header with the stored value as is,
                    // prefix included.
                    return response.request().newBuilder()
                            .header("Authorization", newAccessTokenString)
                            .build();
                } else {
                    return null;
                }
            }
        }
    }
}
