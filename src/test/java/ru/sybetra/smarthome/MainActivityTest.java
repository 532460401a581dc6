package ru.sybetra.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The app from its launcher against the stub server: start-up, log in, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) { // up to 20 s: a first start on a busy machine is slow
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static int destination(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment).getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Starts the launcher and logs in by contract and password through the log-in screen. */
    static MainActivity logIn(String login, String password) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.login) != null || activity.findViewById(R.id.add_account_btn) != null);
        if (activity.findViewById(R.id.add_account_btn) != null) { // accounts stored by an earlier log-in
            activity.findViewById(R.id.add_account_btn).performClick();
            waitFor(() -> activity.findViewById(R.id.login) != null);
        }
        ((EditText) activity.findViewById(R.id.login)).setText(login);
        ((EditText) activity.findViewById(R.id.passField)).setText(password);
        activity.findViewById(R.id.nextBtn).performClick();
        return activity;
    }

    @Test
    public void launcher_logInByContract_mainScreenShowsTheContractsServices() throws Exception {
        MainActivity activity = logIn("100001", "stubpass1");
        waitFor(() -> destination(activity) == R.id.mainFragment);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == 6);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(List.of(activity.getString(R.string.serv_favs), activity.getString(R.string.serv_cams),
                activity.getString(R.string.serv_smarthome), activity.getString(R.string.serv_intercom),
                activity.getString(R.string.telemetry), activity.getString(R.string.title_barrier)), titles);

        // a tapped notification of type INFO opens the third page, the profile
        activity.onNewIntent(new Intent("open_fragment").putExtra("type_notification", 2));
        ViewPager2 pages = activity.findViewById(R.id.rootMainView).findViewById(R.id.vp);
        waitFor(() -> pages.getCurrentItem() == 2);

        // the next start finds the active user, whose session the server accepts
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> destination(next) == R.id.mainFragment);
    }

    @Test
    public void wrongPassword_staysOnTheLogInScreenWithItsError() throws Exception {
        MainActivity activity = logIn("100001", "wrong");
        com.google.android.material.textfield.TextInputLayout field = activity.findViewById(R.id.textInputLayout);
        waitFor(() -> field.getError() != null);
        assertEquals(activity.getString(R.string.login_pass_wrong), field.getError().toString());
        assertEquals(R.id.splashEnterAccFragment, destination(activity));
    }
}
