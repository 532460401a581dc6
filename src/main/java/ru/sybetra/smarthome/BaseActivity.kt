/*
 * Applies the app theme, hides both action bars and implements MainAppActions on top of an
 * optional toolbar and a wait dialog that is created once. The toolbar methods return the activity
 * so calls can be chained, and they do nothing while toolbar is unassigned, which this class never
 * does itself. extrasQueue is created in onCreate, so getAction before onCreate throws for an
 * uninitialized lateinit.
 */
package ru.sybetra.smarthome

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ru.sybetra.smarthome.helpers.LocaleUtils
import ru.sybetra.smarthome.helpers.MainAppActions
import ru.sybetra.smarthome.helpers.UtilsUI

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity(), MainAppActions {
    protected lateinit var dialog: Dialog
    protected lateinit var toolbar: Toolbar
    lateinit var extrasQueue: MutableList<Bundle>

    /**
     * This runs during construction, before onCreate or any other lifecycle callback.
     */
    init {
        updateActivityConfig()
    }

    private fun updateActivityConfig() {
        LocaleUtils.updateConfig(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is read from currentTheme on every onCreate, so a recreated activity uses
        // whatever value is current at that time.
        setTheme(BaseApp.getInstance().currentTheme)
        val actionBar = this.actionBar
        actionBar?.hide()
        supportActionBar?.hide()
        extrasQueue = ArrayList()
    }

    override fun hideToolbar(hide: Boolean): MainAppActions {
        if (this::toolbar.isInitialized) toolbar.visibility = if (hide) View.GONE else View.VISIBLE
        return this
    }

    override fun showRateDialog(): MainAppActions {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    /**
     * This returns the live list, not a copy, so callers read and change the same queue.
     */
    override fun getAction(): List<Bundle> = extrasQueue

    override fun setTitleText(text: String?): MainAppActions {
        if (this::toolbar.isInitialized) toolbar.title = text
        return this
    }

    override fun showBackButton(show: Boolean): MainAppActions {
        if (this::toolbar.isInitialized) {
            if (show) {
                toolbar.setNavigationIcon(R.drawable.ic_back_button)
                // Going through onBackPressedDispatcher lets registered back callbacks run before
                // the default back handling.
                toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
                val navigationIcon = toolbar.navigationIcon
                navigationIcon?.setTint(UtilsUI.getPrimaryColor(this@BaseActivity))
            } else {
                toolbar.navigationIcon = null
                toolbar.setNavigationOnClickListener(null)
            }
        }
        return this
    }

    override fun showWait(show: Boolean) {
        // The work is posted to the shared handler. The dialog is reused, but each call replaces
        // its content with a new indeterminate ProgressBar and keeps it non-cancelable.
        BaseApp.getHandler().post {
            if (!this::dialog.isInitialized) dialog = Dialog(this@BaseActivity)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            val progress = ProgressBar(this@BaseActivity)
            progress.isIndeterminate = true
            dialog.setContentView(progress)
            val window = dialog.window
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            try {
                // After the activity is destroyed the dialog is neither shown nor dismissed, and
                // any exception from show or dismiss is swallowed.
                if (isDestroyed) return@post
                if (show) dialog.show()
                else dialog.dismiss()
            } catch (_: Exception) {
            }
        }
    }

}
