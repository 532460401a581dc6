package ru.sybetra.smarthome.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.Status;
import ru.sybetra.smarthome.widgets.providers.WidgetActions;
import ru.sybetra.smarthome.widgets.providers.barrier.BarrierWidgetProvider;
import ru.sybetra.smarthome.widgets.providers.barrier.LargeBarrierWidgetProvider;
import ru.sybetra.smarthome.widgets.providers.skud.LargeSkudWidgetProvider;
import ru.sybetra.smarthome.widgets.providers.skud.SkudWidgetProvider;
import ru.sybetra.smarthome.widgets.viewModels.WidgetViewModel;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private static StubServer server;
    private Context app;
    private ShadowAppWidgetManager widgets;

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

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        CompletableFuture<Integer> result = new CompletableFuture<>();
        UserManager.get().authorizeByLoginPassword("100001", "stubpass1", new Callback.UserAuthResult() {
            public void OnSuccess(UserModel user) { result.complete(200); }
            public void OnFail(int code, String cause) { result.complete(code); }
        });
        assertEquals(200, (int) result.get(30, TimeUnit.SECONDS));
        BaseApp.checkAuth();
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** A widget placed on the home screen as the launcher does: bound to its provider and its info. */
    private int place(Class<? extends AppWidgetProvider> provider, int layout) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        info.initialLayout = layout;
        int id = widgets.createWidget(provider, layout);
        widgets.putWidgetInfo(id, info);
        return id;
    }

    private String text(int widget, int view) {
        return ((TextView) widgets.getViewFor(widget).findViewById(view)).getText().toString();
    }

    private JsonArray openings() {
        return server.seed("skud").getAsJsonArray("openings");
    }

    private int background(int widget, int view) {
        return ((ColorDrawable) widgets.getViewFor(widget).findViewById(view).getBackground()).getColor();
    }

    private void logOut() throws Exception {
        CompletableFuture<Integer> done = new CompletableFuture<>();
        UserManager.get().logout("100001", false, new Callback.CallbackU() {
            public void OnSuccess() { done.complete(200); }
            public void OnFail(int code, String cause) { done.complete(code); }
        });
        done.get(30, TimeUnit.SECONDS);
    }

    /** What the set-up screen saves for the widget (interim, until the screens compile). */
    private void setUp(int widget, String kind, int objectId, String name) throws Exception {
        SharedPreferences prefs = BaseApp.getSharedPreferences();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        if (kind.equals("skud")) {
            WidgetViewModel vm = new WidgetViewModel();
            vm.loadSkudObject();
            until(() -> vm.getSkudsResponse().getValue().getStatus() == Status.SUCCESS);
            prefs.edit().putString("widget_skud_name" + widget, name).putInt("widget_skud_id" + widget, objectId).commit();
            new SkudWidgetProvider().updateWidget(app, manager, widget, prefs);
            new LargeSkudWidgetProvider().updateWidget(app, manager, widget, prefs);
        } else {
            prefs.edit().putString(Constants.WIDGET_BARRIER_NAME + widget, name).putInt(Constants.WIDGET_BARRIER_ID + widget, objectId).commit();
            new BarrierWidgetProvider().updateWidget(app, manager, widget, prefs);
            new LargeBarrierWidgetProvider().updateWidget(app, manager, widget, prefs);
        }
    }

    /** The widget's tap, as the launcher's host sends it: a click on the root's PendingIntent. */
    private void tap(int widget, int root) {
        widgets.getViewFor(widget).findViewById(root).performClick();
    }

    private JsonObject barrier(int id) {
        return server.seed("cams").getAsJsonObject("barriers").getAsJsonObject(String.valueOf(id));
    }

    /** The intercom widget opens the door it was set up with; the large one shows it opened. */
    @Test
    public void intercomWidget_tapOpensTheDoor() throws Exception {
        int id = place(LargeSkudWidgetProvider.class, R.layout.widget_large_skud);
        setUp(id, "skud", 4, "Home");
        assertEquals("Home", text(id, R.id.tvLargeSkudWidgetName));

        int before = openings().size();
        tap(id, R.id.llLargeSkudWidgetRoot);
        until(() -> app.getString(R.string.opened).equals(text(id, R.id.tvLargeSkudWidgetTitle)));
        JsonObject last = openings().get(before).getAsJsonObject();
        assertEquals(4, last.get("object_id").getAsInt());
        assertTrue(last.get("opened").getAsBoolean());
    }

    /** An intercom the server refuses to open shows the failure; a tap after log-out asks to log in. */
    @Test
    public void intercomWidget_refusedOpenShowsTheFailure_loggedOutAsksToLogIn() throws Exception {
        int id = place(SkudWidgetProvider.class, R.layout.widget_small_skud);
        setUp(id, "skud", 4, "Home");
        JsonObject intercom = server.seed("skud").getAsJsonArray("objects").get(3).getAsJsonObject();
        intercom.addProperty("is_disabled", true);
        try {
            tap(id, R.id.smallWidgetSkudRoot);
            int red = ((ColorDrawable) app.getDrawable(R.drawable.ic_widget_small_red)).getColor();
            until(() -> background(id, R.id.ivSmallSkudWidgetImage) == red);
        } finally {
            intercom.addProperty("is_disabled", false);
        }
        // taps are ignored while the failure shows, then the neutral state comes back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WidgetActions.ANIM_MS));
        assertEquals(((ColorDrawable) app.getDrawable(R.drawable.ic_widget_small_neutral)).getColor(),
                background(id, R.id.ivSmallSkudWidgetImage));
        logOut();
        tap(id, R.id.smallWidgetSkudRoot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.login_required), ShadowToast.getTextOfLatestToast());
    }

    /** The barrier widget opens its barrier on the camera server; a disabled barrier shows the failure. */
    @Test
    public void barrierWidget_tapOpensTheBarrier_aDisabledOneFails() throws Exception {
        int id = place(LargeBarrierWidgetProvider.class, R.layout.widget_large_barrier);
        setUp(id, "barrier", 1, "Gate");
        assertEquals("Gate", text(id, R.id.tvLargeBarrierWidgetName));
        tap(id, R.id.llWidgetBarrierRoot);
        until(() -> app.getString(R.string.widget_barrier_opened).equals(text(id, R.id.tvLargeBarrierWidgetTitle)));
        assertEquals("100001", barrier(1).get("opened_by").getAsString());

        int disabled = place(LargeBarrierWidgetProvider.class, R.layout.widget_large_barrier);
        setUp(disabled, "barrier", 3, "Service");
        tap(disabled, R.id.llWidgetBarrierRoot);
        until(() -> app.getString(R.string.error).equals(text(disabled, R.id.tvLargeBarrierWidgetTitle)));
        assertFalse(barrier(3).has("opened_at"));
    }
}
