/*
 * Base for plain, non-cancelable dialogs with a transparent window and no title, inflating a given
 * layout. The window is set up from onCreateView, after the dialog exists, and the keyboard is
 * hidden when the view is destroyed.
 */
package ru.sybetra.smarthome.helpers.baseFragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.extension.hideKeyboard

abstract class BaseDialogFragment(val contentLayoutId: Int) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        configureDialog()
        return inflater.inflate(contentLayoutId, container, false)
    }

    private fun configureDialog() {
        dialog?.apply {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Resolves to the fragment's flag, so back presses and outside touches don't close the
            // dialog; it must be dismissed in code.
            isCancelable = false
            // Must run before the dialog gets its content view.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.Dialog_Base)
    }

    inline fun <reified T : ViewBinding> Fragment.viewBinding(): FragmentViewBindingDelegate<T> =
        FragmentViewBindingDelegate(T::class.java, this)

    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard()
    }
}
