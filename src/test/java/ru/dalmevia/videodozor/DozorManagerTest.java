/*
 * Robolectric tests that run DozorManager against a StubServer built from its loaded seed, started
 * before each test and stopped after it. The asynchronous callback completes one of three futures,
 * and each test blocks on the one it expects for up to ten seconds. One test passes the loaded
 * contacts into InfoDialogFragment and checks the links its buttons open. Another test changes the
 * stories seed before the request so that the failure path runs.
 */
package ru.dalmevia.videodozor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.dalmevia.videodozor.Helpers.IStoryCallback;
import ru.dalmevia.videodozor.Models.Contacts;
import ru.dalmevia.videodozor.Models.Story;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DozorManagerTest {
    private StubServer server;
    /**
     * JUnit 4 builds a new test-class instance for every test, so each test starts with all three
     * futures still pending.
     */
    private final CompletableFuture<List<Story>> stories = new CompletableFuture<>();
    private final CompletableFuture<Contacts> contacts = new CompletableFuture<>();
    private final CompletableFuture<String> failure = new CompletableFuture<>();
    /**
     * Each callback method completes only its own future. CompletableFuture keeps the first value,
     * so a repeated call does not replace the value a test already read.
     */
    private final IStoryCallback callback = new IStoryCallback() {
        public void OnGetStories(List<Story> list) { stories.complete(list); }
        public void OnGetContacts(Contacts c) { contacts.complete(c); }
        public void OnFail(String error) { failure.complete(error); }
    };

    @Before
    public void start() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loadsPublishedStoriesWithoutAdsAndTheirPagesFromTheServer() throws Exception {
        DozorManager manager = new DozorManager(server.url());
        // This test waits only on the stories future. The contacts test passes true and waits on
        // OnGetContacts.
        manager.getStoriesList(callback, false);
        // If the callback never fires, the timed get throws TimeoutException and the test fails
        // instead of hanging.
        List<Story> list = stories.get(10, TimeUnit.SECONDS);
        assertEquals(1, list.size());
        assertEquals("Новые камеры во дворе", list.get(0).getTitle());
        // The expected video URL is the server URL followed by a relative path, so the story's
        // page is expected to resolve against the base it was loaded from.
        assertEquals(server.url() + "files/story-10.png", list.get(0).getVideos().get(0).getUrl());
        // The tutor story is read from the manager after the load, so getStoriesList is expected
        // to fill it as well.
        assertEquals(2, manager.getTutorStory().getVideos().size());
    }

    @Test
    public void contactsOpenInTheInfoDialog() throws Exception {
        new DozorManager(server.url()).getStoriesList(callback, true);
        Contacts c = contacts.get(10, TimeUnit.SECONDS);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InfoDialogFragment dialog = new InfoDialogFragment();
        dialog.setContacts(c);
        dialog.show(activity.getSupportFragmentManager(), "info");
        // Draining the main looper runs the dialog's show transaction, so getView() is not null
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.cv_whatsapp_button).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so the later call
        // sees only the Telegram intent.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://api.whatsapp.com/send?phone=79990001122", opened.getDataString());
        dialog.getView().findViewById(R.id.cv_telegram_button).performClick();
        assertEquals("https://t.me/stories_support", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void serverErrorTextReachesOnFail() throws Exception {
        // The property is added to the live seed before the request, so this test's load gets the
        // error text.
        server.seed("stories").addProperty("maintenance", "Истории временно недоступны");
        new DozorManager(server.url()).getStoriesList(callback, false);
        assertTrue(failure.get(10, TimeUnit.SECONDS).contains("Истории временно недоступны"));
    }
}
