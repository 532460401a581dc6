/*
 * Robolectric tests that drive MainActivity through the access tab's ways to an intercom: applying
 * by address, redeeming an invitation QR code, and collecting keys. One StubServer serves the
 * whole class, and its URL reaches the app through a system property. Seed changes and the
 * logged-in user can therefore carry over from one test to the next. open launches the app, logs
 * in only when needed, and navigates straight to a destination. Each step then waits on the UI
 * with waitFor.
 */
package ru.sybetra.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.sybetra.smarthome.MainActivityTest.destination;
import static ru.sybetra.smarthome.MainActivityTest.shown;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.ByteBuffer;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.access.intercom.activities.ShareByLinkResultActivity;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs;
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.ReaderQRFragment;
import stubserver.StubServer;

/** The access tab's ways to an intercom, from the launcher: apply by address, an invitation's QR code, key collection. */
@RunWith(RobolectricTestRunner.class)
public class AccessAddIntercomTest {
    /**
     * The server is static, so tickets and other state written by one test stay visible to later
     * tests in this class.
     */
    private static StubServer server;
    private ActivityController<MainActivity> app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        // The property is set before any activity is built, so the app reads the stub's URL.
        System.setProperty(BaseApp.SERVER_URL_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the property keeps later test classes from picking up a stopped server's URL.
        System.clearProperty(BaseApp.SERVER_URL_PROPERTY);
        server.stop();
    }

    /** Like MainActivityTest.waitFor, with the clock moving (the address search waits for typing to pause). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 checks spaced 100 ms apart give a condition up to 30 seconds of clock.
        MainActivityTest.waitFor(condition, Duration.ofMillis(100), 300);
    }

    /** The launcher, logged in (unless an earlier test's user still is), then the destination. */
    private MainActivity open(int destinationId, Bundle args) throws InterruptedException {
        // setup() takes the activity through create, start and resume.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = app.get();
        // The first screen can be one of three: the main fragment if a user is still logged in,
        // the login form, or an account list with an add button.
        waitFor(() -> destination(activity) == R.id.mainFragment || activity.findViewById(R.id.login) != null
                || activity.findViewById(R.id.add_account_btn) != null);
        // From the account list, tapping add leads to the login form.
        if (activity.findViewById(R.id.add_account_btn) != null) activity.findViewById(R.id.add_account_btn).performClick();
        // The seed credentials are entered only when the app is not already on the main fragment.
        if (destination(activity) != R.id.mainFragment) {
            waitFor(() -> activity.findViewById(R.id.login) != null);
            ((EditText) activity.findViewById(R.id.login)).setText("100001");
            ((EditText) activity.findViewById(R.id.passField)).setText("stubpass1");
            activity.findViewById(R.id.nextBtn).performClick();
        }
        waitFor(() -> destination(activity) == R.id.mainFragment);
        // Navigating through the NavController directly skips the taps that would lead to the
        // destination.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        host.getNavController().navigate(destinationId, args);
        waitFor(() -> destination(activity) == destinationId);
        // Draining the main looper runs work the destination posted on arrival before the test
        // touches its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Closes the app, so its screens stop listening for the user in later tests. */
    @After
    public void close() {
        // Pausing, stopping and destroying the activity keeps its screens from reacting to the
        // shared user in later tests. The null check covers the case where no activity was built.
        if (app != null) app.pause().stop().destroy();
    }

    /** The access tab's intercom page, then its add button. */
    private MainActivity openAddIntercom() throws InterruptedException {
        Bundle tab = new Bundle();
        // Tab 0 is passed as the "tab" argument of the access page.
        tab.putInt("tab", 0);
        MainActivity activity = open(R.id.accessMainFragment, tab);
        waitFor(() -> activity.findViewById(R.id.mbAddIntercom) != null);
        activity.findViewById(R.id.mbAddIntercom).performClick();
        // This waits for both the destination and its QR button, so the caller's next click finds
        // a view.
        waitFor(() -> destination(activity) == R.id.addIntercomFragment && activity.findViewById(R.id.lbQr) != null);
        return activity;
    }

    /** Types an address and taps the one suggestion. */
    private static void chooseAddress(MainActivity activity, String typed) throws InterruptedException {
        waitFor(() -> activity.findViewById(R.id.etSearch) != null);
        ((EditText) activity.findViewById(R.id.etSearch)).setText(typed);
        RecyclerView addresses = activity.findViewById(R.id.rvAddresses);
        // The search waits for typing to pause, so the adapter has to settle on exactly one
        // suggestion before it is tapped.
        waitFor(() -> addresses.getAdapter().getItemCount() == 1);
        // A RecyclerView creates view holders only after measure and layout. Without these calls
        // the position-0 holder would be null.
        addresses.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        addresses.layout(0, 0, 1000, 1000);
        addresses.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void applyByAddress_suggestedHouse_porchAndFlat_ticketFiledAndTheProvidersPhoneShown() throws Exception {
        MainActivity activity = openAddIntercom();
        activity.findViewById(R.id.lbAddress).performClick();
        waitFor(() -> destination(activity) == R.id.applyByAddressFragment);

        chooseAddress(activity, "ленина 1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing continue with the porch empty has to set an error on the porch field and keep
        // the dialog open.
        dialog.findViewById(R.id.btnContinue).performClick();
        assertNotNull("porch is required", ((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.tilPorch)).getError());
        ((EditText) dialog.findViewById(R.id.etPorch)).setText("2");
        ((EditText) dialog.findViewById(R.id.etFlat)).setText("15");
        // Ticking the handset box is what makes the filed ticket's intercom_handset true.
        dialog.findViewById(R.id.cbHandset).performClick();
        dialog.findViewById(R.id.btnContinue).performClick();

        waitFor(() -> activity.findViewById(R.id.tvContactsPhone) != null);
        assertEquals("+7 800 000-00-00", ((TextView) activity.findViewById(R.id.tvContactsPhone)).getText().toString());
        // The first ticket in the camagent seed is the one this test filed. House 10 is the
        // suggested house for "ленина 1".
        JsonObject ticket = server.seed("camagent").getAsJsonArray("tickets").get(0).getAsJsonObject();
        assertEquals(10, ticket.get("house_id").getAsInt());
        assertEquals("15", ticket.get("flat").getAsString());
        assertTrue(ticket.get("intercom_handset").getAsBoolean());
    }

    @Test
    public void applyByAddress_unknownAddressIsNotFound_aHouseWithoutProviderEndsWithoutAPhone() throws Exception {
        // With no arguments the apply-by-address screen opens directly, without going through the
        // add-intercom page.
        MainActivity activity = open(R.id.applyByAddressFragment, null);
        ((EditText) activity.findViewById(R.id.etSearch)).setText("Тверская 99");
        waitFor(() -> activity.findViewById(R.id.tvNotFound).getVisibility() == View.VISIBLE);

        // The "садовая" suggestion leads to the final screen, where the call button is hidden.
        chooseAddress(activity, "садовая");
        waitFor(() -> activity.findViewById(R.id.mbCall) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.mbCall).getVisibility());
    }

    @Test
    public void readerQr_anInvitationsCodeIsRedeemed_anyOtherCodeKeepsReading() throws Exception {
        // The camera permission is granted before the reader opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = openAddIntercom();
        activity.findViewById(R.id.lbQr).performClick();
        waitFor(() -> shown(activity, ReaderQRFragment.class) != null);
        ReaderQRFragment reader = shown(activity, ReaderQRFragment.class);

        // Frames go straight to the reader's analyzer, so no camera is needed.
        reader.getAnalyzer().analyze(frame("https://example.org/"));
        waitFor(() -> activity.getString(R.string.access_qr_not_access_code)
                .equals(((TextView) activity.findViewById(R.id.tvQrScannerPromptInfo)).getText().toString()));
        // An ordinary link only changes the prompt text and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The invitation link's token query value, "abc", has to reach ShareByLinkResultActivity
        // as its "token" extra.
        reader.getAnalyzer().analyze(frame("https://app-links.example/share?token=abc"));
        waitFor(() -> destination(activity) == R.id.addIntercomFragment);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareByLinkResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("abc", started.getStringExtra("token"));
    }

    @Test
    public void keysCollection_theKeyTouchedToTheReaderClosesTheScreen() throws Exception {
        Bundle args = new Bundle();
        // The keys screen is opened with IntercomSharingKeysArgs(1, 1).
        args.putParcelable("screen_info", new IntercomSharingKeysArgs(1, 1));
        MainActivity activity = open(R.id.intercomSharingKeysFragment, args);
        activity.findViewById(R.id.cl_add_keys).performClick();
        waitFor(() -> activity.findViewById(R.id.timer_text) != null && activity.findViewById(R.id.timer_text).getVisibility() == View.VISIBLE);
        // Starting key collection shows a countdown that begins at 2:00.
        assertEquals("2:00", ((TextView) activity.findViewById(R.id.timer_text)).getText().toString());

        // A simulated push for a received key has to end the collection, return to the keys
        // fragment and show the "added" toast.
        SkudManager.get().withSkudKeys().handleReceivedKeyPush(1, 7, "Key", "Added");
        waitFor(() -> destination(activity) == R.id.intercomSharingKeysFragment);
        assertEquals(activity.getString(R.string.access_keys_collection_added), ShadowToast.getTextOfLatestToast());
    }

    /** A camera frame showing a QR code of the text: its luminance plane, as CameraX hands it over. */
    private static ImageProxy frame(String text) throws Exception {
        // ZXing encodes the text into a 200 by 200 bit matrix, where true marks a dark module.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int w = matrix.getWidth(), h = matrix.getHeight();
        ByteBuffer luminance = ByteBuffer.allocateDirect(w * h);
        // Pixels are written row by row, one byte each: 0 for dark and 255 for light. This matches
        // a row stride of w and a pixel stride of 1.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) luminance.put((byte) (matrix.get(x, y) ? 0 : 255));
        // Rewinding moves the position back to zero, so a reader of the buffer starts at the first
        // pixel.
        luminance.rewind();
        Image.Plane plane = new Image.Plane() {
            public int getRowStride() { return w; }
            public int getPixelStride() { return 1; }
            public ByteBuffer getBuffer() { return luminance; }
        };
        Image image = new Image() {
            // The image reports YUV_420_888 but supplies only the luminance plane, which is all a
            // QR decoder needs.
            public int getFormat() { return ImageFormat.YUV_420_888; }
            public int getWidth() { return w; }
            public int getHeight() { return h; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Plane[] getPlanes() { return new Plane[] {plane}; }
            public void close() { }
        };
        return new ImageProxy() {
            public void close() { }
            public Rect getCropRect() { return new Rect(0, 0, w, h); }
            public void setCropRect(Rect rect) { }
            public int getFormat() { return image.getFormat(); }
            public int getHeight() { return h; }
            public int getWidth() { return w; }
            // The pixels travel only through getImage(). getPlanes returns an empty array and
            // getImageInfo returns null.
            public PlaneProxy[] getPlanes() { return new PlaneProxy[0]; }
            public ImageInfo getImageInfo() { return null; }
            public Image getImage() { return image; }
        };
    }
}
