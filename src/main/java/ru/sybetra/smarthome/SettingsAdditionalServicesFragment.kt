/*
 * Builds its view in code as one switch, with no layout file. The switch reads the current video
 * flag from UserManager when the view is created and writes every toggle straight back.
 */
package ru.sybetra.smarthome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import ru.sybetra.authmodule.UserManager

/**
 * Additional services of a VIDEO_WATCH provider: whether its video stories are shown
 * (UserManager's "isEnableVideoDozor").
 */
class SettingsAdditionalServicesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 16 dp in pixels; for example, a density of 2.0 gives 32 px on three sides and 16 px at
        // the bottom.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return SwitchCompat(requireContext()).apply {
            setPadding(padding, padding, padding, padding / 2)
            setText(R.string.profile_settings_video_watch)
            // Without a UserManager the switch shows as on, and the safe call drops the toggles.
            isChecked = UserManager.get()?.isEnableVideoDozor ?: true
            setOnCheckedChangeListener { _, checked -> UserManager.get()?.setEnableVideoDozor(checked) }
        }
    }
}
