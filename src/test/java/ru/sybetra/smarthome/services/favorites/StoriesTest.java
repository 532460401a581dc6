/*
 * Robolectric tests of the story strips on the favourites screen. Each test runs against a fresh
 * stub server that start() starts and stop() stops. Each test edits the server's seed before
 * show() builds the fragment: it removes a story's files, switches on commercials or puts the
 * stories data into maintenance. show() logs the seed user in and attaches the fragment to a bare
 * AppCompatActivity. The assertions then poll with until, because the strips fill in
 * asynchronously.
 */
package ru.sybetra.smarthome.services.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.sybetra.smarthome.services.barrier.BarrierScreensTest.until;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.MainActivityTest;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.databinding.FragmentFavoriteBinding;
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteFragment;
import stubserver.StubServer;

/**
 * The stories above the favourites of seed user 100001 (isp 1): error paths and rules; the jobs run
 * from the launcher in ru.sybetra.smarthome.StoriesLauncherTest.
 */
@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
    /**
     * A new server is made per test, so seed edits made by one test never reach the next.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        // The server starts on the loaded seed. Its URL goes into the system property named by
        // BaseApp.SERVER_URL_PROPERTY before any fragment is built.
        server = new StubServer(StubServer.loadSeed()).start(0);
        System.setProperty(BaseApp.SERVER_URL_PROPERTY, server.url());
    }

    @After
    public void stop() {
        // The property is cleared before the server stops, so no later test is pointed at this
        // server's URL.
        System.clearProperty(BaseApp.SERVER_URL_PROPERTY);
        server.stop();
    }

    /**
     * Returns the first entry of the seed's auth isp_orgs array. The tests add properties to it to
     * change the provider's settings before calling show().
     */
    private JsonObject isp() {
        return server.seed("auth").getAsJsonArray("isp_orgs").get(0).getAsJsonObject();
    }

    /**
     * UserManager is created against the server before authorize runs, because login needs it.
     * Each call logs in again and builds a new activity.
     */
    private Fragment show(Fragment fragment) throws Exception {
        UserManager.create(RuntimeEnvironment.getApplication(), server.url());
        assertTrue(MainActivityTest.authorize("100001", "stubpass1") instanceof UserModel);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() inflates anything, since Material components require a
        // MaterialComponents theme.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        // commitNow attaches the fragment synchronously, so requireView() works as soon as show
        // returns.
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Returns the first view under root whose text matches, or null when none does. Callers can
     * therefore poll for a text to appear or assert that it is absent.
     */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A story whose files are gone is left out; ads show when the provider has them. */
    @Test
    public void storiesWithoutPagesAreLeftOutAndAdsShowWhenTheProviderHasThem() throws Exception {
        // Removing both the png and the mp4 of story 10 leaves that story with no pages, so its
        // title must not be shown.
        JsonObject files = server.seed("stories").getAsJsonObject("files");
        files.remove("story-10.png");
        files.remove("story-10.mp4");
        isp().addProperty("commercials_is_on", true);
        FragmentFavoriteBinding binding = FragmentFavoriteBinding.bind(show(new FavouriteFragment()).requireView());
        // Waiting for the ad first makes the absence check below run after the strip has loaded,
        // not before.
        until(() -> withText(binding.dozorView, "Скидка на архив") != null);
        assertEquals(null, withText(binding.dozorView, "Новые камеры во дворе"));
    }

    /** The stories servers failing: both strips hide themselves. */
    @Test
    public void failingStoriesServersHideTheStrips() throws Exception {
        // Setting maintenance to closed makes the stories server fail for the rest of this test.
        server.seed("stories").addProperty("maintenance", "closed");
        FragmentFavoriteBinding dozor = FragmentFavoriteBinding.bind(show(new FavouriteFragment()).requireView());
        until(() -> dozor.dozorView.getVisibility() == View.GONE);
        // A second fragment is shown with mobile_content set to stories. The provider's own strip
        // starts visible and must hide once its load fails.
        isp().addProperty("mobile_content", "stories");
        FragmentFavoriteBinding own = FragmentFavoriteBinding.bind(show(new FavouriteFragment()).requireView());
        assertEquals(View.VISIBLE, own.providerStoriesView.getVisibility());
        until(() -> own.providerStoriesView.getVisibility() == View.GONE);
    }
}
