// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.mediastream;

import android.os.Build;

public class Version {
    private Version() {
    }

    public static boolean sdkAboveOrEqual(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
