// Stand-in for Utils (com.swnishan.materialdatetimepicker.common, not served by any registry): only the members the app calls.
package com.swnishan.materialdatetimepicker.common;

import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    /** Converts density-independent pixels to pixels using the system display density. */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
