/*
 * Loads the active user's billing contracts, picks one of them, loads its balance and exposes each
 * result through LiveData. It also starts a payment request and works out a suggested payment
 * amount. loadContractBillings posts the list, chooses a contract and then calls loadBalance,
 * which posts to the same balance stream. getAmount works on a ContractSimple the UI has already
 * received. The selected contract is stored in UserManager rather than in this class. All
 * callbacks use postValue, so they may arrive on any thread.
 */
package ru.sybetra.smarthome.profile.balance.presenter.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.Models.balance.ContractBilling
import ru.sybetra.authmodule.Models.balance.ContractSimple
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.profile.balance.model.ContractItemViewType
import ru.sybetra.smarthome.profile.balance.model.ContractType

class BalanceViewModel : ViewModel() {

    /**
     * Plain list rather than an Event, posted before the balance request for the chosen contract
     * starts.
     */
    private val _contractBillingsResponse = MutableLiveData<List<ContractBilling>>()
    val contractBillingsResponse: LiveData<List<ContractBilling>> = _contractBillingsResponse

    /**
     * Fed by both loadContractBillings and loadBalance, so observers get loading, success and
     * error states on a single stream.
     */
    private val _balanceResponse = MutableLiveData<Event<ContractSimple>>()
    val balanceResponse: LiveData<Event<ContractSimple>> = _balanceResponse

    private val _paymentUrlResponse = MutableLiveData<Event<String?>>()
    val paymentUrlResponse: LiveData<Event<String?>> = _paymentUrlResponse

    /**
     * Backed by UserManager. The value -1 means no contract has been chosen yet, which makes
     * loadContractBillings match by login instead. Throws if UserManager.get() returns null.
     */
    var currentContract: Int
        get() = UserManager.get()!!.currentBillingContract
        set(contractID) {
            UserManager.get()!!.currentBillingContract = contractID
        }

    /**
     * Serves as the zero baseline, as the fallback when balance fields are null, and as the
     * threshold in getAmount.
     */
    var initialBalance = 0f

    /**
     * Read once when the view model is created.
     */
    var user: UserModel = UserManager.get()!!.activeUser

    private fun getSumAllServices(contractSimple: ContractSimple): Float {
        // Null services give an empty list, so the sum is 0. The sum is taken in Double and then
        // narrowed to Float.
        return (contractSimple.services ?: emptyList()).sumOf { serviceBilling ->
            serviceBilling.cost.toDouble()
        }.toFloat()
    }

    private fun getPriceForServices(contractSimple: ContractSimple): Float {
        // Example: services costing 300 and 200 with saldoOutput 120 give 380. A null balance
        // subtracts initialBalance instead.
        return getSumAllServices(contractSimple) - (contractSimple.balance?.saldoOutput
            ?: initialBalance)
    }

    private fun getRecommendedSum(contractSimple: ContractSimple): Float {
        return contractSimple.balance?.recommended ?: initialBalance
    }


    /**
     * The URL arrives on paymentUrlResponse as loading, then success (the URL may be null) or
     * error with the cause. Nothing happens if UserManager.get() is null.
     */
    fun getPaymentUrl(contractID: Int, billingID: String, amount: Float, email: String) {
        UserManager.get()?.initPayment(
            contractID, billingID, amount, email,
            object : Callback.CallbackPayment {

                override fun OnLoad() {
                    _paymentUrlResponse.postValue(Event.loading())
                }

                override fun OnSuccess(url: String?) {
                    _paymentUrlResponse.postValue(Event.success(url))
                }

                override fun OnFail(code: Int, cause: String?) {
                    _paymentUrlResponse.postValue(Event.error(cause))
                }
            }
        )
    }

    fun loadContractBillings() {
        UserManager.get()?.getContractsBilling(user.login,
            object : Callback.CallbackBalance {
                override fun OnLoad() {
                    _balanceResponse.postValue(Event.loading())
                }

                override fun OnSuccess(contracts: List<ContractBilling>?) {
                    val contractsNotNull = contracts ?: emptyList()
                    _contractBillingsResponse.postValue(contractsNotNull)
                    // If currentContract is -1, this picks the contract whose title equals the
                    // login, otherwise the one whose id matches. Failing that, it falls back to
                    // the first contract. Example: currentContract 7 with ids [3, 5] loads
                    // contract 3. An empty list posts an error.
                    val contractBilling = contractsNotNull.firstOrNull {
                        if (currentContract == -1) it.title == user.login else it.id == currentContract
                    } ?: contractsNotNull.firstOrNull()
                    if (contractBilling != null)
                        loadBalance(contractBilling.id, contractBilling.billingId)
                    else _balanceResponse.postValue(Event.error("Договор не найден"))
                }

                override fun OnFail(code: Int, cause: String?) {
                    _balanceResponse.postValue(Event.error(cause))
                }

            })
    }

    /**
     * Runs only after loadContractBillings has chosen a contract. A successful ContractSimple may
     * still be null.
     */
    private fun loadBalance(contractID: Int, billingID: String) {
        UserManager.get()!!.loadContractBalance(user.tokenAccess, contractID, billingID,
            object : Callback.CallbackBalanceBilling {

                override fun OnLoad() {
                    _balanceResponse.postValue(Event.loading())
                }

                override fun OnSuccess(contract: ContractSimple?) {
                    _balanceResponse.postValue(Event.success(contract))
                }

                override fun OnFail(code: Int, cause: String?) {
                    _balanceResponse.postValue(Event.error(cause))
                }
            })
    }

    /**
     * Builds a flat list for a sectioned view, taking types 1, 2 and 3 in that order; any other
     * type value is dropped. Example: types [2, 1, 2] give header1, c1, header2, c2, c2.
     */
    fun getContractTypes(items: List<ContractBilling>): List<ContractType> {
        val types = ArrayList<ContractType>()
        types.addAll(getContractsWithType(1, items, R.string.my_personal_accounts))
        types.addAll(getContractsWithType(2, items, R.string.added_personal_accounts))
        types.addAll(getContractsWithType(3, items, R.string.guest_personal_accounts))
        return types
    }

    private fun getContractsWithType(
        type: Int,
        items: List<ContractBilling>,
        titleId: Int
    ): List<ContractType> {
        val contractsOfType = items.filter { it.type == type }
        val types = ArrayList<ContractType>()
        // A group with no contracts gets no header.
        if (contractsOfType.isNotEmpty()) {
            types.add(ContractType(ContractItemViewType.TYPE_HEADER, titleId))
            contractsOfType.forEach { types.add(ContractType(ContractItemViewType.TYPE_BODY, it)) }
        }
        return types
    }

    /**
     * Example: recommended 150.5 gives "150.50". Otherwise, with services 500 and saldo 120 it
     * gives "380.00". When nothing is owed it gives initialBalance.toString(), which is "0.0" and
     * not two-decimal form.
     */
    fun getAmount(contractSimple: ContractSimple): String {
        val recommendedSum = getRecommendedSum(contractSimple)
        if (recommendedSum > initialBalance)
            // String.format uses the default locale, which may write a comma as the decimal
            // separator.
            return getStringFloatFormat(recommendedSum).replace(",", ".")
        val priceForServices = getPriceForServices(contractSimple)
        return when {
            priceForServices <= initialBalance -> {
                initialBalance.toString()
            }
            else -> {
                getStringFloatFormat(priceForServices).replace(",", ".")
            }
        }
    }


    /**
     * Rounds to two decimals using the device's default locale.
     */
    private fun getStringFloatFormat(number: Float): String {
        return String.format("%.2f", number)
    }
}
