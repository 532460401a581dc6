/*
 * Binds one row of a list of SkudModel objects. The row has a camera preview with a shimmer and an
 * error placeholder, a title, and an open button whose label counts down. The constructor looks up
 * the views and wires the click handlers. These forward whatever model `setSkud` last stored to
 * `ISkudClick`, and open taps also reach the `IOpen` listener. `setOpening`, `blinkOpening` and
 * `dismissOpening` toggle `isOpening`, which blocks repeated open taps while a countdown is shown.
 */
package ru.sybetra.smarthome.services.skud;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.shimmer.ShimmerFrameLayout;

public class SkudViewHolder extends RecyclerView.ViewHolder {

    /**
     * Row type codes; the view model's stored view type defaults to 2, which matches VIEW_BIG.
     */
    public static final int VIEW_BIG = 2;
    public static final int VIEW_SMALL = 1;

    private ShimmerFrameLayout shimmer;

    private ImageView preview;
    private ImageView errorPh;
    private TextView title;
    private TextView errText;

    private SkudModel skud;
    private View container;

    private View naCamera, naSkud;
    private View openBtn;

    public View openBpnContainer;
    public ImageView icon;
    public TextView label;

    /**
     * While true, taps on the preview are ignored.
     */
    public boolean cameraDisabled = false;
    private int position = -1;
    /**
     * True from `setOpening` or `blinkOpening` until `dismissOpening`; while set, open taps do
     * nothing.
     */
    public boolean isOpening = false;

    /**
     * Reassigned on each `setOpening` call with a non-negative time.
     */
    public CountDownTimer timer;
    IOpen openlistener;

    public SkudViewHolder(View itemView, ISkudClick onClickListener) {
        super(itemView);

        position = getAbsoluteAdapterPosition();
        preview = itemView.findViewById(R.id.preview);
        errorPh = itemView.findViewById(R.id.errorPlaceholder);
        naSkud = itemView.findViewById(R.id.isDisabled);
        openBtn = itemView.findViewById(R.id.openBtn);
        openBpnContainer = itemView.findViewById(R.id.btnOpenFr);
        icon = itemView.findViewById(R.id.icon);
        label = itemView.findViewById(R.id.label);
        title = itemView.findViewById(R.id.title);
        shimmer = itemView.findViewById(R.id.shimmer_view_container);
        errText = itemView.findViewById(R.id.errText);
        naCamera = itemView.findViewById(R.id.errView);
        errorPh = itemView.findViewById(R.id.errorPlaceholder);
        errText = itemView.findViewById(R.id.errText);


        // Passes the model last given to `setSkud`, so `setSkud` must run before the row can be
        // tapped, or the listener receives null.
        View.OnClickListener play = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cameraDisabled)
                    return;

                if (onClickListener != null)
                    onClickListener.OnPlay(skud);
            }
        };

        // Does nothing without an `ISkudClick` or during a countdown; otherwise it notifies both
        // listeners, so `setOpenListener` must already have been called.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onClickListener != null) {
                    if (isOpening)
                        return;

                    onClickListener.OnOpen(skud);
                    openlistener.OnOpen();
                }
            }
        };

        itemView.findViewById(R.id.shimmer_view_container).setOnClickListener(play);
        openBtn.setOnClickListener(open);
        // The disabled overlay triggers the same open action as the button.
        naSkud.setOnClickListener(open);

    }

    public void setOpenListener(IOpen listener){
        openlistener = listener;
    }

    public ImageView preview() {
        return preview;
    }


    /**
     * A null text restores the default "to open" string; a layout without a label view is skipped.
     */
    public void setLabel(String txt) {
        if (label == null)
            return;

        if (txt == null) {
            label.setText(R.string.to_open);
        } else {
            label.setText(txt);
        }

    }

    /**
     * Shows "10..." at once, then a negative time clears the state immediately. Otherwise each 1 s
     * tick writes the remaining whole seconds, floored: 9500 ms shows "9...". `onFinish` restores
     * the idle button.
     */
    public void setOpening(long time){

        isOpening = true;
        setLabel(String.format("10..."));
        if(time < 0){
            dismissOpening();
        } else {
            timer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // The 950 ms fade from half to full opacity ends just before the next 1000 ms
                    // tick.
                    AlphaAnimation animation1 = new AlphaAnimation(0.5f, 1.0f);
                    animation1.setDuration(950);

                    openBpnContainer.startAnimation(animation1);


                    setLabel(String.format("%s...", String.valueOf(millisUntilFinished / 1000)));
                    icon.setImageResource(R.drawable.ic_btn_opened);
                }

                @Override
                public void onFinish() {
                    dismissOpening();
                }
            };

            timer.start();
        }
    }

    /**
     * One tick of the countdown display, driven by a caller-supplied remaining time; it starts no
     * timer, so the caller must eventually call `dismissOpening`.
     */
    public void blinkOpening(long millisUntilFinished){

        isOpening = true;

        AlphaAnimation animation1 = new AlphaAnimation(0.5f, 1.0f);
        animation1.setDuration(950);

        openBpnContainer.startAnimation(animation1);

        setLabel(String.format("%s...", String.valueOf(millisUntilFinished / 1000)));
        icon.setImageResource(R.drawable.ic_btn_opened);
    }

    /**
     * Re-enables open taps and restores the idle icon and default label.
     */
    public void dismissOpening() {
        isOpening = false;
        icon.setImageResource(R.drawable.ic_btn_open);
        setLabel(null);
    }


    public View getOpenBtn() {
        return openBtn;
    }

    public TextView getTitle() {
        return title;
    }

    public ShimmerFrameLayout getShimmer() {
        return shimmer;
    }

    public void setTitle(String device) {
        title.setText(device);
    }


    public void setSkud(SkudModel skud) {
        this.skud = skud;
    }

    /**
     * Error mode swaps the preview for the "no picture" placeholder and stops the shimmer; normal
     * mode hides the placeholder and restarts the shimmer.
     */
    public void showCameraError(boolean error) {

        if (error) {
            preview.setVisibility(View.GONE);
            naCamera.setVisibility(View.VISIBLE);

            errText.setText(R.string.cam_no_picture);
            errorPh.setImageResource(R.drawable.ph_camera_no_pic);

            shimmer.hideShimmer();


        } else {
            preview.setVisibility(View.VISIBLE);
            naCamera.setVisibility(View.GONE);

            shimmer.showShimmer(true);
        }
    }

    /**
     * Same placeholder as a camera error, but with the "not installed" text and image.
     */
    public void cameraNotInstalled() {

        preview.setVisibility(View.GONE);
        naCamera.setVisibility(View.VISIBLE);

        errText.setText(R.string.cam_not_installed);
        errorPh.setImageResource(R.drawable.ic_camera_not_installed);

        shimmer.hideShimmer();
    }


    /**
     * Exactly one of the disabled overlay and the open button is visible.
     */
    public void setSkudEnabled(boolean enabled) {

        naSkud.setVisibility(enabled ? View.GONE : View.VISIBLE);
        openBtn.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public interface ISkudClick {
        void OnPlay(SkudModel skud);

        void OnOpen(SkudModel skud);
    }

    public interface IOpen{
        void OnOpen();
    }


}
