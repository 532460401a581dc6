/*
 * Shows telemetry devices as a vertical list and opens a graph screen when a row is tapped. The
 * view created in onCreateView is wired up on the first onResume: views are looked up, the list
 * adapter is built, the activity-scoped TelemetryViewModel is fetched and observers are attached,
 * in that order. Lists pushed through the TelemetryManager LiveData go straight to the adapter. A
 * single load request is sent with the active user's access token, and any error is logged and
 * shown as a toast.
 */
package ru.sybetra.smarthome.services.telemetry.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment;
import ru.sybetra.smarthome.services.telemetry.activity.TelemetryGraphActivity;
import ru.sybetra.smarthome.services.telemetry.adapters.TelemetryAddressRVAdapter;
import ru.sybetra.smarthome.services.telemetry.helpers.ITelemetryClick;
import ru.sybetra.smarthome.services.telemetry.viewModels.TelemetryViewModel;
import ru.sybetra.telemetrymodule.Helpers.Utils;
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;
import ru.sybetra.telemetrymodule.TelemetryCallbacks;
import ru.sybetra.telemetrymodule.TelemetryManager;

/**
 * Acts as its own row-click and refresh listener, so the adapter and the SwipeRefreshLayout call
 * back into this same instance.
 */
public class TelemetryDevicesFragment extends BaseFragment implements ITelemetryClick, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root view kept from onCreateView; initView looks up child views in it, so it must be set
     * before the first onResume runs setup.
     */
    private View view;
    private SwipeRefreshLayout srlTelemetry;
    private RecyclerView recyclerView;
    private TelemetryAddressRVAdapter recyclerViewAdapter;
    /**
     * Ensures the device load is requested at most once for this fragment instance, even if
     * initObservers runs again.
     */
    private boolean loaded = false;

    UserModel user;

    DisplayMetrics displayMetrics;
    int currentOrientation;

    TelemetryViewModel viewModel;

    public TelemetryDevicesFragment() {
        super(R.layout.fragment_telemetry, "telemetry");
    }

    /**
     * Uses the same layout and tag as the no-argument constructor.
     */
    public TelemetryDevicesFragment(int drawer) {
        super(R.layout.fragment_telemetry, "telemetry");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup runs only while the inherited fragmentCreated flag is false. The order matters:
        // setupRV needs recyclerView from initView, and the observer in initObservers uses both
        // viewModel and recyclerViewAdapter.
        if (!fragmentCreated) {
            initView();
            setupRV();
            // Scoped to the host activity, so other fragments of that activity get the same
            // TelemetryViewModel instance.
            viewModel =
                    new ViewModelProvider(requireActivity()).get(TelemetryViewModel.class);                        //TODO проверить, если особенности с этим viewModel
            initObservers();
            fragmentCreated = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view = inflater.inflate(R.layout.fragment_telemetry, container, false);
    }

    private void initView() {
        currentOrientation = getResources().getConfiguration().orientation;
        displayMetrics = getResources().getDisplayMetrics();

        srlTelemetry = view.findViewById(R.id.srlTelemetry);
        // The pull-to-refresh gesture is switched off here, although this fragment is still
        // registered as the refresh listener in initObservers.
        srlTelemetry.setEnabled(false);

        recyclerView = view.findViewById(R.id.rvTelemetryAddressList);
        // initObservers reads the access token from this user for the device load, so the lookup
        // has to happen first.
        user = UserManager.get().getActiveUser();
    }

    private void initObservers() {
        // Observation is set up only when the manager already exposes a LiveData; otherwise no
        // updates reach the adapter from this source.
        if (TelemetryManager.get().getTelemetryDevicesLD() != null) {
            // Tied to the view lifecycle, so the observer is removed when the fragment's view is
            // destroyed.
            TelemetryManager.get().getTelemetryDevicesLD().observe(
                    getViewLifecycleOwner(),
                    new Observer<List<TelemetryDeviceModel>>() {
                        @Override
                        public void onChanged(List<TelemetryDeviceModel> telemetryDeviceModels) {
                            viewModel.getTelemetryDevices();
                            recyclerViewAdapter.changeItems(telemetryDeviceModels);
                        }
                    }
            );
        }

        srlTelemetry.setOnRefreshListener(this);
        if (!loaded) {
            loaded = true;
            TelemetryManager.get().loadTelemetryDevices(
                    user.getTokenAccess(),
                    new TelemetryCallbacks.TelemetryLoadCallback() {
                        @Override
                        public void onSuccess(List<TelemetryDeviceModel> list) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onError(String errorCode) {
                            Utils.printError(BaseApp.getInstance().getString(R.string.cant_download_telemetry));
                            // A detached fragment has no UI to show a toast on, so after logging
                            // the method stops here.
                            if (!isAdded()) {
                                return;
                            }
                            // Posting to the main looper puts the toast on the UI thread, whatever
                            // thread the callback arrives on.
                            new Handler(Looper.getMainLooper()).post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            UtilsUI.CoolToast(errorCode, Toast.LENGTH_LONG);
                                        }
                                    });
                        }
                    });
        }
    }

    void setupRV() {
        // On the first onResume this runs before viewModel is assigned, so the adapter starts with
        // this empty list and gets items later through changeItems.
        List<TelemetryDeviceModel> temp = new ArrayList<>();
        if (viewModel != null) {
            // LiveData.getValue returns null while no value has been set, so the adapter may
            // receive null here.
            temp = viewModel.getTelemetryDevices().getValue();
        }
        recyclerViewAdapter = new TelemetryAddressRVAdapter(
                temp,
                this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));                     //TODO разобраться в логике лейаутменеджеров
        recyclerView.setAdapter(recyclerViewAdapter);
    }

    @Override
    public void onRefresh() {
        // Only asks the view model for its device LiveData, then hides the spinner at once without
        // waiting for any result.
        viewModel.getTelemetryDevices();
        srlTelemetry.setRefreshing(false);
    }

    @Override
    public void onRowClick(int position, String devName) {
        // Passes the tapped row's position and device name to the graph activity's start method.
        TelemetryGraphActivity.startWithDevice(position, devName);
    }
}
