/*
 * Builds a vertical list in code. It shows a section caption and a row with the current colour
 * mode. Tapping the row opens a single-choice dialog. When passwordAllowed is false, a notice line
 * follows the row. Picking a mode dismisses the dialog, passes the mode to
 * ThemeUtils.setNightMode, and then redraws the row from getPrefNightMode.
 */
package ru.sybetra.smarthome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.sybetra.smarthome.helpers.ThemeUtils

/**
 * The app's own settings in SettingsActivity: the colour mode (light, dark or the system's). The
 * argument "password_allowed" (SettingsActivity.ALLOWED_CHANGE_PASSWORD) tells whether the
 * provider lets the user change the password; the change itself is reached from the profile.
 */
class SettingsFragment : Fragment() {

    /**
     * A null arguments bundle and a missing key both give false, so the password notice is shown
     * unless the caller passes true.
     */
    private val passwordAllowed get() = arguments?.getBoolean("password_allowed", false) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16 dp in pixels, used for the outer padding, with half of it above and below the theme
        // row.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, 0)
            addView(TextView(context).apply {
                setText(R.string.profile_settings_app)
                setTextColor(context.getColor(R.color.textSecondary))
            })
            val themeRow = TextView(context).apply {
                setPadding(0, padding / 2, 0, padding / 2)
                textSize = 16f
            }
            // A local function, so the first draw and the dialog callback format the row the same
            // way, from the stored preference and not from the picked item.
            fun showTheme() {
                themeRow.text = getString(R.string.profile_settings_theme, themeName(ThemeUtils.getPrefNightMode()))
            }
            showTheme()
            themeRow.setOnClickListener {
                // The dialog lists the modes in enum declaration order, so which indexes straight
                // back into modes; indexOf checks the current mode.
                val modes = ThemeUtils.ThemeMode.values()
                MaterialAlertDialogBuilder(context)
                    .setSingleChoiceItems(modes.map { themeName(it) }.toTypedArray(), modes.indexOf(ThemeUtils.getPrefNightMode())) { dialog, which ->
                        dialog.dismiss()
                        // showTheme runs after this call, so the row shows whatever preference
                        // setNightMode leaves.
                        ThemeUtils.setNightMode(modes[which])
                        showTheme()
                    }
                    .show()
            }
            addView(themeRow)
            // Built only when the view is created, so a change of arguments shows up on the next
            // onCreateView.
            if (!passwordAllowed) {
                addView(TextView(context).apply {
                    setText(R.string.profile_settings_password_not_allowed)
                    setTextColor(context.getColor(R.color.textSecondary))
                })
            }
        }
    }

    /**
     * The when is an expression over the enum, so it must stay exhaustive: a new ThemeMode does
     * not compile until it gets a string here.
     */
    private fun themeName(mode: ThemeUtils.ThemeMode) = getString(
        when (mode) {
            ThemeUtils.ThemeMode.LIGHT -> R.string.profile_settings_theme_light
            ThemeUtils.ThemeMode.DARK -> R.string.profile_settings_theme_dark
            ThemeUtils.ThemeMode.SYSTEM -> R.string.profile_settings_theme_system
        }
    )
}
