/*
 * Checks camera-access sharing through UcamsSharingViewModel against a local StubServer that is
 * started fresh for each test. Setup starts the server, creates the user, camera and cam-agent
 * managers on its URL, and then logs in seed user 100001. The test fires view-model loads and
 * reads each LiveData response through answer(), which waits until the Event has left LOADING, so
 * every assertion sees a finished request. The children list is only re-read after another
 * loadData(), so additions show up only after that reload.
 */
package ru.sybetra.smarthome.access.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.sybetra.smarthome.services.barrier.BarrierScreensTest.until;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dalmevia.camagentmodule.CamAgentManager;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.MainActivityTest;
import ru.sybetra.smarthome.access.cameras.ucamsSharing.viewModels.UcamsSharingViewModel;
import ru.sybetra.smarthome.helpers.Event;
import ru.sybetra.smarthome.helpers.Status;
import ru.sybetra.ucamsmodule.Models.ShareModel;
import ru.sybetra.ucamsmodule.UcamsManager;
import stubserver.StubServer;

/** Camera access sharing for the logged-in seed user 100001 (shares with 100003, 100004 shares with it). */
@RunWith(RobolectricTestRunner.class)
public class UcamsSharingTest {
    /**
     * A new server is made in start() and stopped in stop(), so no test sees another test's
     * changes to the seed data.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; url() carries that port, which is why every
        // manager is created after this line.
        server = new StubServer(StubServer.loadSeed()).start(0);
        UserManager.create(app, server.url());
        UcamsManager.create(app, server.url());
        UcamsManager.get().setNeedAuth(app);
        CamAgentManager.instance.create(server.url());
        // Setup stops here if authorize returns anything other than a UserModel, such as an error
        // code, so the tests always run as 100001.
        assertTrue(MainActivityTest.authorize("100001", "stubpass1") instanceof UserModel);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * An active observer is needed for LiveData built by transformations to compute at all. The
     * empty observer is never removed. until() then polls for a value whose status is not LOADING,
     * so the returned Event is either SUCCESS or ERROR.
     */
    private static <T> Event<T> answer(LiveData<Event<T>> live) throws InterruptedException {
        live.observeForever(e -> { });
        until(() -> live.getValue() != null && live.getValue().getStatus() != Status.LOADING);
        return live.getValue();
    }

    /**
     * Usernames come out in list order, so the assertions check the order of accounts as well as
     * their membership.
     */
    private static List<String> names(List<ShareModel> accounts) {
        List<String> out = new ArrayList<>();
        for (ShareModel a : accounts) out.add(a.getUsername());
        return out;
    }

    /** The screen lists both sides of the sharing; an account added by its camera password joins the children. */
    @Test
    public void sharingListsAndAddsAccounts() throws Exception {
        UcamsSharingViewModel vm = new UcamsSharingViewModel();
        vm.loadData();
        assertEquals(Arrays.asList("100004"), names(answer(vm.getParentAccountsResponse()).getData()));
        assertEquals(Arrays.asList("100003"), names(answer(vm.getChildrenAccountsResponse()).getData()));
        assertEquals(Status.SUCCESS, answer(vm.getAddedDeviceResponse()).getStatus());

        // A wrong camera password gives ERROR and adds no account, which is why only one 100002
        // appears after the reload.
        assertEquals(Status.ERROR, answer(vm.addChildAccount("100002", "wrong")).getStatus());
        assertEquals(Status.SUCCESS, answer(vm.addChildAccount("100002", "cam-pass-2")).getStatus());
        // The children LiveData still holds the earlier list until loadData runs again; the new
        // account then follows 100003.
        vm.loadData();
        assertEquals(Arrays.asList("100003", "100002"), names(answer(vm.getChildrenAccountsResponse()).getData()));
    }
}
