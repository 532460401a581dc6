/*
 * Runs a three-step wizard that adds a device to the hub passed in the intent. Three
 * `AddNewDeviceFragment` instances are kept in a list indexed by step id, and `onClick` advances
 * through them via server requests. Hub events arrive through the registered
 * `SmartHomeEventListener` and either jump to the connect step or open a rename sheet for the new
 * device. The activity finishes on any failure and whenever that sheet closes.
 */
package ru.sybetra.smarthome.services.smartHome;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.views.BottomSheetLayout;
import ru.sybetra.smarthomemodule.Callback;
import ru.sybetra.smarthomemodule.HomeManager;
import ru.sybetra.smarthomemodule.Models.Device;
import ru.sybetra.smarthomemodule.Models.Hub;

public class AddNewDeviceActivity extends AppCompatActivity implements HomeManager.SmartHomeEventListener, View.OnClickListener {

    /**
     * ID фрагментов соответствующие номера в списке Fragments
     **/
    public static final int ADD_DEVICE_FRAGMENT_ID = 0;
    /**
     * Each step id is also the index of its fragment in `fragments`, so the order of the `add`
     * calls must match these values.
     */
    public static final int SEARCH_DEVICE_FRAGMENT_ID = 1;
    public static final int CONNECT_DEVICE_FRAGMENT_ID = 2;

    private Toolbar toolbar;

    /**
     * The current step; `onClick` uses it to decide what to send next.
     */
    private int ACTIVE_FRAGMENT_ID = 0;
    List<AddNewDeviceFragment> fragments = new ArrayList<>();
    private UserModel user;
    private Dialog dialog;

    /**
     * Read from the "id" intent extra, defaulting to 0.
     */
    private int id_hub;
    /**
     * Set only when a "guard_add_zone" event finds the device; the rename request uses it.
     */
    private int id_dev;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(BaseApp.getInstance().getCurrentTheme());
        super.onCreate(savedInstanceState);
        // Registered before the UI is built and removed in `onDestroy`, so events are received for
        // the activity's whole life.
        HomeManager.get().addEventListener(this);
        setContentView(R.layout.activity_add_new_device);
        user = UserManager.get().getActiveUser();
        id_hub = getIntent().getIntExtra("id", 0);
        initView();

        fragments.add(new AddNewDeviceFragment(this, ADD_DEVICE_FRAGMENT_ID)); //Добавляем фрагменты в коллекцию
        fragments.add(new AddNewDeviceFragment(this, SEARCH_DEVICE_FRAGMENT_ID));
        fragments.add(new AddNewDeviceFragment(this, CONNECT_DEVICE_FRAGMENT_ID));

        loadFragment(ACTIVE_FRAGMENT_ID);
    }

    private void initView() {
        toolbar = findViewById(am.fnet.smarthome.R.id.toolbar);
        addBackButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeManager.get().removeEventListener(this);
    }

    /**
     * Only three event names are handled; any other event is ignored.
     */
    @Override
    public void OnNewEvent(String event, int hub_id, int dev_id, String deviceType, String action) {
        switch (event) {
            case "pairing_mode" -> loadFragment(CONNECT_DEVICE_FRAGMENT_ID);
            // The hub's data is reloaded first, so the new device can be found by id afterwards.
            // If it isn't found, no sheet appears and the activity stays open.
            case "guard_add_zone" -> HomeManager.get().withHubs().loadDataByHub(user.getTokenAccess(), id_hub, new Callback.HubsListResult() {
                @Override
                public void OnSuccess(List<Hub> hubs) {
                    Device dev = HomeManager.get().withDevices().getDeviceById(dev_id);
                    if (dev != null) {
                        id_dev = dev_id;
                        showEditDeviceDialog(dev);
                    }
                }

                @Override
                public void OnFail(int errorCode, String errorMessage) {
                    finish();
                }
            });
            case "guard_add_zone_fail" -> {
                // The toast and `finish` run on the main looper, whichever thread delivered the
                // event.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        UtilsUI.CoolToast(getString(R.string.error_add_new_device), Toast.LENGTH_LONG);
                        finish();
                    }
                });
            }
        }

    }


    private void showEditDeviceDialog(Device device) {

        // Every way of closing this sheet finishes the activity, through the dismiss listener set
        // below.
        BottomSheetLayout bottom = new BottomSheetLayout(R.layout.dialog_enter_edit);
        bottom.setTransparentBackground();
        bottom.setOnBindViewListener(new BottomSheetLayout.OnBindView() {

            @Override
            public void onView(View view) {

                EditText input = view.findViewById(R.id.et);
                input.setText(device.getDeviceReadableName());
                String oldCamera = device.getCamera();

                // Shared by cancel and save. Cancel, an empty name, or an unchanged name and
                // camera just close the sheet. A 31-character name shows a toast and keeps the
                // sheet open. Any other save sends the edit and closes the sheet at once, without
                // waiting for the reply.
                View.OnClickListener listener = v -> {

                    if (v.getId() == R.id.mb_save_button) {

                        String newName = input.getText().toString().trim();
                        if (newName.length() == 0) {
                            bottom.dismiss();
                            return;
                        }

                        if (newName.equals(device.getDeviceReadableName()) & areEquals(oldCamera, device.getCamera())) {
                            bottom.dismiss();
                            return;
                        }


                        if (newName.length() > 30) {
                            UtilsUI.CoolToast(BaseApp.getInstance().getString(R.string.sf_max_name), Toast.LENGTH_LONG);
                            return;
                        }


                        // Sends the id captured from the event, not an id read from `device`.
                        HomeManager.get().withDevices().editDevice(user.getTokenAccess(), id_dev, newName, device.getCamera(), new Callback.Result() {
                            @Override
                            public void OnSuccess() {
                                bottom.dismiss();
                            }

                            @Override
                            public void OnFail(int errorCode, String errorMessage) {
                                UtilsUI.CoolToast("Не удалось переименовать устройство", Toast.LENGTH_LONG);
                            }
                        });

                    }
                    bottom.dismiss();
                };
                view.findViewById(R.id.mb_cancel_button).setOnClickListener(listener);
                view.findViewById(R.id.mb_save_button).setOnClickListener(listener);

            }
        });
        bottom.show(getSupportFragmentManager(), null);

        bottom.setOnDismissListener(new BottomSheetLayout.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
    }

    /**
     * Null-tolerant string equality: two nulls are equal, one null against a non-null is not,
     * otherwise `equals` decides.
     */
    private boolean areEquals(String a, String b) {

        if (a == null & b == null) {
            return true;
        }


        if (b != null & a == null) {
            return false;
        }

        if (b == null) {
            return false;
        }

        return a.equals(b);
    }


    private void addBackButton() {
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * The string is resolved on the calling thread; only the toolbar update is posted to the UI
     * thread.
     */
    public void setTitleToolbar(int textResource) {
        String textTitle = getResources().getString(textResource);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(textTitle);
            }
        });

    }

    /**
     * Hides the wait dialog first, then swaps the step's fragment into the content container. The
     * commit and the toolbar title happen only while the fragment manager is not destroyed.
     */
    public void loadFragment(int id) {
        showWait(false);
        if (fragments.get(id) == null) {
            return;
        }
        ACTIVE_FRAGMENT_ID = id;
        final FragmentManager fm = getSupportFragmentManager();

        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.cl_content_layout, fragments.get(id));
        if (!fm.isDestroyed()) {
            transaction.commit();
            switch (ACTIVE_FRAGMENT_ID) {
                case ADD_DEVICE_FRAGMENT_ID -> setTitleToolbar(R.string.add_device);
                case SEARCH_DEVICE_FRAGMENT_ID -> setTitleToolbar(R.string.search_device);
                case CONNECT_DEVICE_FRAGMENT_ID -> setTitleToolbar(R.string.connect_device);
            }
        }

    }


    /**
     * The add step requests pairing and moves to search on success. The search step moves on to
     * the step after it: 1 + 1 = 2, which is connect. The connect step requests pairing again and
     * restarts the fragment's countdown button.
     */
    @Override
    public void onClick(View v) {
        if (ACTIVE_FRAGMENT_ID == CONNECT_DEVICE_FRAGMENT_ID) {
            sendAddDevice(false);
        } else if (ACTIVE_FRAGMENT_ID == ADD_DEVICE_FRAGMENT_ID) {

            sendAddDevice(true);
        } else
            loadFragment(ACTIVE_FRAGMENT_ID + 1);
    }


    /**
     * The wait dialog shown here is hidden by `loadFragment` on the success path that advances.
     * Any failure shows the server message and closes the wizard.
     */
    private void sendAddDevice(boolean goNext) {
        showWait(true);
        HomeManager.get().withHubs().addDevice(user.getTokenAccess(), id_hub, new Callback.Result() {
            @Override
            public void OnSuccess() {
                if (goNext) {
                    loadFragment(SEARCH_DEVICE_FRAGMENT_ID);
                } else {
                    fragments.get(CONNECT_DEVICE_FRAGMENT_ID).setCountDownButton();
                }

            }

            @Override
            public void OnFail(int errorCode, String errorMessage) {
                UtilsUI.CoolToast(errorMessage, Toast.LENGTH_LONG);
                finish();
            }
        });
    }

    /**
     * Builds the dialog once and reuses it: an indeterminate spinner with no title that neither a
     * back press nor an outside touch can close.
     */
    void showWait(boolean show) {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            ProgressBar bar = new ProgressBar(this);
            bar.setIndeterminate(true);
            dialog.setContentView(bar);
        }

        if (show) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }


}
