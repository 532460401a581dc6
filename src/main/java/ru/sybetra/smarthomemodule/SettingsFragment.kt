/*
 * Builds the smart-home settings view in code: a title, then one switch per hub that the manager
 * currently holds. Each switch starts from the hub's stored guard flag. Flipping a switch sends
 * the new state with the active user's token, and a failure flips the switch back. Hubs are read
 * once, when the view is created, so the switches do not follow later changes to the hub list.
 */
package ru.sybetra.smarthomemodule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import ru.sybetra.authmodule.UserManager

/**
 * Smart-home settings in SettingsActivity: each stored hub's guard mode, switched on the server
 * (HomeManager.setToArm); a refusal puts the switch back.
 */
class SettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Converts 16 dp to pixels; a density of 2.0 gives 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, 0)
            addView(TextView(context).apply { text = "Smart home" })
            // If the manager or its hub list is null, the view shows only the title.
            HomeManager.get()?.withHubs()?.hubs?.forEach { hub ->
                addView(SwitchCompat(context).apply {
                    text = "Guard: ${hub.address}"
                    isChecked = hub.isOnGuard
                    // Each switch has its own flag, captured by the listener. The flag is true
                    // only while a failed change is being undone, so that undoing it does not send
                    // another request.
                    var reverting = false
                    setOnCheckedChangeListener { button, checked ->
                        if (reverting) return@setOnCheckedChangeListener
                        // With no active user or token, the switch stays in its new position and
                        // nothing is sent.
                        val token = UserManager.get()?.activeUser?.tokenAccess ?: return@setOnCheckedChangeListener
                        HomeManager.get()!!.withHubs().setToArm(token, hub.id, checked, object : Callback.Result {
                            override fun OnSuccess() {}

                            override fun OnFail(errorCode: Int, errorMessage: String?) {
                                // The revert is posted so that it runs on the switch's UI thread
                                // whatever thread calls OnFail; the listener sees reverting set
                                // and returns at once.
                                button.post {
                                    reverting = true
                                    button.isChecked = !checked
                                    reverting = false
                                }
                            }
                        })
                    }
                })
            }
        }
    }
}
