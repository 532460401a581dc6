package ru.sybetra.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.dalmevia.camagentmodule.CamAgentManager;
import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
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

    /**
     * Robolectric keeps CamAgentManager from test to test, and with it the services pages of the
     * activities that earlier tests left open (whose user may be gone): only this test's hear of devices.
     */
    public static void forgetEarlierDeviceListeners() throws ReflectiveOperationException {
        Field listeners = CamAgentManager.class.getDeclaredField("newDeviceListeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(CamAgentManager.instance)).clear();
    }

    /** Runs the main looper, its clock too, until the condition holds; the server answers on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, Duration.ofMillis(20), 1000); // up to 20 s: a first start on a busy machine is slow
    }

    /** The same, moving the looper's clock by clockStep on each of at most tries turns. */
    public static void waitFor(BooleanSupplier condition, Duration clockStep, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static int destination(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    public static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment).getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The view that shows the text, once it is shown. */
    public static View waitForText(MainActivity activity, String text) throws InterruptedException {
        View[] found = new View[1];
        waitFor(() -> (found[0] = withText(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** Clicks the clickable view that holds the text shown, once it is shown. */
    public static void clickText(MainActivity activity, String text) throws InterruptedException {
        View view = waitForText(activity, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static View withText(View root, String text) {
        return first(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view of the tree, depth first, that passes the test; null when none does. */
    static View first(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        return null;
    }

    /** Logs in through UserManager alone, as the log-in screen would: the user, or the refusal's code. */
    public static Object authorize(String login, String password) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        UserManager.get().authorizeByLoginPassword(login, password, new Callback.UserAuthResult() {
            public void OnSuccess(UserModel user) { result.complete(user); }
            public void OnFail(int code, String cause) { result.complete(code); }
        });
        return result.get(30, TimeUnit.SECONDS);
    }

    /** Starts the launcher and logs in by contract and password through the log-in screen. */
    public static MainActivity logIn(String login, String password) throws Exception {
        for (int start = 1; ; start++) {
            UserModel active = UserManager.get().getActiveUser(); // an earlier test's log-in
            if (active != null) {
                CompletableFuture<Object> out = new CompletableFuture<>();
                UserManager.get().logout(active.getLogin(), true, new Callback.CallbackU() {
                    public void OnSuccess() { out.complete(null); }
                    public void OnFail(int code, String cause) { out.complete(code); }
                });
                out.get(10, TimeUnit.SECONDS);
            }
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> activity.findViewById(R.id.login) != null || activity.findViewById(R.id.add_account_btn) != null
                    || destination(activity) == R.id.mainFragment);
            if (destination(activity) != R.id.mainFragment) return logInOn(activity, login, password);
            UserModel started = UserManager.get().getActiveUser();
            if (started != null && login.equals(started.getLogin()) || start == 3)
                return activity; // a session of this login that the server still accepts
        }
    }

    private static MainActivity logInOn(MainActivity activity, String login, String password) throws InterruptedException {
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

        assertEquals(1, BaseApp.getSharedPreferences().getInt("app_start_count", 0)); // towards the rate prompt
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
