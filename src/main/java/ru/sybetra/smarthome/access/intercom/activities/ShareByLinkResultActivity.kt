/*
 * Shows the outcome of redeeming a shared-access token that arrives in the launching intent. On
 * creation it inflates the layout, may hide the mascot image, disables the pull-down gesture and
 * asks the user to confirm in a dialog. Confirming passes the token to the view model's
 * gainAccess, and the status updates it emits drive the refresh spinner and switch the screen to
 * success or failure. Each outcome rebinds the OK button. The "fromIntent" extra then decides
 * whether OK restarts the app or just closes this screen.
 */
package ru.sybetra.smarthome.access.intercom.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.ShareByLinkResultViewModel
import ru.sybetra.smarthome.databinding.ActivityShareByLinkResultBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.WhitelabelUtils
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthome.views.NewDialog

class ShareByLinkResultActivity : BaseActivity() {

    private lateinit var binding: ActivityShareByLinkResultBinding
    private lateinit var viewModel: ShareByLinkResultViewModel

    companion object{

        /**
         * The token is the value later redeemed by gainAccess. When fromIntent is true, the OK
         * button restarts the app instead of finishing. FLAG_ACTIVITY_NEW_TASK lets this be
         * started from a context that is not an activity.
         */
        fun startWithToken(context: Context, token: String, fromIntent: Boolean) {

            val intent = Intent(context, ShareByLinkResultActivity::class.java)
            intent.putExtra("token", token)
            intent.putExtra("fromIntent", fromIntent)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate so that the views inflated afterwards
        // pick it up.
        setTheme(BaseApp.getInstance().currentTheme)
        super.onCreate(savedInstanceState)
        binding = ActivityShareByLinkResultBinding.inflate(layoutInflater)
        viewModel =
            ViewModelProvider(this)
                .get(ShareByLinkResultViewModel::class.java)
        setContentView(binding.root)
        hideMascotIfNeeded()
        initButtonListeners()
        disableSwipe()
    }

    /**
     * Locks the screen to the orientation it had at creation, so turning the device no longer
     * recreates the activity and the confirm dialog while a request runs. Any other orientation
     * value leaves it unlocked.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE ->
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Configuration.ORIENTATION_PORTRAIT ->
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * The refresh layout serves only as a loading spinner, driven through isRefreshing in
     * gainAccess.
     */
    private fun disableSwipe() {
        //disable swipe by top
        binding.srlShareResultActivity.isEnabled = false
    }

    private fun hideMascotIfNeeded(){
        if(WhitelabelUtils.isNoMascot){
            MapUtils.gone(binding.ivCatStatus)
        }
    }

    private fun initButtonListeners() {

        // A dialog restored with the activity has lost its layout and listeners: a new one
        // replaces it.
        (supportFragmentManager.findFragmentByTag("confirmDialog") as? DialogFragment)?.dismissAllowingStateLoss()
        // A fresh dialog is shown on every onCreate, so the user confirms again after each
        // recreation.
        val dialog = NewDialog(R.layout.dialog_confirm_gain_access)
        dialog.show(supportFragmentManager, "confirmDialog")
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_MaterialComponents_Dialog_Alert)
        // The buttons exist only once the dialog's view is built, so their listeners are attached
        // in this callback rather than right after show.
        dialog.setOnBindViewListener { it ->
            val btnOk: MaterialButton = it.findViewById(R.id.btnOkConfirmGain)
            val btnCancel: MaterialButton = it.findViewById(R.id.btnCancelConfirmGain)
            btnOk.setOnClickListener {
                gainAccess(getToken())
                dialog.dismiss()
            }
            // Cancelling shows the failure state without sending any request.
            btnCancel.setOnClickListener {
                dialog.dismiss()
                showFail()

            }
        }
    }

    /**
     * With a null token nothing is requested, and the screen keeps its initial content with OK
     * unbound.
     */
    private fun gainAccess(token: String?) {
        if (token != null) {
            viewModel.gainAccess(token).observe(this) {
                when (it.status) {
                    Status.SUCCESS -> {
                        binding.srlShareResultActivity.isRefreshing = false
                        showSuccess()
                        // With no active user an empty login is passed on.
                        val login = UserManager.get()?.activeUser?.login ?: ""
                        viewModel.updateContractInfo(login)
                    }

                    Status.LOADING -> {
                        binding.srlShareResultActivity.isRefreshing = true
                    }

                    Status.ERROR -> {
                        binding.srlShareResultActivity.isRefreshing = false
                        // A missing login is detected by comparing the error text with the
                        // localized string, so it only matches when the view model reports that
                        // exact text. Every error, including this one, ends in the failure state.
                        if (it.error == getString(R.string.login_required))
                            UtilsUI.CoolToast(getString(R.string.login_required), Toast.LENGTH_LONG)
                        showFail()
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier OK handler. A screen opened from an external intent restarts the app,
     * while one opened in-app simply closes.
     */
    private fun showFail() {
        binding.btnOk.setOnClickListener {
            if (intent.getBooleanExtra("fromIntent", false)) {
                Utils.restartApp(baseContext)
            } else {
                finish()
            }
        }
        binding.tvStatus.text = getString(R.string.error_gaining_access)
        binding.ivCatStatus.setImageResource(R.drawable.ic_ponchik_fail)
    }

    private fun showSuccess() {
        binding.btnOk.setOnClickListener {
            when {
                // A restart the view model asks for takes priority over fromIntent. The bottom
                // sheet's action restarts through the application context.
                viewModel.needRestart -> BottomSheetLayout.createTextDialog(
                    this@ShareByLinkResultActivity,
                    getString(R.string.need_restart),
                    getString(R.string.need_restart_caption),
                    { _ ->
                        Utils.restartApp(BaseApp.getInstance())
                    },
                    getString(R.string.ok),
                    null)
                    .show(supportFragmentManager, null)
                intent.getBooleanExtra("fromIntent", false) ->
                    Utils.restartApp(baseContext)
                else -> finish()
            }
        }
        binding.tvStatus.text = getString(R.string.success_gaining_access)
        binding.ivCatStatus.setImageResource(R.drawable.ic_ponchik_success)
    }

    private fun getToken(): String? = intent.getStringExtra("token")


}
