/*
 * Abstract base for a video player screen. It builds a zoomable player view and a SimplePlayer
 * when the view is created, replays the view model's last URL on resume, pauses on pause and
 * releases the player when the view is destroyed. It looks up the current camera's number in
 * SkudManager and UcamsManager to decide whether the screen shows a plain camera, an intercom or a
 * barrier, and that decision drives the favourite button label and a choice sheet that toggles
 * favourites through PlayerViewModel. controlView is faded in and out by alpha animations, with a
 * shared controlTimer for delayed hiding. The fields controlView, favBtn and title are never
 * assigned here, yet these methods use them.
 */
package ru.sybetra.smarthome.player;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.google.android.material.button.MaterialButton;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import ru.sybetra.simpleplayer.PlayerView;
import ru.sybetra.simpleplayer.SimplePlayer;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.player.camera_settings.CameraOptionMenuDialog;
import ru.sybetra.smarthome.views.BottomSheetLayout;
import ru.sybetra.ucamsmodule.Callback;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;

abstract class PlayerBaseFragment extends Fragment implements PlayerSettingsActions {
    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, so camera and lastUrl are kept across
        // onPause/onResume and are there again when onResume replays the stream.
        viewModel = new ViewModelProvider(this).get(PlayerViewModel.class);

        // This runs before any control view is assigned in this class. If controlView is still
        // null and the live-portrait case does not apply, the method returns without doing
        // anything.
        showLiveControl();

        // The gesture layout lets the user zoom up to 4x. The INSIDE bounds keep the zoomed
        // content within the frame, and bottom gravity anchors it to the lower edge.
        zoomer = new GestureFrameLayout(requireContext());
        zoomer
                .getController()
                .getSettings()
                .setZoomEnabled(true)
                .setMaxZoom(4f)
                .enableBounds()
                .setBoundsType(Settings.Bounds.INSIDE)
                .setGravity(Gravity.BOTTOM);
        playerView = new PlayerView(requireContext());
        initPlaceholderActions();

        // The player view sits inside the gesture layout, so pinch zoom scales the rendered video.
        // The player draws into that same view.
        zoomer.addView(playerView);
        player = new SimplePlayer(requireContext());
        player.setRenderView(playerView);
    }
    private void initPlaceholderActions() {}
    enum PlayerType {
        CAMERA, SKUD, BARRIER
    }
    /**
     * Barrier is checked first, so a camera number that maps to both a barrier and an intercom is
     * treated as BARRIER. If no camera is set, both lookups catch their NullPointerException and
     * return null, which gives CAMERA.
     */
    protected PlayerType getPlayerType() {
        if(getCurrentBarrier() != null) {
            return PlayerType.BARRIER;
        } else if(getCurrentSkud() != null) {
            return PlayerType.SKUD;
        } else {
            return PlayerType.CAMERA;
        }
    }
    /**
     * For intercoms and barriers the button shows "favourite" if either the camera or the linked
     * device is a favourite. Example: camera not favourite but intercom favourite gives the filled
     * icon and the remove text.
     */
    protected void configFavButton() {
        boolean favorite;
        switch (getPlayerType()) {
            case CAMERA:
                favorite = isCameraFav();
                break;
            case SKUD:
                favorite = isCameraFav() || isSkudFav();
                break;
            case BARRIER:
                favorite = isCameraFav() || isBarrierFav();
                break;
            default:
                favorite = false;
        }

        final boolean finalFav = favorite;
        // The update is posted through BaseApp's handler because this method is also called from
        // network callbacks. getString throws IllegalStateException once the fragment is detached,
        // and that exception is swallowed so a late callback does nothing.
        BaseApp.getHandler().post(() -> {
            try {
                favBtn.setIconResource(finalFav ? R.drawable.ic_favor_filled : R.drawable.ic_favor_empty);
                favBtn.setText(finalFav ? getString(R.string.cam_remove_fav) : getString(R.string.in_favorite));
            } catch (IllegalStateException ignored) {}
        });


    }
    /**
     * A plain camera toggles at once. Intercoms and barriers open a sheet so the user can pick
     * whether to toggle the camera or the linked device.
     */
    protected void onFavButtonClick() {
        if(getPlayerType() == PlayerType.CAMERA) {
            switchFavCamera();
        } else {
            showFavChoiceDialog();
        }
    }
    protected CameraModel getCurrentCamera() {
        return viewModel.camera;
    }
    protected boolean isCameraFav() {
        return getCurrentCamera() != null && getCurrentCamera().isFav();
    }
    /**
     * On success, the server's returned value is written into the cached CameraModel before the
     * button is refreshed, so isCameraFav reads the new state.
     */
    protected void switchFavCamera() {
        if(getCurrentCamera() == null) {
            UtilsUI.coolToast(getString(R.string.error));
            return;
        }
        viewModel.switchFavCamera(getCurrentCamera().getNumber(), new Callback.CallbackIs() {
            @Override public void onSuccess(boolean value) {
                // This closes the wait dialog that showFavChoiceDialog opens before dispatching. A
                // direct camera toggle never opens one, and dismissing an unshown dialog does
                // nothing.
                showWait(false);
                getCurrentCamera().setFav(value);
                configFavButton();
            }
            @Override public void onError(int code, String cause) {
                UtilsUI.coolToast(getString(R.string.error));
                showWait(false);
            }
        });
    }
    /**
     * A null camera, or a manager chain that yields null, throws a NullPointerException here. It
     * is caught and turned into "no intercom", which makes this a cheap existence test for
     * getPlayerType.
     */
    protected SkudModel getCurrentSkud() {
        try {
            return SkudManager.get().withSkud().getSkudByCameraNumber(getCurrentCamera().getNumber());
        } catch (NullPointerException ignored) {return null;}
    }
    protected boolean isSkudFav() {
        return getCurrentSkud() != null && getCurrentSkud().isFav();
    }
    /**
     * The result does not update the model locally. configFavButton rereads isFav from
     * SkudManager's model on both success and failure.
     */
    protected void switchFavSkud() {
        if(getCurrentSkud() == null) return;
        viewModel.switchFavSkud(getCurrentSkud().getId(), new ru.sybetra.skudmodule.Callback.ResultFav() {
            @Override public void OnSuccess(boolean isFav) {
                showWait(false);
                configFavButton();
            }
            @Override public void OnFail(int code, String cause) {
                UtilsUI.coolToast(getString(R.string.error));
                showWait(false);
                configFavButton();
            }
        });
    }
    /**
     * This works the same way as getCurrentSkud: a null camera or a missing lookup becomes null
     * through the caught NullPointerException.
     */
    protected Barrier getCurrentBarrier() {
        try {
            return UcamsManager.get().withBarrier().getBarrierByCameraNumber(getCurrentCamera().getNumber());
        } catch (NullPointerException ignored) {return null;}
    }
    protected boolean isBarrierFav() {
        return getCurrentBarrier() != null && getCurrentBarrier().isFavourite();
    }
    protected void switchFavBarrier() {
        if(getCurrentBarrier() == null) return;
        // The callback's result string is treated as an error whenever it is non-empty. The button
        // is refreshed in both cases from the barrier model held by UcamsManager.
        viewModel.switchFavBarrier(getCurrentBarrier().getId(), (result, code, cause) -> {
            showWait(false);
            if(!result.isEmpty()) {
                UtilsUI.coolToast(getString(R.string.error));
            }
            configFavButton();
        });
    }
    protected void showFavChoiceDialog() {
        // LinkedHashMap keeps insertion order, so the camera entry always comes first and the
        // intercom or barrier entry, if any, second. The labels reflect the current state, for
        // example "remove camera" when the camera is already a favourite.
        Map items = new LinkedHashMap<>();
        items.put(getString(isCameraFav() ? R.string.remove_camera : R.string.add_camera), true);
        if(getPlayerType() == PlayerType.SKUD) {
            items.put(getString(isSkudFav() ? R.string.remove_intercom : R.string.add_intercom), true);
        } else if(getPlayerType() == PlayerType.BARRIER) {
            items.put(getString(isBarrierFav() ? R.string.remove_barrier : R.string.add_barrier), true);
        }

        BottomSheetLayout
                        .createListDialog(requireContext(), items, (dialog, index) -> {
                            showWait(true);
                            switch (index) {
                                case 1:
                                    switchFavCamera();
                                    break;
                                case 2:
                                    switch (getPlayerType()) {
                                        case SKUD:
                                            switchFavSkud();
                                            break;
                                        case BARRIER:
                                            switchFavBarrier();
                                            break;
                                    }
                                    break;
                            }
                            // The sheet is dismissed right away rather than after the request; the
                            // progress dialog covers the wait.
                            dialog.dismiss();
                        }).withTitle(getString(R.string.serv_favs))
                        .show(getParentFragmentManager(), null);
    }
    /**
     * This is the shared progress dialog. showWait creates it once and reuses it for every later
     * call.
     */
    protected Dialog dialog;
    protected PlayerView playerView;
    protected SimplePlayer player;
    protected String currentCamera;
    protected PlayerViewModel viewModel;
    protected GestureFrameLayout zoomer;

    protected TextView title;
    protected MaterialButton eventBtn;
    protected MaterialButton stngBtn;
    protected MaterialButton openBtn;
    protected MaterialButton favBtn;
    protected MaterialButton back;
    protected View controlView;
    /**
     * Holds the most recently started fade, replaced on each show or hide step.
     */
    protected AlphaAnimation controlAnimation;
    /**
     * java.util.Timer cannot be reused after cancel(), which is why the methods below replace it
     * with a new Timer each time they cancel before scheduling.
     */
    protected Timer controlTimer = new Timer();
    protected MaterialButton btnFullscreen;
    protected MaterialButton archBtn;
    protected void showLiveControl() {
        // In the live fragment in portrait, controls are pinned visible and never auto-hidden.
        // Every other case uses the fade-and-timer cycle below.
        if(!isAdded()) return;
        if(this instanceof PlayerLiveFragment
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            controlView.setVisibility(View.VISIBLE);
            controlView.setAlpha(1f);
            return;
        }

        if(controlView == null) return;

        // The task runs on the Timer's background thread, so the fade-out is posted to BaseApp's
        // handler. isAdded is checked again there because the fragment may have gone in the
        // meantime.
        TimerTask task = new TimerTask() {
            @Override public void run() {
                BaseApp.getHandler().post(() -> {
                    if(!isAdded()) return;
                    controlAnimation = new AlphaAnimation(1, 0);
                    controlAnimation.setDuration(400);
                    // fillAfter holds the faded state until onAnimationEnd sets alpha 0 and GONE
                    // for real, which avoids a flash back to full opacity.
                    controlAnimation.setFillAfter(true);
                    controlAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            controlView.clearAnimation();
                            controlView.setAlpha(0);
                            controlView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });
                    controlView.startAnimation(controlAnimation);
                });
            }
        };

        // If the controls are already visible, a tap only restarts the hide countdown. Example:
        // alpha 1 cancels any pending hide and schedules a 400 ms fade-out 2000 ms from now.
        if(controlView.getAlpha() == 1) {
            controlTimer.cancel();
            controlTimer.purge();
            controlTimer = new Timer();
            controlTimer.schedule(task, 2000);
            return;
        }

        // Controls that are fully hidden fade in over 90 ms, and the fade-out is scheduled 4000 ms
        // after that fade-in ends. Alpha values between 0 and 1 (mid-animation) match neither
        // branch and are ignored.
        if(controlView.getAlpha() == 0) {
            controlAnimation = new AlphaAnimation(0, 1);
            controlAnimation.setDuration(90);
            controlAnimation.setFillAfter(false);
            controlAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    controlView.setVisibility(View.VISIBLE);
                    controlView.setAlpha(1);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    controlTimer.schedule(task, 4000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            controlView.startAnimation(controlAnimation);
        }
    }
    // autoHide: shown controls fade out again after a delay instead of toggling immediately
    protected void showArchControl(boolean show, boolean autoHide) {
        // This differs from showLiveControl in that show states the wanted visibility rather than
        // meaning "tap". With autoHide false the state is set directly and any pending hide is
        // cancelled.
        if(controlView == null) return;

        // Unlike the live version, the animation object is built on the timer thread. Only
        // startAnimation is posted to the handler.
        TimerTask task = new TimerTask() {
            @Override public void run() {
                controlAnimation = new AlphaAnimation(1, 0);
                controlAnimation.setDuration(400);
                controlAnimation.setFillAfter(true);
                controlAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        controlView.clearAnimation();
                        controlView.setAlpha(0);
                        controlView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                BaseApp.getHandler().post(() -> controlView.startAnimation(controlAnimation));
            }
        };

        if(!autoHide) {
            controlTimer.cancel();
            // The fade-in keeps fillAfter true and clears the animation at the end. The alpha is
            // already set to 1 in onAnimationStart, so the view stays opaque.
            if(show && controlView.getAlpha() == 0) {
                controlAnimation = new AlphaAnimation(0, 1);
                controlAnimation.setDuration(90);
                controlAnimation.setFillAfter(true);
                controlAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        controlView.setAlpha(1);
                        controlView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        controlView.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                controlView.startAnimation(controlAnimation);
            }
            // Direct hide: a 90 ms fade, then the view ends at alpha 0 and GONE, so a later show
            // with alpha 0 is recognised as hidden.
            if(!show && controlView.getAlpha() == 1) {
                controlAnimation = new AlphaAnimation(1, 0);
                controlAnimation.setDuration(90);
                controlAnimation.setFillAfter(false);
                controlAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        controlView.clearAnimation();
                        controlView.setAlpha(0);
                        controlView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                controlView.startAnimation(controlAnimation);
            }
            return;
        }

        // Auto-hide request while visible: the hide is deferred by 2000 ms on a fresh Timer
        // instead of happening at once.
        if(!show && controlView.getAlpha() == 1) {
            controlTimer.cancel();
            controlTimer.purge();
            controlTimer = new Timer();
            controlTimer.schedule(task, 2000);
            return;
        }

        // Auto-show while hidden: the fade-in uses the default duration, because none is set. The
        // view then stays for 5000 ms before the timer task fades it out.
        if(show && controlView.getAlpha() == 0) {
            controlAnimation = new AlphaAnimation(0, 1);
            controlAnimation.setFillAfter(true);
            controlAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    controlView.setAlpha(1);
                    controlView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    controlTimer.cancel();
                    controlTimer.purge();
                    controlTimer = new Timer();
                    controlTimer.schedule(task, 5000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            controlView.startAnimation(controlAnimation);
        }
    }

    @Override public void onRenameCamera() {
        showRenameCameraDialog(viewModel.camera);
    }
    protected void showCameraOptionsMenu(String host, String number) {
        try {
            // The tag lookup stops a second options sheet from stacking when the button is tapped
            // twice. Any failure while showing it, for example during state saving, is swallowed.
            if(isAdded() && getChildFragmentManager().findFragmentByTag("camera_options_dialog") == null) {
                // The third argument is true for every subclass other than the live fragment. The
                // last one grants owner actions only when a camera is loaded and reports isOwner.
                CameraOptionMenuDialog dialog = CameraOptionMenuDialog.newInstance(host, number, !(this instanceof PlayerLiveFragment), viewModel.camera != null && viewModel.camera.isOwner());
                dialog.setPlayerActions(this);
                dialog.show(getChildFragmentManager(), "camera_options_dialog");
            }
        } catch (Exception ignored) {}
    }
    /**
     * The rename sheet edits the given camera's title. It validates the trimmed input and only
     * sends a rename request when the name has actually changed.
     */
    private void showRenameCameraDialog(CameraModel camera) {
        BottomSheetLayout bottomSheet = new BottomSheetLayout(R.layout.dialog_rename_camera);
        bottomSheet.setTransparentBackground();
        bottomSheet.setOnBindViewListener(view -> {
            EditText et = view.findViewById(R.id.et);
            et.setText(camera.getTitle());


            View.OnClickListener listener = clicked -> {
                int id = clicked.getId();
                if(id == R.id.mb_save_button) {
                        String deviceName = et.getText().toString().trim();

                        // Empty or unchanged names just close the sheet. Example: "  Gate  " with
                        // the current title "Gate" trims to "Gate" and closes without a request.
                        if(deviceName.length() == 0) {
                            bottomSheet.dismiss();
                            return;
                        }

                        if(camera.getTitle().equals(deviceName)) {
                            bottomSheet.dismiss();
                            return;
                        }

                        // Names longer than 30 characters show a toast and leave the sheet open so
                        // the user can shorten the text.
                        if(deviceName.length() > 30) {
                            UtilsUI.CoolToast(BaseApp.getInstance().getString(R.string.sf_max_name), Toast.LENGTH_LONG);
                            return;
                        }

                        showWait(true);

                        // The request uses the camera's owner and number. Title, model and toast
                        // are updated only inside the handler post, because the callback may
                        // arrive off the UI thread.
                        UcamsManager.get()
                                    .withCameras()
                                    .renameCamera(camera.getOwner(), deviceName, camera.getNumber(), new Callback.Result() {
                                        @Override
                                        public void onSuccess(String data) {
                                            showWait(false);
                                            BaseApp.getHandler().post(() -> {
                                                if(title != null) {
                                                    title.setText(deviceName);
                                                }
                                                // The cached CameraModel is updated in place so
                                                // later calls, such as reopening this dialog, show
                                                // the new name.
                                                camera.setTitle(deviceName);
                                                UtilsUI.CoolToast(getString(R.string.cam_renamed), Toast.LENGTH_LONG);
                                                bottomSheet.dismiss();
                                            });
                                        }
                                        @Override
                                        public void onError(int code, String error) {
                                            // On error the sheet stays open with the typed name,
                                            // so the user can retry or cancel.
                                            showWait(false);
                                            BaseApp.getHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    UtilsUI.CoolToast(getString(R.string.error) + ": " + error, Toast.LENGTH_LONG);
                                                }
                                            });
                                        }
                                    });
                } else if(id == R.id.mb_cancel_button) {
                        bottomSheet.dismiss();
                }
            };

            view.findViewById(R.id.mb_cancel_button).setOnClickListener(listener);
            view.findViewById(R.id.mb_save_button).setOnClickListener(listener);
        });
        bottomSheet.show(getParentFragmentManager(), null);
    }
    public void invalidate() {}
    void showWait(boolean wait) {
        // Posting keeps every show and dismiss in call order on the handler. The closing
        // showWait(false) from a callback therefore runs after the earlier showWait(true).
        BaseApp.getHandler().post(() -> {
            // The progress dialog is built once, on the main thread, on the fragment's activity (a
            // window needs its token), and then reused. It cannot be cancelled by back or by
            // touching outside, so only showWait(false) closes it.
            if(dialog == null && isAdded()) {
                dialog = new Dialog(requireActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                ProgressBar v = new ProgressBar(requireActivity());
                v.setIndeterminate(true);
                dialog.setContentView(v);
            }
            try {
                // The calls only run while attached. If the fragment was never attached, dialog is
                // still null, and the resulting exception is swallowed.
                if(isAdded()) {
                    if(wait) {
                        dialog.show();
                    } else {
                        dialog.dismiss();
                    }
                }
            } catch (Exception ignored) {}
        });
    }
    /**
     * This flips the requested orientation based on the current configuration. Any orientation
     * other than landscape, including undefined, requests landscape.
     */
    protected void toggleFullscreen() {
        if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Replays the last stream the view model recorded, so returning to the screen resumes the
        // same URL. When there is no stored URL, nothing plays.
        if(player != null && viewModel.lastUrl != null) {
            player.play(viewModel.lastUrl);
        }
    }
    @Override public void onPause() {
        // player is created in onViewCreated, so these lifecycle calls rely on the view having
        // been created first.
        player.pause();
        super.onPause();
    }
    @Override public void onDestroyView() {
        // Releases the player here because it renders into playerView, which belongs to the view
        // being destroyed. onViewCreated builds a new one.
        player.release();
        super.onDestroyView();
    }
}
