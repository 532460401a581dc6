/*
 * Shows a confirmation dialog whose message and confirm-button text are string resources passed
 * through the fragment arguments. getInstance builds the fragment, stores both resource ids in the
 * arguments and keeps the callback in a plain field. onViewCreated resolves the ids into the views
 * and wires both buttons. Cancel only dismisses, while confirm runs the callback and then
 * dismisses.
 */
package ru.sybetra.smarthome.helpers.baseFragment.base

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogBaseConfirmBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseDialogFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate

class BaseConfirmDialogFragment :
    BaseDialogFragment(R.layout.dialog_base_confirm) {

    private val binding: DialogBaseConfirmBinding by FragmentViewBindingDelegate(
        DialogBaseConfirmBinding::class.java,
        this
    )

    /**
     * The callback is not saved in the arguments, so an instance the system recreates has it null
     * and confirm then only dismisses.
     */
    var callback: (() -> Unit)? = null

    /**
     * Read lazily from the arguments; requireArguments throws if the fragment was built without
     * them.
     */
    private val text by lazy { requireArguments().getInt(TEXT) }
    private val textButton by lazy { requireArguments().getInt(TEXT_BUTTON) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViews()
        setListeners()
    }

    private fun configureViews() {
        binding.run {
            tvText.text = getString(text)
            mbConfirm.text = getString(textButton)
        }
    }

    private fun setListeners() {
        setCancelClick()
        setConfirmClick()
    }

    private fun setCancelClick() {
        binding.mbCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun setConfirmClick() {
        binding.mbConfirm.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still attached.
            callback?.invoke()
            dismiss()
        }
    }

    companion object {
        const val TEXT = "text"
        const val TEXT_BUTTON = "text_button"

        fun getInstance(
            @StringRes text: Int,
            placeholder: Any? = null,
            textButton: Int = R.string.confirm_button,
            callback: () -> Unit,
        ): BaseConfirmDialogFragment {
            return BaseConfirmDialogFragment().apply {
                arguments = bundleOf(
                    TEXT to text,
                    TEXT_BUTTON to textButton
                )
                this.callback = callback
            }
        }
    }
}
