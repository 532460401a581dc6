/*
 * Both tests log in user 100001 before and after each test. They take a device as registered when
 * its token appears in the auth seed's devices. The first test follows a new token into
 * preferences and server registration, logs out, and shows that the device is dropped and that a
 * push queued before logout leaves no trace when delivered. The second registers directly, raises
 * four events with different reasons, delivers them together, and checks what each one produced:
 * notifications, stored info text, a broadcast, a smart home event and a tap intent.
 */
package ru.sybetra.smarthome.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.sybetra.smarthome.push.PushHost.await;
import static ru.sybetra.smarthome.push.PushHost.post;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.MainActivityTest;
import ru.sybetra.smarthome.push.helpers.TypeNotificationEnum;
import ru.sybetra.smarthomemodule.HomeManager;
import stubserver.StubServer;

/** Push registration and intake against the stub server as the provider's backend and push host. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String DEVICE = "fcm-token-1";
    /**
     * Info event for login 100001; its body text is what must appear in the stored
     * "info_messages".
     */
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

    /** Also after each test: the managers outlive a test class, and other classes' screens expect a user. */
    @Before
    @After
    public void logIn() throws Exception {
        assertTrue(MainActivityTest.authorize("100001", "stubpass1") instanceof UserModel);
    }

    private boolean registered() {
        // Plain text search over the whole devices array, so any occurrence of the token counts.
        return server.seed("auth").getAsJsonArray("devices").toString().contains(DEVICE);
    }

    private static List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(manager).getAllNotifications()) titles.add(shadowOf(n).getContentTitle().toString());
        // Sorted so the check does not depend on the order in which notifications were posted.
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void registration_untilLogOut_aPushQueuedBeforeLogOutIsDropped() throws Exception {
        // The service is created by Robolectric and given the token as if Firebase had just issued
        // it.
        Robolectric.buildService(FCMService.class).create().get().onNewToken(DEVICE);
        assertEquals(DEVICE, BaseApp.getSharedPreferences().getString(PushUtils.PREF_PUSH_TOKEN, null));
        await(this::registered); // for the active user, with no Google services on this host
        // "sent" counts devices the event was queued for; 1 means the new registration received
        // it.
        assertEquals(1, post(server, "push/events", INFO).get("sent").getAsInt());

        // Logout reports through a callback; the future turns it into a wait of at most 10 s that
        // yields false on failure.
        CompletableFuture<Boolean> out = new CompletableFuture<>();
        UserManager.get().logout("100001", false, new Callback.CallbackU() {
            public void OnSuccess() { out.complete(true); }
            public void OnFail(int code, String cause) { out.complete(false); }
        });
        assertEquals(true, out.get(10, TimeUnit.SECONDS));
        assertFalse(registered());
        // With the device unregistered, a new event reaches nobody.
        assertEquals(0, post(server, "push/events", INFO).get("sent").getAsInt());

        // The push queued at the first event is still delivered here, yet nothing is shown or
        // stored.
        PushHost.deliver(server, DEVICE);
        assertEquals(List.of(), shownTitles());
        assertNull(BaseApp.getSharedPreferences().getString("info_messages", null));
    }

    @Test
    public void intake_eachReasonReachesItsHandler_aTappedNotificationOpensItsPage() throws Exception {
        UserManager.get().registerDevice(DEVICE, false);
        await(this::registered);
        List<String> homeEvents = new ArrayList<>();
        // Records only the event name of each smart home event.
        HomeManager.SmartHomeEventListener home = (event, hub, dev, type, action) -> homeEvents.add(event);
        HomeManager.get().addEventListener(home);
        post(server, "push/events", INFO);
        post(server, "push/events", "{\"login\": \"100001\", \"reason\": \"frsi\", \"title\": \"Face\", \"body\": \"Confirm your photo\"}");
        post(server, "push/events", "{\"login\": \"100001\", \"reason\": \"key_add\", \"title\": \"Key\", \"body\": \"Blue tag added\", \"key_id\": \"7\", \"key_status\": \"1\"}");
        post(server, "push/events", "{\"login\": \"100001\", \"reason\": \"smarthome\", \"event\": \"leak\", \"hub_id\": \"0\", \"dev_id\": \"104\"}");

        PushHost.deliver(server, DEVICE);
        // Removed at once, since HomeManager outlives this test.
        HomeManager.get().removeEventListener(home);
        // Three titles, because the smart home push shows no notification.
        assertEquals(List.of("Face", "Key", "Works"), shownTitles());
        assertTrue(BaseApp.getSharedPreferences().getString("info_messages", "").contains("No water on Monday"));
        // Among all broadcasts the app sent, one must have the action "update_photos".
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "update_photos".equals(i.getAction())));
        assertEquals(List.of("leak"), homeEvents);

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification info = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "Works".contentEquals(shadowOf(n).getContentTitle())).findFirst().get();
        // The saved intent is what a tap on the notification would send.
        Intent tap = shadowOf(info.contentIntent).getSavedIntent();
        assertEquals(PushBase.OPEN_FRAGMENT, tap.getAction());
        // The notification type travels as the enum's ordinal; -1 would show the extra is missing.
        assertEquals(TypeNotificationEnum.INFO.ordinal(), tap.getIntExtra(PushBase.TYPE_NOTIFICATION, -1));
    }
}
