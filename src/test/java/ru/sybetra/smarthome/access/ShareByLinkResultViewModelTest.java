/*
 * Tests claiming an invite link through ShareByLinkResultViewModel.gainAccess against a seeded
 * StubServer. The tests read and change the server's seed JSON directly to set up and verify
 * state. setUp points both managers at a fresh server and deletes every stored account and user
 * from the local database, so each test starts logged out and calls logIn only where a session is
 * needed. inviteOfOwner100002 gets a real share token from the server, and outcome pumps the main
 * looper until the view model posts an Event other than LOADING.
 */
package ru.sybetra.smarthome.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.sybetra.authmodule.Database.DbManager;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.Callback;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.MainActivityTest;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.ShareByLinkResultViewModel;
import ru.sybetra.smarthome.helpers.Event;
import ru.sybetra.smarthome.helpers.Status;
import stubserver.StubServer;

/** Claiming a share link through ShareByLinkResultViewModel, as ShareByLinkResultActivity does. */
@RunWith(RobolectricTestRunner.class)
public class ShareByLinkResultViewModelTest {
    private StubServer server;
    private ShareByLinkResultViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        UserManager.create(RuntimeEnvironment.getApplication(), server.url());
        SkudManager.create(RuntimeEnvironment.getApplication(), server.url());
        // Each stored login is removed from both the stored-account list and the user table,
        // leaving no active user until logIn runs.
        for (UserModel user : UserManager.get().getStoredUsers()) {
            DbManager.get().getUserClass().removeStoredAccount(user.getLogin());
            DbManager.get().getUserClass().removeUser(user.getLogin());
        }
        viewModel = new ShareByLinkResultViewModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void logIn() throws Exception {
        assertTrue(MainActivityTest.authorize("100001", "stubpass1") instanceof UserModel);
    }

    /** The share token of an invite link that contract 100002 makes for its intercom 4. */
    private String inviteOfOwner100002() throws Exception {
        // The middle part of this token-like string is the unpadded URL-safe Base64 of a JSON
        // object naming user 100002, so the invite is made as that contract. The other two parts
        // are fixed text.
        String b64 = Base64.getUrlEncoder().withoutPadding().encodeToString("{\"username\":\"100002\"}".getBytes(StandardCharsets.UTF_8));
        CompletableFuture<String> done = new CompletableFuture<>();
        SkudManager.get().withShare().createGuestShareToken("JWT e30." + b64 + ".sig", 4, new Callback.InviteCallback() {
            public void onSuccess(String url) { done.complete(url); }
            public void onError(int code, String cause) { done.completeExceptionally(new AssertionError(code + " " + cause)); }
        });
        String url = done.get(10, TimeUnit.SECONDS);
        // The share token is everything after the first "token=" in the URL. If the URL lacked it,
        // indexOf would give -1 and the substring would start at index 5.
        return url.substring(url.indexOf("token=") + "token=".length());
    }

    /** The first answer after LOADING, running the main looper the activity observes on. */
    private static Event<?> outcome(LiveData<Event<?>> live) throws Exception {
        AtomicReference<Event<?>> result = new AtomicReference<>();
        live.observeForever(event -> { if (event.getStatus() != Status.LOADING) result.set(event); });
        // This helper waits up to thirty seconds, where the other helpers wait ten.
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", result.get() != null);
        return result.get();
    }

    @Test
    public void claimsTheIntercomOfAnInviteLink() throws Exception {
        // The seed JSON is the server's working state. Removing intercom 4 from user 100001's
        // shared list first means the claim has to add it back, and the final contains check sees
        // the server's own change.
        JsonArray shared = server.seed("skud").getAsJsonObject("users").getAsJsonObject("100001").getAsJsonArray("shared");
        shared.remove(new JsonPrimitive(4));
        logIn();

        Event<?> event = outcome(viewModel.gainAccess(inviteOfOwner100002()));

        assertEquals(Status.SUCCESS, event.getStatus());
        List<?> devices = (List<?>) event.getData();
        assertEquals(1, devices.size());
        // The event's data is the list of devices gained: here one SkudModel, id 4, marked shared.
        assertEquals(4, ((SkudModel) devices.get(0)).getId());
        assertTrue(((SkudModel) devices.get(0)).isShared());
        assertTrue(shared.contains(new JsonPrimitive(4)));
        assertFalse(viewModel.getNeedRestart());
    }

    @Test
    public void failsWithoutAUserOrWithAnUnknownLink() throws Exception {
        // The invite is made before any login because createGuestShareToken takes its own token
        // string, not the active session.
        String invite = inviteOfOwner100002();
        Event<?> noUser = outcome(viewModel.gainAccess(invite));
        assertEquals(Status.ERROR, noUser.getStatus());
        // With no logged-in user, the error text is the app's login_required string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_required), noUser.getError());

        logIn();
        JsonArray guests = server.seed("skud").getAsJsonObject("users").getAsJsonObject("100002").getAsJsonArray("guests");
        int before = guests.size();
        Event<?> unknown = outcome(viewModel.gainAccess("no-such-token"));
        assertEquals(Status.ERROR, unknown.getStatus());
        // An unknown token gives ERROR and leaves contract 100002's guest count unchanged, so a
        // failed claim adds no guest.
        assertEquals(before, guests.size());
    }
}
