package ru.sybetra.smarthome.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static ru.sybetra.smarthome.push.PushHost.await;
import static ru.sybetra.smarthome.push.PushHost.post;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import stubserver.StubServer;

/** Push registration and intake against the stub server as the provider's backend and push host. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String DEVICE = "fcm-token-1";
    private static final String INFO = "{\"login\": \"100001\", \"reason\": \"info\", \"title\": \"Works\", \"body\": \"No water on Monday\"}";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        System.setProperty(BaseApp.SERVER_URL_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(BaseApp.SERVER_URL_PROPERTY);
        server.stop();
    }

    @Before
    public void logIn() throws Exception {
        CompletableFuture<Integer> login = new CompletableFuture<>();
        UserManager.get().authorizeByLoginPassword("100001", "stubpass1", new Callback.UserAuthResult() {
            public void OnSuccess(UserModel user) { login.complete(200); }
            public void OnFail(int code, String cause) { login.complete(code); }
        });
        assertEquals(200, (int) login.get(30, TimeUnit.SECONDS));
    }

    private boolean registered() {
        return server.seed("auth").getAsJsonArray("devices").toString().contains(DEVICE);
    }

    @Test
    public void registration_pushesReachTheDeviceUntilLogOut() throws Exception {
        BaseApp.getSharedPreferences().edit().putString(PushUtils.PREF_PUSH_TOKEN, DEVICE).apply();
        PushUtils.registerDevice(RuntimeEnvironment.getApplication());
        assertFalse("no Google services on this host: nothing registered", registered());

        UserManager.get().registerDevice(DEVICE, false);
        await(this::registered);
        assertEquals(1, post(server, "push/events", INFO).get("sent").getAsInt());
        assertEquals("No water on Monday", PushHost.messages(server, DEVICE).get(0).get("body"));

        CompletableFuture<Boolean> out = new CompletableFuture<>();
        UserManager.get().logout("100001", false, new Callback.CallbackU() {
            public void OnSuccess() { out.complete(true); }
            public void OnFail(int code, String cause) { out.complete(false); }
        });
        assertEquals(true, out.get(10, TimeUnit.SECONDS));
        assertFalse(registered());
        assertEquals(0, post(server, "push/events", INFO).get("sent").getAsInt());
    }
}
