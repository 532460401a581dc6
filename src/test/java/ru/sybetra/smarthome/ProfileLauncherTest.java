/*
 * Runs each profile-page job end to end under Robolectric against one stub server, which is
 * started once per class and shared by all its tests, so a server change made by one test stays
 * for the tests after it. The helpers build on each other: main clears saved users, logs in and
 * waits for the main screen, and profile then selects the profile tab and waits for the logout
 * button. Each test clicks on from there and polls with waitFor for screens, dialogs and server
 * state. Each activity built by main or start goes into OPEN, and closeAll, run after every test,
 * destroys them and empties the list.
 */
package ru.sybetra.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.sybetra.smarthome.MainActivityTest.destination;
import static ru.sybetra.smarthome.MainActivityTest.logIn;
import static ru.sybetra.smarthome.MainActivityTest.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.sybetra.authmodule.Database.DbManager;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.Models.balance.ContractBilling;
import ru.sybetra.smarthome.profile.balance.adapters.ContractAdapter;
import ru.sybetra.smarthome.profile.balance.model.ContractItemViewType;
import ru.sybetra.smarthome.profile.balance.model.ContractType;
import ru.sybetra.smarthome.profile.notification.presenter.NotificationBaseFragment;
import ru.sybetra.smarthome.profile.settings.presenter.SettingsActivity;
import ru.sybetra.smarthome.push.FCMService;
import ru.sybetra.smarthome.push.PushHost;
import stubserver.StubServer;

/** Each job of the profile page, reached from the launcher through the bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class ProfileLauncherTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server instance built from the seed serves every test of the class. Password
        // changes, removed sessions and unmarked favourites therefore carry over from test to
        // test.
        server = new StubServer(StubServer.loadSeed()).start(0);
        // Set before any test builds an activity, so the app is pointed at this server's url from
        // its first request.
        System.setProperty(BaseApp.SERVER_URL_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so a later class does not pick up the
        // url of a stopped server.
        System.clearProperty(BaseApp.SERVER_URL_PROPERTY);
        server.stop();
    }

    /** Logs in, the auth database (created once a JVM) cleared of earlier tests' users, then waits for the main screen. */
    static MainActivity main(String login, String password) throws Exception {
        forgetUsers();
        MainActivity activity = logIn(login, password);
        // Recorded so that closeAll destroys it after the test.
        OPEN.add(activity);
        waitFor(() -> destination(activity) == R.id.mainFragment);
        return activity;
    }

    /** The launcher's activities of a test; closed after it, so none of their screens hears later tests' events. */
    static final List<Activity> OPEN = new ArrayList<>();

    static MainActivity start(Intent intent) {
        // setup() drives the activity through create, start and resume, so its views exist when
        // this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        OPEN.add(activity);
        return activity;
    }

    @After
    public void close() {
        closeAll();
    }

    static void closeAll() {
        for (Activity activity : OPEN) {
            try {
                // A fresh controller drives the lifecycle down. An activity that already finished,
                // for example after logout or a language restart, may throw; that is swallowed so
                // the remaining ones still close.
                ActivityController.of(activity).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) { }
        }
        // Emptied so the next test does not try to close the same activities again.
        OPEN.clear();
    }

    static void forgetUsers() {
        // get() is null until the auth database exists, and then there are no users to forget.
        // Otherwise each saved user is removed by login.
        if (DbManager.get() != null)
            for (UserModel user : DbManager.get().getUserClass().getAllUsers()) DbManager.get().getUserClass().removeUser(user.getLogin());
    }

    /** Logs in and opens the profile page of the bottom navigation. */
    static MainActivity profile(String login, String password) throws Exception {
        MainActivity activity = main(login, password);
        waitFor(() -> destination(activity) == R.id.mainFragment);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_profile);
        // Waiting for the logout button to be shown, not only present, means the profile page is
        // the visible tab.
        waitFor(() -> activity.findViewById(R.id.lbLogout) != null && activity.findViewById(R.id.lbLogout).isShown());
        return activity;
    }

    /** The view with this id, once it is there. */
    static <T extends android.view.View> T find(android.app.Activity activity, int id) throws Exception {
        // waitFor only polls until the view appears, so the view is looked up once more to return
        // it.
        waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    static void confirm() throws Exception {
        // Polls until the latest dialog is a showing AlertDialog, then clicks its positive button.
        // A confirmation of any other dialog type never satisfies the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static boolean registered(String token) {
        // Matches the token as a substring of the seed's "devices" array rendered as JSON text, so
        // the token found in any field of any device counts.
        return server.seed("auth").getAsJsonArray("devices").toString().contains(token);
    }

    @Test
    public void profile_showsTheContract_andLogsOutToTheLogInScreen() throws Exception {
        // Users are cleared before the token is stored, so the coming log-in is the one that
        // registers it.
        forgetUsers();
        Robolectric.buildService(FCMService.class).create().get().onNewToken("fcm-token-4"); // kept for a log-in
        MainActivity activity = profile("100001", "stubpass1");
        waitFor(() -> registered("fcm-token-4")); // by the log-in screen
        // The contract label is the profile_contract format filled with the login.
        assertEquals(activity.getString(R.string.profile_contract, "100001"),
                ((TextView) activity.findViewById(R.id.tvContract)).getText().toString());
        assertTrue(((android.widget.ImageView) activity.findViewById(R.id.ivLogo)).getDrawable() != null); // the provider's logo, downloaded
        // Logout asks for confirmation, which confirm() accepts.
        activity.findViewById(R.id.lbLogout).performClick();
        confirm();
        // Either log-in entry screen counts as logged out.
        waitFor(() -> destination(activity) == R.id.splashEnterAccFragment || destination(activity) == R.id.selectAccountFragment);
        // Logging out removes this device's token from the server's registrations.
        waitFor(() -> !registered("fcm-token-4"));
        // With no registered device left for 100001, the server reports zero pushes sent.
        assertEquals(0, PushHost.post(server, "push/events", "{\"login\": \"100001\", \"reason\": \"info\"}").get("sent").getAsInt());
    }

    @Test
    public void balance_showsTheContractsBalance_andTopUpOpensThePayment() throws Exception {
        MainActivity activity = profile("100001", "stubpass1");
        activity.findViewById(R.id.mbDetail).performClick();
        waitFor(() -> destination(activity) == R.id.contractBalanceFragment);
        // The content layout becomes visible only once the balance has loaded.
        waitFor(() -> activity.findViewById(R.id.llContent) != null && activity.findViewById(R.id.llContent).isShown());
        assertTrue(((TextView) activity.findViewById(R.id.tvBalance)).getText().length() > 0);
        RecyclerView services = activity.findViewById(R.id.rvServices);
        // Row 0's holder exists only after the services list is bound and laid out.
        waitFor(() -> services.findViewHolderForAdapterPosition(0) != null);
        assertEquals(R.drawable.ic_service_inet, icon(services));
        // the phone's other contract picked in the sheet: its one service is drawn in the first row's holder
        activity.findViewById(R.id.lbContract).performClick();
        // The contract sheet is the latest dialog, and row() lays out its list before searching
        // it.
        RecyclerView contracts = ShadowDialog.getLatestDialog().findViewById(R.id.rvContracts);
        ServicesLauncherTest.row(contracts, "100002").performClick();
        // Contract 100002 has one service, so the wait is for a single item and its bound holder.
        waitFor(() -> services.getAdapter().getItemCount() == 1 && services.findViewHolderForAdapterPosition(0) != null);
        assertEquals(R.drawable.ic_service_any, icon(services));
        // the sheet's list given another current contract marks that one
        activity.findViewById(R.id.lbContract).performClick();
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.rvContracts);
        // Reopening the sheet after picking 100002 shows the select mark on that row.
        assertEquals(android.view.View.VISIBLE, ServicesLauncherTest.row(again, "100002").findViewById(R.id.tvSelect).getVisibility());
        List<ContractType> items = new ArrayList<>();
        // Ids 101 and 102 give titles 100000 + 101 - 100 = 100001 and 100002, the two contracts'
        // logins.
        for (int id : new int[]{101, 102}) {
            ContractBilling contract = new ContractBilling();
            contract.setId(id);
            contract.setTitle(String.valueOf(100000 + id - 100));
            items.add(new ContractType(ContractItemViewType.TYPE_BODY, contract));
        }
        ((ContractAdapter) again.getAdapter()).setData(items, 101);
        assertEquals(android.view.View.VISIBLE, ServicesLauncherTest.row(again, "100001").findViewById(R.id.tvSelect).getVisibility());
        assertEquals(android.view.View.GONE, ServicesLauncherTest.row(again, "100002").findViewById(R.id.tvSelect).getVisibility());
        // Dismissed so that the click on mbPay reaches the balance page and not the sheet.
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.mbPay).performClick(); // the pre-filled amount: the payment page opens
        waitFor(() -> destination(activity) == R.id.ucamsPaymentFragment);
    }

    private static int icon(RecyclerView services) {
        android.widget.ImageView icon = services.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivIcon);
        // The shadow tells which drawable resource the icon was inflated from, so rows can be
        // compared with R.drawable ids; only row 0 is read.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sessions_listTheOthers_andEndOne() throws Exception {
        MainActivity activity = profile("100001", "stubpass1");
        activity.findViewById(R.id.lb_devices).performClick();
        waitFor(() -> destination(activity) == R.id.activeDevicesControlFragment);
        RecyclerView rows = find(activity, R.id.rvDevices);
        waitFor(() -> rows.getAdapter().getItemCount() > 3); // image, this device, others, password button
        // The count is taken once the list has loaded, so the removal shows as exactly one fewer
        // row.
        int before = rows.getAdapter().getItemCount();
        // By the row order in the comment above, position 2 is the first of the other sessions.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        confirm();
        waitFor(() -> rows.getAdapter().getItemCount() == before - 1);
    }

    @Test
    public void passwordChange_refusesAWrongOldPassword_thenChangesIt() throws Exception {
        // 100002 is used because this test changes that account's password on the shared server,
        // while the other tests log in as 100001.
        MainActivity activity = profile("100002", "stubpass2");
        activity.findViewById(R.id.lb_devices).performClick();
        waitFor(() -> destination(activity) == R.id.activeDevicesControlFragment);
        find(activity, R.id.lbChangePassword).performClick();
        waitFor(() -> destination(activity) == R.id.passwordChangeFragment);
        TextInputLayout current = find(activity, R.id.tilCurrentPassword);
        // The new and confirm fields both hold "newpass2", so only the old password is wrong.
        current.getEditText().setText("wrong1");
        ((TextView) activity.findViewById(R.id.tetNewPassword)).setText("newpass2");
        ((TextView) activity.findViewById(R.id.tetConfirmNewPassword)).setText("newpass2");
        activity.findViewById(R.id.mbChangePassword).performClick();
        // An error on the current-password field is the refusal.
        waitFor(() -> current.getError() != null);
        // The new-password fields still hold "newpass2", so the second click only corrects the old
        // password.
        current.getEditText().setText("stubpass2");
        activity.findViewById(R.id.mbChangePassword).performClick();
        // A successful change returns to the devices page.
        waitFor(() -> destination(activity) == R.id.activeDevicesControlFragment);
    }

    @Test
    public void notifications_listTheInfoPushesNewestFirst_thenTheServersNotifications() throws Exception {
        MainActivity activity = profile("100001", "stubpass1");
        // Both info pushes are delivered while the profile is open, before the notifications list
        // exists.
        PushHost.deliver(Map.of("reason", "info", "title", "Works", "body", "No water on Monday"));
        PushHost.deliver(Map.of("reason", "info", "title", "Works", "body", "Water is back"));
        assertEquals(2, NotificationBaseFragment.Companion.getUnReadableCount());
        activity.findViewById(R.id.lbNotification).performClick();
        waitFor(() -> destination(activity) == R.id.notificationFragment);
        RecyclerView rows = find(activity, R.id.rvNotification);
        List<String> expected = List.of("Water is back", "No water on Monday", "Planned works on 2 Dec, 02:00-04:00."); // the rows in view
        // Four rows are expected: the two pushes, newest first, then the server's notifications.
        // Only the first three are compared because texts() returns only rows that are laid out.
        waitFor(() -> rows.getAdapter().getItemCount() == 4 && texts(rows, R.id.tvText).stream().limit(3).toList().equals(expected));
        assertTrue(texts(rows, R.id.tvDate).stream().noneMatch(String::isEmpty));
        // Opening the list marks the pushes read, so the unread count drops from 2 to 0.
        assertEquals(0, NotificationBaseFragment.Companion.getUnReadableCount());
    }

    /** The text of each laid-out row's view with this id. */
    private static List<String> texts(RecyclerView rows, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            // Positions with no holder are not laid out and are skipped, so the result can be
            // shorter than the item count.
            if (row != null) texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void offices_listTheCitysOffices() throws Exception {
        MainActivity activity = profile("100001", "stubpass1");
        assertTrue(activity.findViewById(R.id.lbOffices).isShown());
        activity.findViewById(R.id.lbOffices).performClick();
        // The city field shows that the offices page is on screen.
        waitFor(() -> activity.findViewById(R.id.etCities) != null);
        RecyclerView rows = find(activity, R.id.rv);
        MainActivityTest.waitForText(activity, "1 Abovyan St"); // the default city's offices, drawn
        MainActivityTest.waitForText(activity, "+37410000003");
        // Scrolling makes the second office's row laid out, so its address can be drawn and found.
        rows.scrollToPosition(1);
        MainActivityTest.waitForText(activity, "5 Tumanyan St");
    }

    @Test
    public void support_dialsTheProvider() throws Exception {
        MainActivity activity = profile("100001", "stubpass1");
        activity.findViewById(R.id.lbFeedback).performClick();
        // The call button lives in a dialog, so the wait is for it to appear in the latest dialog.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 0 && findInDialogs(activity, R.id.mbCall) != null);
        findInDialogs(activity, R.id.mbCall).performClick();
        // Robolectric records the dial intent instead of launching it, so its data can be checked.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel", dial.getData().getScheme());
    }

    static android.view.View findInDialogs(MainActivity activity, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is searched; with no dialog shown this returns null, which lets
        // the waits above keep polling.
        return dialog == null ? null : dialog.findViewById(id);
    }

    @Test
    public void settingsAndLanguage_openFromTheProfile() throws Exception {
        MainActivity activity = profile("100001", "stubpass1");
        activity.findViewById(R.id.lbSetting).performClick();
        // Settings is a separate activity, and its start is read here as the recorded intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        // a language picked in the profile restarts the main screen
        activity.findViewById(R.id.lb_language_change).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
