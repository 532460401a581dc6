/*
 * Shows the incoming-call screen and wires its layout to two view models shared across the call
 * navigation graph. Connected and ended events are consumed and handed to handlers with this
 * fragment, and the open button is dimmed and disabled while opening runs. The caller field shows
 * the application-wide address, and each preview update moves the shared player view into the
 * avatar container.
 */
package org.linphone.activities.voip.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navGraphViewModels
import org.linphone.LinphoneApplication
import org.linphone.activities.GenericFragment
import org.linphone.activities.voip.viewmodels.CallsViewModel
import org.linphone.activities.voip.viewmodels.ControlsViewModel
import org.linphone.core.tools.Log
import ru.sybetra.skudmodule.R
import ru.sybetra.skudmodule.databinding.VoipCallIncomingFragmentBinding

class IncomingCallFragment : GenericFragment<VoipCallIncomingFragmentBinding>() {
    /**
     * Both view models are scoped to the call navigation graph, so other fragments in that graph
     * see the same instances and state.
     */
    private val controlsViewModel: ControlsViewModel by navGraphViewModels(R.id.call_nav_graph)
    private val callsViewModel: CallsViewModel by navGraphViewModels(R.id.call_nav_graph)

    override fun getLayoutId(): Int = R.layout.voip_call_incoming_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view lifecycle owner lets the layout's LiveData bindings refresh, and stop when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.controlsViewModel = controlsViewModel

        binding.callsViewModel = callsViewModel

        callsViewModel.callConnectedEvent.observe(viewLifecycleOwner) {
            it.consume {
                callConnectedHandler(this)
            }
        }
        callsViewModel.callEndedEvent.observe(viewLifecycleOwner) {
            it.consume {
                callEndedHandler(this)
            }
        }
        // The open button stays disabled while opening is in progress
        controlsViewModel.isOpening.observe(viewLifecycleOwner) {
            if (it) {
                binding.buttons.open.alpha = 0.5f
                binding.buttons.open.isEnabled = false
            } else {
                binding.buttons.open.alpha = 1f
                binding.buttons.open.isEnabled = true
            }
        }
        binding.callerName.text = LinphoneApplication.address

        // Every preview update re-parents the shared player view into this fragment's avatar.
        LinphoneApplication.coreContext.isPreviewUpdated.observe(viewLifecycleOwner) {
            updatePreview()
        }

        val args = arguments
        // With no arguments or no such key, the call is treated as not carrying video early media.
        val isVideoEarlyMediaIncomingCall = args?.getBoolean("earlyMediaVideo") ?: false

        if (isVideoEarlyMediaIncomingCall) {
            Log.i("[Incoming Call] Video early media detected, setting native window id")
        }
    }

    fun updatePreview() {
        // With no player view, the avatar keeps whatever it already shows.
        if (LinphoneApplication.playerView != null) {
            // Detach the player view from its current parent before moving it into the avatar
            if (LinphoneApplication.playerView?.parent != null && (LinphoneApplication.playerView?.parent is ViewGroup)) {
                (LinphoneApplication.playerView?.parent as ViewGroup).removeAllViews()
            }
            // addView throws if the view still has a parent, which is why it is detached first;
            // clearing the avatar leaves the player view as its only child.
            binding.avatar.removeAllViews()
            binding.avatar.addView(LinphoneApplication.playerView)
        }
    }
}
