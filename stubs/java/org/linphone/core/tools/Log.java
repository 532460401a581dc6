// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core.tools;

/** Writes the joined arguments to the Android log. */
public class Log {
    private static final String TAG = "Linphone";

    private Log() {
    }

    public static void d(Object... objects) {
        android.util.Log.d(TAG, join(objects));
    }

    public static void i(Object... objects) {
        android.util.Log.i(TAG, join(objects));
    }

    private static String join(Object[] objects) {
        StringBuilder text = new StringBuilder();
        for (Object object : objects) {
            text.append(object);
        }
        return text.toString();
    }
}
