/*
 * Changes the password in two steps. changePassword() validates all three fields locally and sets
 * or clears each field's error on every tap; only when all checks pass does it call the view
 * model. The observer on changePasswordResponse disables the button and shows the wait indicator
 * while loading. On success it shows a toast and leaves the screen; on error it puts the server's
 * message under the current-password field.
 */
package ru.sybetra.smarthome.profile.passwordChange.presenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentPasswordChangeBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.profile.passwordChange.presenter.viewModel.PasswordChangeViewModel

/**
 * Changes the contract's password: the current one, the new one twice. The server checks the
 * current password; its refusal is shown under that field.
 */
class PasswordChangeFragment : BaseFragment(R.layout.fragment_password_change) {
    private val binding by FragmentViewBindingDelegate(FragmentPasswordChangeBinding::class.java, this)
    private val viewModel: PasswordChangeViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.profile_password_change)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.mbChangePassword.setOnClickListener { changePassword() }
        viewModel.changePasswordResponse.observe(viewLifecycleOwner) { event ->
            binding.mbChangePassword.isEnabled = event.status != Status.LOADING
            showWait(event.status == Status.LOADING)
            when (event.status) {
                Status.SUCCESS -> {
                    UtilsUI.coolToast(requireContext(), getString(R.string.profile_password_changed))
                    findNavController().popBackStack()
                }
                // Every server error lands on this field, whatever its cause.
                Status.ERROR -> binding.tilCurrentPassword.error = event.error
                else -> {}
            }
        }
    }

    private fun changePassword() {
        val current = binding.tetCurrentPassword.text?.toString().orEmpty()
        val new = binding.tetNewPassword.text?.toString().orEmpty()
        val confirm = binding.tetConfirmNewPassword.text?.toString().orEmpty()
        // All three errors are recomputed on each tap, so messages from an earlier attempt
        // disappear once fixed.
        binding.tilCurrentPassword.error =
            if (current.isEmpty()) getString(R.string.profile_password_empty) else null
        binding.tilNewPassword.error =
            if (new.length < MIN_LENGTH) getString(R.string.profile_password_short) else null
        binding.tilConfirmNewPassword.error =
            if (confirm != new) getString(R.string.profile_password_mismatch) else null
        // Repeats the three checks above; they must stay in step with them.
        if (current.isNotEmpty() && new.length >= MIN_LENGTH && confirm == new) {
            viewModel.changePassword(current, new)
        }
    }

    private companion object {
        const val MIN_LENGTH = 6
    }
}
