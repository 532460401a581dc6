package ru.sybetra.smarthome.services.cameras.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.sybetra.smarthome.services.barrier.BarrierScreensTest.until;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.helpers.Status;
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.models.City;
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels.OsmViewModel;
import ru.sybetra.ucamsmodule.Models.CameraPublic;
import ru.sybetra.ucamsmodule.UcamsManager;
import stubserver.StubServer;

/** The public camera map for the logged-in seed user 100001. */
@RunWith(RobolectricTestRunner.class)
public class PublicMapTest {
    private StubServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StubServer(StubServer.loadSeed()).start(0);
        UserManager.create(app, server.url());
        UcamsManager.create(app, server.url());
        UcamsManager.get().setNeedAuth(app);
        CompletableFuture<Object> f = new CompletableFuture<>();
        UserManager.get().authorizeByLoginPassword("100001", "stubpass1", new Callback.UserAuthResult() {
            public void OnSuccess(UserModel u) { f.complete(u); }
            public void OnFail(int code, String cause) { f.complete(code); }
        });
        UserModel user = (UserModel) f.get(20, TimeUnit.SECONDS);
        assertTrue(UcamsManager.get().withUser().authByTokenBlocking(user.getTokenAccess()));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The map's cities come from the public groups by layout; a city's cameras become its markers. */
    @Test
    public void citiesAndTheirCamerasAreLoaded() throws Exception {
        // the map asks for a network that reaches the internet first
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        OsmViewModel vm = new OsmViewModel();
        vm.loadCameraGroups();
        until(() -> vm.getCameraGroupsResponse().getValue() != null
                && vm.getCameraGroupsResponse().getValue().getStatus() == Status.SUCCESS);
        MapView map = new MapView(app);
        List<City> cities = vm.convertCamerasGroupToCitiesList(vm.getCameraGroupsResponse().getValue().getData(), map);
        List<String> layouts = new ArrayList<>();
        for (City c : cities) layouts.add(c.getLayout());
        assertEquals(Arrays.asList("moscow", "samara"), layouts);

        vm.loadCamerasWithCity(cities.get(0));
        until(() -> vm.getCamerasResponse().getValue() != null
                && vm.getCamerasResponse().getValue().getStatus() == Status.SUCCESS);
        List<CameraPublic> cameras = vm.getCamerasResponse().getValue().getData();
        List<Marker> markers = vm.configureMarkers(new ArrayList<>(cameras), map);
        List<String> titles = new ArrayList<>();
        for (Marker m : markers) titles.add(m.getTitle());
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("p-3001", "p-3002")));
        assertEquals(2, vm.getSelectedGroups().size());
    }
}
