// Kept by hand like the generated classes: this package's R with the app's resource ids (the build
// writes such an R only for the packages it lists in build/android.sh).
package ru.dalmevia.videodozor;

public final class R {
    public static final class id extends ru.sybetra.smarthome.R.id {}
    public static final class layout extends ru.sybetra.smarthome.R.layout {}
    public static final class string extends ru.sybetra.smarthome.R.string {}
}
