/*
 * Each test starts a fresh stub server, points the user, intercom and camera managers at it, and
 * logs in. collect() runs a FavouriteViewModel load to its end. ids() flattens the result into one
 * list of intercom ids, then camera numbers, then barrier ids, so a single comparison checks all
 * three kinds in order. The test then loads the selection screen's candidates, applies a pick, and
 * collects again to see the additions.
 */
package ru.sybetra.smarthome.services.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.sybetra.smarthome.services.barrier.BarrierScreensTest.until;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.smarthome.MainActivityTest;
import ru.sybetra.smarthome.services.favorites.helpers.FavCollectedItem;
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteSelectionViewModel;
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteViewModel;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;
import stubserver.StubServer;

/** The favourites tab for the logged-in seed user 100001 (favourites: intercom 1, camera c-1001, barrier 2). */
@RunWith(RobolectricTestRunner.class)
public class FavouriteScreensTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new StubServer(StubServer.loadSeed()).start(0);
        UserManager.create(app, server.url());
        SkudManager.create(app, server.url());
        UcamsManager.create(app, server.url());
        UcamsManager.get().setNeedAuth(app);
        assertTrue(MainActivityTest.authorize("100001", "stubpass1") instanceof UserModel);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static FavCollectedItem collect() throws InterruptedException {
        FavouriteViewModel vm = new FavouriteViewModel();
        vm.load();
        // Waits for loading to be exactly FALSE; a null value, before the load has started, does
        // not end the wait.
        until(() -> Boolean.FALSE.equals(vm.getLoading().getValue()));
        // failed must be FALSE and not just unset.
        assertEquals(Boolean.FALSE, vm.getFailed().getValue());
        return vm.getFavourites().getValue();
    }

    private static List<Object> ids(FavCollectedItem items) {
        List<Object> out = new ArrayList<>();
        // The list mixes Integer ids and String camera numbers, so expected lists are typed as
        // Object.
        for (SkudModel s : items.getSkudItems()) out.add(s.getId());
        for (CameraModel c : items.getCameraItems()) out.add(c.getNumber());
        for (Barrier b : items.getBarrierItems()) out.add(b.getId());
        return out;
    }

    /**
     * The tab collects the favourites of the intercom and camera servers; the selection screen
     * offers what is not a favourite yet and adds the picked ones.
     */
    @Test
    public void favouritesAreCollectedAndAdded() throws Exception {
        assertEquals(Arrays.<Object>asList(1, "c-1001", 2), ids(collect()));

        FavouriteSelectionViewModel select = new FavouriteSelectionViewModel();
        select.loadCameras(true);
        select.loadBarriers(true);
        until(() -> select.getCameras().getValue() != null && select.getBarriers().getValue() != null);
        List<String> cameras = new ArrayList<>();
        for (CameraModel c : select.getCameras().getValue()) cameras.add(c.getNumber());
        assertEquals(Arrays.asList("c-1002", "c-1003", "c-4001"), cameras); // c-4001 is shared by 100004
        assertEquals(2, select.getBarriers().getValue().size()); // 1 and 3

        // Adds camera c-1003 and barrier 1 as favourites.
        select.apply(Collections.singletonList("c-1003"), Collections.singletonList(1));
        until(() -> select.getApplied().getValue() != null);
        assertEquals(Boolean.TRUE, select.getApplied().getValue());
        List<Object> after = ids(collect());
        // containsAll ignores order and any extra favourites, and the list's text becomes the
        // failure message.
        assertTrue(after.toString(), after.containsAll(Arrays.<Object>asList("c-1001", "c-1003", 1, 2)));
    }
}
