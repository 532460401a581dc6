/*
 * Shows the profile screen. configureViews fills it once per view from the active user and that
 * user's provider; onResume refreshes the unread-notification count from
 * NotificationBaseFragment's shared counter each time the screen returns. setListeners routes taps
 * in several ways: nav-graph actions, a feedback bottom sheet, the settings activity, offices
 * placed in this fragment's own child manager, and a language dialog that writes to shared
 * preferences. Logout asks first, then calls UserManager.logout and handles its callback back on
 * BaseApp's handler, touching views only while the fragment is still added.
 */
package ru.sybetra.smarthome.profile.profile.presenter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.ProviderModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.BuildConfig
import ru.sybetra.smarthome.Constants
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentProfileBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.openLink
import ru.sybetra.smarthome.helpers.extension.openTelegaLink
import ru.sybetra.smarthome.profile.feedback.presenter.FeedbackBottomFragment
import ru.sybetra.smarthome.profile.notification.presenter.NotificationBaseFragment
import ru.sybetra.smarthome.profile.office.presenter.OfficeFragment
import ru.sybetra.smarthome.profile.settings.presenter.SettingsActivity

/**
 * The profile: the contract (its balance on tap), the provider's logo and links, and the ways to
 * notifications, sessions, offices, support, settings, language, the agreement and logout.
 */
class ProfileFragment : BaseFragment(R.layout.fragment_profile) {
    private val binding by FragmentViewBindingDelegate(FragmentProfileBinding::class.java, this)

    private fun getProvider(): ProviderModel? {
        // No UserManager or no active user gives null, and every provider field below is then
        // hidden or empty. The !! relies on this check just passing.
        val user = UserManager.get()?.activeUser ?: return null
        return UserManager.get()!!.getProviderById(user.providerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViews()
        setListeners()
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so changes made while the screen was away are shown.
        binding.lbNotification.setCount(NotificationBaseFragment.unReadableCount)
    }

    private fun configureViews() {
        val user = UserManager.get()?.activeUser
        val provider = getProvider()
        binding.tvToolbar.setText(R.string.profile_title)
        // Without an active user, the contract line shows an empty login.
        binding.tvContract.text = getString(R.string.profile_contract, user?.login.orEmpty())
        binding.tvPayed.text = provider?.title
        binding.lbAppVersion.setDescription(BuildConfig.VERSION_NAME)
        if (provider != null) {
            // The logo is set only when one is returned; otherwise the layout's default stays.
            UserManager.get()!!.getProviderLogo(provider.id, false)?.let { binding.ivLogo.setImageBitmap(it) }
        }
        // The offices row appears only when the provider has a default contact.
        binding.lbOffices.isVisible = provider?.defaultContact != null
        binding.llAboutNew.isVisible = false
        configureLink(binding.tvSite, provider?.site)
        configureLink(binding.tvVk, provider?.soc_vk)
        configureLink(binding.tvFacebook, provider?.soc_fb)
        configureLink(binding.tvInstagram, provider?.soc_inst)
        configureLink(binding.tvOk, provider?.soc_ok)
        configureLink(binding.tvLdin, provider?.soc_ldin)
        val telegram = provider?.soc_telegram
        // Telegram opens through openTelegaLink instead of openLink, so it is handled outside
        // configureLink.
        binding.tvTelegram.isVisible = !telegram.isNullOrEmpty()
        // The listener is set even for a missing link; the view is then hidden and cannot be
        // tapped.
        binding.tvTelegram.setOnClickListener { telegram.openTelegaLink(requireContext()) }
    }

    /** A link the provider has none of is hidden. */
    private fun configureLink(view: TextView, url: String?) {
        view.isVisible = !url.isNullOrEmpty()
        view.setOnClickListener { url.openLink(requireContext()) }
    }

    private fun setListeners() {
        binding.mbDetail.setOnClickListener {
            findNavController().navigate(R.id.action_global_contractBalanceFragment)
        }
        binding.lbNotification.setOnClickListener {
            findNavController().navigate(R.id.action_global_notificationFragment)
        }
        binding.lbDevices.setOnClickListener {
            findNavController().navigate(R.id.action_global_activeDevicesControlFragment)
        }
        binding.lbFeedback.setOnClickListener {
            // Shown in the child manager, tagged with the class name.
            FeedbackBottomFragment.getInstance().show(childFragmentManager, FeedbackBottomFragment::class.java.name)
        }
        binding.lbOffices.setOnClickListener { openOffices() }
        binding.lbSetting.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        binding.lbLanguageChange.setOnClickListener { chooseLanguage() }
        binding.lbUserAgreement.setOnClickListener { BuildConfig.AGREEMENT.openLink(requireContext()) }
        binding.lbLogout.setOnClickListener { confirmLogout() }
    }

    /** OfficeFragment (and its city picker) go into this screen's root, on this screen's back stack. */
    private fun openOffices() {
        // replace removes any child fragment in that container; back restores it.
        childFragmentManager.beginTransaction().addToBackStack(null)
            .replace(R.id.rootProfileView, OfficeFragment.getInstance(), OfficeFragment::class.java.name)
            .commit()
    }

    /** The choice is stored under "local_language"; MainActivity restarts on that change. */
    private fun chooseLanguage() {
        val languages = Utils.getLanguages()
        // Null until a language was chosen. indexOfFirst then gives -1, and no item is checked.
        val current = BaseApp.sharedPreferences.getString(Constants.LOCAL_LANGUAGE, null)
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.profile_language)
            .setSingleChoiceItems(
                languages.map { it.name }.toTypedArray(),
                languages.indexOfFirst { it.code == current }
            ) { dialog, which ->
                dialog.dismiss()
                // apply() writes in the background. The stored value is the code of the tapped
                // entry.
                BaseApp.sharedPreferences.edit().putString(Constants.LOCAL_LANGUAGE, languages[which].code).apply()
            }
            .show()
    }

    private fun confirmLogout() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.profile_logout_question)
            .setPositiveButton(R.string.profile_logout) { _, _ -> logout() }
            .setNegativeButton(R.string.profile_cancel, null)
            .show()
    }

    private fun logout() {
        // Without an active user, logout is not attempted.
        val login = UserManager.get()?.activeUser?.login ?: return
        // The wait indicator stays on until one of the callbacks below runs.
        showWait(true)
        UserManager.get()!!.logout(login, true, object : Callback.CallbackU {
            override fun OnSuccess() {
                BaseApp.getHandler().post {
                    // The fragment may have been removed while logout ran. Without this check,
                    // showWait and findNavController could fail on a detached fragment.
                    if (!isAdded) return@post
                    showWait(false)
                    // After a successful logout, the app goes to the splash screen.
                    findNavController().navigate(R.id.action_global_splashFragment2)
                }
            }

            override fun OnFail(code: Int, cause: String?) {
                // Failure only hides the wait indicator; the code and cause are not shown.
                BaseApp.getHandler().post { if (isAdded) showWait(false) }
            }
        })
    }
}
