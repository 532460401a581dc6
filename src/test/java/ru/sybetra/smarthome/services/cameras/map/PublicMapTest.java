/*
 * Each test starts a fresh stub server and logs 100001 in on both the auth and camera managers. It
 * then drives either the map view models directly or GoogleMapFragment in a bare activity. Loads
 * are asynchronous, so their LiveData values are polled with BarrierScreensTest.until. The seed
 * gives two cities, "moscow" and "samara", and moscow has layers 1 and 2 with cameras p-3001 and
 * p-3002. The last test stops the server partway through to reach the error path.
 */
package ru.sybetra.smarthome.services.cameras.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.sybetra.smarthome.services.barrier.BarrierScreensTest.until;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.MainActivityTest;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.Status;
import ru.sybetra.smarthome.services.cameras.map.googleMap.fragments.GoogleMapFragment;
import ru.sybetra.smarthome.services.cameras.map.googleMap.helpers.MapItem;
import ru.sybetra.smarthome.services.cameras.map.googleMap.viewModels.GoogleMapViewModel;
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
        UserModel user = (UserModel) MainActivityTest.authorize("100001", "stubpass1");
        // The camera server is authorised with the login's access token, and this must succeed
        // before any map load.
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
        // The capabilities are attached to the active network, the one the view model will check.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        OsmViewModel vm = new OsmViewModel();
        vm.loadCameraGroups();
        // The wait is for a SUCCESS result and not just any value, since a value in another status
        // would pass the null check.
        until(() -> vm.getCameraGroupsResponse().getValue() != null
                && vm.getCameraGroupsResponse().getValue().getStatus() == Status.SUCCESS);
        MapView map = new MapView(app);
        // The conversion needs a MapView; one built on the application context is enough here.
        List<City> cities = vm.convertCamerasGroupToCitiesList(vm.getCameraGroupsResponse().getValue().getData(), map);
        List<String> layouts = new ArrayList<>();
        for (City c : cities) layouts.add(c.getLayout());
        assertEquals(Arrays.asList("moscow", "samara"), layouts);

        // The first city is moscow.
        vm.loadCamerasWithCity(cities.get(0));
        until(() -> vm.getCamerasResponse().getValue() != null
                && vm.getCamerasResponse().getValue().getStatus() == Status.SUCCESS);
        List<CameraPublic> cameras = vm.getCamerasResponse().getValue().getData();
        List<Marker> markers = vm.configureMarkers(new ArrayList<>(cameras), map);
        List<String> titles = new ArrayList<>();
        for (Marker m : markers) titles.add(m.getTitle());
        // containsAll allows extra markers, and the list's text becomes the failure message.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("p-3001", "p-3002")));
        // After loading moscow's cameras, both of its groups are left selected.
        assertEquals(2, vm.getSelectedGroups().size());
    }

    /**
     * The Google map (hosted alone: the cameras' map button picks it only where Google services
     * are, which Robolectric lacks): with no saved city it asks for one; the picked city is kept
     * and its layers' public cameras are handed to the map as items.
     */
    @Test
    public void googleMapShowsThePickedCity() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        GoogleMapFragment map = new GoogleMapFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();
        // Having no saved city, the fragment shows its picker as a child dialog tagged
        // "CityPickDialog".
        until(() -> map.getChildFragmentManager().findFragmentByTag("CityPickDialog") != null);
        DialogFragment picker = (DialogFragment) map.getChildFragmentManager().findFragmentByTag("CityPickDialog");
        RecyclerView cities = picker.getDialog().findViewById(R.id.rvCities);
        // A bound second row shows that both cities are listed before the first is picked.
        until(() -> cities.findViewHolderForAdapterPosition(1) != null);
        cities.findViewHolderForAdapterPosition(0).itemView.performClick(); // moscow

        // Taken from the activity's ViewModel store, through which the fragment's camera load is
        // awaited.
        GoogleMapViewModel vm = new ViewModelProvider(activity).get(GoogleMapViewModel.class);
        until(() -> vm.getCameras().getValue() != null);
        // The picked city is kept on the active user.
        assertEquals("moscow", UserManager.get().getActiveUser().getPublicCamsCity());
        List<MapItem> items = vm.mapItems(new ArrayList<>(vm.getCameras().getValue()));
        MapItem stop = items.get(1);
        assertEquals(Arrays.asList("p-3001", "p-3002"), Arrays.asList(items.get(0).getNumber(), stop.getNumber()));
        // The second item carries marker id 1, and the seed's latitude passes through unchanged.
        assertEquals(1, stop.getMarkerId());
        assertEquals(55.76, stop.getPosition().latitude, 1e-9);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gmapLayers).getVisibility()); // two layers
    }

    /** A saved city comes back with all its layers; fewer layers leave the others' cameras off. */
    @Test
    public void googleMapLayersChooseCameras() throws Exception {
        // The city is saved through a throwaway instance, so the next instance starts from it.
        new GoogleMapViewModel().setCity("moscow");
        GoogleMapViewModel vm = new GoogleMapViewModel();
        vm.loadGroups();
        until(() -> vm.getGroups().getValue() != null);
        // A restored city starts with all of its layers selected.
        assertEquals(Arrays.asList(1, 2), vm.getSelectedGroupIds());
        // The cast makes this remove(Object), which drops the value 2; with an int it would remove
        // index 2.
        vm.getSelectedGroupIds().remove((Integer) 2);
        vm.loadCameras();
        until(() -> vm.getCameras().getValue() != null);
        // With only layer 1 left, only its camera p-3001 is loaded.
        assertEquals(1, vm.getCameras().getValue().size());
        assertEquals("p-3001", vm.getCameras().getValue().get(0).getNumber());
    }

    /** Without a city the Google map asks for no cameras; a failed load leaves its cause. */
    @Test
    public void googleMapWithoutCityOrServer() throws Exception {
        GoogleMapViewModel vm = new GoogleMapViewModel();
        // A layout with no groups selects none.
        vm.setSelectedCityLayout("atlantis");
        vm.loadGroups();
        until(() -> vm.getGroups().getValue() != null);
        assertTrue(vm.getSelectedGroupIds().isEmpty());
        vm.loadCameras();
        // A single idle is enough, since no load is expected; the cameras must stay null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(vm.getCameras().getValue());

        // Stopping the server makes the next load fail. The error is set while the cameras stay
        // null.
        server.stop();
        vm.setCity("samara");
        vm.loadCameras();
        until(() -> vm.getError().getValue() != null);
        assertNull(vm.getCameras().getValue());
    }
}
