/*
 * Shows the signed-in user's cameras as a paged grid with sorting, group filtering, search, a map
 * entry point and an add-camera prompt, and opens a multi-camera live player when a camera is
 * tapped. Setup is deferred to the first onResume, which builds the view model, views and
 * listeners and then waits for the active user. Each time a different user arrives, the group list
 * and camera observers are started and the group filter saved for that login is reapplied. The
 * view model holds all shared state: the user, view type, sort order and selected group ids, which
 * the dialogs edit directly. Rename and device-change events from the camera managers update or
 * reload the list.
 */
package ru.sybetra.smarthome.services.cameras;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import ru.dalmevia.camagentmodule.CamAgentManager;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.Constants;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity;
import ru.sybetra.smarthome.databinding.FragmentCamerasBinding;
import ru.sybetra.smarthome.helpers.Utils;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.helpers.UtilsUIKt;
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment;
import ru.sybetra.smarthome.player.PlayerActivity;
import ru.sybetra.smarthome.services.cameras.map.googleMap.fragments.GoogleMapFragment;
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments.OsmFragment;
import ru.sybetra.smarthome.views.BottomSheetLayout;
import ru.sybetra.ucamsmodule.Callback;
import ru.sybetra.ucamsmodule.CameraSorting;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.Models.GroupModel;
import ru.sybetra.ucamsmodule.UcamsManager;

public class CamerasFragment extends BaseFragment implements UcamsManager.CamerasChangeListener, CamAgentManager.NewDeviceAdded {

    /**
     * Created in initFragment on the first resume, so every method that reads it assumes that
     * setup has already run.
     */
    private CameraViewModel cameraViewModel;
    private FragmentCamerasBinding binding;
    /**
     * Built in initViews before any observer submits lists; the click handler and setupRV both
     * read it.
     */
    private CameraPaginationAdapter adapter;
    /**
     * Width in dp of one camera tile in view type 2; setupRV turns it into a column count and an
     * item height.
     */
    static final int BIG_WIDTH_DP = 300;
    /**
     * Width in dp of one camera tile in any view type other than 2.
     */
    static final int SMALL_WIDTH_DP = 180;

    // The argument is not used.
    public CamerasFragment(int unused) {
        super(R.layout.fragment_cameras, "cctv");
    }

    public CamerasFragment() {
        super(R.layout.fragment_cameras, "cctv");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup runs only on the first resume of this instance, so later resumes do not create a
        // second set of listeners and observers.
        if (!fragmentCreated) {
            initFragment();
            fragmentCreated = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; views are filled in later by initFragment from onResume.
        binding = FragmentCamerasBinding.inflate(inflater);
        return binding.getRoot();
    }

    private void initFragment() {
        // The view model must exist before initViews, because initViews reads the view type and
        // sort order from it to pick the icon, title and adapter mode.
        cameraViewModel = new ViewModelProvider(this).get(CameraViewModel.class);
        initViews();
        initListeners();
        UcamsManager.get().addFavoriteCamerasChangeListener(this);
        CamAgentManager.instance.addNewDeviceListener(this);
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        UserManager.get().getActiveUserLD().observe(getViewLifecycleOwner(), new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel userSM) {
                // The equals check skips repeats of the same user, so observers and saved filters
                // are set up again only when the active user actually changes.
                if (userSM != null && !userSM.equals(cameraViewModel.userSM)) {
                    cameraViewModel.userSM = userSM;
                    runObservers();
                    applySavedFilters();
                    setSmallMapButtonVisibility(userSM.getServices().contains("public_cctv"));
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Column count depends on the screen width, so the grid is rebuilt after rotation, but
        // only once setup has created the adapter and layout manager.
        if (fragmentCreated) {
            setupRV();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UcamsManager.get().removeCamerasChangeListener(this);
        CamAgentManager.instance.removeNewDeviceListener(this);
    }

    private void runObservers() {
        // The user observer can fire when there is no view; without a view the lifecycle owner and
        // binding below are unusable.
        if (getView() == null)
            return;
        cameraViewModel.initRepo();

        // The group callback is posted to the main handler because it touches views.
        cameraViewModel.getGroupList(new Callback.GroupListCallback() {
            @Override
            public void onSuccess(List<GroupModel> groups) {
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // With zero or one group there is nothing to filter by, so the groups
                        // button is hidden; for example, two groups show it.
                        if (groups.size() < 2) {
                            binding.groupsBtn.setVisibility(View.GONE);
                        } else {
                            binding.groupsBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String descr) {
            }
        });

        observeCameras();
        observeEmptyStatus();
    }

    private void observeCameras() {
        cameraViewModel.getCameraPagedList().observe(getViewLifecycleOwner(), cameraModels -> {
            // Any delivered page ends a pull-to-refresh and the initial loading state.
            binding.swipeContainer.setRefreshing(false);
            binding.clLoading.setLoaded(null);

            // An empty list is submitted as well, so earlier cameras are cleared. The no-cameras
            // view for that case is driven by zeroItemsEvent.
            if (cameraModels.size() == 0) {
                adapter.submitList(cameraModels);
                return;
            }

            adapter.submitList(cameraModels);
            // The empty view appears only when no group filter is active; a filter that matches
            // nothing keeps the list controls visible so the filter can be changed.
            showNoCamerasView(adapter.getItemCount() == 0 && cameraViewModel.selectedGroups.isEmpty());
        });
    }

    private void observeEmptyStatus() {
        cameraViewModel.zeroItemsEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean zeroItems) {
                // The Boolean value is not read; every zero-items event shows the empty view
                // unless groups are selected.
                showNoCamerasView(cameraViewModel.selectedGroups.isEmpty());
            }
        });
    }

    private void showNoCamerasView(boolean show) {
        if (show) {
            // The empty state hides the sort, view and search controls and the list, and shows the
            // no-cameras panel in their place.
            binding.control.setVisibility(View.GONE);
            binding.swipeContainer.setVisibility(View.GONE);
            binding.clNoCameras.clNoCameras.setVisibility(View.VISIBLE);
            binding.bigMapBtn.bigMapBtn.setVisibility(View.GONE);

            setBigMapButtonVisibility(false);

            // The prompt text depends on whether the provider offers the public camera service.
            setNoCamerasMessage(BaseApp.getInstance().hasProviderService("public_cctv"));
        } else {
            binding.control.setVisibility(View.VISIBLE);
            binding.swipeContainer.setVisibility(View.VISIBLE);
            binding.clNoCameras.clNoCameras.setVisibility(View.GONE);

            // The small map button follows the active user's services, while the big one follows
            // the provider's services.
            setSmallMapButtonVisibility(UserManager.get().getActiveUser().getServices().contains("public_cctv"));
            setBigMapButtonVisibility(BaseApp.getInstance().hasProviderService("public_cctv"));
        }

        boolean isSybeTraServices = false;
        // The add-camera button appears only when the user's provider id is in
        // Constants.SYBETRA_PROVIDERS.
        for (int id : Constants.SYBETRA_PROVIDERS) {
            // The loop does not break, but the result is the same: true if any listed id equals
            // the user's provider id.
            if (cameraViewModel.getUser().getProviderId() == id) {
                isSybeTraServices = true;
            }
        }

        // Set in both branches, so the add-camera button is refreshed each time the empty state is
        // toggled.
        binding.clNoCameras.addCameraBtn.setVisibility(isSybeTraServices ? View.VISIBLE : View.GONE);
    }

    private void setNoCamerasMessage(boolean hasCCTV) {
        if (hasCCTV) {
            // Long prompt when public cameras exist, short prompt otherwise.
            binding.clNoCameras.tvNoCameras.setText(getString(R.string.no_cameras_prompt));
        } else {
            binding.clNoCameras.tvNoCameras.setText(getString(R.string.no_cameras_prompt_short));
        }
    }

    /**
     * Shown when the provider offers the public camera service; the map button in the no-cameras
     * panel is handled by setSmallMapButtonVisibility.
     */
    private void setBigMapButtonVisibility(boolean isCCTVAvailable) {
        if (isCCTVAvailable) {
            binding.bigMapBtn.bigMapBtn.setVisibility(View.VISIBLE);
        } else {
            binding.bigMapBtn.bigMapBtn.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // The loading state stays until observeCameras receives the first list.
        binding.clLoading.show();

        sortTitle();
        // View type 2 shows the small-view icon and any other type shows the big-view icon; the
        // click listener uses the same mapping.
        binding.switchViewBtn.setIcon(BaseApp.getInstance().getResources().getDrawable(cameraViewModel.getViewType() == 2 ? R.drawable.ic_camera_view_small : R.drawable.ic_camera_view_big));

        // Creates the adapter and grid, then sizes them with setupRV.
        setCamerasPaginationAdapter();

        // Pull-to-refresh starts disabled, so its listener acts only if the container is enabled
        // again.
        binding.swipeContainer.setEnabled(false);

        boolean isSybeTraServices = false;
        for (int id : Constants.SYBETRA_PROVIDERS) {
            // On the first setup userSM is usually still null, since it is set later by the
            // active-user observer; then the add-camera button starts hidden until
            // showNoCamerasView recomputes it.
            if (cameraViewModel.userSM != null && id == cameraViewModel.userSM.getProviderId()) {
                isSybeTraServices = true;
            }
        }

        if (isSybeTraServices) {
            binding.clNoCameras.addCameraBtn.setVisibility(View.VISIBLE);
        } else {
            binding.clNoCameras.addCameraBtn.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        setSearchViewClick();
        setNoCamerasClickListener();
        setSwipeRefreshListener();
        setViewTypeOnClickListener();
        setSortOnClickListener();
        setMapClickListener();
        setGroupsOnClickListener();
    }

    private void setSearchViewClick() {
        // Search opens a separate list fragment instead of filtering this grid.
        binding.searchBtn.setOnClickListener(v -> openSearchCameraList());
    }

    /**
     * Controls only the map button inside the no-cameras panel.
     */
    private void setSmallMapButtonVisibility(boolean isPublic) {
        if (isPublic) {
            binding.clNoCameras.smallMapBtn.setVisibility(View.VISIBLE);
        } else {
            binding.clNoCameras.smallMapBtn.setVisibility(View.GONE);
        }
    }

    private void setSwipeRefreshListener() {
        binding.swipeContainer.setOnRefreshListener(() -> {
            // Without a connection the spinner is stopped at once and an error toast is shown
            // instead of reloading.
            if (Utils.hasConnection()) {
                cameraViewModel.loadData();
            } else {
                binding.swipeContainer.setRefreshing(false);
                UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG);
            }
        });
    }

    private void setNoCamerasClickListener() {
        binding.clNoCameras.smallMapBtn.setOnClickListener(view -> onMapClicked());
        // The add-camera screen is opened with requireContext, so this must run while the fragment
        // is attached.
        binding.clNoCameras.addCameraBtn.setOnClickListener(v -> AddCameraIntercomActivity.start(requireContext()));
    }


    private void setCamerasPaginationAdapter() {

        adapter = new CameraPaginationAdapter((itemView, item, pos) -> {
            // A non-null inactivity reason marks the camera as offline; tapping it shows why
            // instead of opening the player.
            String offlineReason = item.getInactivityReason();

            if (offlineReason != null) {
                // The "%t%" placeholder is replaced with the formatted inactivity start time, and
                // the reason is appended on a new line.
                String message = getString(R.string.camera_inactive_since).replace("%t%",
                        Utils.millsToDateString(item.getInactivityStart(), false, null))
                        .concat("\n").concat(item.getInactivityReason());

                UtilsUI.CoolToast(message, Toast.LENGTH_LONG);
            } else {
                ArrayList<String> serialNumberList = new ArrayList<>();
                // Before the first page arrives there is no list to open the player from.
                if (adapter.getCurrentList() == null) return;
                // The snapshot fixes the list, so the index search and the serial list below see
                // the same cameras.
                List<CameraModel> cameraModelList = adapter.getCurrentList().snapshot();

                int cameraIndex = -1;
                // Finds the tapped camera by serial number; for example, tapping B in [A, B, C]
                // gives index 1.
                for (int i = 0; i < cameraModelList.size(); i++) {
                    if (cameraModelList.get(i).getNumber().equals(item.getNumber())) {
                        cameraIndex = i;
                        break;
                    }
                }
                // If the tapped serial is no longer in the list, nothing opens.
                if (cameraIndex < 0) return;

                // Serials are collected in list order, so the player can step through the cameras
                // in the same order as the grid; [A, B, C] starts the player on B.
                for (CameraModel model : cameraModelList) {
                    serialNumberList.add(model.getNumber());
                }


                if (cameraModelList.size() > cameraIndex)
                    PlayerActivity.startMultiCameraLive(serialNumberList, cameraModelList.get(cameraIndex).getNumber(), true);
            }
        }, cameraViewModel.getViewType());

        binding.rv.setAdapter(adapter);
        // Starts with one column; setupRV then sets the real span count, and it relies on this
        // being a GridLayoutManager.
        binding.rv.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        setupRV();
    }

    private void setViewTypeOnClickListener() {
        binding.switchViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between type 2 and type 1; any other stored type also becomes 2.
                cameraViewModel.setViewType(
                        cameraViewModel.getViewType() == 2 ? 1 : 2
                );

                binding.switchViewBtn.setIcon(BaseApp.getInstance().getResources()
                        .getDrawable(cameraViewModel.getViewType() == 2 ? R.drawable.ic_camera_view_small
                                : R.drawable.ic_camera_view_big));

                // The grid is resized for the new type and the adapter switches its item layout.
                setupRV();
            }
        });
    }

    private void setGroupsOnClickListener() {
        binding.groupsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGroupsDialog();
            }
        });
    }

    private void setMapClickListener() {
        binding.bigMapBtn.bigMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMapClicked();
            }
        });
    }

    private void setSortOnClickListener() {
        binding.sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortDialog();
            }
        });
    }

    private void onMapClicked() {
        // Google Maps is used only when all three checks pass; otherwise the OpenStreetMap
        // fragment opens, even with no saved map setting.
        if (cameraViewModel.isUserHasSettings() && cameraViewModel.isSetToGoogleMap() && cameraViewModel.hasGoogleServices(requireContext())) {
            // Added to the back stack so back returns to this list.
            getParentFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.rootMainServicesView, new GoogleMapFragment()).commit();
        } else {
            getParentFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.rootMainServicesView, new OsmFragment()).commit();
        }
    }

    private void openSearchCameraList() {
        // Replaces the view inside this fragment's root view, not the services container used by
        // the map.
        getParentFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.cameraFragmentRootView, SearchCameraListFragment.Companion.getInstance()).commit();
    }

    @Override
    public void onRenamed(String serial, String newName) {
        // Several items can share the serial; each one is renamed.
        for (CameraModel item : adapter.getCurrentList()) {
            if (item.getNumber().equals(serial)) {
                // UI updates are posted to the main thread; the index is looked up when the post
                // runs, so it matches the list at that moment.
                BaseApp.getHandler().post(() -> {
                    item.setTitle(newName);
                    adapter.notifyItemChanged(adapter.getCurrentList().indexOf(item));
                });
            }
        }
    }

    @Override
    public void onFavoriteChanged(List<String> serials, boolean favorite) {
    }


    private void setupRV() {
        int spanCount, width;

        // Each view type uses its own tile width: 300 dp for type 2, 180 dp otherwise. The item
        // height is set to the same pixel value as that width.
        if (cameraViewModel.getViewType() == 2) {
            spanCount = UtilsUIKt.Companion.calculateColumnsForRV(BIG_WIDTH_DP);
            width = UtilsUI.dpToPx(BIG_WIDTH_DP);
            adapter.setItemHeight(width);
        } else {
            spanCount = UtilsUIKt.Companion.calculateColumnsForRV(SMALL_WIDTH_DP);
            width = UtilsUI.dpToPx(SMALL_WIDTH_DP);
            adapter.setItemHeight(width);
        }

        // The cast relies on setCamerasPaginationAdapter having installed a GridLayoutManager.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) binding.rv.getLayoutManager();
        gridLayoutManager.setSpanCount(spanCount);
        // The adapter must learn the view type too, or it keeps binding rows in the old layout.
        adapter.setViewType(cameraViewModel.getViewType());
    }

    private void showSortDialog() {
        BottomSheetLayout layout = new BottomSheetLayout(R.layout.dialog_camera_sort);
        layout.setOnBindViewListener(new BottomSheetLayout.OnBindView() {
            @Override
            public void onView(View v) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One listener serves the three options and tells them apart by view id;
                        // each choice updates the view model's sort and the button title.
                        int id = v.getId();
                        if (id == R.id.addr_asc) {
                            cameraViewModel.setCurrentSort(CameraSorting.CAM_ORDER_ADDRESS_ASC);
                            sortTitle();
                        } else if (id == R.id.created_asc) {
                            cameraViewModel.setCurrentSort(CameraSorting.CAM_ORDER_CREATE_DESC);
                            sortTitle();
                        } else if (id == R.id.title_asc) {
                            cameraViewModel.setCurrentSort(CameraSorting.CAM_ORDER_TITLE_ASC);
                            sortTitle();
                        }

                        // The sheet closes after any click, even on an unmatched id.
                        layout.dismiss();
                    }
                };

                v.findViewById(R.id.addr_asc).setOnClickListener(listener);
                v.findViewById(R.id.title_asc).setOnClickListener(listener);
                v.findViewById(R.id.created_asc).setOnClickListener(listener);
            }
        });
        layout.show(getChildFragmentManager(), null);

    }

    private void sortTitle() {
        // The default branch shows the title-ascending label for any sort this switch does not
        // list.
        switch (cameraViewModel.getCurrentSort()) {
            case CAM_ORDER_USER:
                binding.sort.setText(R.string.sort_user);
                break;
            case CAM_ORDER_ADDRESS_ASC:
                binding.sort.setText(R.string.sort_addr_asc);
                break;
            case CAM_ORDER_TITLE_ASC:
                binding.sort.setText(R.string.sort_title_asc);
                break;
            case CAM_ORDER_CREATE_DESC:
                binding.sort.setText(R.string.sort_date_created);
                break;
            default:
                binding.sort.setText(R.string.sort_title_asc);
                break;
        }
    }

    private void showGroupsDialog() {
        // Inflated with no parent; the bottom sheet attaches it when shown.
        View mainDialog = getLayoutInflater().inflate(R.layout.dialog_camera_select_groups, null);
        final LinearLayout container = mainDialog.findViewById(R.id.container);
        final Button okBtn = mainDialog.findViewById(R.id.okBtn);
        final Button selAll = mainDialog.findViewById(R.id.selectAll);

        // Groups are fetched each time the dialog opens, and the sheet is shown only after they
        // arrive.
        cameraViewModel.getGroupList(new Callback.GroupListCallback() {
            @Override
            public void onSuccess(List<GroupModel> groups) {
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {

                        for (GroupModel group : groups) {

                            CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.camera_group_item_single, null);
                            checkBox.setText(group.getName());
                            // The checkbox id is the group id, so the check listener can store it
                            // without keeping the group object.
                            checkBox.setId(group.getId());
                            // A box starts checked if its group id is already in the view model's
                            // selection.
                            for (Integer id : cameraViewModel.getSelectedGroups()) {
                                if (id == group.getId()) {
                                    checkBox.setChecked(true);
                                }
                            }

                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // The view model's selection changes as each box is toggled,
                                    // before OK is pressed, so closing the sheet without OK keeps
                                    // those changes in memory but does not save or apply them.
                                    if (isChecked) {
                                        cameraViewModel.getSelectedGroups().add(checkBox.getId());
                                        Log.d("TAG", "onCheckedChanged: " + checkBox.getId());
                                    } else {
                                        // The Integer cast makes remove drop the matching value
                                        // instead of the element at that position.
                                        cameraViewModel.getSelectedGroups().remove((Integer) checkBox.getId());
                                    }
                                }
                            });

                            // Inserting before the last child keeps the layout's trailing view at
                            // the end; with one child the box goes to index 0, and with three
                            // children the next box goes to index 2.
                            container.addView(checkBox, container.getChildCount() == 1 ? 0 : container.getChildCount() - 1);
                        }

                        // The button label shows the action a click will take next: reset when the
                        // stored state is select-all, otherwise select all.
                        if (cameraViewModel.isStateButtonSelectAll()) {
                            selAll.setText(getString(R.string.reset));
                        } else {
                            selAll.setText(getString(R.string.select_all));
                        }

                        final BottomSheetLayout layout = new BottomSheetLayout(mainDialog);
                        layout.show(getChildFragmentManager(), null);

                        selAll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The stored state is flipped first, and then every checkbox is
                                // set to it.
                                cameraViewModel.setStateButtonSelectAll(!cameraViewModel.isStateButtonSelectAll());

                                // The loop stops before the last child, which is the trailing
                                // view, not a checkbox.
                                for (int i = 0; i < container.getChildCount() - 1; i++) {
                                    if (i >= 0) {
                                        ((CheckBox) container.getChildAt(i)).setChecked(cameraViewModel.isStateButtonSelectAll());
                                    }
                                }

                                if (cameraViewModel.isStateButtonSelectAll()) {
                                    selAll.setText(getString(R.string.reset));
                                } else {
                                    selAll.setText(getString(R.string.select_all));
                                }
                            }
                        });

                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The selection is saved for the login before it is applied, so it
                                // is restored the next time this user becomes active.
                                saveSelectedFilters();
                                cameraViewModel.applyGroupFilter();
                                layout.dismiss();
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int code, String descr) {

            }
        });

    }

    private void applySavedFilters() {
        // Saved filters are keyed by login, so nothing can be looked up without a user.
        if (cameraViewModel.getUser() == null) return;
        String savedFilters = BaseApp.getSharedPreferences().getString(cameraViewModel.getUser().getLogin(), null);
        if (savedFilters == null) {
            // With nothing saved, the filter is applied with whatever selection the view model
            // already holds.
            cameraViewModel.applyGroupFilter();
            return;
        }
        // The stored string ends in a comma, for example "3,7,"; split drops the trailing empty
        // piece and gives ["3", "7"].
        String[] split = savedFilters.split(",");
        // The earlier selection is replaced, not merged with the saved ids.
        cameraViewModel.setSelectedGroups(new ArrayList<>());
        for (String s : split) {
            // A piece that is not an integer makes parseInt throw NumberFormatException here.
            cameraViewModel.getSelectedGroups().add(Integer.parseInt(s));
        }

        cameraViewModel.applyGroupFilter();
    }

    private void saveSelectedFilters() {
        StringBuilder group = new StringBuilder();
        List<Integer> selectedGroups = cameraViewModel.getSelectedGroups();
        // An empty selection removes the string saved earlier under this login.
        if (selectedGroups.isEmpty()) {
            BaseApp.getSharedPreferences().edit().remove(cameraViewModel.getUser().getLogin()).apply();
            return;
        }
        // Each id is followed by a comma; for example, [3, 7] is stored as "3,7,", the format
        // applySavedFilters reads back.
        for (int i = 0; i < selectedGroups.size(); i++) {
            group.append(selectedGroups.get(i)).append(",");
        }

        BaseApp.getSharedPreferences().edit().putString(cameraViewModel.getUser().getLogin(), group.toString()).apply();
    }

    @Override
    public void onDeviceChanged() {
        // Any camera device change triggers a full reload of the camera data.
        cameraViewModel.loadData();
    }
}
