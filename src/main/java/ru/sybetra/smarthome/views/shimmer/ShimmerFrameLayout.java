package ru.sybetra.smarthome.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's shimmer placeholder frame. It is Facebook Shimmer's frame under the app's own name, so
 * layouts and holders keep this type; showShimmer(boolean) and hideShimmer() come from it.
 */
public class ShimmerFrameLayout extends com.facebook.shimmer.ShimmerFrameLayout {

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
