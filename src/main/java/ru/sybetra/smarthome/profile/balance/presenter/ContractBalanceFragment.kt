/*
 * Shows the balance and services of one billing contract and starts its top-up. On first creation,
 * onViewCreated takes the optional contract id into the view model and requests the billings. From
 * then on, three LiveData observers drive the screen. The billings list is cached in contracts,
 * and currentContract() reads that cache to pick the contract that is shown and paid for. A
 * successful balance event renders through showBalance. Choosing a contract in the bottom sheet
 * stores its id and reloads. pay() checks the amount before asking the view model for a payment
 * URL, whose success opens the payment screen.
 */
package ru.sybetra.smarthome.profile.balance.presenter

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.sybetra.authmodule.Models.balance.ContractBilling
import ru.sybetra.authmodule.Models.balance.ContractSimple
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentContractBalanceBinding
import ru.sybetra.smarthome.databinding.FragmentContractsListBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.profile.balance.adapters.ContractAdapter
import ru.sybetra.smarthome.profile.balance.adapters.ServiceAdapter
import ru.sybetra.smarthome.profile.balance.helpers.AmountInputFilter
import ru.sybetra.smarthome.profile.balance.presenter.viewModel.BalanceViewModel

/**
 * Balance of the chosen billing contract with its services, and its top-up: the amount (pre-filled
 * by the view model) and an e-mail go to the server, whose payment page opens in the payment
 * screen. Argument "contract" (Int, optional) chooses the contract first.
 */
class ContractBalanceFragment : BaseFragment(R.layout.fragment_contract_balance) {
    private val binding by FragmentViewBindingDelegate(FragmentContractBalanceBinding::class.java, this)
    private val viewModel: BalanceViewModel by viewModels()
    private val serviceAdapter = ServiceAdapter()
    /**
     * Latest billings from contractBillingsResponse. Until they arrive, currentContract() is null,
     * so showBalance shows no title and pay() does nothing. A successful balance event that comes
     * before the list is rendered without contract details.
     */
    private var contracts: List<ContractBilling> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.rvServices.adapter = serviceAdapter
        // The two limits come from the companion constants below; how they are applied is decided
        // inside AmountInputFilter.
        binding.etAmount.filters = arrayOf(AmountInputFilter(AMOUNT_LEFT_LENGTH, AMOUNT_RIGHT_LENGTH))
        binding.lbContract.setOnClickListener { showContracts() }
        binding.mbPay.setOnClickListener { pay() }
        observe()
        // Only on first creation: after recreation the viewModels() instance survives and its
        // LiveData re-delivers the last values, so nothing is reloaded and a contract chosen in
        // the sheet is not overwritten by the original argument.
        if (savedInstanceState == null) {
            (arguments?.get("contract") as? Int)?.let { viewModel.currentContract = it }
            viewModel.loadContractBillings()
        }
    }

    private fun observe() {
        viewModel.contractBillingsResponse.observe(viewLifecycleOwner) { contracts = it }
        viewModel.balanceResponse.observe(viewLifecycleOwner) { event ->
            binding.progressBar.isVisible = event.status == Status.LOADING
            binding.infoBoardView.isVisible = event.status == Status.ERROR
            binding.llContent.isVisible = event.status == Status.SUCCESS
            when (event.status) {
                Status.SUCCESS -> showBalance(event.data)
                Status.ERROR -> {
                    binding.infoBoardView.setTitle(getString(R.string.profile_load_failed))
                    binding.infoBoardView.setDescription(event.error)
                }
                else -> {}
            }
        }
        viewModel.paymentUrlResponse.observe(viewLifecycleOwner) { event ->
            binding.mbPay.isEnabled = event.status != Status.LOADING
            when (event.status) {
                // A success without a URL does nothing.
                Status.SUCCESS -> if (event.data != null) {
                    findNavController().navigate(R.id.action_global_ucamsPaymentFragment, bundleOf("url" to event.data))
                }
                // Server refusals appear under the amount field, the same place as the local
                // amount check.
                Status.ERROR -> binding.tilAmount.error = event.error
                else -> {}
            }
        }
    }

    /** The contract on screen: the stored choice, else the one titled with the login, else the first. */
    private fun currentContract(): ContractBilling? =
        contracts.firstOrNull {
            // -1 means no contract was chosen, so the one titled with the user's login is taken.
            // Example: stored id 7 with no contract of id 7 matches nothing and falls back to the
            // first contract; an empty list gives null.
            if (viewModel.currentContract == -1) it.title == viewModel.user.login else it.id == viewModel.currentContract
        } ?: contracts.firstOrNull()

    private fun showBalance(balance: ContractSimple?) {
        val contract = currentContract()
        binding.toolbar.title = contract?.title
        binding.lbContract.setText(contract?.title)
        binding.lbContract.setDescription(contract?.addressString)
        binding.tvBalance.text = getString(
            R.string.profile_balance,
            String.format("%.2f", balance?.balance?.saldoOutput ?: viewModel.initialBalance)
        )
        serviceAdapter.setServices(balance?.services ?: emptyList())
        // Runs on every successful balance event, so it replaces whatever the user typed in the
        // amount field.
        if (balance != null) binding.etAmount.setText(viewModel.getAmount(balance))
    }

    private fun showContracts() {
        val dialog = BottomSheetDialog(requireContext())
        val list = FragmentContractsListBinding.inflate(layoutInflater)
        list.toolbar.setTitle(R.string.profile_choose_contract)
        list.progressBar.isVisible = false
        list.infoBoardView.isVisible = false
        list.rvContracts.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        // Picking a row closes the sheet and reloads billings for the new id; the balance then
        // arrives through balanceResponse.
        list.rvContracts.adapter = ContractAdapter({ id ->
            dialog.dismiss()
            viewModel.currentContract = id
            viewModel.loadContractBillings()
        }, viewModel.user.login).apply {
            // Rows come from viewModel.getContractTypes over the cached list; the stored id is
            // passed along with them.
            setData(viewModel.getContractTypes(contracts), viewModel.currentContract)
        }
        dialog.setContentView(list.root)
        dialog.show()
    }

    private fun pay() {
        // With no contract resolved, the tap is dropped silently.
        val contract = currentContract() ?: return
        val amount = binding.etAmount.text?.toString()?.toFloatOrNull()
        // The amount must parse as a float and be strictly above initialBalance. Example: with
        // initialBalance 100.0, "100" and "abc" are rejected, while "100.5" passes.
        if (amount == null || amount <= viewModel.initialBalance) {
            binding.tilAmount.error = getString(R.string.profile_pay_amount)
            return
        }
        // Clears an earlier local or server error before the new request.
        binding.tilAmount.error = null
        // An empty e-mail field is sent as an empty string.
        viewModel.getPaymentUrl(contract.id, contract.billingId, amount, binding.etEmail.text?.toString().orEmpty())
    }

    private companion object {
        const val AMOUNT_LEFT_LENGTH = 6
        const val AMOUNT_RIGHT_LENGTH = 2
    }
}
