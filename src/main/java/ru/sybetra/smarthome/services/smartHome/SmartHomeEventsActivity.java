/*
 * Shows the active user's smart-home events (Affect records) in a list and lets the user narrow
 * them by a date period, by hub addresses and by devices, chosen in a bottom sheet. When the user
 * LiveData emits a different user, the view model is given that user and loads its data. Every
 * emission of the view model's affectList goes to loadData, which refreshes the adapter. The
 * filter state lives in activity fields, so reopening the sheet restores the earlier choices.
 * Applying the filter builds a local SQL string and a SearchModel, and passes both to the view
 * model. Tapping an event opens the info screen of its device.
 */
package ru.sybetra.smarthome.services.smartHome;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.thomashaertel.widget.MultiSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseActivity;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.events.adapter.AffectViewHolder;
import ru.sybetra.smarthome.helpers.Utils;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.services.smartHome.Adapters.DeviceAffectsAdapter;
import ru.sybetra.smarthome.services.smartHome.mvvm.SmarthomeEventsViewModel;
import ru.sybetra.smarthome.views.BottomSheetLayout;
import ru.sybetra.smarthomemodule.Models.Affect;
import ru.sybetra.smarthomemodule.Models.Device;
import ru.sybetra.smarthomemodule.Models.Hub;

/**
 * Implements IEvClick so that the adapter, which is built with this activity, can report taps on
 * an event back to OnClick.
 */
public class SmartHomeEventsActivity extends BaseActivity implements AffectViewHolder.IEvClick {

    private FloatingActionButton  filterBtn;
    private TextView emptyHolder;
    private RecyclerView logsRV;
    private DeviceAffectsAdapter logAdapter;
    private MultiSpinner addrSpinner;
    private MultiSpinner devSpinner;
    private SmarthomeEventsViewModel viewModel;
    private LiveData<List<Affect>> affectLiveData;

    /**
     * getDataFilter replaces this whole string before passing it to the view model.
     */
    private String queryLocal = "SELECT * FROM Affect % ORDER BY isActive ASC, datecreated DESC";
    /**
     * Position i here matches item i of the device spinner, which lets the selection listener map
     * a checked index back to a Device; entries may be null for unknown devices.
     */
    private List<Device> distinctDeviceList = new ArrayList<>();//уникальные имена устройств
    /**
     * Holds Device ids, not spinner positions, so the choice survives refilling the spinner the
     * next time the sheet opens.
     */
    private List<Integer> selectedDevs = new ArrayList<>();//выбранные устройства
    /**
     * Holds Hub ids, matched against viewModel.getAdresses() when the sheet is built.
     */
    private List<Integer> selectedAddr = new ArrayList<>();//выбранные адреса
    /**
     * The default period runs from the start of the day three days ago until now. If now is the
     * 15th at 10:00, periodStart is the 12th at 00:00.
     */
    private long periodStart = new DateTime().minusDays(3).withTimeAtStartOfDay().getMillis();//период с (осталблен на последние 3 дня)
    /**
     * Set once when the activity object is created, so by default the period ends at that moment,
     * not when the filter is applied.
     */
    private long periodEnd = new DateTime().getMillis();//период по (осталблен на последние 3 дня)

//************************************************************************************************//

    public static void startFullLog() {
        // Uses the application context, so it can be called from outside an activity; starting an
        // activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, or Android refuses
        // the start.
        Intent i = new Intent(BaseApp.getInstance(),  SmartHomeEventsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(i);
    }

//************************************************************************************************//

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_smart_home_events );

        // The provider is scoped to this activity, so the same view model instance is returned
        // after a configuration change.
        viewModel = new ViewModelProvider(this).get(SmarthomeEventsViewModel.class);

        // initView must run before setupRV because setupRV uses logsRV; the observers are attached
        // last so that loadData always finds the adapter in place.
        initView();
        setupRV();
        runObserver();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly; the toolbar's navigation icon also routes here.
        finish();
    }

    private void runObserver() {
        UserManager.get().getActiveUserLD().observe(this, userModel -> {
            // LiveData hands the latest value to each new observer, so the equality check stops
            // initData from reloading for a user it already has; null users are ignored.
            if(userModel != null && !Objects.equals(userModel, viewModel.user)) {
                viewModel.user = userModel;
                viewModel.initData();
            }
        });

        viewModel.affectList.observe(this, affectList ->{
            // Each emission replaces the whole list shown.
            loadData(affectList);
        });
    }

        void initView(){
            Toolbar toolbar = findViewById(am.fnet.smarthome.R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            filterBtn = findViewById(R.id.filterBtn);
            emptyHolder = findViewById(R.id.empty);
            logsRV = findViewById(R.id.logsRv);
            // The list's size changes with its contents, so fixed-size optimisation is turned off.
            logsRV.setHasFixedSize(false);
            logAdapter = new DeviceAffectsAdapter(this);
            logsRV.setAdapter(logAdapter);
            filterBtn.setOnClickListener(v -> showFilter());
        }

        void setupRV(){
            // The fall-down animation set here is replayed by loadData on every new list.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
            logsRV.setLayoutAnimation(controller);
            logsRV.setLayoutManager(new LinearLayoutManager(this));
        }

        /**
         * Replaces the adapter contents, replays the layout animation and scrolls to the first
         * row, which holds the top of the isActive/date ordering; the empty placeholder shows only
         * for an empty list. The list must not be null.
         */
        void loadData(List<Affect> list){
            logAdapter.setList(list);
            logsRV.scheduleLayoutAnimation();
            logsRV.scrollToPosition(0);
            emptyHolder.setVisibility(list.isEmpty() ?View.VISIBLE:View.GONE);
        }

        void showFilter(){
            // The sheet calls onView with its inflated layout, so every control is found and wired
            // inside that callback each time the sheet opens.
            BottomSheetLayout sheetLayout = new BottomSheetLayout(R.layout.smarthome_logs_filter);
            sheetLayout.setOnBindViewListener(new BottomSheetLayout.OnBindView() {
                @Override
                public void onView(View view) {

                    ArrayAdapter<String> addrAdapter = new ArrayAdapter<>(SmartHomeEventsActivity.this, android.R.layout.simple_spinner_item);
                    ArrayAdapter<String> devAdapter = new ArrayAdapter<>(SmartHomeEventsActivity.this, android.R.layout.simple_spinner_item);


                    Button startDateButton = view.findViewById(R.id.sf_log_date1);
                    Button endDateButton = view.findViewById(R.id.sf_log_date2);

                    // The buttons show the current period, so a reopened sheet shows the dates
                    // picked before.
                    startDateButton.setText(Utils.millsToDateString(periodStart,false, null));
                    endDateButton.setText(Utils.millsToDateString(periodEnd,false, null));
                    startDateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The picker opens on the currently set start date.
                            DateTime currentDate = new DateTime().withMillis(periodStart);

                            int year = currentDate.getYear();
                            // Joda months run 1 to 12 and DatePickerDialog months run 0 to 11; for
                            // example March is 3 in Joda and is passed as 2.
                            int month = currentDate.getMonthOfYear() -1;
                            int day = currentDate.getDayOfMonth();
                            DatePickerDialog dpd = new DatePickerDialog(SmartHomeEventsActivity.this, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // The picker reports a 0-based month and Joda expects 1-based,
                                    // hence the +1. Start of day keeps the whole chosen day inside
                                    // dateCreated>=periodStart.
                                    DateTime dateTime1 = new DateTime().withDate(year, monthOfYear +1, dayOfMonth).withTimeAtStartOfDay();

                                    // A start date after the current end date is rejected and periodStart
                                    // keeps its previous value, so periodStart <= periodEnd always holds.
                                    if(dateTime1.getMillis() > periodEnd){
                                        UtilsUI.CoolToast(getString(R.string.period_not_set_correctly), 2);
                                    }else{
                                        periodStart = dateTime1.getMillis();
                                        startDateButton.setText(Utils.millsToDateString(periodStart,false, null));
                                    }
                                }
                            }, year, month, day);
                            dpd.show();

                        }
                    });
                    endDateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DateTime currentDate = new DateTime().withMillis(periodEnd);

                            int year = currentDate.getYear();
                            int month = currentDate.getMonthOfYear() -1;
                            int day = currentDate.getDayOfMonth();
                        DatePickerDialog dpd = new DatePickerDialog(SmartHomeEventsActivity.this, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // End of day (23:59:59.999) keeps every event of the chosen
                                    // day inside dateCreated<=periodEnd.
                                    DateTime dateTime2 = new DateTime().withDate(year, monthOfYear +1, dayOfMonth).withTime(23, 59, 59, 999);

                                    // An end date before the current start date is rejected and
                                    // periodEnd keeps its previous value.
                                    if(dateTime2.getMillis() < periodStart){
                                        UtilsUI.CoolToast(getString(R.string.period_not_set_correctly), Toast.LENGTH_LONG);
                                    }else{
                                        periodEnd = dateTime2.getMillis();
                                        endDateButton.setText(Utils.millsToDateString(periodEnd,false, null));
                                    }
                                }
                            }, year, month, day);
                            // The end picker cannot go past today; the start picker has no cap but
                            // is held below periodEnd by its own check.
                            dpd.getDatePicker().setMaxDate(new DateTime().getMillis());
                            dpd.show();
                        }
                    });

                    MultiSpinner.MultiSpinnerListener addressSelectedListener = new MultiSpinner.MultiSpinnerListener() {
                        @Override
                        public void onItemsSelected(boolean[] selected) {

                            // The set is rebuilt from scratch on every change. Index i maps to
                            // viewModel.getAdresses().get(i), so that list must keep the order
                            // used when the adapter was filled below.
                            selectedAddr.clear();
                            for (int i = 0; i < selected.length; i++) {
                                if (selected[i]) {
                                    int hub = viewModel.getAdresses().get(i).getId();
                                    selectedAddr.add(hub);
                                }
                            }
                            // With nothing checked, the label falls back to the "select" text
                            // instead of staying blank.
                            if(selectedAddr.isEmpty()){
                                addrSpinner.setText(R.string.select);
                            }
                        }};

                    MultiSpinner.MultiSpinnerListener deviceSelectedListener = new MultiSpinner.MultiSpinnerListener() {
                        @Override
                        public void onItemsSelected(boolean[] selected) {
                            // Index i maps into distinctDeviceList, which is filled in the same
                            // order as devAdapter.
                            selectedDevs.clear();
                            for (int i = 0; i < selected.length; i++) {
                                if (selected[i]) {
                                    // unknown devices are null entries and have no id
                                    Device device = distinctDeviceList.get(i);
                                    if (device != null) {
                                        selectedDevs.add(device.getId());
                                    }
                                }
                            }
                            if(selectedDevs.isEmpty()){
                                devSpinner.setText(R.string.select);
                            }
                        }
                    };

                    addrSpinner = view.findViewById(R.id.sf_log_addr);
                    List<Hub> adresses = viewModel.getAdresses();
                    boolean[] checkedAdresses = new boolean[adresses.size()];
                    Arrays.fill( checkedAdresses, false);
                    String addrName = "";
                    // Fills the spinner and re-checks the hubs whose ids were selected before. The
                    // label collects "Home, Office, " and the substring drops the final two
                    // characters to give "Home, Office".
                    for (Hub h: adresses) {
                        addrAdapter.add(h.getAddress());
                        if(selectedAddr.contains(h.getId())){
                            checkedAdresses[adresses.indexOf(h)] = true;
                            addrName = addrName.concat(h.getAddress()).concat(", ");
                        }
                    }
                    addrSpinner.setAdapter(addrAdapter, false, addressSelectedListener);
                    addrSpinner.setSelected(checkedAdresses);
                    addrSpinner.setText(addrName.isEmpty() ? getString(R.string.select) : addrName.substring(0,addrName.length()-2));

                    devSpinner =  view.findViewById(R.id.sf_log_dev_name);

                    List<Device> deviceNames = viewModel.getDevices();
                    boolean[] checked = new boolean[deviceNames.size()];
                    Arrays.fill( checked, false);
                    String devNames = "";
                    // Cleared and refilled in step with devAdapter on every opening, so listener
                    // indexes line up with the items now shown.
                    distinctDeviceList.clear();
                    for (Device d: deviceNames) {
                        distinctDeviceList.add(d);
                        // A null device gets the unknown-device label but can never be
                        // pre-checked, since it has no id to match.
                        devAdapter.add(d == null ? getString(R.string.unknown_device) : d.getName());
                        if(d != null && selectedDevs.contains(d.getId())){
                            checked[deviceNames.indexOf(d)] = true;
                            devNames = devNames.concat(d.getName().concat(", "));
                        }

                    }

                    devSpinner.setAdapter(devAdapter, false,deviceSelectedListener);
                    devSpinner.setSelected(checked);

                    devSpinner.setText(devNames.isEmpty() ? getString(R.string.select) : devNames.substring(0,devNames.length()-2));

                    // Show closes the sheet and applies the current choices; the result arrives
                    // through the affectList observer.
                    view.findViewById(R.id.sf_log_fil_show).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sheetLayout.dismiss();
                            getDataFilter();
                        }
                    });
                    // Reset clears only the device and hub choices; the date period is kept, so
                    // the query that follows is still limited to it.
                    view.findViewById(R.id.sf_log_fil_reset).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedDevs.clear();
                            selectedAddr.clear();
                            getDataFilter();
                            sheetLayout.dismiss();
                        }
                    });
                }
            });
            sheetLayout.show(getSupportFragmentManager(), null);
        }

        /**
         * Builds the WHERE clause from the period and the two id lists. For example, with
         * periodStart 1000, periodEnd 2000, selectedDevs [3, 7] and selectedAddr [1], the query is
         * "SELECT * FROM Affect WHERE (dateCreated>=1000 AND dateCreated<=2000) AND deviceId IN
         * (3,7) AND (deviceId IN (SELECT id FROM Device WHERE hub IN(1))) ORDER BY isActive ASC,
         * dateCreated DESC". The parts are joined with AND, so an event must match both the device
         * list and the hub list.
         */
        private void getDataFilter(){
        // The date period is always part of the query. deviceFilter and hubFilter stay empty when there
        // is no filter on that field.
        String datePeriod = "(dateCreated>="+ periodStart + " AND dateCreated<=" + periodEnd + ")"; //дата всегда задана (
        String deviceFilter = "";// уначале пуста (
        String hubFilter = "";// уначале пуста (

            if(!selectedDevs.isEmpty()){
                deviceFilter = " AND deviceId IN (";
                for (int d: selectedDevs) {
                    deviceFilter = deviceFilter.concat(d + ",");
                }
                // Each id is appended with a trailing comma, so the last one is cut before the
                // list is closed.
                if(deviceFilter.endsWith(",")) deviceFilter = deviceFilter.substring(0, deviceFilter.length() -1);
                deviceFilter = deviceFilter + ")";
            };

        if(!selectedAddr.isEmpty()){
            // Events carry no hub, so hubs are matched through the Device table: an event
            // qualifies when its device belongs to one of the selected hubs.
            hubFilter = " AND (deviceId IN (SELECT id FROM Device WHERE hub IN("; //hub
            for (int a: selectedAddr) {
                hubFilter = hubFilter.concat(a + ",");
            }
            if(hubFilter.endsWith(",")) hubFilter = hubFilter.substring(0, hubFilter.length() -1);
            // Three parentheses close the hub IN list, the sub-select and the outer group opened
            // before deviceId.
            hubFilter = hubFilter + ")))";
        };

        queryLocal = "SELECT * FROM Affect WHERE "+datePeriod+deviceFilter+hubFilter + " ORDER BY isActive ASC, dateCreated DESC";

         // The SearchModel gets the same period and id lists as the local query; the results come
         // back through the affectList observer into loadData.
         viewModel.runQueryNet(new SmarthomeEventsViewModel.SearchModel(selectedDevs, selectedAddr, periodStart, periodEnd), queryLocal);

        }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Nothing is added to the default handling.
        super.onConfigurationChanged(newConfig);
     }

    @Override
    public void OnClick(Affect affect) {
        // Opens the info screen for the device that produced the tapped event.
        DeviceInfoActivity.startActivity(affect.getDeviceId());
    }
}
