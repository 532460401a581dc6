package ru.sybetra.smarthome.services.smartHome.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.smarthomemodule.Callback;
import ru.sybetra.smarthomemodule.HomeManager;
import ru.sybetra.smarthomemodule.Models.Affect;
import ru.sybetra.smarthomemodule.Models.Device;
import ru.sybetra.smarthomemodule.Models.Hub;

/**
 * The smart-home event log: the stored events a local query selects, kept current, after the
 * server's events of the filter were loaded into the store.
 */
public class SmarthomeEventsViewModel extends ViewModel {
    /** The query of the whole log before any filter: the last three days. */
    private static final String QUERY_ALL = "SELECT * FROM Affect ORDER BY isActive ASC, dateCreated DESC";

    public UserModel user;
    private final MutableLiveData<String> query = new MutableLiveData<>();
    public LiveData<List<Affect>> affectList = Transformations.switchMap(query,
            sql -> HomeManager.get().withAffects().getAffectsLD(sql));

    /** The filter sent to the server: devices and hubs (empty: all) and the period in ms. */
    public static class SearchModel {
        public final List<Integer> devIds;
        public final List<Integer> hubIds;
        public final long from;
        public final long to;

        public SearchModel(List<Integer> devIds, List<Integer> hubIds, long from, long to) {
            this.devIds = new ArrayList<>(devIds);
            this.hubIds = new ArrayList<>(hubIds);
            this.from = from;
            this.to = to;
        }
    }

    /** Shows the stored log and loads the last three days of the user's hubs. */
    public void initData() {
        long now = new DateTime().getMillis();
        runQueryNet(new SearchModel(new ArrayList<>(), new ArrayList<>(),
                new DateTime().minusDays(3).withTimeAtStartOfDay().getMillis(), now), QUERY_ALL);
    }

    /** The hubs of the filter's address list. */
    public List<Hub> getAdresses() {
        return HomeManager.get().withHubs().getHubs();
    }

    /** The devices of the filter's device list. */
    public List<Device> getDevices() {
        return HomeManager.get().withDevices().getDevices();
    }

    /** Shows what sql selects now, and again once the server's events of the filter are stored. */
    public void runQueryNet(SearchModel search, String sql) {
        query.setValue(sql);
        if (user == null) return;
        HomeManager.get().withAffects().loadAffects(user.getTokenAccess(), search.devIds, search.hubIds,
                search.from, search.to, new Callback.Result() {
                    @Override
                    public void OnSuccess() {
                        // The Room LiveData follows the insert; nothing else to do.
                    }

                    @Override
                    public void OnFail(int errorCode, String errorMessage) {
                    }
                });
    }
}
