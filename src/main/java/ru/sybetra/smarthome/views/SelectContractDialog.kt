/*
 * A dialog that lists the given contracts through ContractsAdapter and passes the tapped
 * contract's id to onClick. Nothing here dismisses it after a tap. onCreateView closes it at once
 * if the list is empty. Otherwise it clears the window background and title and inflates the
 * binding. onViewCreated then fills the list, and onResume sizes and dims the window.
 */
package ru.sybetra.smarthome.views

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import ru.sybetra.authmodule.Models.auth.AuthContract
import ru.sybetra.smarthome.databinding.DialogSelectContractBinding
import ru.sybetra.smarthome.splash.adapters.ContractsAdapter

/**
 * The defaults give the no-argument constructor that the fragment manager rebuilds a shown dialog
 * with; the rebuilt one has no contracts and no callback, so it closes and the choice is asked again.
 */
class SelectContractDialog(
    val onClick: (itemId: Int) -> Unit = {},
    val contractsList: List<AuthContract> = emptyList(),
) : DialogFragment() {
    // Holds a value only between onCreateView and onDestroyView, and reading binding outside that
    // span throws.
    private var _binding : DialogSelectContractBinding? = null
    private val binding
        get() = _binding!!
    private lateinit var contractsAdapter: ContractsAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (contractsList.isEmpty()) {
            dismissAllowingStateLoss()
            // With a null view, onViewCreated is not called, so binding is never read for an empty
            // list.
            return null
        }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // requestFeature has to run before the window's content is set, which is why it sits here
        // rather than in onResume.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogSelectContractBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contractsAdapter = ContractsAdapter{ onClick.invoke(it) }
        binding.contractsRv.adapter = contractsAdapter
        contractsAdapter.setData(contractsList)
    }

    override fun onResume() {
        super.onResume()

        val params = dialog?.window?.attributes
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.dimAmount = 0.9f
        // Assigning replaces all other window flags with FLAG_DIM_BEHIND alone, and dimAmount 0.9
        // darkens what is behind it almost fully.
        params?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        dialog?.window?.attributes = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive.
        _binding = null
    }
}
