package ru.sybetra.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.sybetra.smarthome.MainActivityTest.logIn;
import static ru.sybetra.smarthome.MainActivityTest.waitFor;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.events.activities.CamerasEventActivity;
import ru.sybetra.smarthome.events.activities.SkudHistoryDetailActivity;
import ru.sybetra.smarthome.events.skudHistory.presentation.SkudHistoryActivity;
import ru.sybetra.smarthome.player.PlayerActivity;
import ru.sybetra.smarthome.player.PlayerViewModel;
import ru.sybetra.smarthome.access.cameras.ucamsSharing.fragments.CamerasListFragment;
import ru.sybetra.smarthome.databinding.ItemBarrierSmallBinding;
import ru.sybetra.smarthome.services.barrier.presenter.BarrierFragment;
import ru.sybetra.smarthome.services.cameras.CamerasFragment;
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments.CitySelectionDialogFragment;
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments.OsmFragment;
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers.Cluster;
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteFragment;
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteItemSelectionFragment;
import ru.sybetra.smarthome.services.skud.SkudFragment;
import ru.sybetra.smarthome.views.BottomSheetLayout;
import stubserver.StubServer;

/** The services pager's tabs from the launcher as 100001: favourites, cameras, smart home, intercoms, telemetry, barriers. */
@RunWith(RobolectricTestRunner.class)
public class ServicesLauncherTest {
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

    /** The services pager with all six tabs, or null. */
    static TabLayout tabs(MainActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        return tabs != null && tabs.getTabCount() == 6 ? tabs : null;
    }

    /**
     * Starts the app, logs in as 100001 unless a session the server knows is still active, selects
     * the tab and returns its page once resumed.
     */
    static <T extends Fragment> T tab(int index, Class<T> type) throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> tabs(first) != null || first.findViewById(R.id.login) != null || first.findViewById(R.id.add_account_btn) != null);
        MainActivity activity = tabs(first) != null ? first : logIn("100001", "stubpass1");
        waitFor(() -> tabs(activity) != null);
        tabs(activity).getTabAt(index).select();
        Object[] page = {null};
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.isResumed()) page[0] = f;
            return page[0] != null;
        });
        return type.cast(page[0]);
    }

    /** Lays the list out and returns the row showing text. */
    static View row(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (has(rv.getChildAt(i), text)) return rv.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    private static boolean has(View v, String text) {
        return MainActivityTest.first(v, t -> t instanceof TextView && text.contentEquals(((TextView) t).getText())) != null;
    }

    /** The next activity of that type the app starts, built and set up. */
    static <A extends FragmentActivity> A next(Class<A> type) throws InterruptedException {
        Intent[] started = {null};
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && type.getName().equals(i.getComponent().getClassName())) started[0] = i;
            return started[0] != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The view model of the player's current fragment, once it has a camera. */
    static PlayerViewModel vm(PlayerActivity player) throws InterruptedException {
        waitFor(() -> !player.getSupportFragmentManager().getFragments().isEmpty());
        List<Fragment> shown = player.getSupportFragmentManager().getFragments();
        PlayerViewModel vm = new ViewModelProvider(shown.get(shown.size() - 1)).get(PlayerViewModel.class);
        waitFor(() -> vm.camera != null);
        return vm;
    }

    /** The view of the player's dialog shown under tag. */
    static View dialog(PlayerActivity player, String tag) throws InterruptedException {
        List<Fragment> shown = player.getSupportFragmentManager().getFragments();
        FragmentManager fm = shown.get(shown.size() - 1).getChildFragmentManager();
        waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).requireView();
    }

    /** The view of the player's last dialog. */
    static View dialogAny(PlayerActivity player) throws InterruptedException {
        List<Fragment> shown = player.getSupportFragmentManager().getFragments();
        FragmentManager fm = shown.get(shown.size() - 1).getChildFragmentManager();
        waitFor(() -> !fm.getFragments().isEmpty() && fm.getFragments().get(fm.getFragments().size() - 1).getView() != null);
        return fm.getFragments().get(fm.getFragments().size() - 1).requireView();
    }

    /** Clicks the view and returns the toast it brings. */
    static String toastAfter(View clicked) throws InterruptedException {
        ShadowToast.reset();
        clicked.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Intercoms: the list, a door opened from its row, the intercom's live video, the call
     * history and a call's detail saving its preview, queueing its clip, sharing the preview and opening
     * the archive at the call's time; a call without archive says so.
     */
    @Test
    public void intercomTab_openDoorLiveHistoryArchive() throws Exception {
        SkudFragment page = tab(3, SkudFragment.class);
        RecyclerView rv = page.requireView().findViewById(R.id.rvSkudBigItems);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        View porch = row(rv, "Lenina 5, porch 1");
        assertEquals(page.getString(R.string.opened), toastAfter(porch.findViewById(R.id.openBtn)));
        assertEquals(1, server.state.getAsJsonObject("skud").getAsJsonArray("openings").get(0).getAsJsonObject().get("object_id").getAsInt());

        porch.findViewById(R.id.shimmer_view_container).performClick();
        PlayerViewModel live = vm(next(PlayerActivity.class));
        waitFor(() -> live.lastUrl != null);
        assertTrue(live.lastUrl, live.lastUrl.contains("/live/cam-101/1?token="));

        page.requireView().findViewById(R.id.mb_event_button).performClick();
        SkudHistoryActivity history = next(SkudHistoryActivity.class);
        RecyclerView calls = history.findViewById(R.id.rvEvents);
        waitFor(() -> calls.getAdapter().getItemCount() == 2);
        calls.measure(0, 0);
        calls.layout(0, 0, 1080, 4000);
        calls.findViewHolderForAdapterPosition(0).itemView.performClick();
        SkudHistoryDetailActivity detail = next(SkudHistoryDetailActivity.class);
        // the call's preview shows and brings the share menu; it is saved, its clip queued for download and the preview shared
        android.widget.ImageView image = detail.findViewById(R.id.imageView);
        androidx.appcompat.widget.Toolbar toolbar = detail.findViewById(R.id.toolbar);
        waitFor(() -> image.getDrawable() != null && toolbar.getMenu().findItem(R.id.i_share) != null);
        String saved = toastAfter(detail.findViewById(R.id.ll_download_preview));
        assertTrue(saved, new java.io.File(saved.substring(saved.lastIndexOf(' ') + 1)).length() > 0);
        assertEquals(detail.getString(R.string.archive_download_started), toastAfter(detail.findViewById(R.id.ll_download_video)));
        DownloadManager downloads = detail.getSystemService(DownloadManager.class);
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().startsWith(server.url()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        // Robolectric keeps the public Download folder outside its external storage root; a device does not
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        shadowOf(detail).clickMenuItem(R.id.i_share);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM) != null); // the picture
        detail.findViewById(R.id.ll_goto_arch).performClick();
        PlayerViewModel arch = vm(next(PlayerActivity.class));
        assertEquals("cam-101", arch.camera.getNumber());
        waitFor(() -> arch.accessablePart != null);

        calls.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(page.getString(R.string.no_arch_for_event),
                toastAfter(next(SkudHistoryDetailActivity.class).findViewById(R.id.ll_goto_arch)));
    }

    /**
     * Cameras: the list; an inactive camera says why; a tile opens the live player on the
     * user's cameras: LL-HLS for an LL-HLS camera, swiping to the next gives RTSP, realtime off in the
     * player settings gives HLS; the favourite button unmarks c-1001 on the server; its events; its
     * archive, whose download is refused where there are no records and queued where there are.
     */
    /** An expired access token: BaseApp's listener renews it for the intercom client, and a pulled list reloads. */
    @Test
    public void intercomTab_expiredTokenIsRenewedOnReload() throws Exception {
        SkudFragment page = tab(3, SkudFragment.class);
        RecyclerView rv = page.requireView().findViewById(R.id.rvSkudBigItems);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        String expired = UserManager.get().getActiveUser().getTokenAccess();
        server.seed("auth").addProperty("clock_shift", 400); // past access_ttl (300 s), within refresh_ttl
        try {
            SwipeRefreshLayout swiper = page.requireView().findViewById(R.id.swipeRefreshLayout);
            ShadowToast.reset();
            swiper.setRefreshing(true); // as a pull does before it calls the listener
            page.onRefresh();
            waitFor(() -> !swiper.isRefreshing());
            assertEquals(null, ShadowToast.getTextOfLatestToast());
            assertNotEquals(expired, UserManager.get().getActiveUser().getTokenAccess());
        } finally {
            server.seed("auth").addProperty("clock_shift", 0);
        }
    }

    @Test
    public void cameraTab_listLivePlayerSettingsFavouriteEventsArchive() throws Exception {
        CamerasFragment page = tab(1, CamerasFragment.class);
        RecyclerView rv = page.requireView().findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertTrue(toastAfter(row(rv, "Gate")).endsWith("no power"));
        row(rv, "Entrance 1").performClick();
        PlayerActivity player = next(PlayerActivity.class);
        PlayerViewModel vm = vm(player);
        waitFor(() -> vm.lastUrl != null);
        assertTrue(vm.lastUrl, vm.lastUrl.contains("/hls/c-1001/1/index.ll.m3u8?token="));

        ((androidx.viewpager.widget.ViewPager) player.findViewById(R.id.livePager)).setCurrentItem(1);
        waitFor(() -> vm.lastUrl.contains("/live/c-1002/1?token=") && vm.lastUrl.startsWith("rtsp://"));
        player.findViewById(R.id.settingsBtn).performClick();
        dialog(player, "camera_options_dialog").findViewById(R.id.mb_camera_settings).performClick();
        ((CompoundButton) dialog(player, "CameraSettingsDialog").findViewById(R.id.no_delay)).setChecked(false);
        assertTrue(vm.lastUrl, vm.lastUrl.contains("/hls/c-1002/1/index.m3u8?token="));
        ((androidx.viewpager.widget.ViewPager) player.findViewById(R.id.livePager)).setCurrentItem(0);
        waitFor(() -> vm.lastUrl.contains("c-1001"));
        player.findViewById(R.id.favBtn).performClick();
        waitFor(() -> server.seed("cams").getAsJsonObject("users").getAsJsonObject("100001").getAsJsonArray("favourites").isEmpty());
        player.findViewById(R.id.eventsBtn).performClick();
        next(CamerasEventActivity.class);
        player.findViewById(R.id.archBtn).performClick();
        waitFor(() -> player.getSupportFragmentManager().getFragments().size() == 2);
        PlayerViewModel arch = vm(player);
        waitFor(() -> arch.archList != null);
        player.findViewById(R.id.downloadBtn).performClick();
        View download = dialogAny(player);
        ((EditText) download.findViewById(R.id.duration)).setText("15");
        // the archive ends at the position the archive player starts at
        assertEquals(player.getString(R.string.archive_download_failed) + " " + player.getString(R.string.pl_arch_records_not_found),
                toastAfter(download.findViewById(R.id.ok)));
        player.findViewById(R.id.downloadBtn).performClick();
        View again = dialogAny(player);
        ((EditText) again.findViewById(R.id.duration)).setText("15");
        ((TimePicker) again.findViewById(R.id.time)).setHour(2); // 23:00 UTC, in the second part
        assertEquals(player.getString(R.string.archive_download_started), toastAfter(again.findViewById(R.id.ok)));
        DownloadManager downloads = player.getSystemService(DownloadManager.class);
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().contains("/cams/files/c-1001/1766012400000-1766013300000.mp4"));
    }

    /**
     * Barriers: a disabled barrier is refused without asking the server; a barrier's
     * camera opens the live player, whose open button opens the barrier on the server.
     */
    @Test
    public void barrierTab_refusedLiveOpen() throws Exception {
        BarrierFragment page = tab(5, BarrierFragment.class);
        RecyclerView rv = page.requireView().findViewById(R.id.rvBarriers);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(page.getString(R.string.barrier_not_active), toastAfter(ItemBarrierSmallBinding.bind(row(rv, "Service gate")).mbOpen));

        ViewPager2 cameras = ItemBarrierSmallBinding.bind(row(rv, "Yard barrier")).vpCameras;
        cameras.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        cameras.layout(0, 0, 500, 300);
        ((ViewGroup) cameras.getChildAt(0)).getChildAt(0).performClick();
        PlayerActivity player = next(PlayerActivity.class);
        PlayerViewModel vm = vm(player);
        waitFor(() -> vm.lastUrl != null);
        assertTrue(vm.lastUrl, vm.lastUrl.contains("/live/c-1002/"));
        player.findViewById(R.id.openBtn).performClick();
        waitFor(() -> server.seed("cams").getAsJsonObject("barriers").getAsJsonObject("1").has("opened_at"));
    }

    /**
     * Favourites: a favourite intercom opens its live player,
     * whose favourite choice removes the intercom; the add menu's camera picker adds a camera.
     */
    @Test
    public void favouritesTab_intercomFromThePlayer_cameraFromThePicker() throws Exception {
        FavouriteFragment page = tab(0, FavouriteFragment.class);
        RecyclerView rv = page.requireView().findViewById(R.id.parentRV);
        waitFor(() -> rv.getAdapter().getItemCount() > 0); // the tests share the server: the camera test unmarks c-1001
        row(rv, "Lenina 5, porch 1").performClick();
        PlayerActivity player = next(PlayerActivity.class);
        PlayerViewModel vm = vm(player);
        waitFor(() -> vm.lastUrl != null && vm.lastUrl.contains("/live/cam-101/"));
        player.findViewById(R.id.favBtn).performClick();
        sheetRow(player.getSupportFragmentManager(), 2).performClick();
        JsonArray intercoms = server.state.getAsJsonObject("skud").getAsJsonObject("users").getAsJsonObject("100001").getAsJsonArray("favourites");
        waitFor(intercoms::isEmpty);

        page.requireView().findViewById(R.id.addBtn).performClick();
        sheetRow(page.getChildFragmentManager(), 0).performClick(); // cameras
        MainActivity main = (MainActivity) page.requireActivity();
        waitFor(() -> MainActivityTest.shown(main, FavouriteItemSelectionFragment.class) != null);
        FavouriteItemSelectionFragment picker = MainActivityTest.shown(main, FavouriteItemSelectionFragment.class);
        RecyclerView cameras = picker.requireView().findViewById(R.id.rv_items);
        waitFor(() -> cameras.getAdapter().getItemCount() > 1); // the title and the cameras not marked
        row(cameras, "Gate").performClick();
        picker.requireView().findViewById(R.id.mb_action_button).performClick();
        waitFor(() -> server.seed("cams").getAsJsonObject("users").getAsJsonObject("100001").getAsJsonArray("favourites").toString().contains("c-1003"));
        waitFor(() -> tabs(main) != null); // back on the services pager
    }

    /**
     * Camera access sharing: the access page's video tab adds a child account by its login
     * and camera password; a wrong password is refused.
     */
    @Test
    public void accessVideoTab_addsAChildAccount_wrongPasswordRefused() throws Exception {
        MainActivity main = (MainActivity) tab(0, FavouriteFragment.class).requireActivity();
        ((ViewPager2) main.findViewById(R.id.rootMainView).findViewById(R.id.vp)).setCurrentItem(1);
        waitFor(() -> main.findViewById(R.id.vpAccess) != null);
        ((ViewPager2) main.findViewById(R.id.vpAccess)).setCurrentItem(1);
        Fragment[] video = {null};
        waitFor(() -> (video[0] = find(main.getSupportFragmentManager(), CamerasListFragment.class)) != null);
        assertEquals(main.getString(R.string.login_pass_wrong), toastAfter(addChild(video[0], "100002", "wrong")));
        addChild(video[0], "100002", "cam-pass-2").performClick();
        waitFor(() -> server.seed("cams").getAsJsonArray("shares").toString().contains("\"child\":\"100002\""));
    }

    /** Camera search: the camera tab's search finds the user's camera by title and opens it live; nothing found says so. */
    @Test
    public void cameraTabSearch_findsAndOpens() throws Exception {
        CamerasFragment page = tab(1, CamerasFragment.class);
        page.requireView().findViewById(R.id.searchBtn).performClick();
        waitFor(() -> page.requireView().findViewById(R.id.etCameraSearch) != null);
        ((EditText) page.requireView().findViewById(R.id.etCameraSearch)).setText("zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the search waits for a pause in typing
        waitFor(() -> page.requireView().findViewById(R.id.tvCameraSearchEmpty).getVisibility() == View.VISIBLE);
        ((EditText) page.requireView().findViewById(R.id.etCameraSearch)).setText("Parking");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView found = page.requireView().findViewById(R.id.rvCameraSearch);
        waitFor(() -> found.getAdapter().getItemCount() > 0);
        row(found, "Parking").performClick();
        assertEquals("c-1002", vm(next(PlayerActivity.class)).camera.getNumber());
    }

    /**
     * Public camera map: the camera tab's map button opens the OpenStreetMap map (no
     * Google services here), which asks for a city; the chosen city's public cameras become markers.
     */
    @Test
    public void cameraTabMap_cityChosen_cameraMarkers() throws Exception {
        MainActivity main = (MainActivity) tab(1, CamerasFragment.class).requireActivity();
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class); // the map asks for the internet first
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        main.findViewById(R.id.bigMapBtn).performClick();
        Fragment[] map = {null};
        waitFor(() -> (map[0] = find(main.getSupportFragmentManager(), OsmFragment.class)) != null);
        Fragment[] cities = {null};
        waitFor(() -> (cities[0] = find(map[0].getChildFragmentManager(), CitySelectionDialogFragment.class)) != null);
        RecyclerView rv = cities[0].requireView().findViewById(R.id.rvCities);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llRootView).performClick(); // moscow
        MapView mapView = map[0].requireView().findViewById(R.id.mapView);
        waitFor(() -> mapView.getOverlays().stream().anyMatch(o -> o instanceof Cluster));
    }

    /** Fills the video tab's add dialogs for login and password; returns the confirming button. */
    static View addChild(Fragment video, String login, String password) throws InterruptedException {
        FragmentManager fm = video.getChildFragmentManager();
        video.requireView().findViewById(R.id.btnAddChildAccount).performClick();
        inSheet(fm, R.id.clByLogpass).performClick();
        ((EditText) inSheet(fm, R.id.etLogin)).setText(login);
        ((EditText) inSheet(fm, R.id.etPassword)).setText(password);
        inSheet(fm, R.id.btnContinue).performClick();
        ((CompoundButton) inSheet(fm, R.id.cbConfirmAccess)).setChecked(true);
        return inSheet(fm, R.id.mvAddAccount);
    }

    /** The view id in a sheet shown in fm. */
    static View inSheet(FragmentManager fm, int id) throws InterruptedException {
        View[] found = {null};
        waitFor(() -> {
            for (Fragment f : fm.getFragments())
                if (f instanceof BottomSheetLayout && f.getView() != null && f.getView().findViewById(id) != null) found[0] = f.getView().findViewById(id);
            return found[0] != null;
        });
        return found[0];
    }

    /** A resumed fragment of type anywhere under fm. */
    static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The button of row i of the list sheet shown in fm. */
    static View sheetRow(FragmentManager fm, int i) throws InterruptedException {
        View[] sheet = {null};
        waitFor(() -> {
            for (Fragment f : fm.getFragments()) if (f instanceof BottomSheetLayout) sheet[0] = f.getView();
            return sheet[0] != null;
        });
        ViewGroup rows = (ViewGroup) ((ViewGroup) sheet[0]).getChildAt(0);
        return rows.getChildAt(i).findViewById(R.id.title);
    }
}
