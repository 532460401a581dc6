/*
 * View and display helpers: toasts, keyboard hiding, height animations for expanding and
 * collapsing views, theme color lookup, dp/px conversion and screen metrics. Most of them read
 * resources from the BaseApp instance, so they follow the current configuration.
 */
package ru.sybetra.smarthome.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;

public class UtilsUI {

    /**
     * Posts the toast through BaseApp's handler instead of showing it on the caller's thread, and
     * swallows errors from both posting and showing.
     */
    public static void CoolToast(final String text, final int duration) {
        try {
            BaseApp.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(BaseApp.getInstance(), text, duration).show();
                    } catch (Exception ex) {
                    }
                }
            });
        } catch (Exception ex){
        }
    }

    /**
     * Shows the toast directly, so the caller must be on a thread with a Looper.
     */
    public static void coolToast(String text) {
        Toast.makeText(BaseApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void coolToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(String text) {
        Toast.makeText(BaseApp.getInstance(), text, Toast.LENGTH_LONG).show();
    }

    public static void longToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * A null view is ignored. The keyboard is hidden for the window that holds the view.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Measures the view's natural height, collapses it to 0 and grows it over 200 ms. For example,
     * with a height of 300 the view is 150 at half time. The last frame sets WRAP_CONTENT so the
     * view can still resize to later content.
     */
    public static void expandView(final View view) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int actualHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : Math.round(actualHeight * interpolatedTime);
                view.requestLayout();
            }

        };

        a.setDuration(200);
        view.startAnimation(a);
    }

    /**
     * Shrinks the view from its last measured height to nothing over 200 ms. For example, 200
     * becomes 150 at a quarter of the time. The final frame sets the view to GONE instead of
     * setting a height.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = Math.round(initialHeight - initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

        };

        a.setDuration(200);
        v.startAnimation(a);
    }

    public static int getPrimaryColor(Context context) {
        TypedValue typedValue = new TypedValue();
        // Resolves colorPrimary through the theme, following references, and returns the raw color
        // value.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    /**
     * Density is densityDpi / 160. At 480 dpi that gives 3.0, so 16 dp becomes 48 px, and pxToDp
     * turns 48 back into 16.
     */
    public static int dpToPx(int dp) {
        float density = BaseApp.getInstance().getResources().getDisplayMetrics().densityDpi / 160f;
        return Math.round(dp * density);
    }

    public static int pxToDp(int px) {
        float density = BaseApp.getInstance().getResources().getDisplayMetrics().densityDpi / 160f;
        return Math.round(px / density);
    }

    /**
     * Gives the current display size in pixels, which swaps with orientation.
     */
    public static int getScreenWidth() {
        return BaseApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BaseApp.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPortrait() {
        int orientation = BaseApp.getInstance().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
