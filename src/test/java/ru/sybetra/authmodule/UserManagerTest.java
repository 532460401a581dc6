/*
 * Robolectric tests of the UserManager singleton against a stub auth server: password login, token
 * refresh after a 401, logout when a refresh is refused, and log-in by phone callback. await turns
 * each callback API into a future with a 30-second limit. login and response fold success and
 * failure into one Object (the user or data, or else an int code), so a test can assert either
 * outcome. moveServerClock shifts the stub's clock to make issued tokens expire. post plays the
 * telephony side that reports the user's call.
 */
package ru.sybetra.authmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevicesResponse;
import ru.sybetra.authmodule.Models.auth.AuthContracts;
import ru.sybetra.authmodule.Models.auth.CallRequest;
import stubserver.StubServer;

/** UserManager's log-in and token jobs against the stub auth server (seed contract 100001 / stubpass1). */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    private StubServer server;
    private UserManager um;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        // create has to run before get. It runs again for every test with the new server's URL.
        UserManager.create(RuntimeEnvironment.getApplication(), server.url());
        um = UserManager.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The consumer receives an empty future and starts the asynchronous call that completes it.
     * The timed get then throws TimeoutException, or ExecutionException if the future completed
     * exceptionally.
     */
    private static <T> T await(Consumer<CompletableFuture<T>> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        call.accept(result);
        return result.get(30, TimeUnit.SECONDS);
    }

    /** A UserAuthResult completing with the user, or with the error code. */
    private Object login(String login, String password) throws Exception {
        // Either outcome completes the future, so a wrong password gives an Integer such as 400
        // instead of an exception. assertEquals(400, ...) then compares boxed Integers.
        return await(f -> um.authorizeByLoginPassword(login, password, new Callback.UserAuthResult() {
            public void OnSuccess(UserModel user) { f.complete(user); }
            public void OnFail(int code, String cause) { f.complete(code); }
        }));
    }

    /** A ResponseWrapper call completing with the data of SUCCESS, or the code of ERROR. */
    private static Object response(Consumer<ResponseWrapper> call) throws Exception {
        // The explicit <Object> witness is needed because the future can hold either the response
        // data or an int code.
        return UserManagerTest.<Object>await(f -> call.accept((status, data, message, code) -> {
            // LOADING updates are skipped, so only the first SUCCESS or ERROR completes the
            // future. Later calls are ignored.
            if (status != Status.LOADING) f.complete(status == Status.SUCCESS ? data : code);
        }));
    }

    private void moveServerClock(long seconds) {
        // The value is in seconds. With 400 the expiry comment below puts the access token past
        // its 300-second lifetime.
        server.seed("auth").addProperty("clock_shift", seconds);
    }

    @Test
    public void loginByContractAndPassword_cachesTheProvider_wrongPasswordGives400() throws Exception {
        // The failed attempt comes first, so the successful login below still works after a
        // rejected password.
        assertEquals(400, login("100001", "wrong"));

        UserModel user = (UserModel) login("100001", "stubpass1");
        assertEquals("100001", um.getActiveUser().getLogin());
        assertTrue(user.getTokenAccess().startsWith("JWT "));
        ProviderModel provider = um.getProviderById(user.getProviderId());
        assertEquals("Stub Telecom", provider.getTitle());
        assertEquals(101, provider.getContractId());
        assertEquals(server.url(), provider.getCams_server());
        assertTrue(user.getServices().contains("skud"));
        assertEquals("Yerevan", provider.getDefaultContact().getTitle());
        assertEquals(2, um.getContractObjectsByCurrentUser().size()); // own and guest addresses
        // The provider's logo has to be written to the app cache directory as a non-empty file
        // during login.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "auth_cache/logo-1").length() > 0);
    }

    @Test
    public void expiredAccessToken_isRefreshedOn401ByTheAuthenticator() throws Exception {
        UserModel user = (UserModel) login("100001", "stubpass1");
        moveServerClock(400); // past access_ttl (300 s), within refresh_ttl

        // onFail completes the future exceptionally, so a lasting 401 surfaces as an
        // AssertionError carrying the code and cause.
        AuthorizedDevicesResponse devices = await(f -> um.getAuthorizedDevices(user.getTokenAccess(), new Callback.AuthorizedDevicesResult() {
            public void onSuccess(AuthorizedDevicesResponse response) { f.complete(response); }
            public void onFail(int code, String cause) { f.completeExceptionally(new AssertionError(code + " " + cause)); }
        }));
        assertNotNull(devices.getCurrentDevice());
        // The stored access token differs from the one issued at login, which shows that the
        // refresh replaced it.
        assertNotEquals(user.getTokenAccess(), um.getAccessToken("100001"));
    }

    @Test
    public void refusedRefresh_callsNeedLogaut() throws Exception {
        login("100001", "stubpass1");
        // 2592000 seconds is 30 days. Adding 400 puts the clock that far plus the access shift
        // ahead.
        moveServerClock(2592000 + 400); // past refresh_ttl too
        CompletableFuture<String> logout = new CompletableFuture<>();
        // The need-logout listener receives a String, which the test expects to be the login of
        // the user who is logged out.
        um.setNeedLogaut(logout::complete);

        // The callback maps success to 200, so the expected 400 can only come from OnFail.
        int code = await(f -> um.checkUser("100001", new Callback.CallbackU() {
            public void OnSuccess() { f.complete(200); }
            public void OnFail(int code, String cause) { f.complete(code); }
        }));
        assertEquals(400, code);
        assertEquals("100001", logout.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void callBackAuth_pollsThrough306_thenAppliesTheChosenContract() throws Exception {
        // The CallRequest gives the request id used by the check and apply calls, and the number
        // the user has to call.
        CallRequest request = (CallRequest) response(w -> um.authByPhoneV4("+37491000001", "am.fnet.smarthome", 1, w));
        // 306 is the answer while no incoming call has been reported for this request.
        assertEquals(306, response(w -> um.authByPhoneV4Check(request.getRequestId(), w)));

        // The call is reported from the phone number used in the request to the number the server
        // handed out, which lets the next check return the contracts.
        post("api/v4/auth/call/incoming/", "{\"from\":\"+37491000001\",\"to\":\"" + request.getPhoneForCall() + "\"}");
        AuthContracts contracts = (AuthContracts) response(w -> um.authByPhoneV4Check(request.getRequestId(), w));
        assertEquals(2, contracts.getContracts().size());

        // Contract 102 is one of the two returned. Applying it logs in its user, 100002, and makes
        // that user active.
        UserModel user = (UserModel) response(w -> um.authByPhoneV4Apply(request.getRequestId(), 102, w));
        assertEquals("100002", user.getLogin());
        assertEquals("100002", um.getActiveUser().getLogin());
        assertEquals(102, um.getProviderByUser("100002").getContractId());
    }

    /** The telephony side of the stub: reports the user's call. */
    private void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // try-with-resources closes the body stream before getResponseCode sends the request and
        // reads the status.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
