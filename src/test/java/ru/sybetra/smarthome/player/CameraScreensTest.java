/*
 * Runs the camera screens' jobs against a local StubServer that is started per test. Setup creates
 * the managers on the server's URL, logs in seed user 100001 and opens the camera server's session
 * with the access token. The helpers turn callback APIs into plain values. await completes a
 * future with either the success value or the error code, so one Object can be compared against
 * both. awaitValue turns the main looper until a LiveData value passes a test. The tests cover the
 * paged camera grid with its sorting and group filter, the favourite toggle, archive positions and
 * events, the options menu's rename, and the time zone chooser's save.
 */
package ru.sybetra.smarthome.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.MainActivityTest;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.access.cameras.addCamera.fragments.ChooseTimeZoneFragment;
import ru.sybetra.smarthome.player.camera_settings.CameraOptionMenuDialog;
import ru.sybetra.smarthome.services.cameras.CameraViewModel;
import ru.sybetra.ucamsmodule.CameraSorting;
import ru.sybetra.ucamsmodule.Models.ArchivePart;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;
import stubserver.StubServer;

/** The camera screens' jobs for the logged-in seed user 100001, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {
    private StubServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StubServer(StubServer.loadSeed()).start(0);
        UserManager.create(app, server.url());
        UcamsManager.create(app, server.url());
        UcamsManager.get().setNeedAuth(app);
        UserModel user = (UserModel) MainActivityTest.authorize("100001", "stubpass1");
        // The blocking session call must return true, because the camera requests in every test
        // run on that session.
        assertTrue(UcamsManager.get().withUser().authByTokenBlocking(user.getTokenAccess()));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The caller gets the future and completes it from its callbacks, with success and error alike
     * ending normally. After 20 s, get throws TimeoutException.
     */
    private static Object await(Consumer<CompletableFuture<Object>> call) throws Exception {
        CompletableFuture<Object> f = new CompletableFuture<>();
        call.accept(f);
        return f.get(20, TimeUnit.SECONDS);
    }

    /** Runs the main looper until live holds a value passing test. */
    private static <T> T awaitValue(LiveData<T> live, Predicate<T> test) throws InterruptedException {
        // The observer is kept in a variable so finally can remove it; while attached, it makes
        // the paged LiveData compute. The loop gives up after 400 rounds of 25 ms sleep, about 10
        // s plus idling time.
        Observer<T> keep = v -> { };
        live.observeForever(keep);
        try {
            for (int i = 0; i < 400; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = live.getValue();
                if (value != null && test.test(value)) return value;
                Thread.sleep(25);
            }
            throw new AssertionError("no value: " + live.getValue());
        } finally {
            live.removeObserver(keep);
        }
    }

    /**
     * Camera numbers in list order, so the assertions check order as well as content.
     */
    private static List<String> numbers(List<CameraModel> cameras) {
        List<String> out = new ArrayList<>();
        for (CameraModel c : cameras) out.add(c.getNumber());
        return out;
    }

    /**
     * Loads the given cameras through the player's own detail call. An error completes the future
     * with an Integer code, and the cast below then fails with ClassCastException.
     */
    private List<CameraModel> loadForPlayer(PlayerViewModel vm, String... numbers) throws Exception {
        Object answer = await(f -> vm.loadCamerasDetail(Arrays.asList(numbers), new ru.sybetra.ucamsmodule.Callback.CameraListCallback() {
            public void onSuccess(List<CameraModel> cameras, int pages) { f.complete(cameras); }
            public void onError(int code, String cause) { f.complete(code); }
        }));
        @SuppressWarnings("unchecked") List<CameraModel> cameras = (List<CameraModel>) answer;
        return cameras;
    }

    /** The grid pages the user's cameras in the chosen sort and narrows them to the chosen groups. */
    @Test
    public void cameraListThroughItsViewModel() throws Exception {
        CameraViewModel vm = new CameraViewModel();
        // The active user is set on the view model before initRepo is called.
        vm.userSM = UserManager.get().getActiveUser();
        vm.initRepo();
        LiveData<PagedList<CameraModel>> list = vm.getCameraPagedList();
        // Own cameras in the user's order, then the one shared by 100004.
        PagedList<CameraModel> first = awaitValue(list, l -> !l.isEmpty());
        // The three own cameras come first, then c-4001, which is shared by 100004.
        assertEquals(Arrays.asList("c-1001", "c-1002", "c-1003", "c-4001"), numbers(first));

        // A new sort gives a new PagedList; waiting for a list that is not the same object as
        // first skips the old value still held by the LiveData.
        vm.setCurrentSort(CameraSorting.CAM_ORDER_TITLE_ASC);
        // Entrance 1, Gate, Parking, Porch.
        assertEquals(Arrays.asList("c-1001", "c-1003", "c-1002", "c-4001"), numbers(awaitValue(list, l -> l != first)));
        // A fresh view model reports the same sort, so the choice lasts beyond the view-model
        // instance.
        assertEquals(CameraSorting.CAM_ORDER_TITLE_ASC, new CameraViewModel().getCurrentSort());

        // Group 5 is added to the selected set first; applyGroupFilter then reloads the list,
        // leaving only c-1003.
        vm.getSelectedGroups().add(5);
        vm.applyGroupFilter();
        assertEquals(Arrays.asList("c-1003"), numbers(awaitValue(list, l -> l.size() == 1)));
    }

    /** The player's favourite button turns the mark over on the server and back. */
    @Test
    public void favouriteToggleFromThePlayer() throws Exception {
        PlayerViewModel vm = new PlayerViewModel();
        vm.camera = loadForPlayer(vm, "c-1002").get(0);
        assertFalse(vm.camera.isFav());
        // The toggle answers with the new state, true after the first switch, and the server's
        // copy is re-read to confirm the mark.
        assertEquals(true, toggle(vm, "c-1002"));
        assertTrue(UcamsManager.get().withCameras().getCameraByNumber("c-1002").isFav());
        assertEquals(false, toggle(vm, "c-1002"));
        // An unknown camera gives error code 404, which toggle returns as an Integer.
        assertEquals(404, toggle(vm, "c-9999"));
    }

    /**
     * Returns a Boolean on success or the Integer error code on failure.
     */
    private static Object toggle(PlayerViewModel vm, String number) throws Exception {
        return await(f -> vm.switchFavCamera(number, new ru.sybetra.ucamsmodule.Callback.CallbackIs() {
            public void onSuccess(boolean value) { f.complete(value); }
            public void onError(int code, String cause) { f.complete(code); }
        }));
    }

    /**
     * Archive: the URL starts at the chosen moment and its stretch runs to the end of the recorded
     * part, so wall time = stretch start + player time; the next part and the next event are found
     * from the position.
     */
    @Test
    public void archivePositionRules() throws Exception {
        PlayerViewModel vm = new PlayerViewModel();
        vm.camera = loadForPlayer(vm, "c-1001").get(0);
        Object parts = await(f -> vm.loadArchList("c-1001", new ru.sybetra.ucamsmodule.Callback.ArchivePartsCallback() {
            public void onSuccess(List<ArchivePart> list) { f.complete(list.size()); }
            public void onError(int code, String cause) { f.complete("error " + code); }
        }));
        // The callback passes on only the number of parts, or an "error" string, so a failed load
        // fails this equality.
        assertEquals(2, parts);

        // One minute after 1765929600000 lies inside the first part, whose recording ends at
        // 1765958400000, 8 h later.
        long inFirst = 1765929600000L + 60_000;
        String url = vm.getArchUrl(inFirst);
        assertTrue(url, url.contains("/archive/" + inFirst + "/index.m3u8?token="));
        // The accessible stretch starts at the requested moment, not at the part's start, and runs
        // to the part's end. This is why wall time equals the stretch start plus player time.
        assertEquals(inFirst, vm.accessablePart.getTimeStartMs());
        assertEquals(1765958400000L, vm.accessablePart.getTimeEndMs());
        // From inside the first part, the next fragment starts at 1765962000000, an hour after the
        // first part ends. From that start there is no later part, shown by 0L.
        assertEquals(1765962000000L, vm.getNextArchFragment(inFirst));
        assertEquals(0L, vm.getNextArchFragment(1765962000000L));

        // The window is one day, 1765929600000 to 1766016000000 (86,400,000 ms). On success, the
        // size of eventsList is reported.
        Object events = await(f -> vm.loadEvents(1765929600000L, 1766016000000L, new ru.sybetra.ucamsmodule.Callback.CallbackU() {
            public void OnSuccess() { f.complete(vm.eventsList.size()); }
            public void OnFail(int code, String cause) { f.complete("error " + code); }
        }));
        assertEquals(2, events);
        // The position is set directly. Searching forward finds the event at 1765940000000; with
        // false, the answer from this position is 0L.
        vm.currentPosition = inFirst;
        assertEquals(1765940000000L, vm.getNextEvent(true));
        assertEquals(0L, vm.getNextEvent(false));
    }

    /**
     * The player's menu offers rename only to the camera's owner and hands it to the player; the
     * player's rename reaches the camera server.
     */
    @Test
    public void renameFromThePlayersMenu() throws Exception {
        FragmentActivity activity =
                Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda record the click.
        boolean[] renameAsked = {false};
        showMenu(activity, true, () -> renameAsked[0] = true);
        // Idling runs the work the dialog posted before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View rename = activity.getSupportFragmentManager().findFragmentByTag("menu")
                .requireView().findViewById(R.id.mb_rename_camera);
        assertEquals(View.VISIBLE, rename.getVisibility());
        rename.performClick();
        assertTrue(renameAsked[0]);

        // For a viewer who is not the owner, the same menu hides the rename entry with GONE.
        showMenu(activity, false, () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.getSupportFragmentManager().findFragmentByTag("menu")
                .requireView().findViewById(R.id.mb_rename_camera).getVisibility());

        // The rename goes straight through the camera API and answers with the new title, or with
        // the error code.
        Object renamed = await(f -> UcamsManager.get().withCameras().renameCamera("100001", "Front door", "c-1001",
                new ru.sybetra.ucamsmodule.Callback.Result() {
                    public void onSuccess(String title) { f.complete(title); }
                    public void onError(int code, String cause) { f.complete(code); }
                }));
        assertEquals("Front door", renamed);
    }

    private static void showMenu(FragmentActivity activity, boolean owner, Runnable onRename) {
        // The last argument is the owner flag that decides whether rename is shown.
        CameraOptionMenuDialog dialog = CameraOptionMenuDialog.newInstance("100001", "c-1001", false, owner);
        // Only onRenameCamera is overridden; the menu's rename button calls it, which the click
        // check above relies on.
        dialog.setPlayerActions(new PlayerSettingsActions() {
            @Override public void onRenameCamera() { onRename.run(); }
        });
        // showNow commits at once, so the dialog can be found by its "menu" tag right after.
        dialog.showNow(activity.getSupportFragmentManager(), "menu");
    }

    /**
     * The time zone chooser, opened for a camera with the server request on, saves the chosen
     * zone as the camera's setting and hands it back as the fragment result.
     */
    @Test
    public void timezoneChosenForACameraIsSavedAndReturned() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] result = {null};
        // The listener is registered before the chooser is added, with the started activity as its
        // lifecycle owner, so the result is delivered as soon as it is set.
        activity.getSupportFragmentManager().setFragmentResultListener(ChooseTimeZoneFragment.REQUEST_KEY, activity,
                (key, bundle) -> result[0] = bundle.getString(ChooseTimeZoneFragment.BUNDLE_KEY));
        ChooseTimeZoneFragment chooser = ChooseTimeZoneFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("cameraNumber", "c-1001");
        // With this flag on, the choice is also sent to the camera server, which the seed check at
        // the end confirms.
        args.putBoolean("shouldSendServerRequest", true);
        chooser.setArguments(args);
        // commitNow creates the view at once, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chooser).commitNow();

        ((EditText) chooser.requireView().findViewById(R.id.etTimezoneSearch)).setText("Yekaterinburg");
        RecyclerView rv = chooser.requireView().findViewById(R.id.rvTimezones);
        MainActivityTest.waitFor(() -> rv.getAdapter().getItemCount() == 1); // the list is diffed off the main thread
        // Without measure and layout the RecyclerView creates no child views, and getChildAt(0)
        // would be null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(0).performClick();
        // Polls for up to 400 rounds of 25 ms for the fragment result to arrive.
        for (int i = 0; i < 400 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("Asia/Yekaterinburg", result[0]);
        // The server's live seed data is read back to confirm that the camera's timezone setting
        // was stored.
        assertEquals("Asia/Yekaterinburg", server.seed("cams").getAsJsonObject("cameras").getAsJsonObject("c-1001")
                .getAsJsonObject("settings").get("timezone").getAsString());
    }
}
