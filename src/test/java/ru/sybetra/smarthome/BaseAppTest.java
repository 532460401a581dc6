/*
 * Checks the Application class that Robolectric creates from the manifest against a local stub
 * server. The checks cover the module managers it sets up, the provider services it takes after an
 * auth check, a revoked session leading to reauthorization, the colour scheme's theme and the
 * saved language. Log-ins go through UserManager alone via MainActivityTest.authorize, with no
 * activity, and login reduces the outcome to 200 or the refusal's code.
 */
package ru.sybetra.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.helpers.LocaleUtils;
import ru.sybetra.smarthomemodule.HomeManager;
import ru.sybetra.ucamsmodule.UcamsManager;
import stubserver.StubServer;

/** Start-up of the app (BaseApp from the manifest) against the stub server named by the server setting. */
@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {
    /**
     * One server for the class, named to the app through the BaseApp server URL property.
     */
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
     * A UserModel result counts as 200; otherwise authorize completed with the refusal's code, an
     * Integer.
     */
    private static int login(String login, String password) throws Exception {
        Object result = MainActivityTest.authorize(login, password);
        return result instanceof UserModel ? 200 : (Integer) result;
    }

    @Test
    public void startUp_managersTalkToTheServerSetting_checkAuthTakesTheProvidersCamsServerAndServices() throws Exception {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // The instance Robolectric built is the one getInstance returns.
        assertSame(app, BaseApp.getInstance());
        assertNotNull(SkudManager.get());
        assertNotNull(HomeManager.get());

        assertEquals(200, login("100001", "stubpass1"));
        // After this check the cams server URL is known and the provider's service list includes
        // public_cctv for 100001.
        BaseApp.checkAuth();
        assertTrue(UcamsManager.hasUrl());
        assertTrue(app.hasProviderService("public_cctv"));

        assertEquals(200, login("100002", "stubpass2"));
        // Logging in as 100002 replaces the services, which for that contract lack public_cctv.
        assertFalse(app.hasProviderService("public_cctv"));
    }

    @Test
    public void revokedTokens_sendTheActiveUserToReauthorization() throws Exception {
        assertEquals(200, login("100001", "stubpass1"));
        // Shifts the stub's clock forward by 2592000 + 400 seconds, so the stored tokens no longer
        // pass.
        server.seed("auth").addProperty("clock_shift", 2592000 + 400); // past the refresh token's life
        CompletableFuture<Integer> check = new CompletableFuture<>();
        UserManager.get().checkUser("100001", new Callback.CallbackU() {
            public void OnSuccess() { check.complete(200); }
            public void OnFail(int code, String cause) { check.complete(code); }
        });
        // The stub answers the user check with code 400.
        assertEquals(400, (int) check.get(30, TimeUnit.SECONDS));
        server.seed("auth").addProperty("clock_shift", 0);

        // The refusal starts MainActivity with the need_to_reauthorize action.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("need_to_reauthorize", started.getAction());
        assertEquals("ru.sybetra.smarthome.MainActivity", started.getComponent().getClassName());
    }

    @Test
    public void colourSchemeChoosesTheTheme_unknownSchemesGetTheDefault() {
        BaseApp app = BaseApp.getInstance();
        assertEquals(R.style.AppTheme, app.getCurrentTheme()); // BuildConfig.DEFAULT_COLOR_SCHEME
        app.setCurrentTheme(1);
        assertEquals(R.style.AppTheme_Scheme1, app.getCurrentTheme());
        // The chosen scheme is stored under color_scheme.
        assertEquals(1, BaseApp.getSharedPreferences().getInt("color_scheme", 0));
        // A scheme with no theme falls back to the default theme.
        app.setCurrentTheme(42);
        assertEquals(R.style.AppTheme, app.getCurrentTheme());
    }

    @Test
    public void locale_savedLanguageWins_elseTheSystemsFirst() {
        BaseApp app = BaseApp.getInstance();
        // With no saved language the current locale is the default one.
        assertEquals(LocaleUtils.INSTANCE.getCurrentLocale(), Locale.getDefault());

        // commit writes synchronously, so setAndUpdateLocale reads the new value at once.
        BaseApp.getSharedPreferences().edit().putString("local_language", "hy").commit();
        app.setAndUpdateLocale();
        assertEquals("hy", Locale.getDefault().getLanguage());
        // The resources' configuration follows too, not only the default locale.
        assertEquals("hy", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
