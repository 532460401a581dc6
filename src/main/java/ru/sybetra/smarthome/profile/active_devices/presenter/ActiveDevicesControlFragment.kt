/*
 * Screen listing the account's authorized devices, with actions to end one session, end all others
 * or open the password change. loadDevices fetches through UserManager and hands the current
 * device's title and the other devices to the adapter. The confirmation dialogs start the ending
 * requests with reloadAfterEnd, which reloads the list on success and on failure. Manager
 * callbacks reach the views through onUi, and every request is skipped when there is no access
 * token.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevicesResponse
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentActiveDevicesControlBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.profile.active_devices.presenter.adapters.ActiveDeviceAdapter

/**
 * The contract's sessions: this device, the others (each can be ended, or all at once) and the way
 * to the password change. The list is reloaded from the server after every ending.
 */
class ActiveDevicesControlFragment : BaseFragment(R.layout.fragment_active_devices_control) {
    private val binding by FragmentViewBindingDelegate(FragmentActiveDevicesControlBinding::class.java, this)
    /**
     * Non-null copy of the last loaded other devices, passed when ending all sessions; empty until
     * a load succeeds.
     */
    private var otherDevices: List<AuthorizedDevice> = emptyList()

    private val adapter = ActiveDeviceAdapter(
        onClickDevice = { device -> confirmEnd(device) },
        onClickTerminateSessions = { confirmEndAll() },
        onClickChangePassword = { findNavController().navigate(R.id.action_global_passwordChangeFragment) },
    )

    /**
     * Null when there is no manager, no active user or no token; callers then do nothing.
     */
    private fun token(): String? = UserManager.get()?.activeUser?.tokenAccess

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.profile_active_devices)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.rvDevices.adapter = adapter
        loadDevices()
    }

    /** Runs on the main thread while the view exists; the manager answers on its own thread. */
    private fun onUi(block: () -> Unit) {
        // The inner check runs when the posted block executes, since the view may be destroyed
        // between post and run; with no view at post time nothing is queued.
        view?.post { if (view != null) block() }
    }

    private fun setLoading(loading: Boolean) {
        binding.progressBar.isVisible = loading
        // Hides an earlier error while a request runs; switching loading off leaves it as it is.
        if (loading) binding.infoBoardView.isVisible = false
    }

    private fun showError(cause: String?) {
        binding.infoBoardView.setTitle(getString(R.string.profile_load_failed))
        binding.infoBoardView.setDescription(cause)
        binding.infoBoardView.isVisible = true
    }

    private fun loadDevices() {
        val token = token() ?: return
        setLoading(true)
        UserManager.get()!!.getAuthorizedDevices(token, object : Callback.AuthorizedDevicesResult {
            override fun onSuccess(response: AuthorizedDevicesResponse) = onUi {
                setLoading(false)
                // Null entries are dropped from the kept copy, while the adapter below gets the
                // list as received.
                otherDevices = response.otherDevices?.filterNotNull() ?: emptyList()
                adapter.setData(response.currentDevice?.definitiveTitle ?: "", response.otherDevices)
            }

            override fun onFail(code: Int, cause: String?) = onUi {
                setLoading(false)
                showError(cause)
            }
        })
    }

    private val reloadAfterEnd = object : Callback.CallbackU {
        override fun OnSuccess() = onUi { loadDevices() }

        // After a failed ending the list is reloaded as well.
        override fun OnFail(code: Int, cause: String?) = onUi {
            showError(cause)
            loadDevices()
        }
    }

    private fun confirmEnd(device: AuthorizedDevice) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.profile_end_session_question, device.definitiveTitle))
            .setPositiveButton(R.string.profile_end) { _, _ ->
                val token = token() ?: return@setPositiveButton
                setLoading(true)
                // The progress bar stays on until reloadAfterEnd's reload answers.
                UserManager.get()!!.unauthorizeDevice(token, device.id, reloadAfterEnd)
            }
            .setNegativeButton(R.string.profile_cancel, null)
            .show()
    }

    private fun confirmEndAll() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.profile_end_sessions_question)
            .setPositiveButton(R.string.profile_end) { _, _ ->
                val token = token() ?: return@setPositiveButton
                setLoading(true)
                UserManager.get()!!.terminateAllOtherSessions(token, otherDevices, reloadAfterEnd)
            }
            .setNegativeButton(R.string.profile_cancel, null)
            .show()
    }
}
