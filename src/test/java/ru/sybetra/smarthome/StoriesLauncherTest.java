package ru.sybetra.smarthome;

import static org.junit.Assert.assertEquals;
import static ru.sybetra.smarthome.MainActivityTest.destination;
import static ru.sybetra.smarthome.MainActivityTest.logIn;
import static ru.sybetra.smarthome.MainActivityTest.waitFor;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.media3.ui.PlayerView;
import androidx.viewpager2.widget.ViewPager2;


import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.sybetra.providerStories.presenter.StoryFragment;
import stubserver.StubServer;

/** The stories on the favourites tab (the main screen's first page), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StoriesLauncherTest {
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

    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Starts the launcher for 100001 (logging in unless an earlier test left the user active), its
     * provider's mobile content set to content; returns once the favourites page is there.
     */
    private static MainActivity favourites(String content) throws Exception {
        server.seed("auth").getAsJsonArray("isp_orgs").get(0).getAsJsonObject().addProperty("mobile_content", content);
        MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> started.findViewById(R.id.rootFavoriteView) != null
                || started.findViewById(R.id.login) != null || started.findViewById(R.id.add_account_btn) != null);
        MainActivity activity = started.findViewById(R.id.rootFavoriteView) != null ? started : logIn("100001", "stubpass1");
        waitFor(() -> activity.findViewById(R.id.rootFavoriteView) != null);
        return activity;
    }

    /**
     * Job 1 and 2: VideoDozor's published stories without ads; a tap plays the story's pages, the
     * video page through the player with the story's file; the contacts button opens the contacts.
     */
    @Test
    public void videoDozorStoriesPlayAndContactsOpen() throws Exception {
        MainActivity activity = favourites("video_watch");
        View dozor = activity.findViewById(R.id.dozorView);
        waitFor(() -> withText(dozor, "Новые камеры во дворе") != null);
        assertEquals(null, withText(dozor, "Скидка на архив"));

        ((View) withText(dozor, "Новые камеры во дворе").getParent()).performClick();
        ViewGroup page = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        page.getChildAt(0).performClick(); // past the image page to the video
        PlayerView player = (PlayerView) ((ViewGroup) page.getChildAt(0)).getChildAt(1);
        assertEquals(server.url() + "files/story-10.mp4",
                player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());

        View contacts = ((ViewGroup) ((ViewGroup) ((ViewGroup) dozor).getChildAt(0)).getChildAt(0)).getChildAt(0);
        waitFor(() -> contacts.getVisibility() == View.VISIBLE);
        contacts.performClick();
        FragmentManager fm = FragmentManager.findFragment(dozor).getChildFragmentManager();
        waitFor(() -> fm.findFragmentByTag("dozor_info") != null);
    }

    /** Job 3: the provider's own stories as banners; a tap opens the stories screen at that story. */
    @Test
    public void providerStoriesOpenAtTheTappedOne() throws Exception {
        MainActivity activity = favourites("stories");
        View banners = activity.findViewById(R.id.providerStoriesView);
        waitFor(() -> withText(banners, "Партнёры") != null);
        assertEquals(View.GONE, activity.findViewById(R.id.dozorView).getVisibility());
        assertEquals(null, withText(banners, "Черновик"));

        ((View) withText(banners, "Партнёры").getParent()).performClick();
        waitFor(() -> destination(activity) == R.id.storyFragment
                && MainActivityTest.shown(activity, StoryFragment.class) != null);
        ViewPager2 pager = (ViewPager2) MainActivityTest.shown(activity, StoryFragment.class).requireView();
        waitFor(() -> pager.getAdapter() != null && withText(pager, "Скидки партнёров") != null);
        assertEquals(1, pager.getCurrentItem());
    }
}
