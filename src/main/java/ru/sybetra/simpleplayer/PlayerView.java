/*
 * A video frame that hosts a SurfaceView for rendering and a semi-transparent placeholder drawn
 * above it. Surface lifecycle events are passed to a RenderCallback. The render view is resized,
 * centered, to match the video's size, the chosen content mode and a zoom factor. The placeholder
 * shows when the view is built and fades out once the video size is reported. Resizing and
 * placeholder changes are posted to the main looper and read shared fields when they run, so the
 * last values set win.
 */
package ru.sybetra.simpleplayer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import cn.nodemedia.RenderCallback;

import ru.sybetra.simpleplayer.databinding.PlayerPlaceholderBinding;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PlayerView extends FrameLayout implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    /**
     * Choices for setUIViewContentMode: stretch to the canvas, fit inside it keeping the aspect
     * ratio, or cover it keeping the aspect ratio.
     */
    public enum UIViewContentMode {
        ScaleToFill,
        ScaleAspectFit,
        ScaleAspectFill
    }

    /**
     * Called on every showPlaceholder call with the requested state, right away, before the posted
     * UI change runs and even if that change turns out to do nothing.
     */
    public interface PlayerPlaceholderActions {
        void onShowingPlaceholder(boolean isShowing);
    }
    private Context mContext;
    private SurfaceView renderView;
    private Surface mSurface;
    private RenderCallback mRenderCallback;
    private PhotoViewAttacher mAttacher;
    /**
     * Bound to the main looper, so setters called from player threads still touch views on the UI
     * thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private UIViewContentMode mUIViewContentMode = UIViewContentMode.ScaleAspectFit;
    /**
     * Initial params for the render view; setUIViewContentMode replaces them once a video size is
     * known.
     */
    private LayoutParams deflp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    /**
     * Canvas size is refreshed in onLayout and stays 0 until the first layout.
     */
    private int mCanvasWidth = 0;
    private int mCanvasHeight = 0;
    /**
     * A video size of 0 means unknown; setUIViewContentMode then only records the mode.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Multiplies the size computed for the mode; it only takes effect at the next
     * setUIViewContentMode or setVideoSize.
     */
    private float mZoomScale = 1.0f;
    /**
     * Lets setRenderCallback replay surface creation to a callback attached after the surface
     * already exists.
     */
    private boolean isSurfaceCreate = false;
    /**
     * Forces a measure and layout pass at the view's current bounds; requestLayout posts it so new
     * child params apply on the next turn of the loop.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };
    private boolean isMediaOverlay = false;
    private FrameLayout placeholder;
    /**
     * True while the placeholder is shown; the posted task in showPlaceholder reads it and flips
     * it.
     */
    private boolean placeholderEnabled = false;
    private PlayerPlaceholderActions placeholderActions;
    public PlayerView(Context context) {
        super(context);
        // Every constructor goes through initView; the modeless ones keep the default
        // ScaleAspectFit.
        initView(context, this.mUIViewContentMode);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, this.mUIViewContentMode);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, this.mUIViewContentMode);
    }

    public PlayerView(Context context, UIViewContentMode uiViewContentMode) {
        super(context);
        this.initView(context, uiViewContentMode);
    }

    public void setPlaceholderActions(PlayerPlaceholderActions actions)
    {
        this.placeholderActions = actions;
    }

    /**
     * Trace: enablePlaceholder(true) sets the flag, then showPlaceholder(false) finds it true and
     * starts the fade-out. enablePlaceholder(false) hides the placeholder at once with GONE.
     */
    public void enablePlaceholder(boolean isEnable)
    {
        this.placeholderEnabled = isEnable;
        showPlaceholder(false);

    }

    private void initView(Context c, UIViewContentMode mode) {
        mContext = c;
        createRender();
        setUIViewContentMode(mode);
        // The flag starts false, so the posted task takes the show branch: the placeholder becomes
        // visible at 0.7 alpha and the flag becomes true.
        showPlaceholder(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stored for the sizing runnable, which reads it when it runs, not when it is posted.
        mCanvasWidth = getWidth();
        mCanvasHeight = getHeight();
    }

    public void setRenderCallback(RenderCallback renderCallback) {
        this.mRenderCallback = renderCallback;
        if (isSurfaceCreate) {
            // The surface already exists, so the new callback is told at once rather than waiting
            // for an event that has already happened.
            renderCallback.onSurfaceCreated(mSurface);
        }
    }

    public void createRender() {
        if (renderView != null) {
            // Detaching the holder callback stops surface events from the old view reaching this
            // instance.
            renderView.getHolder().removeCallback(this);
            removeView(renderView);
            renderView = null;
        }

        SurfaceView surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        surfaceView.setLayoutParams(deflp);
        renderView = surfaceView;

        // Added before the placeholder, so the placeholder comes later in the child order and sits
        // on top.
        addView(renderView);
        if (placeholder != null) {
            placeholder.clearAnimation();
            removeView(placeholder);
        }
        placeholder = new FrameLayout(getContext());
        FrameLayout cv = PlayerPlaceholderBinding.inflate(LayoutInflater.from(getContext())).getRoot();
        placeholder.addView(cv);
        // Matches the start alpha of the fade-out animation, so the fade has no jump.
        placeholder.setAlpha(0.7f);
        placeholder.setClickable(false);
        addView(placeholder);
    }

    public void showPlaceholder(boolean isShow)
    {
        // Returns before createRender has built the placeholder.
        if(placeholder == null) return;

        if(placeholderActions!=null) {
            placeholderActions.onShowingPlaceholder(isShow);
        }

        // Four cases, checked when the task runs. Shown and asked to show does nothing. Shown and
        // asked to hide clears the flag and fades over 600 ms. Hidden and asked to show makes it
        // visible at 0.7 and sets the flag. Hidden and asked to hide sets GONE.
        uiHandler.post(() -> {

            if(placeholderEnabled)
            {
                if(isShow)
                {
                    return;
                }
                else
                {
                    // Cleared before the fade starts, so a second hide takes the immediate GONE
                    // branch instead of starting a second animation.
                    placeholderEnabled = false;
                    AlphaAnimation animation = new AlphaAnimation(0.7f,0);
                    animation.setDuration(600);

                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animationM) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animationM) {
                            placeholder.clearAnimation();
                            // A view animation does not change the view's own alpha, so without
                            // GONE the placeholder would pop back at 0.7 after the fade.
                            placeholder.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animationM) {

                        }
                    });

                    placeholder.startAnimation(animation);
                }
            }
            else
            {
                if(isShow)
                {
                    FrameLayout cv = PlayerPlaceholderBinding.inflate(LayoutInflater.from(getContext())).getRoot();
                    placeholder.setAlpha(0.7f);
                    placeholder.setVisibility(VISIBLE);
                    placeholderEnabled = true;
                }
                else
                {
                    placeholder.setVisibility(GONE);
                }
            }
        });

    }


    /**
     * Takes the smaller of the two rounded ratios, so the sampled image stays at least about as
     * large as requested on one side. Example: 1000x500 for 300x300 gives round(1.67)=2 and
     * round(3.33)=3, so 2. Images within bounds get 1.
     */
    public int calculateInSampleSize(
            BitmapFactory.Options options,
            int reqWidth,
            int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        return inSampleSize;
    }

    public Bitmap decodeSampledBitmapFromResource(Resources res,
                                                  int resId,
                                                  int reqWidth,
                                                  int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the bounds into outWidth/outHeight; the second pass decodes
        // pixels with the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public SurfaceView getRenderView() {
        return renderView;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Passed on to the render view, which is a separate child and would otherwise keep its own
        // visibility.
        renderView.setVisibility(visibility);
    }

    public void setVideoSize(int w, int h) {
        mVideoWidth = w;
        mVideoHeight = h;

        if (mAttacher != null) {
            // The attacher is dropped because its state belonged to the previous geometry.
            mAttacher.cleanup();
            mAttacher = null;
        }
        setUIViewContentMode(mUIViewContentMode);
        // A reported video size is taken as the sign that playback started, so the placeholder is
        // hidden.
        showPlaceholder(false);
    }

    public void setZoomScale(float z) {
        mZoomScale = z;
    }

    public void setUIViewContentMode(UIViewContentMode mode) {
        // The mode is stored even when the size is unknown, so a later setVideoSize applies it.
        mUIViewContentMode = mode;
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                int rendWidth = mCanvasWidth;
                int rendHeight = mCanvasHeight;
                float canvas_aspectRatio = ((float) mCanvasWidth / (float) mCanvasHeight);
                float video_aspectRatio = ((float) mVideoWidth / mVideoHeight);
                // Example: canvas 1080x1920 (0.5625) and video 1920x1080 (1.778) give true. Fit
                // then gives 1080x607, letterboxed. Fill gives 3413x1920, centered and wider than
                // the canvas.
                boolean isCanvasBiggerVideo = video_aspectRatio > canvas_aspectRatio;
                switch (mUIViewContentMode) {
                    case ScaleToFill: {
                        rendWidth = mCanvasWidth;
                        rendHeight = mCanvasHeight;
                        break;
                    }
                    case ScaleAspectFit: {
                        if (isCanvasBiggerVideo) {
                            rendWidth = mCanvasWidth;
                            rendHeight = (int) (rendWidth / video_aspectRatio);
                        } else {
                            rendHeight = mCanvasHeight;
                            rendWidth = (int) (rendHeight * video_aspectRatio);
                        }
                        break;
                    }
                    case ScaleAspectFill: {
                        if (isCanvasBiggerVideo) {
                            rendHeight = mCanvasHeight;
                            rendWidth = (int) (rendHeight * video_aspectRatio);
                        } else {
                            rendWidth = mCanvasWidth;
                            rendHeight = (int) (rendWidth / video_aspectRatio);
                        }
                        break;
                    }
                }
                // Zoom is applied after the mode. For example, 1.5 turns 1080x607 into 1620x910.
                rendWidth = (int) (rendWidth * mZoomScale);
                rendHeight = (int) (rendHeight * mZoomScale);
                FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(rendWidth, rendHeight,Gravity.CENTER);
                renderView.setLayoutParams(vlp);
                requestLayout();
            }
        };

        uiHandler.post(r);
    }


    @Override
    public void requestLayout() {
        super.requestLayout();
        post(measureAndLayout);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceCreate = true;
        mSurface = holder.getSurface();
        if (mRenderCallback != null) {
            mRenderCallback.onSurfaceCreated(mSurface);
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mRenderCallback != null) {
            mRenderCallback.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a callback attached later does not get a surface that no longer exists.
        isSurfaceCreate = false;
        mSurface = null;
        if (mRenderCallback != null) {
            mRenderCallback.onSurfaceDestroyed();
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        isSurfaceCreate = true;
        mSurface = new Surface(surface);
        if (mRenderCallback != null) {
            mRenderCallback.onSurfaceCreated(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mRenderCallback != null) {
            mRenderCallback.onSurfaceChanged(width, height);
        }
        if (mAttacher != null) {
            // Lets the attacher recompute its matrix for the new texture size.
            mAttacher.update();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        isSurfaceCreate = false;
        if (mRenderCallback != null) {
            mSurface = null;
            surface.release();
            mRenderCallback.onSurfaceDestroyed();
        }
        // Returning false tells the TextureView not to release the texture itself; it is released
        // in the branch above.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

}
