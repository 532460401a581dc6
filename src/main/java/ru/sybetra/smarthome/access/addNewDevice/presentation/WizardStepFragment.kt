/*
 * Base for the wizard screens. onViewCreated binds the views of the shared layout into the
 * protected fields and only then calls setUp, so subclasses fill the parts they need inside setUp.
 * The helpers set a text, a button or an input and make it visible. call runs a suspend request in
 * the view's lifecycle scope, shows the progress bar, disables the main button while the request
 * runs, and sends the result either to the success callback or to the error line. manager and
 * token are read again on each access.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show

/**
 * A screen of the add-device wizard. All screens share fragment_add_cam_step and show the parts
 * they fill; the CamAgent calls take the active user's token.
 */
abstract class WizardStepFragment : BaseFragment(R.layout.fragment_add_cam_step) {
    protected lateinit var image: ImageView
    protected lateinit var title: TextView
    protected lateinit var text: TextView
    protected lateinit var error: TextView
    protected lateinit var first: TextInputLayout
    protected lateinit var second: TextInputLayout
    protected lateinit var progress: ProgressBar
    protected lateinit var list: RecyclerView
    protected lateinit var secondary: MaterialButton
    protected lateinit var action: MaterialButton

    /**
     * Getter, so each use fetches the singleton again rather than keeping a copy.
     */
    protected val manager: CamAgentManager get() = CamAgentManager.getInstance()
    /**
     * Falls back to an empty string when there is no user manager or no active user, and the calls
     * then send that empty token.
     */
    protected val token: String get() = UserManager.get()?.activeUser?.tokenAccess ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        image = view.findViewById(R.id.addCamImage)
        title = view.findViewById(R.id.addCamTitle)
        text = view.findViewById(R.id.addCamText)
        error = view.findViewById(R.id.addCamError)
        first = view.findViewById(R.id.addCamFirst)
        second = view.findViewById(R.id.addCamSecond)
        progress = view.findViewById(R.id.addCamProgress)
        list = view.findViewById(R.id.addCamList)
        // The list gets its layout manager here, so subclasses only need to set an adapter in
        // setUp.
        list.layoutManager = LinearLayoutManager(requireContext())
        secondary = view.findViewById(R.id.addCamSecondary)
        action = view.findViewById(R.id.addCamAction)
        // Runs last because setUp uses the lateinit fields; calling it earlier would throw
        // UninitializedPropertyAccessException.
        setUp()
    }

    /** Fills the screen from its arguments. */
    abstract fun setUp()

    @Suppress("DEPRECATION")
    protected fun <T : Parcelable> arg(key: String): T? = arguments?.getParcelable(key)

    protected fun TextView.showText(value: CharSequence?) {
        text = value
        // Null or empty text hides the view; for example, a device without a name leaves the line
        // hidden.
        if (value.isNullOrEmpty()) hide() else show()
    }

    protected fun MaterialButton.showButton(label: Int, onClick: () -> Unit) {
        setText(label)
        show()
        // Each call replaces the listener, so only the latest onClick runs on a tap.
        setOnClickListener { onClick() }
    }

    protected fun TextInputLayout.showInput(hint: Int, value: String? = null): TextInputLayout {
        this.hint = getString(hint)
        // A null value keeps any text already typed. The receiver is returned so the call can be
        // chained.
        value?.let { editText?.setText(it) }
        show()
        return this
    }

    /**
     * Trimmed input, or an empty string when the layout has no EditText.
     */
    protected val TextInputLayout.value: String get() = editText?.text?.toString()?.trim() ?: ""

    /** Runs a CamAgent call with the progress shown; its failure's message goes to the error line. */
    protected fun <T> call(request: suspend () -> Result<T>, onSuccess: (T) -> Unit) {
        // The scope is tied to the view's lifecycle, so the request is cancelled when the view is
        // destroyed and the callbacks do not run after that.
        viewLifecycleOwner.lifecycleScope.launch {
            error.hide()
            progress.show()
            // While the request runs, taps on the main button cannot start a second request.
            action.isEnabled = false
            val result = request()
            progress.hide()
            action.isEnabled = true
            // A failure without a message passes null to showText, which leaves the error line
            // hidden.
            result.onSuccess(onSuccess).onFailure { error.showText(it.message) }
        }
    }
}
