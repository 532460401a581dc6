/*
 * Backs the camera grid with a paged list of the user's cameras, in the sort kept in the shared
 * preferences and narrowed to the selected groups. initRepo builds a Factory whose create makes a
 * new CamerasDataSource each time the paged list needs one and keeps it as current. loadData
 * invalidates that current source, and its replacement loads page 1 again. Each source reads the
 * login, sort and groups from this model at every page load, so a new sort or group choice takes
 * effect on the next reload. The first page posts to zeroItems when it comes back empty or fails.
 * The remaining members read and write the grid's view type, sort and map choice in the
 * preferences.
 */
package ru.sybetra.smarthome.services.cameras;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import ru.sybetra.smarthome.BaseApp;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.ucamsmodule.Callback;
import ru.sybetra.ucamsmodule.CameraSorting;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;

/**
 * The camera grid: the user's cameras page by page in the chosen sort, filtered by the chosen
 * groups, plus the grid's view type and sort kept in the preferences.
 */
public class CameraViewModel extends ViewModel {
    /**
     * Keys in the app's shared preferences. When a key is absent, the view type defaults to 2 and
     * the sort to CAM_ORDER_USER.
     */
    private static final String PREF_VIEW_TYPE = "cameras_last_view";
    private static final String PREF_SORT = "cameras_sort";
    private static final String PREF_GOOGLE_MAP = "map_google";
    private static final int PAGE_SIZE = 20;

    /** The user whose cameras are shown; set by the fragment when the active user changes. */
    public UserModel userSM;
    /**
     * Group ids to filter by; an empty list means no filter. The list is read again at each page
     * load, so a change shows only after loadData.
     */
    public List<Integer> selectedGroups = new ArrayList<>();
    private final MutableLiveData<Boolean> zeroItems = new MutableLiveData<>();
    /** Fires when the first page came back empty. */
    public LiveData<Boolean> zeroItemsEvent = zeroItems;

    private LiveData<PagedList<CameraModel>> cameraPagedList;
    private CamerasDataSource.Factory factory;
    /**
     * Only stored and read here, in memory; it is not kept in the preferences.
     */
    private boolean stateButtonSelectAll = true;

    private static SharedPreferences prefs() {
        return BaseApp.getSharedPreferences();
    }

    /** Builds the paged list over the current user; call once the user is known. */
    public void initRepo() {
        // Each call makes a new factory and a new LiveData. From then on, loadData reloads only
        // the newest list, and observers of an earlier result see no more reloads.
        factory = new CamerasDataSource.Factory(this);
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build();
        cameraPagedList = new LivePagedListBuilder<>(factory, config).build();
    }

    public LiveData<PagedList<CameraModel>> getCameraPagedList() {
        // Builds the list on the first request if initRepo has not run yet.
        if (cameraPagedList == null) initRepo();
        return cameraPagedList;
    }

    /** Reloads the list from the first page. */
    public void loadData() {
        // Does nothing before initRepo or before the first source exists. The invalidated source
        // is replaced by a new one from create.
        if (factory != null && factory.current != null) factory.current.invalidate();
    }

    public void applyGroupFilter() {
        loadData();
    }

    public void getGroupList(Callback.GroupListCallback callback) {
        UcamsManager.get().withGroups().loadGroups(login(), callback);
    }

    public UserModel getUser() {
        // userSM takes precedence; when it is null, the active user from UserManager is used.
        return userSM != null ? userSM : UserManager.get().getActiveUser();
    }

    private String login() {
        UserModel user = getUser();
        // With no user, the camera server calls receive a null login.
        return user != null ? user.getLogin() : null;
    }

    public int getViewType() {
        return prefs().getInt(PREF_VIEW_TYPE, 2);
    }

    public void setViewType(int type) {
        prefs().edit().putInt(PREF_VIEW_TYPE, type).apply();
    }

    public CameraSorting getCurrentSort() {
        try {
            // A stored name that is not in CameraSorting throws IllegalArgumentException, and the
            // sort falls back to CAM_ORDER_USER.
            return CameraSorting.valueOf(prefs().getString(PREF_SORT, CameraSorting.CAM_ORDER_USER.name()));
        } catch (IllegalArgumentException e) {
            return CameraSorting.CAM_ORDER_USER;
        }
    }

    /** Keeps the sort and reloads the list in it. */
    public void setCurrentSort(CameraSorting sort) {
        // apply updates the in-memory preferences at once, so getCurrentSort in the reload already
        // sees the new sort.
        prefs().edit().putString(PREF_SORT, sort.name()).apply();
        loadData();
    }

    public List<Integer> getSelectedGroups() {
        return selectedGroups;
    }

    public void setSelectedGroups(List<Integer> groups) {
        // Keeps the given list itself, not a copy, so later changes to it show up in the next page
        // load.
        selectedGroups = groups;
    }

    public boolean isStateButtonSelectAll() {
        return stateButtonSelectAll;
    }

    public void setStateButtonSelectAll(boolean state) {
        stateButtonSelectAll = state;
    }

    /** Whether the user has chosen a map at all. */
    public boolean isUserHasSettings() {
        // True as soon as the key exists, even when its stored value is false.
        return prefs().contains(PREF_GOOGLE_MAP);
    }

    public boolean isSetToGoogleMap() {
        return prefs().getBoolean(PREF_GOOGLE_MAP, false);
    }

    public boolean hasGoogleServices(Context context) {
        try {
            // Any installed package with this name counts as present.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Pages (from 1) of the user's cameras from the camera server. */
    static class CamerasDataSource extends PageKeyedDataSource<Integer, CameraModel> {
        private final CameraViewModel owner;

        CamerasDataSource(CameraViewModel owner) {
            this.owner = owner;
        }

        /**
         * Null asks for no group filter. Otherwise a copy is passed, so changes to selectedGroups
         * cannot affect a request that is already running.
         */
        private List<Integer> groups() {
            return owner.selectedGroups == null || owner.selectedGroups.isEmpty() ? null : new ArrayList<>(owner.selectedGroups);
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, CameraModel> callback) {
            // Always asks for page 1, and the next key is 2 only when the server reports more than
            // one page. With 3 pages, the keys go 1, 2, 3 and then stop.
            UcamsManager.get().withCameras().loadCameras(owner.login(), owner.getCurrentSort(), 1, groups(),
                    new Callback.CameraListCallback() {
                        @Override public void onSuccess(List<CameraModel> cameras, int pages) {
                            // An empty first page and a failure both post to zeroItems. A failure
                            // delivers an empty page with no next key, so the list ends.
                            if (cameras.isEmpty()) owner.zeroItems.postValue(true);
                            callback.onResult(cameras, null, pages > 1 ? 2 : null);
                        }

                        @Override public void onError(int code, String cause) {
                            owner.zeroItems.postValue(true);
                            callback.onResult(new ArrayList<>(), null, null);
                        }
                    });
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, CameraModel> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, CameraModel> callback) {
            int page = params.key;
            UcamsManager.get().withCameras().loadCameras(owner.login(), owner.getCurrentSort(), page, groups(),
                    new Callback.CameraListCallback() {
                        @Override public void onSuccess(List<CameraModel> cameras, int pages) {
                            // With 3 pages, page 2 leads to key 3, and page 3 gives null, which
                            // stops loading.
                            callback.onResult(cameras, page < pages ? page + 1 : null);
                        }

                        @Override public void onError(int code, String cause) {
                            // A failed later page ends the list there, and nothing retries it.
                            callback.onResult(new ArrayList<>(), null);
                        }
                    });
        }

        static class Factory extends DataSource.Factory<Integer, CameraModel> {
            private final CameraViewModel owner;
            /**
             * Package-visible so that loadData can invalidate the most recently created source.
             */
            CamerasDataSource current;

            Factory(CameraViewModel owner) {
                this.owner = owner;
            }

            @NonNull
            @Override
            public DataSource<Integer, CameraModel> create() {
                current = new CamerasDataSource(owner);
                return current;
            }
        }
    }
}
