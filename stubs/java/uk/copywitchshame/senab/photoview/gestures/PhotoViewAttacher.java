// Stand-in for PhotoViewAttacher (uk.copywitchshame.senab.photoview, not served by any registry): only the members the app calls.
package uk.copywitchshame.senab.photoview.gestures;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Adds pinch-to-zoom to a view by scaling it about its centre, between 1x and MAX_SCALE.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MAX_SCALE = 3f;

    private View view;
    private ScaleGestureDetector detector;
    private float scale = 1f;

    public PhotoViewAttacher(View view) {
        this.view = view;
        detector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector gesture) {
                        scale *= gesture.getScaleFactor();
                        update();
                        return true;
                    }
                });
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /** Re-applies the current zoom to the view, centred on its present size. */
    public void update() {
        if (view == null) {
            return;
        }
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /** Removes the touch handling and restores the view to its unzoomed state. */
    public void cleanup() {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(null);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view = null;
    }
}
