/*
 * Maps a stored theme choice to AppCompat night modes. The choice is kept under "theme_modes" as
 * light, dark or system. getPrefNightMode reads it back, and setNightMode applies a mode and by
 * default saves it. isNightMode reports what the app actually shows.
 */
package ru.sybetra.smarthome.helpers

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate

import ru.sybetra.smarthome.BaseApp

class ThemeUtils {

    enum class ThemeMode(val stringRepr: String) {
        LIGHT("light"), DARK("dark"), SYSTEM("system");

        companion object {
            fun getByString(stringRepr: String) =
                values().firstOrNull { it.stringRepr == stringRepr } ?: SYSTEM
        }
    }

    companion object {

        fun getPrefNightMode(): ThemeMode {
            val prefNightMode = BaseApp.sharedPreferences.getString(
                "theme_modes", ThemeMode.SYSTEM.stringRepr
            ) ?: ThemeMode.SYSTEM.stringRepr
            return ThemeMode.getByString(prefNightMode)
        }

        private fun setPrefNightMode(value: ThemeMode) {
            // apply writes to disk asynchronously, but the new value is readable at once.
            BaseApp.sharedPreferences.edit()
                .putString("theme_modes", value.stringRepr)
                .apply()
        }

        /**
         * Declared inside the companion, so callers must import it as
         * ThemeUtils.Companion.isNightMode to use it on a Context.
         */
        fun Context.isNightMode(): Boolean {
            val nightMode =
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                } else {
                    // Any other mode, such as MODE_NIGHT_UNSPECIFIED or MODE_NIGHT_AUTO_BATTERY,
                    // counts as light here.
                    AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
                }
            return nightMode
        }

        fun setNightMode(themeMode: ThemeMode, changeWithPref: Boolean = true) {
            when (themeMode) {
                ThemeMode.LIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                ThemeMode.DARK -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                ThemeMode.SYSTEM -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }

            // With false, the mode changes for the process only and the stored preference keeps
            // its old value.
            if (changeWithPref) setPrefNightMode(themeMode)
        }
    }

}
