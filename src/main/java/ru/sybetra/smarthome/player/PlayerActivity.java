/*
 * Shows one full-screen video player, picked from the extras the activity was launched with. The
 * static launchers put a camera list, a start camera, a realtime flag, a SKUD id, a barrier id or
 * an archive start time into a Bundle. They start the activity from the application context.
 * onCreate reads those extras back into fields, and startPlayer turns the fields into a live or
 * archive fragment placed in rootView. On a configuration change, a live fragment is rebuilt from
 * the same fields, while any other fragment is only re-attached.
 */
package ru.sybetra.smarthome.player;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.sybetra.smarthome.BaseActivity;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;

public class PlayerActivity extends BaseActivity {


    /**
     * Bundle keys shared by the launchers and onCreate; a key renamed in one place and not the
     * other reads back as a default value.
     */
    private static String ARG_TO_LIVE = "to_live";
    private static String ARG_IS_REALTIME = "is_realtime";
    private static String ARG_CAMERAS = "cameras";
    private static String ARG_START_CAMERA = "start_camera";
    private static String ARG_START_TIME = "start_time";
    private static String ARG_START_SKUD = "start_skud";
    private static String ARG_START_BARRIER = "start_barrier";

    boolean toLive = true;
    boolean isRealtime = true;
    private ArrayList<String> cameras = new ArrayList<>();
    /**
     * A value above zero selects that entry point in startPlayer. onCreate overwrites both fields
     * with getInt's default of 0 when the extra is missing, and startPlayer treats 0 the same as
     * -1.
     */
    private int startSkudId = -1;
    private int startBarrierId = -1;

    public String startCamera;
    private long fromTime;


    public static void startMultiCameraLive(ArrayList<String> cameras, String startCamera, boolean notRealtime) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_TO_LIVE, true);
        args.putBoolean(ARG_IS_REALTIME, !notRealtime);
        args.putString(ARG_START_CAMERA, startCamera);
        args.putStringArrayList(ARG_CAMERAS, cameras);
        Intent i = new Intent(BaseApp.getInstance(), PlayerActivity.class);
        i.putExtras(args);
        // NEW_TASK is required because the intent is started from the application context rather
        // than from an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(i);
    }

    public static void startSkudLive(int skudId) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_TO_LIVE, true);
        args.putInt(ARG_START_SKUD, skudId);
        // No camera list is passed, so onCreate sets cameras to null; the SKUD fragment is built
        // from the id alone.
        args.putBoolean(ARG_IS_REALTIME, true);
        Intent i = new Intent(BaseApp.getInstance(), PlayerActivity.class);
        i.putExtras(args);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(i);
    }

    public static void startBarrierLive(ArrayList<String> cameras, String startCamera, int barrierId) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_TO_LIVE, true);
        args.putInt(ARG_START_BARRIER, barrierId);
        args.putBoolean(ARG_IS_REALTIME, true);
        args.putStringArrayList(ARG_CAMERAS, cameras);
        args.putString(ARG_START_CAMERA, startCamera);
        Intent i = new Intent(BaseApp.getInstance(), PlayerActivity.class);
        i.putExtras(args);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(i);
    }

    public static void startArchFromTime(String cameraId, long timeMillis) {
        final ArrayList<String> cameras = new ArrayList<>();
        cameras.add(cameraId);
        Bundle args = new Bundle();
        // With toLive false and no SKUD or barrier extra, both ids read back as 0, so startPlayer
        // reaches its archive branch.
        args.putBoolean(ARG_TO_LIVE, false);
        args.putLong(ARG_START_TIME, timeMillis);
        args.putStringArrayList(ARG_CAMERAS, cameras);
        Intent i = new Intent(BaseApp.getInstance(), PlayerActivity.class);
        i.putExtras(args);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in effect when the layout is inflated.
        setTheme(BaseApp.getInstance().getCurrentTheme());
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);

        if (getIntent() == null) {
            finish();
            return;
        }

        final Bundle args = getIntent().getExtras();
        if (args == null) {
            finish();
            return;
        }

        toLive = args.getBoolean(ARG_TO_LIVE, true);
        isRealtime = args.getBoolean(ARG_IS_REALTIME, true);
        // Replaces the field's empty-list initializer and is null for launchers that put no list,
        // such as startSkudLive.
        cameras = args.getStringArrayList(ARG_CAMERAS);
        startSkudId = args.getInt(ARG_START_SKUD);
        startCamera = args.getString(ARG_START_CAMERA);
        startBarrierId = args.getInt(ARG_START_BARRIER);
        fromTime = args.getLong(ARG_START_TIME);

        startPlayer();


    }

    private void startPlayer() {
        // Branch order sets precedence. For example, startBarrierLive with barrier id 5 also sets
        // toLive to true, but the barrier check comes first, so the barrier player is shown.
        if (startSkudId > 0) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.rootView, PlayerLiveFragment.createMultiCameraSkudPlayer(startSkudId))
                    .commit();
        } else if (startBarrierId > 0) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.rootView, PlayerLiveFragment.createMultiCameraBarrierPlayer(startBarrierId, cameras, startCamera, true))
                    .commit();
        } else if (toLive) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.rootView, PlayerLiveFragment.createMultiCameraPlayer(cameras, startCamera, isRealtime))
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.rootView, PlayerArchFragment.createArchivePlayer(cameras.get(0), fromTime))
                    .commit();
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Takes the last fragment the manager lists, expected to be the one startPlayer placed in
        // rootView.
        final Fragment fragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1);
        if (fragment instanceof PlayerLiveFragment) {
            // Replaces the live fragment with a new one built from the launch fields, so live
            // playback starts again from those original arguments.
            startPlayer();
        } else {
            // Re-attach the fragment so it rebuilds its views for the new configuration
            getSupportFragmentManager().beginTransaction().detach(fragment).commit();
            getSupportFragmentManager().beginTransaction().attach(fragment).commit();
        }
    }

}
