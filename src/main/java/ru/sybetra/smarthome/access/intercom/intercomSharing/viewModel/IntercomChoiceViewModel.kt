/*
 * Builds the list rows of the intercom choice screen for one contract and publishes them as load
 * events. loadIntercoms emits loading, then asks SkudManager for the contract's intercom ids; on
 * success it emits the Header followed by one row per id, and on failure an error with the cause.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.Header
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomChoiceItem
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.SkudWithPreviewURL
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The intercoms of one contract to share access to: the Header first, then each intercom with the
 * small picture of its camera (null when the camera is not known yet).
 */
class IntercomChoiceViewModel : ViewModel() {
    val intercoms: MutableLiveData<Event<List<IntercomChoiceItem>>> = MutableLiveData()

    fun loadIntercoms(contractID: Int) {
        // Setting value directly means loadIntercoms must be called on the main thread; the
        // callbacks use postValue instead.
        intercoms.value = Event.loading()
        SkudManager.get().withSkudKeys().getSkudIDsByContract(
            UserManager.get()?.activeUser?.tokenAccess, contractID, false,
            object : Callback.ResultListInt {
                override fun onSuccess(ids: List<Int>) {
                    // The Header is always the first row, so an empty id list still produces a
                    // list with one row.
                    val items = mutableListOf<IntercomChoiceItem>(Header)
                    ids.forEach { items.add(SkudWithPreviewURL(it, previewURL(it))) }
                    intercoms.postValue(Event.success(items))
                }

                // Only the cause text goes into the event; the code is dropped.
                override fun onFail(code: Int, cause: String?) {
                    intercoms.postValue(Event.error(cause))
                }
            })
    }

    /**
     * The path is skudID to the intercom's camera number, then to the camera, then to its preview
     * URL. The result is null when the camera is not found, and the adapter then keeps its icon.
     */
    private fun previewURL(skudID: Int): String? {
        val number = SkudManager.get().withSkud().getSkudById(skudID)?.cameraNumber
        val camera = UcamsManager.withCameras().getCameraByNumber(number) ?: return null
        return UcamsManager.withMedia().getPreviewURL(camera, true)
    }
}
