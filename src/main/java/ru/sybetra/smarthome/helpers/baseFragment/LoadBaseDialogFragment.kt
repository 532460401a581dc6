/*
 * Loading dialog using the dialog_load_fragment layout. It keeps its parent's non-cancelable,
 * transparent setup but builds the dialog with the AppCompat dialog theme instead.
 */
package ru.sybetra.smarthome.helpers.baseFragment

import android.app.Dialog
import android.os.Bundle
import ru.sybetra.smarthome.R

class LoadBaseDialogFragment : BaseDialogFragment(R.layout.dialog_load_fragment) {
    companion object {
        fun newInstance(): LoadBaseDialogFragment =  LoadBaseDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireActivity(), R.style.Theme_AppCompat_Dialog)
}
