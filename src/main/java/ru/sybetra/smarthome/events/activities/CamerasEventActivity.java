/*
 * Lists one camera's analytics events, paging backwards through time in windows of
 * CamerasEventViewModel.STEP_MILLS. reload clears the list and sets loadedFrom to now. Each
 * loadEarlier then requests the window that ends at loadedFrom and moves loadedFrom back by one
 * step. The view model's observer appends every delivered list to events and gives the adapter a
 * copy of the whole list. The loading flag is set per request and cleared on delivery, which stops
 * the scroll listener from requesting another window while one is pending. A tap builds a
 * screenshot URL and opens PhotoActivity.
 */
package ru.sybetra.smarthome.events.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.sybetra.smarthome.BaseActivity;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.events.adapter.CamerasEventAdapter;
import ru.sybetra.smarthome.events.viewModel.CamerasEventViewModel;
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;

/**
 * The analytics events of one camera, newest first, a day (CamerasEventViewModel.STEP_MILLS) at a
 * time: scrolling to the end loads the day before. A tap shows the event's screenshot.
 */
public class CamerasEventActivity extends BaseActivity {

    /**
     * Intent extra key for the camera number, written by startActivity and read in onCreate.
     */
    private static final String ARG_CAMERA = "camera_number";

    private CamerasEventViewModel viewModel;
    private CamerasEventAdapter adapter;
    private SwipeRefreshLayout swiper;
    private TextView emptyTV;
    /**
     * Null when the extra is absent. In that case loadEarlier never calls the view model and only
     * shows the empty text.
     */
    private String camera;
    private final List<BaseEvent> events = new ArrayList<>();
    /** The start of the oldest loaded window, in ms. */
    private long loadedFrom;
    private boolean loading;

    /** Starts from the application context, so it needs a new task. */
    public static void startActivity(String cameraNumber) {
        Intent intent = new Intent(BaseApp.getInstance(), CamerasEventActivity.class);
        intent.putExtra(ARG_CAMERA, cameraNumber);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cameras_event);
        camera = getIntent().getStringExtra(ARG_CAMERA);

        toolbar = findViewById(am.fnet.smarthome.R.id.toolbar);
        // The title falls back to the camera_events string when there is no camera number or the
        // number matches no known camera.
        CameraModel cam = camera != null ? UcamsManager.get().withCameras().getCameraByNumber(camera) : null;
        setTitleText(cam != null ? cam.getTitle() : getString(R.string.camera_events));
        showBackButton(true);

        emptyTV = findViewById(R.id.tvCamerasEventsEmpty);
        swiper = findViewById(R.id.srlCamerasEvents);
        RecyclerView rv = findViewById(R.id.rvCamerasEvents);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        adapter = new CamerasEventAdapter(this::showScreenshot);
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The listener acts only on downward scrolls (dy > 0), and only when the last
                // adapter row is visible and no request is pending.
                if (dy > 0 && !loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1)
                    loadEarlier();
            }
        });

        viewModel = new ViewModelProvider(this).get(CamerasEventViewModel.class);
        // Each delivery is treated as the answer to the last request: the pending flag and the
        // spinner are cleared before the rows are merged.
        viewModel.getEventList().observe(this, list -> {
            loading = false;
            swiper.setRefreshing(false);
            // Windows are appended in the order they arrive, so events accumulates every loaded
            // day until the next reload clears it.
            events.addAll(list);
            // the adapter sorts the list it is given in place, so it gets a copy
            adapter.setList(new ArrayList<>(events));
            emptyTV.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
        });
        swiper.setOnRefreshListener(this::reload);
        reload();
    }

    private void reload() {
        // Clearing first keeps a refreshed window from being stacked on top of rows loaded before
        // the refresh.
        events.clear();
        loadedFrom = System.currentTimeMillis();
        loadEarlier();
    }

    private void loadEarlier() {
        if (camera == null) {
            swiper.setRefreshing(false);
            emptyTV.setVisibility(View.VISIBLE);
            return;
        }
        loading = true;
        swiper.setRefreshing(true);
        // Example with now = T and step S: the first call asks for [T−S, T] and leaves loadedFrom
        // at T−S. The next call asks for [T−2S, T−S]. Neighbouring windows share their boundary
        // instant.
        long to = loadedFrom;
        loadedFrom = to - CamerasEventViewModel.STEP_MILLS;
        viewModel.loadUCamsEvents(null, loadedFrom, to, Collections.singletonList(camera));
    }

    private void showScreenshot(BaseEvent event) {
        // Events without a full screenshot ignore the tap.
        if (event.getFullScreenshot() == null) return;
        CameraModel cam = UcamsManager.get().withCameras().getCameraByNumber(event.getCameraNumber());
        // The event's protocol and screenshot path are joined with a colon. The camera's live
        // token is added as a query parameter only when the camera is known locally.
        String url = event.getProtocol() + ":" + event.getFullScreenshot()
                + (cam != null ? "?token=" + cam.getTokenLive() : "");
        Intent intent = new Intent(this, PhotoActivity.class);
        // These extra keys are the ones PhotoActivity reads.
        intent.putExtra("url_photo", url);
        intent.putExtra("id_photo", event.getText());
        startActivity(intent);
    }
}
