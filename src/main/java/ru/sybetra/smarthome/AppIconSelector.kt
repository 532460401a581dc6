/*
 * Switches the launcher entry between a main activity and alias components named by the AppIcon
 * keys, by enabling one component and disabling the others through PackageManager. setIcon selects
 * a variant, disableVariants falls back to the main activity, isEnabled reads a variant's state,
 * and fixAppIconIfNeeded uses all three to settle an inconsistent state. Every method acts only in
 * the ru.sybetra.smarthome package. Below Android Q and on Samsung devices, setIcon changes
 * nothing and fixAppIconIfNeeded restores the main activity. The components' enabled state is the
 * only shared state, and every change passes DONT_KILL_APP so the process keeps running.
 */
package ru.sybetra.smarthome

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import java.util.Locale

@Suppress("DEPRECATION")
class AppIconSelector {
    companion object {

        fun fixAppIconIfNeeded() {
            with(BaseApp.getInstance()) {
                if (packageName != "ru.sybetra.smarthome") {
                    return
                }
                // This is the same device rule that setIcon uses, and on these devices the main
                // activity is restored instead of keeping any variant.
                val errorCriteria = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Build.MANUFACTURER.lowercase(Locale.getDefault()) == "samsung"
                if (errorCriteria) {
                    disableVariants()
                    return
                }
                val packageManager = packageManager
                // An explicitly enabled main activity is disabled here and DEFAULT is enabled in
                // its place.
                if (packageManager.getComponentEnabledSetting(
                        ComponentName(this, "ru.sybetra.smarthome.MainActivity")
                    ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                ) {
                    packageManager.setComponentEnabledSetting(
                        ComponentName(this, "ru.sybetra.smarthome.MainActivity"),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                    setIcon(AppIcon.DEFAULT)
                }
                // If no variant counts as enabled, for example DEFAULT explicitly disabled and
                // NEW_YEAR left in its default state, the code falls through to disableVariants,
                // which brings the main activity back.
                for (appIcon in AppIcon.values()) {
                    if (isEnabled(appIcon)) {
                        return
                    }
                }
                disableVariants()
            }
        }

        /**
         * The untouched default state counts as enabled only for DEFAULT: NEW_YEAR at
         * COMPONENT_ENABLED_STATE_DEFAULT gives false, DEFAULT gives true, and any disabled state
         * gives false.
         */
        fun isEnabled(icon: AppIcon): Boolean {
            val bContext: Context = BaseApp.getInstance()
            return when (bContext.packageManager.getComponentEnabledSetting(icon.getComponentName(bContext))) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> icon == AppIcon.DEFAULT
                else -> false
            }
        }

        fun setIcon(appIcon: AppIcon) {
            // This returns without changes below Android Q or on Samsung devices, the same check
            // that fixAppIconIfNeeded makes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Build.MANUFACTURER.lowercase(Locale.getDefault()) == "samsung") {
                return
            }
            val context: Context = BaseApp.getInstance()
            val packageManager = context.packageManager
            val component = appIcon.getComponentName(context)
            if (context.packageName != "ru.sybetra.smarthome") {
                disableVariants()
                return
            }
            // If the target is already explicitly enabled, nothing changes, so repeated calls with
            // the same icon leave the components as they are.
            if (context.packageManager.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                return
            }
            // The main activity is disabled first, and then the loop enables only the chosen
            // variant and disables every other one.
            packageManager.setComponentEnabledSetting(
                ComponentName(context, "ru.sybetra.smarthome.MainActivity"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            AppIcon.values().forEach {
                try {
                    packageManager.setComponentEnabledSetting(
                        it.getComponentName(context),
                        if (it == appIcon) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                } catch (_: Exception) {
                    // If any component update throws, the state falls back to the main activity,
                    // and disableVariants goes ahead because the main activity was just disabled.
                    disableVariants()
                    return
                }
            }
        }

        fun disableVariants() {
            val context: Context = BaseApp.getInstance()
            val packageManager = context.packageManager
            if (context.packageName != "ru.sybetra.smarthome") {
                return
            }
            // An explicitly enabled main activity is treated as already reset, so the call returns
            // without touching the variants.
            if (packageManager.getComponentEnabledSetting(
                    ComponentName(context, "ru.sybetra.smarthome.MainActivity")
                ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            ) {
                return
            }
            // The main activity is enabled before the variants are disabled, and a failure on one
            // variant is ignored so the remaining ones are still disabled.
            packageManager.setComponentEnabledSetting(
                ComponentName(context, "ru.sybetra.smarthome.MainActivity"),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            for (appIcon in AppIcon.values()) {
                try {
                    packageManager.setComponentEnabledSetting(
                        appIcon.getComponentName(context),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Each key is the simple class name of its alias, background keeps the default -1 in both
     * constants, and foreground refers to a mipmap resource.
     */
    enum class AppIcon constructor(
        val key: String,
        @ColorInt
        val background: Int = -1,
        @DrawableRes
        val foreground: Int
    ) {
        DEFAULT(
            key = "DefaultIcon",
            foreground = R.mipmap.ic_launcher_fnet
        ),
        NEW_YEAR(
            key = "NewYearIcon",
            foreground = R.mipmap.ic_launcher_sybetra_winter
        );

        /**
         * The key must match the alias class name. For example, NEW_YEAR resolves to
         * "ru.sybetra.smarthome.NewYearIcon" inside the current package.
         */
        fun getComponentName(context: Context): ComponentName = ComponentName(context.packageName, "ru.sybetra.smarthome.${this.key}")
    }
}
