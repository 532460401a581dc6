/*
 * Each test logs in seed user 100001, registers DEVICE, and waits until the stub server's auth
 * seed lists it. It then records every SIP state into heard. A ring is raised by POSTing to the
 * server, its one queued push is fetched and handed to the messaging service, and the call screen
 * is built from the intent the app started. Results are read both from the screen and from the
 * server's seed collections: "push" calls and "skud" openings. SIP stops after every test, while
 * the server and its URL property last for the whole class.
 */
package ru.sybetra.smarthome.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.sybetra.smarthome.push.PushHost.await;
import static ru.sybetra.smarthome.push.PushHost.post;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.activities.voip.CallActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.R;
import ru.sybetra.skudmodule.SipManager;
import ru.sybetra.skudmodule.SipManager.SipState;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.MainActivityTest;
import ru.sybetra.smarthome.events.skudHistory.presentation.SkudHistoryActivity;
import stubserver.StubServer;

/**
 * An intercom rings the flat: its sip push through the messaging service and PushBase, the SIP
 * registration with the push's credentials, the call screen (answer, open the door by DTMF, hang
 * up) against the stub server as push host and SIP peer.
 */
@RunWith(RobolectricTestRunner.class)
public class IntercomCallTest {
    /**
     * Registration id used both to register the device and to fetch its queued pushes.
     */
    private static final String DEVICE = "fcm-100001";
    private static StubServer server;
    /**
     * Copy-on-write list, so the listener can add states while the test checks them with contains.
     */
    private final List<SipState> heard = new CopyOnWriteArrayList<>();
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        // App code reads the stub's URL through the property named by BaseApp.
        System.setProperty(BaseApp.SERVER_URL_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared with the server's stop, so a later class does not read a dead URL.
        System.clearProperty(BaseApp.SERVER_URL_PROPERTY);
        server.stop();
    }

    @Before
    public void logInAndRegister() throws Exception {
        app = RuntimeEnvironment.getApplication();
        assertTrue(MainActivityTest.authorize("100001", "stubpass1") instanceof UserModel);
        UserManager.get().registerDevice(DEVICE, false);
        // Registration completes asynchronously, so the test polls until the id appears anywhere
        // in the devices array's JSON text.
        await(() -> server.seed("auth").getAsJsonArray("devices").toString().contains(DEVICE));
        // Added in each test's setup so heard gathers this test's states.
        SipManager.Companion.addCallStateListener(heard::add);
    }

    @After
    public void stopSip() {
        SipManager.Companion.stopSip(true);
    }

    /**
     * POSTs a ring for one intercom and fetches the device's queue, which hands pushes over once.
     * Exactly one push per ring is required, and it is returned as the push's data map.
     */
    private Map<String, String> ring(int skudId) throws Exception {
        post(server, "push/ring/" + skudId, "{}");
        List<Map<String, String>> pushes = PushHost.messages(server, DEVICE);
        assertEquals(1, pushes.size());
        return pushes.get(0);
    }

    private CallActivity callScreen() throws Exception {
        // A one-slot array lets the lambda keep the intent it polled.
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the start it returns, so the intent must be kept on the
        // same call that sees it.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CallActivity.class.getName(), started[0].getComponent().getClassName());
        // setup() runs the activity through create, start and resume with the intent the app
        // started.
        return Robolectric.buildActivity(CallActivity.class, started[0]).setup().get();
    }

    private JsonObject lastCall() {
        // The newest call is the last element of the "push" seed's calls array.
        JsonArray calls = server.seed("push").getAsJsonArray("calls");
        return calls.get(calls.size() - 1).getAsJsonObject();
    }

    @Test
    public void ring_answer_openByDtmf_hangUp() throws Exception {
        // Intercom 1's seed address is the caller name checked below.
        PushHost.deliver(ring(1));
        CallActivity screen = callScreen();
        assertTrue(heard.contains(SipState.CallIncomingReceived));
        assertEquals("Lenina 5, porch 1", ((TextView) screen.findViewById(R.id.caller_name)).getText().toString());

        screen.findViewById(R.id.answer).performClick();
        // The answered layout is recognised by the remote_name view turning up.
        await(() -> screen.findViewById(R.id.remote_name) != null);
        assertEquals("talking", lastCall().get("state").getAsString());

        screen.findViewById(R.id.open).performClick();
        // The door counts as opened once the "skud" seed records an opening for object 1.
        await(() -> {
            for (JsonElement e : server.seed("skud").getAsJsonArray("openings")) {
                if (e.getAsJsonObject().get("object_id").getAsInt() == 1) return true;
            }
            return false;
        });

        screen.findViewById(R.id.hang_up).performClick();
        await(screen::isFinishing);
        assertEquals("ended", lastCall().get("state").getAsString());
        assertTrue(heard.contains(SipState.CallEnd));
    }

    @Test
    public void intercomHangsUpBeforeAnswer_closesTheScreenWithAMissedCall_badCredentialsFailRegistration() throws Exception {
        Map<String, String> push = ring(2);
        PushHost.deliver(push);
        CallActivity screen = callScreen();
        // The server ends the call before it is answered, using the id of the latest call.
        post(server, "sip/calls/" + lastCall().get("id").getAsString() + "/terminate", "{}");
        await(screen::isFinishing);
        assertEquals("missed", lastCall().get("state").getAsString());
        assertTrue(heard.contains(SipState.CallEnd));
        // The missed call raises a notification carrying intercom 2's address, and tapping it
        // opens SkudHistoryActivity.
        Notification missed = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Lenina 5, gate", shadowOf(missed).getContentText().toString());
        assertEquals(SkudHistoryActivity.class.getName(), shadowOf(missed.contentIntent).getSavedIntent().getComponent().getClassName());

        SipManager.Companion.stopSip(true);
        // The listener is added again after stopping SIP, so the failed registration below is
        // still recorded.
        SipManager.Companion.addCallStateListener(heard::add);
        // The same push with a wrong password is delivered again. Registration must fail, and no
        // call screen may start.
        push.put("password", "wrong");
        PushHost.deliver(push);
        await(() -> heard.contains(SipState.RegistrationFailed));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
