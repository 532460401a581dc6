/*
 * Base for bottom-sheet dialogs that inflate a given layout. When the dialog is shown, its sheet
 * container is made transparent and fully expanded, and subclasses get a viewBinding delegate
 * helper.
 */
package ru.sybetra.smarthome.helpers.baseFragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.sybetra.smarthome.R

abstract class BaseBottomDialogFragment(val contentLayoutId: Int) : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The sheet view only exists once the dialog is shown, so styling waits for the show
            // listener.
            setOnShowListener { setupBottomSheet(it) }
        }
    }

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // If the standard sheet container is not found, the sheet keeps its default background and
        // state.
        val sheetInternal: View =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                ?: return
        sheetInternal.setBackgroundColor(Color.TRANSPARENT)
        // Expanded state opens the sheet at full height instead of the collapsed peek height.
        BottomSheetBehavior.from(sheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(contentLayoutId, container, false)

    inline fun <reified T : ViewBinding> Fragment.viewBinding(): FragmentViewBindingDelegate<T> =
        FragmentViewBindingDelegate(T::class.java, this)
}
