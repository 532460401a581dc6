/*
 * Runs home screen widgets through Robolectric's ShadowAppWidgetManager against one StubServer
 * shared by the whole class. The server's URL is handed to the app through a system property.
 * Before each test, user 100001 logs in and BaseApp.checkAuth runs. A test places a widget, drives
 * its configuration screen to pick a row by its text and name it, then clicks views of the
 * widget's rendered layout. It waits with until while the main looper runs, then checks the
 * widget's texts and colours, toasts, and the stub's seed JSON. Because the server is shared, seed
 * edits made to force failures must be undone.
 */
package ru.sybetra.smarthome.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.MainActivityTest;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.services.smartHome.EnterPinActivity;
import ru.sybetra.smarthome.widgets.activity.BarriersWidgetActivity;
import ru.sybetra.smarthome.widgets.activity.GuardWidgetActivity;
import ru.sybetra.smarthome.widgets.activity.SkudsWidgetActivity;
import ru.sybetra.smarthome.widgets.providers.WidgetActions;
import ru.sybetra.smarthome.widgets.providers.barrier.LargeBarrierWidgetProvider;
import ru.sybetra.smarthome.widgets.providers.guard.LargeGuardWidgetProvider;
import ru.sybetra.smarthome.widgets.providers.skud.LargeSkudWidgetProvider;
import ru.sybetra.smarthome.widgets.providers.skud.SkudWidgetProvider;
import ru.sybetra.smarthomemodule.HomeManager;
import stubserver.StubServer;

/**
 * The home screen widgets as the launcher's host runs them, logged in as seed user 100001: the
 * set-up screen at APPWIDGET_CONFIGURE, then taps on the widget's views against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private static StubServer server;
    private Context app;
    private ShadowAppWidgetManager widgets;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for all tests, so seed changes persist from one test to the
        // next.
        server = new StubServer(StubServer.loadSeed()).start(0);
        System.setProperty(BaseApp.SERVER_URL_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so it is not left pointing at a stopped
        // server.
        System.clearProperty(BaseApp.SERVER_URL_PROPERTY);
        server.stop();
    }

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // authorize must return a UserModel, meaning the log-in succeeded, before the widget tests
        // run.
        assertTrue(MainActivityTest.authorize("100001", "stubpass1") instanceof UserModel);
        BaseApp.checkAuth();
    }

    /**
     * Polls up to 400 times with 25 ms sleeps, at least about 10 s, running main-looper tasks
     * before each check. The loop stops as soon as the condition holds and otherwise ends in an
     * AssertionError.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** A widget dropped on the home screen: bound to its provider with its info. */
    private int place(Class<? extends AppWidgetProvider> provider, int layout) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        info.initialLayout = layout;
        // createWidget binds a widget id and renders the layout; putWidgetInfo makes the
        // provider's info findable for that id.
        int id = widgets.createWidget(provider, layout);
        widgets.putWidgetInfo(id, info);
        return id;
    }

    /** The launcher starts the widget's set-up screen; the user picks the row, types the name and adds it. */
    private void setUp(Class<? extends Activity> screen, int widget, String row, String name) throws Exception {
        // The widget id travels in the configure intent, as a launcher sends it.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
        Activity activity = Robolectric.buildActivity(screen, configure).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvWidgetObjects);
        // Rows come from the server asynchronously, so the test waits until a row with the wanted
        // text is laid out.
        until(() -> rowOf(list, row) != null);
        rowOf(list, row).performClick();
        ((EditText) activity.findViewById(R.id.etCustomName)).setText(name);
        activity.findViewById(R.id.btnObjectWidgetize).performClick();
        // Finishing with RESULT_OK is what tells the host that the set-up succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * Only the currently laid-out children are searched. getText() is a CharSequence, hence
     * contentEquals. Returns null when no row matches.
     */
    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.contentEquals(((TextView) row.findViewById(R.id.tvObjectName)).getText())) return row;
        }
        return null;
    }

    /** A tap as the host sends it: the click on the view carrying the widget's PendingIntent. */
    private void tap(int widget, int view) {
        // Clicking the rendered view fires the PendingIntent the provider set on it.
        widgets.getViewFor(widget).findViewById(view).performClick();
    }

    private String text(int widget, int view) {
        return ((TextView) widgets.getViewFor(widget).findViewById(view)).getText().toString();
    }

    private int background(int widget, int view) {
        // The view's background must be a ColorDrawable, so backgrounds are compared as plain
        // colour ints.
        return ((ColorDrawable) widgets.getViewFor(widget).findViewById(view).getBackground()).getColor();
    }

    private int colour(int drawable) {
        // Gives the colour of a drawable resource, to compare with background().
        return ((ColorDrawable) app.getDrawable(drawable)).getColor();
    }

    private JsonArray openings() {
        // The stub appends one entry here for each intercom opening it handles.
        return server.seed("skud").getAsJsonArray("openings");
    }

    private JsonObject hub(int id) {
        // Searches the home seed's hubs by numeric id and fails the test if none matches.
        for (var hub : server.seed("home").getAsJsonArray("hubs")) {
            if (hub.getAsJsonObject().get("id").getAsInt() == id) return hub.getAsJsonObject();
        }
        throw new AssertionError("no hub " + id);
    }

    /** The PIN screen the guard widget started: the PIN typed and confirmed. */
    private void enterPin(String pin) {
        // Takes the next started activity, which must be the PIN screen, and builds it from that
        // same intent so the screen gets the widget's extras.
        Intent started = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(EnterPinActivity.class.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(EnterPinActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.etPin)).setText(pin);
        screen.findViewById(R.id.btnPinOk).performClick();
    }

    /** The intercom picked at set-up is on the widget; a tap opens its door, the large widget shows it opened. */
    @Test
    public void intercomWidget_setUpPicksAnIntercom_tapOpensTheDoor() throws Exception {
        int id = place(LargeSkudWidgetProvider.class, R.layout.widget_large_skud);
        setUp(SkudsWidgetActivity.class, id, "Mira 12, porch 3", "Home");
        assertEquals("Home", text(id, R.id.tvLargeSkudWidgetName));

        // The count before the tap is the index the new opening will take.
        int before = openings().size();
        tap(id, R.id.llLargeSkudWidgetRoot);
        until(() -> app.getString(R.string.opened).equals(text(id, R.id.tvLargeSkudWidgetTitle)));
        JsonObject opening = openings().get(before).getAsJsonObject();
        // The new opening is for intercom object 4, and it succeeded.
        assertEquals(4, opening.get("object_id").getAsInt());
        assertTrue(opening.get("opened").getAsBoolean());
    }

    /** A door the server won't open shows the failure, taps wait for the neutral state; logged out, a tap asks to log in. */
    @Test
    public void intercomWidget_refusedOpenShowsTheFailure_loggedOutAsksToLogIn() throws Exception {
        int id = place(SkudWidgetProvider.class, R.layout.widget_small_skud);
        // With an empty name, the widget shows the picked row's title.
        setUp(SkudsWidgetActivity.class, id, "Mira 12, porch 3", "");
        assertEquals("Mira 12, porch 3", text(id, R.id.tv_custom_name));
        // Objects index 3 is this intercom. Disabling it makes the stub refuse the opening, and
        // the finally block restores it because the seed is shared.
        JsonObject intercom = server.seed("skud").getAsJsonArray("objects").get(3).getAsJsonObject();
        intercom.addProperty("is_disabled", true);
        try {
            tap(id, R.id.smallWidgetSkudRoot);
            until(() -> background(id, R.id.ivSmallSkudWidgetImage) == colour(R.drawable.ic_widget_small_red));
        } finally {
            intercom.addProperty("is_disabled", false);
        }
        // Advancing the looper by WidgetActions.ANIM_MS lets the red failure state return to
        // neutral.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WidgetActions.ANIM_MS));
        assertEquals(colour(R.drawable.ic_widget_small_neutral), background(id, R.id.ivSmallSkudWidgetImage));

        CompletableFuture<Integer> loggedOut = new CompletableFuture<>();
        UserManager.get().logout("100001", false, new Callback.CallbackU() {
            public void OnSuccess() { loggedOut.complete(200); }
            public void OnFail(int code, String cause) { loggedOut.complete(code); }
        });
        // The logout must finish before the tap, or the widget could still see a logged-in user.
        loggedOut.get(30, TimeUnit.SECONDS);
        tap(id, R.id.smallWidgetSkudRoot);
        shadowOf(Looper.getMainLooper()).idle();
        // Once logged out, a tap only shows the login_required toast.
        assertEquals(app.getString(R.string.login_required), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A hub picked at set-up: the first tap has the user set a PIN, then arms the hub (arming
     * needs no PIN); the smart-home push about it redraws the widget as guarded.
     */
    @Test
    public void guardWidget_tapSetsThePinAndArms_thePushRedrawsTheWidget() throws Exception {
        // The hub list is fetched and awaited before the widget is placed; its result, a list or a
        // code, is not checked.
        String token = UserManager.get().getAccessToken("100001");
        CompletableFuture<Object> hubs = new CompletableFuture<>();
        HomeManager.get().withHubs().loadHubs(token, new ru.sybetra.smarthomemodule.Callback.HubsListResult() {
            public void OnSuccess(java.util.List<ru.sybetra.smarthomemodule.Models.Hub> list) { hubs.complete(list); }
            public void OnFail(int code, String cause) { hubs.complete(code); }
        });
        hubs.get(30, TimeUnit.SECONDS);
        int id = place(LargeGuardWidgetProvider.class, R.layout.widget_large_guard);
        // before set-up a redraw (the push's broadcast) names the hub missing
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()));
        // Running the looper delivers the update broadcast so the providers redraw.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.device_missing), text(id, R.id.tvLargeGuardWidgetName));
        setUp(GuardWidgetActivity.class, id, "ул. Садовая, 12, кв. 45", "Flat");
        assertEquals("Flat", text(id, R.id.tvLargeGuardWidgetName));
        assertEquals(app.getString(R.string.hub_to_guard), text(id, R.id.tvLargeGuardWidgetTitle));

        // The tap makes the provider start the PIN screen, which the looper run lets happen.
        tap(id, R.id.llWidgetGuardRoot);
        shadowOf(Looper.getMainLooper()).idle();
        enterPin("1234");
        // With no PIN stored, the typed one is saved on the active user.
        assertEquals("1234", UserManager.get().getActiveUser().getPin());
        // Arming hub 1 shows up as on_guard in the stub's seed.
        until(() -> hub(1).get("on_guard").getAsBoolean());

        // Feeds a guard push for hub 1 straight into HomeManager, standing in for a real push
        // message.
        HomeManager.get().putMessage(Map.of("event", "guard", "hub_id", "1"), token);
        until(() -> app.getString(R.string.hub_guarded).equals(text(id, R.id.tvLargeGuardWidgetTitle)));
    }

    /** Disarming asks the PIN: a wrong one leaves the hub armed, the right one disarms it. */
    @Test
    public void guardWidget_disarmingAsksThePin_aWrongOneChangesNothing() throws Exception {
        // The PIN is set and stored through insertUser first, so that the tap asks to confirm it.
        UserModel user = UserManager.get().getActiveUser();
        user.setPin("1234");
        UserManager.get().insertUser(user);
        String token = UserManager.get().getAccessToken("100001");
        CompletableFuture<Object> hubs = new CompletableFuture<>();
        HomeManager.get().withHubs().loadHubs(token, new ru.sybetra.smarthomemodule.Callback.HubsListResult() {
            public void OnSuccess(java.util.List<ru.sybetra.smarthomemodule.Models.Hub> list) { hubs.complete(list); }
            public void OnFail(int code, String cause) { hubs.complete(code); }
        });
        hubs.get(30, TimeUnit.SECONDS);
        int id = place(LargeGuardWidgetProvider.class, R.layout.widget_large_guard);
        setUp(GuardWidgetActivity.class, id, "пос. Лесной, ул. Озёрная, 3", "");
        assertEquals("пос. Лесной, ул. Озёрная, 3", text(id, R.id.tvLargeGuardWidgetName));

        tap(id, R.id.llWidgetGuardRoot);
        shadowOf(Looper.getMainLooper()).idle();
        enterPin("0000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
        // The pause gives any disarm request time to reach the stub before hub 2 is checked to
        // still be armed.
        Thread.sleep(300);
        assertTrue(hub(2).get("on_guard").getAsBoolean());

        // A second tap with the right PIN is needed, since the wrong one ended the first attempt.
        tap(id, R.id.llWidgetGuardRoot);
        shadowOf(Looper.getMainLooper()).idle();
        enterPin("1234");
        until(() -> !hub(2).get("on_guard").getAsBoolean());
    }

    /** The barrier picked at set-up (no name typed: its title) opens on a tap; a disabled barrier shows the failure. */
    @Test
    public void barrierWidget_setUpPicksABarrier_tapOpensIt_aDisabledOneFails() throws Exception {
        int id = place(LargeBarrierWidgetProvider.class, R.layout.widget_large_barrier);
        setUp(BarriersWidgetActivity.class, id, "Yard barrier", "");
        assertEquals("Yard barrier", text(id, R.id.tvLargeBarrierWidgetName));
        tap(id, R.id.llWidgetBarrierRoot);
        until(() -> app.getString(R.string.widget_barrier_opened).equals(text(id, R.id.tvLargeBarrierWidgetTitle)));
        // The stub keeps barriers under string ids and records the opening user as opened_by.
        JsonObject barriers = server.seed("cams").getAsJsonObject("barriers");
        assertEquals("100001", barriers.getAsJsonObject("1").get("opened_by").getAsString());

        int disabled = place(LargeBarrierWidgetProvider.class, R.layout.widget_large_barrier);
        setUp(BarriersWidgetActivity.class, disabled, "Service gate", "");
        tap(disabled, R.id.llWidgetBarrierRoot);
        until(() -> app.getString(R.string.error).equals(text(disabled, R.id.tvLargeBarrierWidgetTitle)));
        // Barrier 3, the "Service gate", got no opened_at, so the stub did not open it.
        assertFalse(barriers.getAsJsonObject("3").has("opened_at"));
    }
}
