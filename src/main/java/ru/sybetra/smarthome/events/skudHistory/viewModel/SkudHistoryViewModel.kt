/*
 * Fetches access-control history for the active user through SkudManager and hands the outcome to
 * observers. loadScudHistory wraps the callback result in an Event and puts it into scudItems.
 * loadPreview passes the caller's callback straight through and never touches scudItems. Both read
 * the token at call time, and a missing manager or user gives a null token.
 */
package ru.sybetra.smarthome.events.skudHistory.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudHistory
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Utils

class SkudHistoryViewModel : ViewModel() {
    var scudItems: MutableLiveData<Event<List<SkudHistory>>> = MutableLiveData()

    fun loadScudHistory() {
        Utils.printError("запрос истории")
        SkudManager.get().withSkud().loadSkudHistory(
            UserManager.get()?.getActiveUser()?.tokenAccess, 1,
            object : Callback.SkudHistoryListResult {
                override fun OnSuccess(historyList: List<SkudHistory>) {
                    Utils.printError("ответ получен")
                    // postValue works from any thread, so the callback may arrive off the main
                    // thread.
                    scudItems.postValue(Event.success(historyList))
                }

                override fun OnFail(code: Int, cause: String) {
                    scudItems.postValue(Event.error(cause))
                }

            })
    }

    fun loadPreview(
        historyElement: SkudHistory,
        callback: Callback.SkudHistoryResult
    ) {
        SkudManager.get().withSkud().loadSkudHistoryPreview(
            UserManager.get()?.getActiveUser()?.tokenAccess,
            historyElement,
            callback
        )
    }
}
