/*
 * Robolectric tests drive MainActivity's start-up against a stub server that is started once for
 * the class and shared by every test. The server's URL reaches the app through a system property.
 * Tests steer the server by editing its "auth" seed, and they must restore what they change.
 * Activities a test opens are put in ProfileLauncherTest.OPEN so that close() can shut them after
 * each test. byPhone brings the log-in screen to the call-or-SMS choice, and pickSecondContract
 * finishes either phone log-in in that phone's contract dialog.
 */
package ru.sybetra.smarthome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.sybetra.smarthome.MainActivityTest.destination;
import static ru.sybetra.smarthome.MainActivityTest.shown;
import static ru.sybetra.smarthome.ProfileLauncherTest.find;
import static ru.sybetra.smarthome.ProfileLauncherTest.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.push.FCMService;
import ru.sybetra.smarthome.splash.presenter.SplashEnterAccFragment;
import ru.sybetra.smarthome.splash.presenter.SplashPhoneFragment;
import stubserver.StubServer;

/** From the launcher: start-up routing and the phone log-ins. */
@RunWith(RobolectricTestRunner.class)
public class StartUpLauncherTest {
    /**
     * The first four characters are "+374", the country code the log-in screen fills in, so
     * byPhone types only substring(4), "91000001".
     */
    private static final String PHONE = "+37491000001";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        // This is set before any test builds an activity, and it uses whatever address
        // server.url() reports once the server has started.
        System.setProperty(BaseApp.SERVER_URL_PROPERTY, server.url());
    }

    @After
    public void close() {
        // Closes every activity registered in ProfileLauncherTest.OPEN, so that screens and their
        // pending work from one test do not run into the next.
        ProfileLauncherTest.closeAll();
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so nothing started later in the same
        // JVM picks up a dead URL.
        System.clearProperty(BaseApp.SERVER_URL_PROPERTY);
        server.stop();
    }

    /** MainActivityTest.waitFor with the clock moving (the call-back is polled every 2 s). */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        MainActivityTest.waitFor(condition, Duration.ofMillis(200), 1000);
    }

    @Test
    public void refusedSession_listsTheStoredAccounts_onePickedStartsTheMainScreen() throws Exception {
        main("100001", "stubpass1");
        // 2592000 seconds is 30 days, and the extra 400 s moves the stub's clock just past that
        // limit.
        server.seed("auth").addProperty("clock_shift", 2592000 + 400); // past the refresh token's life
        MainActivity next = ProfileLauncherTest.start(null);
        try {
            waitFor(() -> destination(next) == R.id.selectAccountFragment);
            // the refused refresh (NeedLogaut) also asked the running MainActivity to log in again
            android.content.Intent reLogIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Robolectric records started activities instead of launching them, so the intent is
            // read here and handed to the running activity by hand on the next line.
            assertEquals("need_to_reauthorize", reLogIn.getAction());
            next.onNewIntent(reLogIn);
            shadowOf(Looper.getMainLooper()).idle(); // the splash screen goes to the accounts and asks the server again
            // checkUser is queued behind the splash screen's own check, so its result arriving
            // means that earlier request has finished too.
            CompletableFuture<Integer> refused = new CompletableFuture<>(); // behind that check on the one network thread
            UserManager.get().checkUser("100001", new Callback.CallbackU() {
                public void OnSuccess() { refused.complete(200); }
                public void OnFail(int code, String cause) { refused.complete(code); }
            });
            // Waits at most 30 s; get throws a TimeoutException instead of hanging if no callback
            // ever comes.
            refused.get(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle(); // the refusal reaches the splash screen, gone by now
        } finally {
            // This runs in finally so that the shift is undone even when an assertion fails;
            // otherwise every later test would see expired tokens.
            server.seed("auth").addProperty("clock_shift", 0);
        }
        // The destination alone is not enough, because the accounts list must also be inflated
        // before find can return it.
        waitFor(() -> destination(next) == R.id.selectAccountFragment && next.findViewById(R.id.accounts_ll) != null);
        ViewGroup accounts = find(next, R.id.accounts_ll);
        // One child, because only 100001 was stored by main at the start of the test.
        waitFor(() -> accounts.getChildCount() == 1);
        accounts.getChildAt(0).performClick();
        waitFor(() -> destination(next) == R.id.mainFragment);
    }

    @Test
    public void noConnection_offersRetry_whichStartsOnceTheServerAnswers() throws Exception {
        main("100001", "stubpass1");
        // Nothing is expected to listen on port 1 of the loopback address, so the start-up request
        // fails and the error dialog appears.
        UserManager.create(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/");
        MainActivity next = ProfileLauncherTest.start(null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The client is pointed back at the stub before the retry is pressed, so the retried
        // request can succeed.
        UserManager.create(RuntimeEnvironment.getApplication(), server.url());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> destination(next) == R.id.mainFragment);
    }

    @Test
    public void logIn_emptyFieldsShowTheirOwnMessages() throws Exception {
        // With no stored users the launcher opens the log-in form.
        ProfileLauncherTest.forgetUsers();
        MainActivity activity = ProfileLauncherTest.start(null);
        // Both fields are empty here, and the message checked is the login field's.
        find(activity, R.id.nextBtn).performClick();
        assertEquals(activity.getString(R.string.chech_input),
                ((com.google.android.material.textfield.TextInputLayout) activity.findViewById(R.id.textInputLayout)).getError().toString());
        ((EditText) activity.findViewById(R.id.login)).setText("100001");
        activity.findViewById(R.id.nextBtn).performClick();
        // Once a login is entered, the same button moves on to checking the password and shows its
        // own message.
        assertEquals(activity.getString(R.string.password_empty),
                ((com.google.android.material.textfield.TextInputLayout) activity.findViewById(R.id.passTIL)).getError().toString());
    }

    /** The log-in screen's phone tab, the number entered, and call (0) or SMS (1) picked. */
    private static ActivityController<MainActivity> byPhone(int way) throws Exception {
        ProfileLauncherTest.forgetUsers();
        // setup() runs the activity through create, start and resume, so its views exist on
        // return.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ProfileLauncherTest.OPEN.add(activity);
        TabLayout tabs = find(activity, R.id.tabs);
        // Waits until the tabs are shown and the country code has been filled in.
        waitFor(() -> tabs.getVisibility() == View.VISIBLE && "+374".equals(((EditText) activity.findViewById(R.id.code)).getText().toString()));
        // Tab 1 is the phone tab.
        tabs.selectTab(tabs.getTabAt(1));
        ((EditText) activity.findViewById(R.id.login)).setText(PHONE.substring(4));
        activity.findViewById(R.id.nextBtn).performClick();
        Fragment entry = shown(activity, SplashEnterAccFragment.class);
        // The call-or-SMS choice is a dialog fragment, and it is the entry screen's only child
        // fragment.
        waitFor(() -> entry.getChildFragmentManager().getFragments().size() == 1);
        List<View> choices = new ArrayList<>();
        // Every view with id title is gathered in tree order, so index 0 is the call choice and
        // index 1 the SMS choice.
        collect(((DialogFragment) entry.getChildFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView(), R.id.title, choices);
        choices.get(way).performClick();
        return controller;
    }

    /**
     * The walk is depth-first with a parent checked before its children, so the order in found
     * follows the order of the layout.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
    }

    /** SelectContractDialog of the screen (the last one shown): the phone's two contracts; the second picked. */
    private static void pickSecondContract(MainActivity activity, Class<? extends Fragment> screen) throws Exception {
        waitFor(() -> !shown(activity, screen).getChildFragmentManager().getFragments().isEmpty());
        List<Fragment> dialogs = shown(activity, screen).getChildFragmentManager().getFragments();
        // The last child fragment is taken because it is the dialog shown most recently.
        DialogFragment dialog = (DialogFragment) dialogs.get(dialogs.size() - 1);
        RecyclerView contracts = dialog.getDialog().findViewById(R.id.contracts_rv);
        waitFor(() -> contracts.getAdapter().getItemCount() == 2);
        // A RecyclerView has no view holder for a row that is not laid out, so the list is
        // measured and laid out at 1000×1000. Without this, findViewHolderForAdapterPosition(1)
        // would return null.
        contracts.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        contracts.layout(0, 0, 1000, 1000);
        contracts.findViewHolderForAdapterPosition(1).itemView.performClick();
    }

    @Test
    public void phoneCallBack_waitsForTheCall_thenLogsInToThePickedContract() throws Exception {
        ActivityController<MainActivity> controller = byPhone(0);
        MainActivity first = controller.get();
        // The token is stored before the log-in so the log-in can register it with the server.
        Robolectric.buildService(FCMService.class).create().get().onNewToken("fcm-token-call"); // kept for the log-in
        waitFor(() -> destination(first) == R.id.splashPhoneFragment);
        // Acts as the incoming call by posting to the stub's call endpoint. The call comes from
        // PHONE to the number the seed gives as call_number.
        HttpURLConnection call = (HttpURLConnection) new URL(server.url() + "api/v4/auth/call/incoming/").openConnection();
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = call.getOutputStream()) {
            String to = server.seed("auth").get("call_number").getAsString();
            out.write(("{\"from\":\"" + PHONE + "\",\"to\":\"" + to + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, call.getResponseCode());
        // After the call is accepted, the contracts dialog becomes the phone screen's one child
        // fragment.
        waitFor(() -> shown(first, SplashPhoneFragment.class).getChildFragmentManager().getFragments().size() == 1);
        // turned while the contracts are offered: they are offered again
        MainActivity activity = controller.recreate().get();
        ProfileLauncherTest.OPEN.add(activity);
        pickSecondContract(activity, SplashPhoneFragment.class);
        waitFor(() -> destination(activity) == R.id.mainFragment);
        // The second contract belongs to login 100002.
        assertEquals("100002", UserManager.get().getActiveUser().getLogin());
        waitFor(() -> server.seed("auth").getAsJsonArray("devices").toString().contains("fcm-token-call")); // pushes reach the new account
        // Each device entry that carries this token must now be bound to contract 102.
        for (var device : server.seed("auth").getAsJsonArray("devices"))
            if (device.toString().contains("fcm-token-call")) assertEquals(102, device.getAsJsonObject().get("contract").getAsInt());
    }

    @Test
    public void sms_aWrongCodeIsRefused_theRightOneLogsInToThePickedContract() throws Exception {
        MainActivity activity = byPhone(1).get();
        waitFor(() -> destination(activity) == R.id.splashSmsAuthFragment);
        EditText pin = (EditText) ((ViewGroup) find(activity, R.id.pin_code_view)).getChildAt(0);
        // Reads the code the stub put in its SMS outbox for PHONE.
        String code = server.seed("auth").getAsJsonObject("sms_outbox").get(PHONE).getAsString();
        // Picks "1111" when the real code is "0000" and "0000" otherwise, so the first code typed
        // is always wrong.
        pin.setText(code.equals("0000") ? "1111" : "0000"); // the last digit sends the code
        waitFor(() -> activity.findViewById(R.id.wrong_code_message).getVisibility() == View.VISIBLE);
        pin.setText(code);
        pickSecondContract(activity, ru.sybetra.smarthome.splash.presenter.SplashSmsAuthFragment.class);
        waitFor(() -> destination(activity) == R.id.mainFragment);
        assertEquals("100002", UserManager.get().getActiveUser().getLogin());
    }
}
