/*
 * Shows the screen for a single call by binding two view models, shared across the call navigation
 * graph, to the layout. On view creation it hides call stats and shows the remote address. It also
 * disables the open button while an opening is in progress, dismisses the held dialog on call
 * updates, attaches lazily inflated stubs to the view lifecycle and forces the speaker route. Each
 * resume re-subscribes to preview updates, and every update moves the shared player view into the
 * avatar container.
 */
package org.linphone.activities.voip.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.navGraphViewModels
import org.linphone.LinphoneApplication
import org.linphone.activities.GenericFragment
import org.linphone.activities.voip.viewmodels.CallsViewModel
import org.linphone.activities.voip.viewmodels.ControlsViewModel
import ru.sybetra.skudmodule.R
import ru.sybetra.skudmodule.databinding.VoipSingleCallFragmentBinding

class SingleCallFragment : GenericFragment<VoipSingleCallFragmentBinding>() {
    override fun getLayoutId(): Int = R.layout.voip_single_call_fragment

    internal var dialog: Dialog? = null

    /**
     * Both view models are scoped to call_nav_graph, so other fragments in that graph share the
     * same instances and they outlive this fragment.
     */
    private val controlsViewModel: ControlsViewModel by navGraphViewModels(R.id.call_nav_graph)
    private val callsViewModel: CallsViewModel by navGraphViewModels(R.id.call_nav_graph)

    override fun onStart() {
        useMaterialSharedAxisXForwardAnimation = false
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        controlsViewModel.hideCallStats()

        binding.lifecycleOwner = viewLifecycleOwner
        binding.controlsViewModel = controlsViewModel
        binding.callsViewModel = callsViewModel

        binding.remoteName.text = LinphoneApplication.address
        // While opening is true the button is dimmed to half alpha and disabled, which blocks
        // repeated taps. It returns to full alpha and enabled once opening turns false.
        controlsViewModel.isOpening().observe(viewLifecycleOwner, { isOpening ->
            val openButton = binding.primaryButtons.open
            if (isOpening) {
                openButton.alpha = 0.5f
                openButton.isEnabled = false
            } else {
                openButton.alpha = 1.0f
                openButton.isEnabled = true
            }
        })

        // The dialog field starts null, so the safe call skips dismissal unless something has
        // assigned a dialog.
        callsViewModel.callUpdateEvent.observe(
            viewLifecycleOwner,
            { event -> event.consume { dialog?.dismiss() } })

        // Stubs inflate after this point, so each one is bound on inflation and given the view
        // lifecycle owner, letting its LiveData bindings update.
        binding.stubbedAudioRoutes.setOnInflateListener { _, view ->
            val binding: ViewDataBinding? = DataBindingUtil.bind(view)
            binding?.lifecycleOwner = viewLifecycleOwner
        }

        binding.stubbedPausedCall.setOnInflateListener { _, view ->
            val binding: ViewDataBinding? = DataBindingUtil.bind(view)
            binding?.lifecycleOwner = viewLifecycleOwner
        }

        binding.stubbedRemotelyPausedCall.setOnInflateListener { _, view ->
            val binding: ViewDataBinding? = DataBindingUtil.bind(view)
            binding?.lifecycleOwner = viewLifecycleOwner
        }

        controlsViewModel.forceSpeakerAudioRoute()
    }

    override fun onResume() {
        super.onResume()

        // Removing earlier observers first keeps repeated resumes from stacking duplicate preview
        // observers on the same owner.
        LinphoneApplication.coreContext.isPreviewUpdated.removeObservers(viewLifecycleOwner)
        LinphoneApplication.coreContext.isPreviewUpdated.observe(
            viewLifecycleOwner,
            {
                updatePreview()
            }
        )
    }

    // Moves the shared player view from its current parent into the avatar container
    fun updatePreview() {
        if (LinphoneApplication.playerView != null) {
            binding.voipContactAvatar.removeAllViews()
            // A view may have only one parent, and addView throws IllegalStateException otherwise,
            // so the previous parent is emptied first.
            if (LinphoneApplication.playerView?.parent != null) {
                (LinphoneApplication.playerView?.parent as ViewGroup).removeAllViews()
            }
            binding.voipContactAvatar.addView(LinphoneApplication.playerView)
        }
    }

}
