/*
 * Shows live video from one or more cameras in a swipeable pager, with buttons for favourites,
 * events, the archive, opening a gate or barrier, and stream settings. The static factories pack
 * the camera numbers as a JSON array string, plus flags, into the arguments, and onCreate unpacks
 * them. onViewCreated loads camera details into the view model unless they are already there, then
 * createPlayer builds one PlayFragment per camera and selects the start page. onPageSelected
 * records the current camera, updates the buttons, works out the stream URL and binds the shared
 * player to that page's render view. Settings callbacks change the player settings, recompute
 * viewModel.lastUrl and restart the player.
 */
package ru.sybetra.smarthome.player;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.GestureController;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.sybetra.authmodule.UserManager;
import ru.sybetra.simpleplayer.SimplePlayer;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.NavigationAccessKt;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.events.activities.CamerasEventActivity;
import ru.sybetra.smarthome.events.skudHistory.presentation.SkudHistoryActivity;
import ru.sybetra.smarthome.helpers.Status;
import ru.sybetra.smarthome.helpers.Utils;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.player.camera_settings.CameraSettingsDialog;
import ru.sybetra.smarthome.views.BottomSheetLayout;
import ru.sybetra.ucamsmodule.Callback;
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;

@SuppressWarnings("ConstantConditions")
public class PlayerLiveFragment extends PlayerBaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, GestureController.OnGestureListener, SimplePlayer.PlayerEvent {

    /**
     * Argument keys written by the static factories and read back in onCreate; ARG_LIST holds the
     * camera numbers as a JSON array string.
     */
    private static final String ARG_LIST = "list";
    private static final String ARG_START = "cam_start";
    private static final String ARG_OPENABLE = "can_open";
    private static final String ARG_PLAYER_TYPE = "player_type";
    private static final String ARG_BARRIER_ID = "barrier_id";
    private static final String ARG_IS_REALTIME = "is_realtime";
    /**
     * Sentinel for barrierId; because barrierId is an Integer, onClick compares against it with
     * equals rather than ==.
     */
    private static final Integer UNDEFINED = -1;
    private static final PlayerType DEFAULT_PLAYER_TYPE = PlayerType.CAMERA;

    private boolean isRealtime = true;
    /**
     * Starts from ARG_OPENABLE, then createPlayer recomputes it from the current skud or barrier;
     * it drives the open button's visibility and whether the events button offers a chooser.
     */
    private boolean isOpenable;
    /**
     * Parsed from ARG_PLAYER_TYPE in onCreate, falling back to CAMERA when the name is missing or
     * is not a constant of the enum.
     */
    private PlayerType playerType = DEFAULT_PLAYER_TYPE;
    /**
     * Camera number to show first; once a page is selected, onPageSelected overwrites it with that
     * page's camera number.
     */
    private String startCamera;
    /**
     * Camera numbers from ARG_LIST in argument order, with JSON nulls dropped; handed to
     * loadCamerasDetail.
     */
    private List<String> camerasList = new ArrayList<>();
    private PagerAdapter adapter;
    /**
     * Stays UNDEFINED unless the fragment came from createMultiCameraBarrierPlayer; when set, it
     * takes priority over the barrier field when opening.
     */
    private Integer barrierId = UNDEFINED;
    /**
     * Resolved for the current camera in createPlayer and used as the fallback barrier id in
     * onClick.
     */
    private Barrier barrier;
    private int errCount = 0;
    /**
     * One page per loaded camera, backed by PagerAdapter.
     */
    private ViewPager pager;

    // Skud gates vars
    private SkudModel skudModel;

    @Override
    public void onEnableNoDelay(boolean isRealtime) {
        super.onEnableNoDelay(isRealtime);
        // Whether the feed is realtime is stored as the player's RTSP setting, and
        // showSettingsDialog reads it back with getRealtime.
        player.getSettings().setRtsp(isRealtime);

        // Realtime picks LL-HLS if the camera has it enabled and RTSP otherwise, while
        // non-realtime picks HLS. The same three-way choice is repeated in onChangeStream, OnEvent
        // and onPageSelected, so a change must be made in all of them.
        final UcamsManager.StreamType streamType = isRealtime
                ? (viewModel.camera.isLlhlsEnabled() ? UcamsManager.StreamType.STREAM_TYPE_LLHLS : UcamsManager.StreamType.STREAM_TYPE_RTSP)
                : UcamsManager.StreamType.STREAM_TYPE_HLS;

        // Stored in viewModel.lastUrl so that later restarts (player type, transport, manual
        // restart) replay the same stream.
        viewModel.lastUrl = UcamsManager.get().withMedia().getStreamURL(viewModel.camera, streamType, viewModel.currentStream);

        player.restartPlayer(viewModel.lastUrl);
    }

    @Override
    public void onRtspLegacyPlayer(boolean isLegacy) {
        super.onRtspLegacyPlayer(isLegacy);
        // The legacy RTSP player is NodePlayer, otherwise ExoPlayer. showSettingsDialog reads
        // PLAYER_RTSP_TYPE_NODE back as "legacy", so both places must keep this mapping.
        player.getSettings().setRtspPlayerType(isLegacy ? SimplePlayer.PLAYER_RTSP_TYPE_NODE : SimplePlayer.PLAYER_RTSP_TYPE_EXO);
        // The URL is unchanged; the restart only applies the new RTSP player type.
        player.restartPlayer(viewModel.lastUrl);
    }

    @Override
    public void onEnableUDP(boolean isEnabled) {
        super.onEnableUDP(isEnabled);
        // showSettingsDialog reads TRANSPORT_MODE_UDP back as "UDP enabled".
        player.getSettings().setTransport(isEnabled ? SimplePlayer.TRANSPORT_MODE_UDP : SimplePlayer.TRANSPORT_MODE_TCP);
        // The URL is unchanged; the restart only applies the new transport.
        player.restartPlayer(viewModel.lastUrl);
    }

    @Override
    public void onChangeStream(int currentStream) {
        super.onChangeStream(currentStream);
        // Must be stored before the URL is built, because getStreamURL is given
        // viewModel.currentStream.
        viewModel.currentStream = currentStream;

        // Unlike onEnableNoDelay, the realtime flag is read back from the player settings rather
        // than passed in.
        final UcamsManager.StreamType streamType = player.getSettings().getRealtime()
                ? (viewModel.camera.isLlhlsEnabled() ? UcamsManager.StreamType.STREAM_TYPE_LLHLS : UcamsManager.StreamType.STREAM_TYPE_RTSP)
                : UcamsManager.StreamType.STREAM_TYPE_HLS;

        viewModel.lastUrl = UcamsManager.get().withMedia().getStreamURL(viewModel.camera, streamType, viewModel.currentStream);
        player.restartPlayer(viewModel.lastUrl);
    }

    @Override
    public void onRestartPlayer() {
        super.onRestartPlayer();
        player.restartPlayer(viewModel.lastUrl);
    }

    @Override
    public void onLoading(boolean isLoading) {
        super.onLoading(isLoading);
        player.showLoading(isLoading);
    }

    @Override
    public void onOpenCameraSettings(String section) {
        super.onOpenCameraSettings(section);
        // The section names the dialog part to open first; the dialog is not shown again while one
        // with the same tag exists.
        showSettingsDialog(section);
    }

    @Override
    public void onNavigateToTimezone() {
        super.onNavigateToTimezone();

        // The timezone screen replaces this one, and its callback reopens the settings dialog at
        // the returned section. Returning null satisfies the Kotlin function type the callback is
        // declared with.
        NavigationAccessKt.replaceWithTimezoneFragment(this, section -> {
            showSettingsDialog(section);
            return null;
        });
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * configuration goes through the arguments Bundle.
     */
    public PlayerLiveFragment() {
    }

    /**
     * Builds a one-element camera list. ARG_START is not set, so startCamera stays null and
     * createPlayer selects page 0.
     */
    public static PlayerLiveFragment createSingleCameraPlayer(String cameraNumber, boolean isRealtime) {
        PlayerLiveFragment fg = new PlayerLiveFragment();

        JsonArray jsonArray = new JsonArray();
        jsonArray.add(cameraNumber);

        Bundle args = new Bundle();
        args.putString(ARG_LIST, jsonArray.toString());
        args.putBoolean(ARG_IS_REALTIME, isRealtime);
        fg.setArguments(args);

        return fg;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The single player instance serves every page, so it is released with the view.
        player.release();
    }


    /**
     * If startCamera is not among the loaded cameras, createPlayer leaves the start index at 0.
     */
    public static PlayerLiveFragment createMultiCameraPlayer(ArrayList<String> cameraNumbers, String startCamera,
                                                             boolean isRealtime) {

        PlayerLiveFragment fg = new PlayerLiveFragment();

        JsonArray jsonArray = new JsonArray();
        for (String camNumber : cameraNumbers) {
            jsonArray.add(camNumber);
        }

        Bundle args = new Bundle();
        args.putString(ARG_LIST, jsonArray.toString());
        args.putString(ARG_START, startCamera);
        args.putBoolean(ARG_IS_REALTIME, isRealtime);
        fg.setArguments(args);

        return fg;
    }

    public static PlayerLiveFragment createMultiCameraSkudPlayer(int skudId) {
        PlayerLiveFragment fg = new PlayerLiveFragment();

        JsonArray jsonArray = new JsonArray();
        // When no skud matches skudId, the array stays empty; createPlayer then sees zero cameras,
        // fails its index check (0 <= 0) and finishes the activity.
        if (SkudManager.get().withSkud().getSkudById(skudId) != null) {
            jsonArray.add(SkudManager.get().withSkud().getSkudById(skudId).getCameraNumber());
        }

        Bundle args = new Bundle();
        args.putString(ARG_LIST, jsonArray.toString());
        // No ARG_START is written, so startCamera is null here and page 0 is selected first.
        args.putBoolean(ARG_OPENABLE, true);
        args.putBoolean(ARG_IS_REALTIME, true);
        fg.setArguments(args);

        return fg;
    }

    /**
     * barrierId must not be null, because args.putInt unboxes it to an int.
     */
    public static PlayerLiveFragment createMultiCameraBarrierPlayer(Integer barrierId, ArrayList<String> cameraNumbers, String startCamera,
                                                                    boolean isRealtime) {

        PlayerLiveFragment fg = new PlayerLiveFragment();

        JsonArray jsonArray = new JsonArray();
        for (String camNumber : cameraNumbers) {
            jsonArray.add(camNumber);
        }

        Bundle args = new Bundle();
        args.putString(ARG_LIST, jsonArray.toString());
        args.putString(ARG_START, startCamera);
        args.putBoolean(ARG_OPENABLE, true);
        args.putInt(ARG_BARRIER_ID, barrierId);
        args.putString(ARG_PLAYER_TYPE, PlayerType.BARRIER.name());
        args.putBoolean(ARG_IS_REALTIME, isRealtime);
        fg.setArguments(args);

        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the camera list stays empty and every field keeps its default.
        if (getArguments() == null) return;

        // ARG_LIST must be a JSON array string; parseString or getAsJsonArray throw otherwise. For
        // example ["12",null,"15"] yields the list 12, 15.
        final JsonArray jsonArray = JsonParser
                .parseString(getArguments().getString(ARG_LIST))
                .getAsJsonArray();

        for (final JsonElement je : jsonArray) {
            if (!je.isJsonNull()) {
                camerasList.add(je.getAsString());
            }
        }

        startCamera = getArguments().getString(ARG_START, null);
        isOpenable = getArguments().getBoolean(ARG_OPENABLE, false);
        isRealtime = getArguments().getBoolean(ARG_IS_REALTIME, true);

        // A missing name throws explicitly, and an unknown name makes valueOf throw
        // IllegalArgumentException; both end up as CAMERA.
        try {
            final String defPlayerType = getArguments().getString(ARG_PLAYER_TYPE, null);

            if (defPlayerType == null) throw new IllegalArgumentException();

            playerType = PlayerType.valueOf(defPlayerType);
        } catch (Exception ex) {
            playerType = DEFAULT_PLAYER_TYPE;
        }

        // init skud
        barrierId = getArguments().getInt(ARG_BARRIER_ID, UNDEFINED);

        // Provisional value for the start camera; createPlayer replaces it with getCurrentSkud
        // once the cameras are known.
        skudModel = SkudManager.get().withSkud().getSkudByCameraNumber(startCamera);
    }

    private void openEventTypeBottomDialog() {
        // LinkedHashMap keeps insertion order, so position 0 in the dialog is call history and
        // position 1 is camera events, as onItemClick expects.
        final Map<String, Boolean> map = new LinkedHashMap<>();
        map.put(getString(R.string.call_history), true);
        map.put(getString(R.string.camera_events), true);

        final BottomSheetLayout.OnClickItem onItemClick = (parent, position) -> {
            if (position == 0) {
                SkudHistoryActivity.Companion.startActivity();
            } else {
                CamerasEventActivity.startActivity(currentCamera);
            }
        };

        BottomSheetLayout.createListDialog(requireContext(), map, onItemClick).show(getChildFragmentManager(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Player state events reach OnEvent, which handles errors caused by an expired token.
        player.setEventListener(this);

        // If the view model already holds cameras from an earlier view of this fragment, the
        // details are not fetched again and the pager is rebuilt at once.
        if (viewModel.cameras == null) {
            viewModel.loadCamerasDetail(camerasList, new Callback.CameraListCallback() {
                @Override
                public void onSuccess(List<CameraModel> cameras, int pages) {
                    viewModel.cameras = cameras;
                    createPlayer();
                }

                @Override
                public void onError(int code, String message) {
                    // On failure only a toast is shown, and the pager stays without an adapter.
                    UtilsUI.coolToast(requireContext(), getString(R.string.camera_load_data_error));
                }
            });
        } else {
            createPlayer();
        }

        initObservers();
    }

    private void initObservers() {
        observeOpenBarrierResponse();
    }

    private void observeOpenBarrierResponse() {
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed;
        // any status other than SUCCESS shows the generic error toast.
        viewModel.openBarrierResponse.observe(getViewLifecycleOwner(), event -> {
            if (event.getStatus() == Status.SUCCESS) {
                UtilsUI.coolToast(requireContext(), requireContext().getString(R.string.opened));
            } else {
                UtilsUI.coolToast(requireContext(), getString(R.string.error));
            }
        });
    }

    @Override
    protected CameraModel getCurrentCamera() {
        // Returns null instead of throwing while cameras is not loaded or currentIndex is out of
        // range.
        try {
            return viewModel.cameras.get(viewModel.currentIndex);
        } catch (Exception ex) {
            return null;
        }
    }

    private void createPlayer() {
        // The body is posted to the BaseApp handler and runs later, so isAdded is checked again
        // inside before the adapter is touched.
        if (!isAdded()) return;

        BaseApp.getHandler().post(() -> {
            List<PlayFragment> fragments = new ArrayList<>();
            int startIndex = 0;

            for (CameraModel camera : viewModel.cameras) {
                final PlayFragment playFg = new PlayFragment();
                playFg.cameraNumber = camera.getNumber();

                fragments.add(playFg);

                // For example, with cameras A, B, C and startCamera "B", startIndex and
                // viewModel.currentIndex become 1.
                if (startCamera != null && startCamera.equals(camera.getNumber())) {
                    startIndex = viewModel.cameras.indexOf(camera);
                    viewModel.currentIndex = startIndex;
                    startCamera = camera.getNumber();
                }
            }

            // An empty camera list gives size 0 <= 0, so the activity is closed instead of opening
            // a pager with no pages.
            if (viewModel.cameras.size() <= startIndex) {
                Utils.printError(":: createPlayer :: неверный индекс камеры");
                requireActivity().finish();
                return;
            }

            skudModel = getCurrentSkud();
            barrier = getCurrentBarrier();

            // Replaces the value taken from ARG_OPENABLE: the button shows only when the current
            // camera has a skud, or its barrier reports the OPENED state.
            isOpenable = (skudModel != null || (barrier != null && barrier.isState() == StateOpenButton.OPENED));


            openBtn.setVisibility(isOpenable ? View.VISIBLE : View.GONE);

            configFavButton();

            if (isAdded()) {
                // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the
                // resumed state.
                adapter = new PagerAdapter(getChildFragmentManager(), fragments, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                pager.setAdapter(adapter);
                // Removing before adding keeps a single registration when createPlayer runs again
                // through invalidate.
                pager.removeOnPageChangeListener(this);
                pager.addOnPageChangeListener(this);

                // For index 0, onPageSelected is called directly so that playback starts even
                // though the pager is already at that position.
                if (startIndex > 0) {
                    pager.setCurrentItem(startIndex);
                } else {
                    onPageSelected(startIndex);
                }
            }
        });
    }

    @Override
    public void invalidate() {
        // Rebuilds the pager and adapter from viewModel.cameras.
        createPlayer();
    }

    public void refreshPlayer() {
        // Selects the current page again, which recomputes the URL and restarts playback on it.
        BaseApp.getHandler().post(() -> onPageSelected(pager.getCurrentItem()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Separate portrait and landscape layouts; both must contain every view id looked up
        // below.
        final int orientation = getResources().getConfiguration().orientation;

        final View root;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            root = inflater.inflate(R.layout.fragment_player_live_port, container, false);
        } else {
            root = inflater.inflate(R.layout.fragment_player_live_land, container, false);
        }

        pager       = root.findViewById(R.id.livePager);
        controlView = root.findViewById(R.id.controlLayout);
        pager.setOnClickListener(this);
        title = root.findViewById(R.id.title);

        back = root.findViewById(R.id.back);
        back.setOnClickListener(this);
        favBtn = root.findViewById(R.id.favBtn);
        favBtn.setOnClickListener(this);
        eventBtn = root.findViewById(R.id.eventsBtn);
        eventBtn.setOnClickListener(this);
        archBtn = root.findViewById(R.id.archBtn);
        archBtn.setOnClickListener(this);
        openBtn = root.findViewById(R.id.openBtn);
        openBtn.setOnClickListener(this);
        // Uses the value from the arguments until createPlayer recomputes it.
        openBtn.setVisibility(isOpenable ? View.VISIBLE : View.GONE);
        stngBtn = root.findViewById(R.id.settingsBtn);
        stngBtn.setOnClickListener(this);
        btnFullscreen = root.findViewById(R.id.btnFullscreen);
        btnFullscreen.setOnClickListener(this);

        return root;
    }

    private void showSettingsDialog(String init) {
        try {
            if (isAdded()) {
                if (getChildFragmentManager()
                        .findFragmentByTag("CameraSettingsDialog") == null) {

                    // Builds the dialog from the current player settings: legacy means the
                    // NodePlayer RTSP type and UDP means the UDP transport, matching the mappings
                    // in onRtspLegacyPlayer and onEnableUDP.
                    final CameraSettingsDialog settingsDg = CameraSettingsDialog.newInstance(
                            viewModel.user.getLogin(),
                            viewModel.camera.getNumber(),
                            init,
                            player.getSettings().getRealtime(),
                            player.getSettings().getRtspPlayerType() == SimplePlayer.PLAYER_RTSP_TYPE_NODE,
                            player.getSettings().getTransport() == SimplePlayer.TRANSPORT_MODE_UDP,
                            viewModel.camera.getStreamsCount(),
                            viewModel.currentStream);

                    settingsDg.setPlayerInteractor(this);

                    // The tag is the same one checked above, so repeated calls do not stack
                    // dialogs.
                    settingsDg.show(getChildFragmentManager(), "CameraSettingsDialog");

                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                requireActivity().finish();
                break;

            case R.id.archBtn:
                // Clears the activity's rootView container and adds an archive player for the
                // current camera in its place. commitAllowingStateLoss lets the commit go through
                // even after the state has been saved. This fragment's player is then released
                // through onDestroyView.
                if (getView() == null) return;

                final ViewGroup rootView = getView().getRootView().findViewById(R.id.rootView);
                rootView.removeAllViews();

                getParentFragmentManager().beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(R.id.rootView, PlayerArchFragment.createArchivePlayer(currentCamera, 0L))
                        .commitAllowingStateLoss();

                onDestroyView();
                break;

            case R.id.openBtn:
                // What the open button does depends on the player type; CAMERA does nothing.
                switch (getPlayerType()) {
                    case CAMERA:
                        break;

                    case SKUD:
                        // Looks up the skud for the camera on screen now, not the skudModel field.
                        // An inactivity reason is shown instead of opening.
                        final SkudModel skudModel = SkudManager.get().withSkud().getSkudByCameraNumber(currentCamera);

                        if (skudModel == null) {
                            return;
                        }

                        if (skudModel.getInactivityReason() != null) {
                            UtilsUI.CoolToast(skudModel.getInactivityReason(), Toast.LENGTH_LONG);
                            return;
                        }

                        // Uses the active user's access token; each callback checks isAdded
                        // because getString needs an attached fragment.
                        SkudManager.get().withSkud().openSkudObject(skudModel.getId(),
                                UserManager.get().getActiveUser().getTokenAccess(), new ru.sybetra.skudmodule.Callback.Result() {
                                    @Override
                                    public void OnSuccess() {
                                        if (isAdded()) {
                                            UtilsUI.CoolToast(getString(R.string.opened), Toast.LENGTH_LONG);
                                        }
                                    }

                                    @Override
                                    public void OnFail(int errCode, String message) {
                                        if (isAdded()) {
                                            UtilsUI.CoolToast(getString(R.string.open_failed) + " " + message,
                                                    Toast.LENGTH_LONG);
                                        }
                                    }
                                });
                        break;

                    case BARRIER:
                        // The explicit barrierId from the arguments wins; otherwise the barrier
                        // resolved in createPlayer is used, and if there is none an error toast is
                        // shown.
                        if (!barrierId.equals(UNDEFINED)) {
                            viewModel.openBarrier(barrierId);
                        } else {
                            if (barrier != null) {
                                viewModel.openBarrier(barrier.getId());
                            } else {
                                UtilsUI.coolToast(getString(R.string.error));
                            }
                        }
                        break;

                    default:
                        break;
                }
                break;

            case R.id.favBtn:
                onFavButtonClick();
                break;

            case R.id.eventsBtn:
                // When opening is possible, a chooser between call history and camera events is
                // offered; otherwise camera events open directly.
                if (isOpenable) {
                    openEventTypeBottomDialog();
                } else {
                    CamerasEventActivity.startActivity(currentCamera);
                }

                break;

            case R.id.settingsBtn:
                showCameraOptionsMenu(viewModel.user.getLogin(), currentCamera);
                break;

            case R.id.btnFullscreen:
                toggleFullscreen();
                break;
        }
    }

    @Override
    public void OnEvent(int evId) {
        // On a player error the camera is reloaded if its live token has expired
        if (evId == SimplePlayer.STATE_ERROR) {
            // A checkJWT result of 0L for the live token is treated as expired, and only then are
            // the details reloaded; other errors are ignored here.
            if (ru.sybetra.ucamsmodule.Helpers.Utils.checkJWT(viewModel.camera.getTokenLive()) == 0L) {
                Utils.printError(":: Player error :: протух токен попытка перезапросить данные");

                UcamsManager.get().withCameras().loadCameraDetails(
                        UserManager.get().getActiveUser().getLogin(),
                        currentCamera, true, new Callback.CameraCallback() {

                            @Override
                            public void onSuccess(CameraModel camera) {
                                // The refreshed camera replaces the stale one, and the URL is
                                // rebuilt with the same stream type rule and the current stream
                                // index.
                                PlayerLiveFragment.this.viewModel.camera = camera;

                                final UcamsManager.StreamType type = player.getSettings().getRealtime()
                                        ? (PlayerLiveFragment.this.viewModel.camera.isLlhlsEnabled() ? UcamsManager.StreamType.STREAM_TYPE_LLHLS : UcamsManager.StreamType.STREAM_TYPE_RTSP)
                                        : UcamsManager.StreamType.STREAM_TYPE_HLS;

                                PlayerLiveFragment.this.viewModel.lastUrl = UcamsManager.get().withMedia().getStreamURL(camera, type, viewModel.currentStream);

                                // Playback is posted to the BaseApp handler rather than started
                                // inside the load callback.
                                BaseApp.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        player.play(viewModel.lastUrl);
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, String message) {
                                BaseApp.getHandler().post(() -> {
                                    if (isAdded()) {
                                        UtilsUI.coolToast(requireContext(), getString(R.string.camera_load_data_error));
                                    }
                                });
                            }
                        });
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The same position indexes both lists, since createPlayer built one fragment per camera
        // in the same order.
        final CameraModel camera = viewModel.cameras.get(position);
        final PlayFragment currentFragment = adapter.getFragmentList().get(position);


        // Устанавливаем индект текущей фрагмента
        viewModel.currentIndex = position;
        // Keeps startCamera equal to the selected camera and copies it to PlayerActivity, which
        // requires the host activity to be a PlayerActivity.
        startCamera = camera.getNumber();

        // Обновляем камеру в PlayerActivty
        if (getActivity() != null) {
            ((PlayerActivity) getActivity()).startCamera = startCamera;
        }


        // Обновляем иконки на кнопках
        favBtn.setIconResource(camera.isFav() ? R.drawable.ic_favor_filled : R.drawable.ic_favor_empty);
        favBtn.setText(getString(camera.isFav() ? R.string.cam_remove_fav : R.string.cam_add_fav));
        // The events button is hidden for cameras without analytics, and the archive button for
        // cameras that cannot archive.
        eventBtn.setVisibility(camera.getAnalytics().isEmpty() ? View.GONE : View.VISIBLE);
        archBtn.setVisibility(camera.canArchive() ? View.VISIBLE : View.GONE);

        if (title != null) {
            title.setText(camera.getTitle());
        }

        currentCamera = camera.getNumber();
        viewModel.camera = camera;

        // Same stream type rule as the settings callbacks, using the selected camera and
        // viewModel.currentStream.
        final String currentUrl = UcamsManager.get().withMedia()
                .getStreamURL(camera, player.getSettings().getRealtime() ? (viewModel.camera.isLlhlsEnabled() ? UcamsManager.StreamType.STREAM_TYPE_LLHLS : UcamsManager.StreamType.STREAM_TYPE_RTSP) : UcamsManager.StreamType.STREAM_TYPE_HLS, viewModel.currentStream);

        // если при создании плеера lastUrl == null то он будет равен текущему url
        // иначе обновится, если отличается от текущего
        if (viewModel.lastUrl == null) {
            // Both branches leave lastUrl equal to currentUrl.
            viewModel.lastUrl = currentUrl;
        } else {
            if (!viewModel.lastUrl.equals(currentUrl)) {
                viewModel.lastUrl = currentUrl;
            }
        }

        // The player is bound only once the page's view is attached. The shared player's render
        // view then moves to this page, and the gesture listener makes single taps show the
        // controls.
        currentFragment.prepareFragment(new PlayFragment.OnAttached() {


            @Override
            public void onAttach() {
                currentFragment.getView().getController().setOnGesturesListener(PlayerLiveFragment.this);
                player.setRenderView(currentFragment.playerView);
                player.play(viewModel.lastUrl);

                if (adapter.getFragmentList().get(position).view != null) {
                    adapter.getFragmentList().get(position).view.getController().setOnGesturesListener(PlayerLiveFragment.this);
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDown(MotionEvent ev) {

    }

    @Override
    public void onUpOrCancel(MotionEvent ev) {

    }

    @Override
    public void onLongPress(MotionEvent ev) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent ev) {
        // A confirmed single tap on the video shows the live controls; returning false leaves the
        // event unconsumed.
        showLiveControl();
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        return false;
    }

    public interface Attached {
        void onAttached();
    }

    /**
     * Holds the PlayFragments built by createPlayer; onPageSelected reaches a page's fragment
     * through getFragmentList.
     */
    static class PagerAdapter extends FragmentPagerAdapter {
        List<PlayFragment> fragmentList = new ArrayList<>();

        public PagerAdapter(FragmentManager fm, List<PlayFragment> fragmentList, int behavior) {
            super(fm, behavior);
            // Keeps the caller's list by reference, replacing the empty initial list.
            this.fragmentList = fragmentList;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        public List<PlayFragment> getFragmentList() {
            return fragmentList;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }
}
