/*
 * Drives the app's access page from the launcher through Robolectric, against a local stub server.
 * The page's areas covered are intercom sharing keys, temporary keys, renaming and deleting keys,
 * giving up a guest address, devices, face photos and share links. One server serves every test of
 * the class, and the app finds it through the BaseApp server URL system property. Tests read the
 * server's seed JSON after the app acts, so the seed reflects what the app sent. The helpers
 * access, tapRow and sharingKeys chain log-in, bottom navigation and row taps, waiting at each
 * step because server answers arrive on other threads.
 */
package ru.sybetra.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.sybetra.smarthome.MainActivityTest.clickText;
import static ru.sybetra.smarthome.MainActivityTest.destination;
import static ru.sybetra.smarthome.MainActivityTest.first;
import static ru.sybetra.smarthome.MainActivityTest.shown;
import static ru.sybetra.smarthome.MainActivityTest.waitFor;
import static ru.sybetra.smarthome.MainActivityTest.waitForText;
import static ru.sybetra.smarthome.MainActivityTest.withText;
import static ru.sybetra.smarthome.ProfileLauncherTest.find;
import static ru.sybetra.smarthome.ProfileLauncherTest.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Map;

import ru.dalmevia.camagentmodule.models.Device;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity;
import ru.sybetra.smarthome.access.intercom.activities.ShareByLinkResultActivity;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomKeysCollectionFragment;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomSharingKeysFragment;
import stubserver.StubServer;

/** From the launcher: the access page's intercom tab, sharing an intercom, share links. */
@RunWith(RobolectricTestRunner.class)
public class AccessLauncherTest {
    /**
     * Shared by all tests of the class; seed objects taken from it are read again after the app
     * acts to see the requests' effect.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The property is set from server.url() rather than a fixed address, and before any
        // activity is built, so the app reaches the port this server took.
        server = new StubServer(StubServer.loadSeed()).start(0);
        System.setProperty(BaseApp.SERVER_URL_PROPERTY, server.url());
    }

    @After
    public void close() {
        // Runs after every test, failed ones too, so the next test does not meet what this one
        // opened.
        ProfileLauncherTest.closeAll();
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before stopping, so later classes start only with their own server setting.
        System.clearProperty(BaseApp.SERVER_URL_PROPERTY);
        server.stop();
    }

    static MainActivity access(String login, String password) throws Exception {
        // Only selects the page; callers wait for what they need on it, since its lists fill from
        // the server later.
        MainActivity activity = main(login, password);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_access);
        return activity;
    }

    static void tapRow(RecyclerView rows, int position) throws Exception {
        // The adapter must exist and hold more than position items: for position 1 that means at
        // least two rows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > position);
        // Only laid-out rows have view holders, so the row is scrolled into view and then waited
        // for before its click.
        rows.scrollToPosition(position);
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The access page, then the first own address and its first intercom: its sharing keys. */
    static MainActivity sharingKeys() throws Exception {
        MainActivity activity = access("100001", "stubpass1");
        // The first row of the own addresses opens the intercom choice for that address.
        tapRow(find(activity, R.id.rvMyAddresses), 0);
        waitFor(() -> destination(activity) == R.id.intercomChoiceFragment);
        tapRow(find(activity, R.id.rv_intercoms), 1); // the header, then the contract's intercoms
        waitFor(() -> destination(activity) == R.id.intercomSharingKeysFragment);
        return activity;
    }

    private static AlertDialog dialog() throws Exception {
        // Keeps polling until the newest dialog is an AlertDialog that is showing; a dismissed or
        // other dialog does not count, and waitFor fails after its limit.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void myAddress_intercomChoice_sharingKeys_inviteLink_temporaryKey_andKeyCollection() throws Exception {
        MainActivity application = access("100001", "stubpass1");
        waitForText(application, "Guests: 1 guest has access"); // the own address's guest count
        // The first application row opens its details, whose status line is checked before moving
        // on to sharing.
        tapRow(find(application, R.id.rvApplications), 0);
        waitFor(() -> destination(application) == R.id.applicationDetailsFragment);
        waitForText(application, application.getString(R.string.access_application_status, "open"));
        // A second log-in as the same contract in a new activity, reaching the sharing keys
        // screen.
        MainActivity activity = sharingKeys();
        RecyclerView sharedGuests = find(activity, R.id.rv_shared_guests);
        waitFor(() -> sharedGuests.getAdapter().getItemCount() > 0);
        waitForText(activity, activity.getString(R.string.shared_date) + " 02.11.2026"); // the seed guest's date

        assertEquals(activity.getString(R.string.share_button), ((TextView) activity.findViewById(R.id.mb_share_access)).getText().toString());
        // The share button starts a chooser; the link travels in the chooser's EXTRA_INTENT as its
        // EXTRA_TEXT.
        activity.findViewById(R.id.mb_share_access).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The link itself is the failure message, so a wrong link is shown when the check fails.
        assertTrue(link, link.startsWith("https://" + BuildConfig.HOST + "/share?token="));

        // a temporary key of this intercom for two hours, beside the user's one intercom key
        JsonArray temporaryKeys = server.seed("skud").getAsJsonObject("users").getAsJsonObject("100001").getAsJsonArray("temporary_keys");
        // The temporary key array is taken from the seed before the tap, so the wait below sees
        // the key the app creates.
        activity.findViewById(R.id.mb_add_key).performClick();
        AlertDialog hours = dialog();
        // The hours dialog fills its choices after showing, hence the wait for the "2" option
        // before clicking it.
        waitFor(() -> withText(hours.getWindow().getDecorView(), "2") != null);
        withText(hours.getWindow().getDecorView(), "2").performClick();
        hours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> temporaryKeys.size() == 1);
        // Seconds left until the key ends. Two hours is 7200 s; the lower bound of 3600 allows for
        // time spent in the test, so a key ending 7190 s from now passes.
        long left = Instant.parse(temporaryKeys.get(0).getAsJsonObject().get("time_end").getAsString()).getEpochSecond() - Instant.now().getEpochSecond();
        assertTrue(left + " s", left > 3600 && left <= 7200);
        // The first adapter of the concatenated list holds the temporary keys, which must now be
        // exactly one.
        ConcatAdapter keys = (ConcatAdapter) ((RecyclerView) activity.findViewById(R.id.rv_keys)).getAdapter();
        waitFor(() -> keys.getAdapters().get(0).getItemCount() == 1);

        // Recording the toast count lets the check require exactly one new toast from the refused
        // edit.
        int toasts = ShadowToast.shownToastCount();
        editKey(activity, "Blue tag", "", DialogInterface.BUTTON_POSITIVE); // refused: an error
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        // The collection fragment must be resumed, not merely added, before going back.
        activity.findViewById(R.id.cl_add_keys).performClick();
        waitFor(() -> shown(activity, IntercomKeysCollectionFragment.class) != null && shown(activity, IntercomKeysCollectionFragment.class).isResumed());

        // back on the screen, neither the old link nor the old error comes again
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Waiting for the sharing keys fragment to resume again makes the two checks below run on
        // the re-shown screen.
        waitFor(() -> shown(activity, IntercomSharingKeysFragment.class) != null && shown(activity, IntercomSharingKeysFragment.class).isResumed());
        // Null here means the chooser was not started a second time.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No new toast: the earlier error is not repeated on return.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // the invite link, opened by the second contract, gives it access; the owner lists the guest last
        int guests = sharedGuests.getAdapter().getItemCount();
        // Logs in as the second contract and opens the owner's link there; gain returns the status
        // text shown after confirming.
        assertEquals(activity.getString(R.string.success_gaining_access), gain(main("100002", "stubpass2"), link, false));
        // Back as the owner in a fresh activity, whose guest list is loaded anew from the server.
        RecyclerView listed = find(sharingKeys(), R.id.rv_shared_guests);
        waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() > guests);
        listed.scrollToPosition(guests);
        waitFor(() -> listed.findViewHolderForAdapterPosition(guests) != null);
        assertEquals("100002", ((TextView) listed.findViewHolderForAdapterPosition(guests).itemView.findViewById(R.id.tvSharedName)).getText().toString());
    }

    /** Taps the key's row and answers its dialog with the name typed and the button. */
    private static void editKey(MainActivity activity, String key, String name, int button) throws Exception {
        // clickText climbs from the text to its nearest clickable ancestor, which is the key's
        // row.
        clickText(activity, key);
        AlertDialog edit = dialog();
        ((EditText) first(edit.getWindow().getDecorView(), v -> v instanceof EditText)).setText(name);
        edit.getButton(button).performClick();
    }

    @Test
    public void intercomKey_anEmptyNameIsRefused_renamed_deleted() throws Exception {
        MainActivity activity = sharingKeys();
        // Held before the edits; its title is read after each one to see what reached the server.
        JsonObject key = server.seed("skud").getAsJsonObject("users").getAsJsonObject("100001").getAsJsonArray("keys").get(0).getAsJsonObject();
        int toasts = ShadowToast.shownToastCount();
        editKey(activity, "Blue tag", "", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // The refused empty name left the server's title as it was.
        assertEquals("Blue tag", key.get("title").getAsString());

        editKey(activity, "Blue tag", "Red tag", DialogInterface.BUTTON_POSITIVE);
        waitForText(activity, "Red tag");
        assertEquals("Red tag", key.get("title").getAsString());

        // The neutral button deletes the key; the name typed does not matter.
        editKey(activity, "Red tag", "Red tag", DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> withText(activity.getWindow().getDecorView(), "Red tag") == null);
        // Read anew from the seed, as the deleted key leaves the array empty.
        assertEquals(0, server.seed("skud").getAsJsonObject("users").getAsJsonObject("100001").getAsJsonArray("keys").size());
    }

    @Test
    public void guestAddress_givenUp() throws Exception {
        MainActivity activity = access("100001", "stubpass1");
        // Tapping the guest address opens a dialog whose positive button gives the address up.
        clickText(activity, "Mira 12, porch 3");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> withText(activity.getWindow().getDecorView(), "Mira 12, porch 3") == null);
        JsonObject users = server.seed("skud").getAsJsonObject("users");
        // Both sides lose the link: the user's shared list and the owner's guest list are empty.
        assertEquals("[]", users.getAsJsonObject("100001").getAsJsonArray("shared").toString());
        assertEquals("[]", users.getAsJsonObject("100002").getAsJsonArray("guests").toString());
    }

    @Test
    public void aDeviceAddedByQrOpensItsTariff_addIntercomButtonOpensItsChoices() throws Exception {
        MainActivity activity = access("100002", "stubpass2");
        // The first device of contract 100002 starts the add-camera activity directly with that
        // camera as its extra.
        tapRow(find(activity, R.id.rvMyDevices), 0);
        Intent tariff = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddCameraIntercomActivity.class.getName(), tariff.getComponent().getClassName());
        assertEquals("1000", ((Device) tariff.getParcelableExtra("camera")).getNumber());

        find(activity, R.id.mbAddIntercom).performClick();
        waitFor(() -> destination(activity) == R.id.addIntercomFragment);
        // The device choice starts the same wizard, but with no camera extra, so it begins without
        // one.
        find(activity, R.id.lbDevice).performClick();
        Intent wizard = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddCameraIntercomActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals(null, wizard.getParcelableExtra("camera"));
        find(activity, R.id.lbAddress).performClick();
        waitFor(() -> destination(activity) == R.id.applyByAddressFragment);
    }

    /**
     * Clicks a list dialog's entry, passing no view and the item as both position and id.
     */
    private static void choose(int item) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    @Test
    public void facePhotos_uploadToggle_aPushedPhotoConfirmed_oneUploaded_oneDeleted() throws Exception {
        MainActivity activity = access("100001", "stubpass1");
        // The first address of the auth seed, whose photo upload flag the switch changes.
        JsonObject address = server.seed("auth").getAsJsonArray("objects").get(0).getAsJsonObject();
        RecyclerView addresses = find(activity, R.id.rvPhotoUpload);
        // Exactly one address row, laid out, so its switch can be found.
        waitFor(() -> addresses.getAdapter().getItemCount() == 1 && addresses.findViewHolderForAdapterPosition(0) != null);
        CompoundButton upload = addresses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switchIntercomManager);
        assertTrue(upload.isChecked());
        upload.performClick();
        waitFor(() -> !upload.isChecked());
        assertFalse(address.get("is_beward_photo_allowed").getAsBoolean());

        // the intercom took a photo; its push has the list loaded again
        JsonArray photos = server.seed("skud").getAsJsonObject("users").getAsJsonObject("100001").getAsJsonArray("photos");
        // A photo with status new is added on the server side only; the app learns of it through
        // the push below.
        photos.add(JsonParser.parseString("{\"pk\": 2, \"name\": \"porch\", \"status\": \"new\", \"url\": \"photos/2.jpg\"}"));
        RecyclerView rows = find(activity, R.id.rvFacePhotos);
        // The list first shows the one seed photo, so the new one can only come from the reload.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // A message with reason frsi makes the app load the photo list again; tapRow then waits
        // for the second row it brings.
        SkudManager.get().putMessage(Map.of("reason", "frsi"), null);
        tapRow(rows, 1);
        // Choice 0 on a new photo confirms it.
        choose(0);
        waitFor(() -> photos.get(1).getAsJsonObject().get("status").getAsString().equals("confirmed"));

        File picked = File.createTempFile("face", ".jpg");
        // A tiny four-byte file is enough for the upload, whose name the server keeps.
        Files.write(picked.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        find(activity, R.id.mbUploadPhoto).performClick();
        // The upload asks for content for a result; the result is answered with the temporary
        // file's URI.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Three rows: the seed photo, the confirmed one and the uploaded one.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals(picked.getName(), photos.get(2).getAsJsonObject().get("name").getAsString());

        tapRow(rows, 0); // confirmed: delete is its one choice
        choose(0);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // After the delete, the photo with pk 2 is first, so the removed one was the seed photo.
        assertEquals(2, photos.get(0).getAsJsonObject().get("pk").getAsInt());
    }

    /** The share link opened as a VIEW intent, its token handed to ShareByLinkResultActivity (turned: recreated, as on a rotation), its confirmation accepted; the status shown. */
    private static String gain(MainActivity activity, String link, boolean turned) throws Exception {
        // The VIEW intent reaches MainActivity as a new intent, which starts
        // ShareByLinkResultActivity with the token.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareByLinkResultActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records a started activity without running it, so the result activity is
        // built here from that intent.
        ActivityController<ShareByLinkResultActivity> controller = Robolectric.buildActivity(ShareByLinkResultActivity.class, started).setup();
        // Recreating it checks that the confirmation and token survive a configuration change.
        if (turned) controller.recreate();
        ShareByLinkResultActivity result = controller.get();
        waitFor(() -> dialogView(result, R.id.btnOkConfirmGain) != null);
        dialogView(result, R.id.btnOkConfirmGain).performClick();
        TextView status = result.findViewById(R.id.tvStatus);
        // The text before the confirmation is kept so that any change ends the wait, whichever
        // status comes.
        String before = status.getText().toString();
        waitFor(() -> !status.getText().toString().equals(before));
        return status.getText().toString();
    }

    private static android.view.View dialogView(ShareByLinkResultActivity activity, int id) {
        // Returns null while the confirm dialog fragment is absent or has no view yet, so waitFor
        // can poll on it.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("confirmDialog");
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(id);
    }

    @Test
    public void shareLink_givesTheIntercom_anUnknownTokenFails() throws Exception {
        JsonObject share = new JsonObject();
        // A new token for object 2 owned by 100001 is put into the seed before the link is opened.
        share.addProperty("object_id", 2);
        share.addProperty("owner", "100001");
        server.seed("skud").getAsJsonObject("share_tokens").add("tok2", share);

        MainActivity activity = main("100002", "stubpass2");
        assertEquals(activity.getString(R.string.success_gaining_access), gain(activity, "https://" + BuildConfig.HOST + "/share?token=tok2", true));
        // The same activity opens a second link; a token the server does not know shows the error
        // status.
        assertEquals(activity.getString(R.string.error_gaining_access), gain(activity, "https://" + BuildConfig.HOST + "/share?token=unknown", false));
    }

    @Test
    public void shareLink_loggedOut_asksToLogIn() throws Exception {
        // With no stored users, the link arrives at a logged-out app.
        ProfileLauncherTest.forgetUsers();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + BuildConfig.HOST + "/share?token=tok"));
        MainActivity activity = ProfileLauncherTest.start(link);
        // A dialog fragment appears instead of the result activity, which the next check confirms
        // was never started.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
