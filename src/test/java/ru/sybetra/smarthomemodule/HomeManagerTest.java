/*
 * Drives the smart-home client against a local stub server seeded from StubServer.loadSeed(), with
 * a new server and a new HomeManager for each test. setUp starts the server, points the manager at
 * its URL and loads the user's hubs, blocking until that succeeds, so every test starts with the
 * hubs and their devices already held by the manager. Callbacks are caught by Answer, which
 * latches on the first reply and records any error code. Room LiveData queries are read through
 * value(), which pumps the main looper until a value is posted.
 */
package ru.sybetra.smarthomemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.sybetra.smarthomemodule.Models.Affect;
import ru.sybetra.smarthomemodule.Models.Device;
import ru.sybetra.smarthomemodule.Models.Hub;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeManagerTest {

    /**
     * Only the middle segment carries data: unpadded base64url JSON claims naming user 100001. The
     * first and last segments are fixed text, and the "JWT " prefix is passed along with the rest
     * in every call.
     */
    private static final String TOKEN = "JWT e30." + Base64.getUrlEncoder().withoutPadding()
            .encodeToString("{\"username\":\"100001\"}".getBytes(StandardCharsets.UTF_8)) + ".sig";

    private StubServer server;
    private HomeManager home;

    @Before
    public void setUp() throws Exception {
        // start(0) takes any free port, so the URL is only known from server.url() after the
        // server has started.
        server = new StubServer(StubServer.loadSeed()).start(0);
        home = HomeManager.create(ApplicationProvider.getApplicationContext(), server.url());
        Answer loaded = new Answer();
        home.withHubs().loadHubs(TOKEN, loaded);
        // If no success arrives within 10 seconds, setUp fails, so no test runs without loaded
        // hubs.
        loaded.await(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsTheUsersHubsWithTheirDevices() throws Exception {
        List<Hub> hubs = home.withHubs().getHubs();
        assertEquals(2, hubs.size());
        assertEquals("ул. Садовая, 12, кв. 45", hubs.get(0).getAddress());
        assertEquals("2.14.1", hubs.get(0).getFirmware());
        // Device 104 is read right after loadHubs with no separate device load, so loading the
        // hubs also fills in their devices.
        Device sensor = home.withDevices().getDeviceById(104);
        assertEquals(15, sensor.getBatteryLevel());
        assertEquals(30, sensor.getSignalLevel());
        assertEquals("Датчик протечки", sensor.getDeviceReadableName());
        assertEquals(4, value(home.withDevices().getDevicesByHubLD(1)).size());
        // Another user's hub and a foreign token are refused.
        Answer foreign = new Answer();
        home.withHubs().loadDataByHub(TOKEN, 3, foreign);
        // Hub 3 belongs to another user in the seed. The server answers 404 for it, and
        // await(false) returns the code passed to OnFail.
        assertEquals(404, foreign.await(false));
        Answer noUser = new Answer();
        home.withHubs().loadHubs("JWT x.y.z", noUser);
        assertEquals(401, noUser.await(false));
        // The refused load leaves nothing stored for hub 3.
        assertNull(home.withHubs().getHubById(3));
    }

    @Test
    public void armsAndDisarmsAHub() throws Exception {
        Answer on = new Answer();
        home.withHubs().setToArm(TOKEN, 1, true, on);
        on.await(true);
        // isOnGuard is checked as soon as the callback fires, so setToArm has updated the local
        // hub before it reports success.
        assertTrue(home.withHubs().getHubById(1).isOnGuard());
        Answer off = new Answer();
        home.withHubs().setToArm(TOKEN, 1, false, off);
        off.await(true);
        assertFalse(home.withHubs().getHubById(1).isOnGuard());
    }

    @Test
    public void renamesADeviceOnTheServer() throws Exception {
        Answer renamed = new Answer();
        home.withDevices().editDevice(TOKEN, 102, "Коридор", "1520", renamed);
        renamed.await(true);
        Answer reloaded = new Answer();
        // Reloading hub 1 replaces the local copy with the server's, so the checks below read what
        // the server stored rather than an edit made only locally.
        home.withHubs().loadDataByHub(TOKEN, 1, reloaded);
        reloaded.await(true);
        assertEquals("Коридор", home.withDevices().getDeviceById(102).getName());
        assertEquals("1520", home.withDevices().getDeviceById(102).getCamera());
    }

    @Test
    public void refusesToRemoveADeviceWhileTheHubIsOnGuard() throws Exception {
        Answer refused = new Answer();
        home.withHubs().removeDevice(TOKEN, 202, refused);
        // Device 202 is in hub 2, which the seed has on guard. The server refuses with 409, and
        // the device stays in the local store.
        assertEquals(409, refused.await(false));
        assertTrue(home.withDevices().getDeviceById(202) != null);
        Answer off = new Answer();
        home.withHubs().setToArm(TOKEN, 2, false, off);
        off.await(true);
        Answer removed = new Answer();
        // Once hub 2 is disarmed, the same removal succeeds and the device is dropped locally.
        home.withHubs().removeDevice(TOKEN, 202, removed);
        removed.await(true);
        assertNull(home.withDevices().getDeviceById(202));
    }

    @Test
    public void setsAndChecksTemperatureThresholds() throws Exception {
        Answer saved = new Answer();
        // The third argument is the maximum and the fourth the minimum, as the getTempMax check
        // shows. Swapping them to 5 and 30 below gives a 400.
        home.withDevices().editTemperatureNotificationDevice(TOKEN, 104, 30f, 5f, saved);
        saved.await(true);
        assertEquals(30f, home.withDevices().getDeviceById(104).getTempMax(), 0f);
        Answer wrong = new Answer();
        home.withDevices().editTemperatureNotificationDevice(TOKEN, 104, 5f, 30f, wrong);
        assertEquals(400, wrong.await(false));
        assertEquals(2, home.withDevices().getThermoDevicesByHub(1).size());
    }

    @Test
    public void handsAPushedPairingEventToTheListeners() {
        List<String> got = new ArrayList<>();
        HomeManager.SmartHomeEventListener listener = (event, hub, dev, type, action) -> got.add(event + " " + hub);
        home.addEventListener(listener);
        // The assertion follows with no wait, so putMessage delivers the event to listeners before
        // it returns.
        home.putMessage(Map.of("reason", "smarthome", "event", "pairing_mode", "hub_id", "1"), TOKEN);
        home.removeEventListener(listener);
        // This event is sent after the listener is removed, so it must not reach the list.
        home.putMessage(Map.of("reason", "smarthome", "event", "guard_add_zone", "hub_id", "1"), TOKEN);
        assertEquals(Collections.singletonList("pairing_mode 1"), got);
    }

    @Test
    public void storesTheEventLogAndAnswersTheLogsQuery() throws Exception {
        Answer loaded = new Answer();
        // The range from 0 to Long.MAX_VALUE loads every seeded event, whatever its timestamp.
        home.withAffects().loadAffects(TOKEN, null, null, 0, Long.MAX_VALUE, loaded);
        loaded.await(true);
        // The query the event log builds for hub 1 (SmartHomeEventsActivity.getDataFilter).
        List<Affect> log = value(home.withAffects().getAffectsLD("SELECT * FROM Affect WHERE (dateCreated>=0 AND "
                + "dateCreated<=" + Long.MAX_VALUE + ") AND (deviceId IN (SELECT id FROM Device WHERE hub IN(1))) "
                + "ORDER BY isActive ASC, dateCreated DESC"));
        // The ORDER BY places inactive events first and then the newest, which decides that device
        // 102's event comes first.
        assertEquals(2, log.size());
        assertEquals(102, log.get(0).getDeviceId());
        assertEquals("Протечка воды", log.get(1).getMessage());
    }

    /** The first value of a Room LiveData, computed on Room's thread and posted to the main one. */
    private static <T> T value(LiveData<T> data) throws InterruptedException {
        // A LiveData from Room only computes while it has an active observer. The empty observer
        // here is never removed.
        data.observeForever(v -> { });
        // The loop runs at most 200 rounds of 10 ms, about 2 seconds. It may then return null.
        // idle() runs the tasks posted to the main thread, where the value gets set.
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    /** A callback waited for: await(true) expects success, await(false) a failure and gives its code. */
    private static class Answer implements Callback.Result, Callback.HubsListResult {
        /**
         * A count of one means only the first reply releases await. Later callbacks change the
         * fields but are not waited for.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        /**
         * The fields are volatile because the callbacks may run on a thread other than the test's.
         */
        private volatile int code;
        private volatile boolean ok;

        @Override
        public void OnSuccess() {
            ok = true;
            done.countDown();
        }

        @Override
        public void OnSuccess(List<Hub> hubs) {
            // A hub list counts as a plain success. The list itself is dropped, and tests read the
            // hubs back from the manager.
            OnSuccess();
        }

        @Override
        public void OnFail(int errorCode, String errorMessage) {
            code = errorCode;
            done.countDown();
        }

        int await(boolean success) throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            // The message carries the code, so an unexpected failure shows the server's code. On
            // success the code stays 0.
            assertEquals("code " + code, success, ok);
            return code;
        }
    }
}
