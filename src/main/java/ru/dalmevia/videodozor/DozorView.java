package ru.dalmevia.videodozor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The stories strip on the favourites screen (fragment_favorite, id dozorView). Nothing fills it yet:
 * showing the stories comes with the favourites screen.
 */
public class DozorView extends FrameLayout {
    public DozorView(Context context) {
        super(context);
    }

    public DozorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
