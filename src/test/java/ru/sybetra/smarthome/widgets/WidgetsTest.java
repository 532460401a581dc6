package ru.sybetra.smarthome.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.widgets.providers.barrier.LargeBarrierWidgetProvider;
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

    @Test
    public void barrier() throws Exception {
        int id = place(LargeBarrierWidgetProvider.class, R.layout.widget_large_barrier);
        BaseApp.getSharedPreferences().edit().putString(Constants.WIDGET_BARRIER_NAME + id, "Gate")
                .putInt(Constants.WIDGET_BARRIER_ID + id, 1).commit();
        new LargeBarrierWidgetProvider().updateWidget(app, AppWidgetManager.getInstance(app), id, BaseApp.getSharedPreferences());
        assertEquals("Gate", text(id, R.id.tvLargeBarrierWidgetName));
        widgets.getViewFor(id).findViewById(R.id.llWidgetBarrierRoot).performClick();
        until(() -> server.seed("cams").getAsJsonObject("barriers").getAsJsonObject("1").has("opened_at"));
        until(() -> text(id, R.id.tvLargeBarrierWidgetTitle).equals(app.getString(R.string.widget_barrier_opened)));
    }
}
