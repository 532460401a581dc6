/*
 * Binds SkudModel entries to grid rows, each with a title, a camera preview and a ten-second
 * opening indicator. The fragment supplies the list, the item width in pixels and the view type:
 * the view type picks the small or big row layout, and the width sets the preview shimmer height.
 * An open tap is recorded by adapter position in openState, so a row that is rebound resumes its
 * countdown. A preview comes from UcamsManager's cached camera for the entry's number, or else
 * from an asynchronous detail load whose result is applied only if the row still shows the same
 * model.
 */
package ru.sybetra.smarthome.services.skud;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.services.cameras.CameraPaginationAdapter;
import ru.sybetra.ucamsmodule.Callback;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;

public class SkudRVAdapter extends RecyclerView.Adapter<SkudViewHolder> {
    private CameraPaginationAdapter.IItemsChanged changesListener;
    /**
     * Layout selector read by onCreateViewHolder and getItemViewType: 1 gives the small row and 2
     * the big row.
     */
    private int viewT = 2;
    private List<SkudModel> skudList = new ArrayList<>();
    private List<CameraModel> cameraList = new ArrayList<>();
    private SkudViewHolder.ISkudClick clickListener;
    List<Integer> selectableItems = new ArrayList<>();
    /**
     * Item width in pixels, set by the fragment; onBindViewHolder derives the preview height from
     * it.
     */
    private int width;
    // adapter position -> time the opening was started
    private Map<Integer, Long> openState = new HashMap<>();

    public SkudRVAdapter(SkudViewHolder.ISkudClick clickListener, int viewType) {
        this.clickListener = clickListener;
        this.viewT = viewType;
    }

    /**
     * Copies the given references into its own list, so later changes to the caller's list do not
     * affect the rows. It clears the open timings because their positions belonged to the old
     * list.
     */
    public void setSkudList(List<SkudModel> skudList) {
        this.skudList.clear();
        this.skudList.addAll(skudList);
        cameraList.clear();
        openState.clear();
        notifyDataSetChanged();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @NonNull
    @Override
    public SkudViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewT) {
            case 1: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skud_small_item, parent, false);
                break;
            }
            case 2: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skud_big_item, parent, false);
                break;
            }
        }
        return new SkudViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(SkudViewHolder holder, int position) {
        // A recycled holder may still carry another row's countdown and opening state, so both are
        // reset before binding.
        if (holder.timer != null)
            holder.timer.cancel();
        holder.dismissOpening();
        SkudModel skud = skudList.get(position);
        holder.setTitle(skud.getAddress());
        // Clears any pending Glide load into this preview and sets the default image, so a
        // previous row's picture cannot show up here.
        Glide.with(holder.preview()).clear(holder.preview());
        holder.preview().setImageResource(R.drawable.camera_preview_default);
        holder.showCameraError(false);

        // This is an integer 16:9 height with the division done first. A width of 480 gives
        // exactly 270, while 300 gives 300 / 16 = 18, then 18 * 9 = 162 rather than 168.
        int height = width / 16 * 9;
        ViewGroup.LayoutParams params = holder.getShimmer().getLayoutParams();
        params.height = height;
        holder.getShimmer().setLayoutParams(params);

        holder.setSkud(skud);
        // A row is shown disabled only when the model has an inactivity reason.
        if (skud.getInactivityReason() != null)
            holder.setSkudEnabled(false);
        else holder.setSkudEnabled(true);

        // Ignores taps while the row is already opening; otherwise it stores the tap time under
        // the row's position and starts a 10000 ms indicator on the holder.
        holder.setOpenListener(new SkudViewHolder.IOpen() {
            @Override
            public void OnOpen() {
                if (holder.isOpening) return;
                openState.put(holder.getAbsoluteAdapterPosition(), System.currentTimeMillis());
                holder.setOpening(10000L);
            }
        });

        // Resumes an opening still in progress after a rebind. If the tap was 3500 ms ago, the
        // countdown runs for 6500 ms, ticking every second; each tick blinks the indicator and the
        // end dismisses it. If 10000 ms or more have passed, nothing is shown.
        if (openState.get(holder.getAbsoluteAdapterPosition()) != null) {
            long passedTime = System.currentTimeMillis() - openState.get(holder.getAbsoluteAdapterPosition());
            if (passedTime < 10000L) {
                holder.timer = new CountDownTimer(10000L - passedTime, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        holder.blinkOpening(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        holder.dismissOpening();
                    }
                }.start();
            }
        }

        // There are three cases: a cached camera loads its preview at once, an unknown camera not
        // yet marked disabled is fetched, and an entry without a camera number is shown as having
        // no camera.
        if (skud.getCameraNumber() != null && !skud.getCameraNumber().isEmpty()) {
            holder.showCameraError(false);
            CameraModel cam = UcamsManager.get().withCameras().getCameraByNumber(skud.getCameraNumber());
            if (cam != null) {
                getPreview(holder, cam);
                holder.cameraDisabled = false;
            } else {
                if (!skud.isCameraDisabled()) {
                    // The callbacks are posted to the main handler and checked with isBoundTo,
                    // because by the time they run the holder may be showing another entry.
                    UcamsManager.get().withCameras().loadCameraDetails(UserManager.get().getActiveUser().getLogin()
                            , skud.getCameraNumber(), false, new Callback.CameraCallback() {
                                @Override
                                public void onSuccess(CameraModel camera) {
                                    BaseApp.getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isBoundTo(holder, skud)) return;
                                            getPreview(holder, camera);
                                        }
                                    });
                                }

                                @Override
                                public void onError(int errorCode, String errorMessage) {
                                    // Set on the model itself, so later binds of the same entry
                                    // show the error straight away instead of requesting the
                                    // camera again.
                                    skud.setCameraDisabled(true);
                                    BaseApp.getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isBoundTo(holder, skud)) return;
                                            holder.showCameraError(true);
                                            holder.cameraDisabled = true;
                                        }
                                    });
                                }
                            });
                } else {
                    holder.showCameraError(true);
                    holder.cameraDisabled = true;
                }
            }
        } else holder.cameraNotInstalled();
    }

    private void getPreview(SkudViewHolder holder, CameraModel cam) {
        // Loads with the application context rather than the view. The listener shows the camera
        // error on failure and hides the shimmer when the image is ready; both return false, so
        // Glide still updates the view itself.
        Glide.with(BaseApp.getInstance())
                .load(UcamsManager.get().withMedia().getPreviewURL(cam, true))
                .placeholder(R.drawable.camera_preview_default)
                .centerCrop()
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.showCameraError(true);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.getShimmer().hideShimmer();
                        return false;
                    }
                })
                .into(holder.preview());
    }

    /**
     * True only while the holder has a position inside the current list and that position holds
     * the very same model object, compared by reference rather than equals.
     */
    private boolean isBoundTo(SkudViewHolder holder, SkudModel skud) {
        int pos = holder.getAbsoluteAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < skudList.size() && skudList.get(pos) == skud;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SkudViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void setViewType(int type) {
        this.viewT = type;
    }

    @Override
    public int getItemViewType(int position) {
        return viewT;
    }

    @Override
    public int getItemCount() {
        return skudList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
