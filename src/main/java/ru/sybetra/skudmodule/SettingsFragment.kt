package ru.sybetra.skudmodule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import ru.sybetra.skudmodule.Models.FlatModel

/**
 * Intercom settings in SettingsActivity: the call preview, the silent mode (Settings) and the flats
 * with an intercom, which arrive through addFlats once the intercoms are loaded.
 */
class SettingsFragment : Fragment() {
    private val flats = ArrayList<FlatModel>()
    private var flatsView: LinearLayout? = null

    /** May come before or after the view exists; the list is shown when both are there. */
    fun addFlats(newFlats: ArrayList<FlatModel>) {
        newFlats.filterNot { flats.contains(it) }.forEach { flats.add(it) }
        showFlats()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val settings = Settings.getInstance(context)
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, 0)
            addView(TextView(context).apply { text = "Intercom" })
            addView(SwitchCompat(context).apply {
                text = "Video preview of a call"
                isChecked = settings.isVideoPreviewEnabled
                setOnCheckedChangeListener { _, checked -> settings.isVideoPreviewEnabled = checked }
            })
            addView(SwitchCompat(context).apply {
                text = "Silent mode"
                isChecked = settings.silentMode
                setOnCheckedChangeListener { _, checked -> settings.silentMode = checked }
            })
            flatsView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            addView(flatsView)
            showFlats()
        }
    }

    private fun showFlats() {
        val view = flatsView ?: return
        view.removeAllViews()
        flats.forEach { flat ->
            view.addView(TextView(view.context).apply { text = "${flat.addr}, ${flat.flat}" })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        flatsView = null
    }
}
