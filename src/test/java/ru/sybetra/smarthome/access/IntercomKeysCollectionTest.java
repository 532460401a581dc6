/*
 * Checks how IntercomKeysCollectionViewModel fails against a StubServer: starting at an intercom
 * the server does not know, a key push that reports a refusal, and running out of time. setUp
 * starts a fresh seeded server, points UserManager and SkudManager at it and logs in, because the
 * view model works through SkudManager and the active user. The helpers then advance Robolectric's
 * main looper so that updates posted to the view model's LiveData land before the assertions read
 * getCollection().
 */
package ru.sybetra.smarthome.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.MainActivityTest;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers.IntercomKeysCollectionUIError;
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.IntercomKeysCollectionViewModel;
import ru.sybetra.smarthome.helpers.Event;
import ru.sybetra.smarthome.helpers.Status;
import stubserver.StubServer;

/** Key auto-collection's error paths (the job itself: AccessAddIntercomTest): an unknown intercom, a refused key, the end of time. */
@RunWith(RobolectricTestRunner.class)
public class IntercomKeysCollectionTest {
    private StubServer server;
    private IntercomKeysCollectionViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        UserManager.create(RuntimeEnvironment.getApplication(), server.url());
        SkudManager.create(RuntimeEnvironment.getApplication(), server.url());
        assertTrue(MainActivityTest.authorize("100001", "stubpass1") instanceof UserModel);
        viewModel = new IntercomKeysCollectionViewModel();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts collection at an intercom and waits for the server's answer. */
    private Event<Boolean> start(int skudID) throws Exception {
        viewModel.start(skudID);
        // Polls for up to ten seconds, idling the main looper between sleeps so results posted
        // from background threads reach the LiveData. If the server never answers, this returns
        // the LOADING event, which the caller's assertion then rejects.
        long end = System.currentTimeMillis() + 10_000;
        while (viewModel.getCollection().getValue().getStatus() == Status.LOADING && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return viewModel.getCollection().getValue();
    }

    /** The push PushBase hands on for reason key_add. */
    private Event<Boolean> push(int status, String title, String body) {
        // Hands the push straight to SkudManager's key handler with a fixed id of 7, as if it had
        // arrived by push. Idling afterwards delivers whatever the view model posts in response.
        SkudManager.get().withSkudKeys().handleReceivedKeyPush(status, 7, title, body);
        shadowOf(Looper.getMainLooper()).idle();
        return viewModel.getCollection().getValue();
    }

    @Test
    public void anUnknownIntercomARefusedKeyAndTheEndOfTimeAreErrors() throws Exception {
        assertTrue(start(999).getThrowable() instanceof IntercomKeysCollectionUIError.UnexpectedError);

        // The same view model is restarted at intercom 1 before each later case, so the refusal
        // push and the timeout each have a running collection to end.
        start(1);
        Event<Boolean> refused = push(2, "Key not added", "The key belongs to another flat");
        assertEquals(new IntercomKeysCollectionUIError.KeyAddingError("Key not added", "The key belongs to another flat"), refused.getThrowable());

        start(1);
        // idleFor moves the looper clock forward by exactly TIMEOUT_SECONDS, so the delayed
        // timeout fires without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(IntercomKeysCollectionViewModel.TIMEOUT_SECONDS));
        assertTrue(viewModel.getCollection().getValue().getThrowable() instanceof IntercomKeysCollectionUIError.TimeRanOut);
        // Ending by timeout must also leave no key listener registered with SkudManager.
        assertFalse(SkudManager.get().withSkudKeys().hasSkudKeyListener());
    }
}
