/*
 * Runs the add-camera wizard from three entry points for a user with no cameras: the cameras tab's
 * empty state, the access page's video tab add dialog, and an added camera's menu. Robolectric
 * records the wizard's start without running it, so wizardShows takes the recorded intent, builds
 * the wizard and waits until its nav host shows the expected first screen with a view. Before each
 * test the camera agent's device listeners left by earlier tests are cleared.
 */
package ru.sybetra.smarthome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.sybetra.smarthome.MainActivityTest.clickText;
import static ru.sybetra.smarthome.MainActivityTest.destination;
import static ru.sybetra.smarthome.MainActivityTest.logIn;
import static ru.sybetra.smarthome.MainActivityTest.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity;
import ru.sybetra.smarthome.access.addNewDevice.presentation.selection.SelectScreenFragment;
import ru.sybetra.smarthome.access.addNewDevice.presentation.selection.SelectTariffAndPaymentFragment;
import stubserver.StubServer;

/** The add-camera wizard from the launcher, for the seed user 100005 of provider 77 who has no cameras. */
@RunWith(RobolectricTestRunner.class)
public class AddCameraLauncherTest {
    /**
     * One server for the class, started once and stopped after the last test.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        // Set before any activity is built, so the app's managers talk to this server.
        System.setProperty(BaseApp.SERVER_URL_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(BaseApp.SERVER_URL_PROPERTY);
        server.stop();
    }

    @Before
    public void forgetEarlierPages() throws ReflectiveOperationException {
        // Earlier tests' open pages could otherwise still hear of new devices for users that may
        // be gone.
        MainActivityTest.forgetEarlierDeviceListeners();
    }

    /** The wizard started by the next started activity, once its first screen of this class shows. */
    private static void wizardShows(Class<? extends Fragment> first) throws InterruptedException {
        // The start is read from the application's shadow; a missing start makes this line fail
        // before the class check.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddCameraIntercomActivity.class.getName(), intent.getComponent().getClassName());
        AddCameraIntercomActivity wizard = Robolectric.buildActivity(AddCameraIntercomActivity.class, intent).setup().get();
        waitFor(() -> {
            // The wizard's nav host holds its screens in its child fragment manager, where the
            // primary navigation fragment is the current one.
            Fragment shown = wizard.getSupportFragmentManager().findFragmentById(R.id.add_cam_nav_host)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            // The view must exist too, so the screen is created and not only added.
            return first.isInstance(shown) && shown.getView() != null;
        });
    }

    @Test
    public void camerasEmptyStateAndAccessVideoTabOpenTheWizard_anAddedCamerasMenuChangesItsTariff() throws Exception {
        MainActivity activity = logIn("100005", "stubpass5");
        waitFor(() -> destination(activity) == R.id.mainFragment);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // This user's main screen has two tabs; the second shows the add button of the empty
        // camera list.
        waitFor(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        waitFor(() -> activity.findViewById(R.id.addCameraBtn) != null && activity.findViewById(R.id.addCameraBtn).isShown());
        activity.findViewById(R.id.addCameraBtn).performClick();
        wizardShows(SelectScreenFragment.class);

        // the access page's video tab: its add dialog offers a camera, its added camera's menu the tariff
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_access);
        waitFor(() -> activity.findViewById(R.id.tlAccess) != null);
        ((TabLayout) activity.findViewById(R.id.tlAccess)).getTabAt(1).select();
        waitFor(() -> activity.findViewById(R.id.btnAddChildAccount) != null && activity.findViewById(R.id.btnAddChildAccount).isShown());
        activity.findViewById(R.id.btnAddChildAccount).performClick();
        // Waits for a dialog that holds the add-camera entry, which must be visible for this user.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.clAddCamera) != null);
        View add = ShadowDialog.getLatestDialog().findViewById(R.id.clAddCamera);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        wizardShows(SelectScreenFragment.class);

        // Tapping the camera's name opens its menu dialog.
        clickText(activity, "Камера у ворот");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.title).performClick(); // the first row: change the tariff
        wizardShows(SelectTariffAndPaymentFragment.class);
    }
}
