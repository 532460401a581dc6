/*
 * Each test starts a fresh stub server, points UserManager and UcamsManager at it, and logs in.
 * The barrier fragment is hosted in a bare AppCompatActivity. The test waits until all three tiles
 * are bound, checks their labels and camera sections, then presses open buttons and reads the
 * outcome from the tile and from the server's "cams" seed. The until helper is shared with other
 * test classes.
 */
package ru.sybetra.smarthome.services.barrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.MainActivityTest;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.databinding.ItemBarrierSmallBinding;
import ru.sybetra.smarthome.services.barrier.presenter.BarrierFragment;
import ru.sybetra.ucamsmodule.UcamsManager;
import stubserver.StubServer;

/** The barriers tab for the logged-in seed user 100001 (barriers 1 and 2 work, 3 is disabled). */
@RunWith(RobolectricTestRunner.class)
public class BarrierScreensTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new StubServer(StubServer.loadSeed()).start(0);
        UserManager.create(app, server.url());
        UcamsManager.create(app, server.url());
        UcamsManager.get().setNeedAuth(app);
        assertTrue(MainActivityTest.authorize("100001", "stubpass1") instanceof UserModel);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper until done holds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds with 25 ms sleeps, about 10 s. idle() only runs tasks already due and
        // does not move the looper's clock forward.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    private static ItemBarrierSmallBinding tile(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers wait for the holder first.
        return ItemBarrierSmallBinding.bind(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * The tab lists the user's barriers; the open button of a working one opens it on the camera
     * server and the tile shows it opened; a disabled one is not sent to the server.
     */
    @Test
    public void barriersAreListedAndOpened() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the views inflate under a MaterialComponents theme.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BarrierFragment.getInstance()).commitNow();
        RecyclerView rv = activity.findViewById(R.id.rvBarriers);
        // The wait needs both the full count and the third holder, because the tiles are read
        // right after.
        until(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(2) != null);

        assertEquals("Yard barrier", tile(rv, 0).mbOpen.getText().toString());
        assertEquals(View.VISIBLE, tile(rv, 1).tlBarrierCameras.getVisibility()); // two cameras
        assertEquals(View.VISIBLE, tile(rv, 2).itemCameraError.getRoot().getVisibility()); // none

        tile(rv, 2).mbOpen.performClick();
        // A disabled barrier only shows a toast and sends nothing to the server.
        assertEquals(activity.getString(R.string.barrier_not_active), ShadowToast.getTextOfLatestToast());
        tile(rv, 0).mbOpen.performClick();
        String opened = activity.getString(R.string.opened);
        // The holder is looked up on every round, since the list may rebind before the label turns
        // into the opened text.
        until(() -> rv.findViewHolderForAdapterPosition(0) != null
                && opened.contentEquals(tile(rv, 0).mbOpen.getText()));
        assertTrue(server.seed("cams").getAsJsonObject("barriers").getAsJsonObject("1").has("opened_at"));
    }
}
