/*
 * Applies the app language to the JVM default locale and to activity or application resources.
 * sLocale is rebuilt on every read from the "local_language" preference.
 */
package ru.sybetra.smarthome.helpers

import android.app.Application
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.ConfigurationCompat

import java.util.Locale

import ru.sybetra.smarthome.BaseApp

object LocaleUtils {

    private val sLocale: Locale
        get() {
            var locale = Locale(
                BaseApp.sharedPreferences.getString("local_language", "ru") ?: "ru"
            )

            // Without the key, getString has already returned "ru", so this check lets the locale
            // of the current configuration win instead.
            if (!BaseApp.sharedPreferences.contains("local_language"))
                currentLocale?.let { locale = it }

            return locale
        }

    val currentLocale: Locale?
        get() = ConfigurationCompat.getLocales(BaseApp.instance.resources.configuration).get(0)

    fun setLocale() {
        Locale.setDefault(sLocale)
        Locale.getDefault()
    }

    fun updateConfig(wrapper: AppCompatActivity) {
        val configuration = Configuration()
        configuration.setLocale(sLocale)
        // Must run before the activity's resources are first used; otherwise ContextThemeWrapper
        // throws IllegalStateException.
        wrapper.applyOverrideConfiguration(configuration)
    }

    fun updateConfig(app: Application, configuration: Configuration?) {
        // Works on a copy, so the caller's configuration object is left unchanged.
        val config = Configuration(configuration)
        config.setLocale(sLocale)
        app.baseContext.resources.updateConfiguration(
            config,
            app.baseContext.resources.displayMetrics
        )
    }
}
