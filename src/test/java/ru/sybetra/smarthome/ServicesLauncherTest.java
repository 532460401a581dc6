package ru.sybetra.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.sybetra.smarthome.MainActivityTest.logIn;
import static ru.sybetra.smarthome.MainActivityTest.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.sybetra.smarthome.events.activities.SkudHistoryDetailActivity;
import ru.sybetra.smarthome.events.skudHistory.presentation.SkudHistoryActivity;
import ru.sybetra.smarthome.player.PlayerActivity;
import ru.sybetra.smarthome.player.PlayerViewModel;
import ru.sybetra.smarthome.services.skud.SkudFragment;
import stubserver.StubServer;

/** The services pager's tabs from the launcher as 100001: favourites, cameras, smart home, intercoms, telemetry, barriers. */
@RunWith(RobolectricTestRunner.class)
public class ServicesLauncherTest {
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

    /** Logs in as 100001, selects the tab and returns its page once resumed. */
    static <T extends Fragment> T tab(int index, Class<T> type) throws InterruptedException {
        MainActivity activity = logIn("100001", "stubpass1");
        waitFor(() -> activity.findViewById(R.id.tabs) != null && ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount() == 6);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(index).select();
        Object[] page = {null};
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.isResumed()) page[0] = f;
            return page[0] != null;
        });
        return type.cast(page[0]);
    }

    /** Lays the list out and returns the row showing text. */
    static View row(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (has(rv.getChildAt(i), text)) return rv.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (has(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The next activity of that type the app starts, built and set up. */
    static <A extends FragmentActivity> A next(Class<A> type) {
        Intent[] started = {null};
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && type.getName().equals(i.getComponent().getClassName())) started[0] = i;
            return started[0] != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The player started last, once it has a camera. */
    static PlayerViewModel player() throws InterruptedException {
        PlayerActivity player = next(PlayerActivity.class);
        waitFor(() -> !player.getSupportFragmentManager().getFragments().isEmpty());
        PlayerViewModel vm = new ViewModelProvider(player.getSupportFragmentManager().getFragments().get(0)).get(PlayerViewModel.class);
        waitFor(() -> vm.camera != null);
        return vm;
    }

    /** Clicks the view and returns the toast it brings. */
    static String toastAfter(View clicked) throws InterruptedException {
        ShadowToast.reset();
        clicked.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Intercoms (issue 5): the list, a door opened from its row, the intercom's live video, the call
     * history and a call's detail opening the archive at the call's time; a call without archive says so.
     */
    @Test
    public void intercomTab_openDoorLiveHistoryArchive() throws Exception {
        SkudFragment page = tab(3, SkudFragment.class);
        RecyclerView rv = page.requireView().findViewById(R.id.rvSkudBigItems);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        View porch = row(rv, "Lenina 5, porch 1");
        assertEquals(page.getString(R.string.opened), toastAfter(porch.findViewById(R.id.openBtn)));
        assertEquals(1, server.state.getAsJsonObject("skud").getAsJsonArray("openings").get(0).getAsJsonObject().get("object_id").getAsInt());

        porch.findViewById(R.id.shimmer_view_container).performClick();
        PlayerViewModel live = player();
        waitFor(() -> live.lastUrl != null);
        assertTrue(live.lastUrl, live.lastUrl.contains("/live/cam-101/1?token="));

        page.requireView().findViewById(R.id.mb_event_button).performClick();
        SkudHistoryActivity history = next(SkudHistoryActivity.class);
        RecyclerView calls = history.findViewById(R.id.rvEvents);
        waitFor(() -> calls.getAdapter().getItemCount() == 2);
        calls.measure(0, 0);
        calls.layout(0, 0, 1080, 4000);
        calls.findViewHolderForAdapterPosition(0).itemView.performClick();
        SkudHistoryDetailActivity detail = next(SkudHistoryDetailActivity.class);
        detail.findViewById(R.id.ll_goto_arch).performClick();
        PlayerViewModel arch = player();
        assertEquals("cam-101", arch.camera.getNumber());
        waitFor(() -> arch.accessablePart != null);

        calls.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(page.getString(R.string.no_arch_for_event),
                toastAfter(next(SkudHistoryDetailActivity.class).findViewById(R.id.ll_goto_arch)));
    }
}
