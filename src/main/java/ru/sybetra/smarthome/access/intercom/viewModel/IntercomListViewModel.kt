package ru.sybetra.smarthome.access.intercom.viewModel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.PhotoModel
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.Models.SkudRequestModel
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event
import java.io.File

/**
 * The intercom page of the access tab: the user's intercoms (whose houses pick the own and the
 * guest addresses among the contracts), the guests shared with, the applications by address and the
 * face photos.
 */
class IntercomListViewModel : ViewModel() {
    val intercoms: MutableLiveData<Event<List<SkudModel>>> = MutableLiveData()
    val guests: MutableLiveData<Event<List<SkudShareGuestModel>>> = MutableLiveData()
    val applications: MutableLiveData<Event<List<SkudRequestModel>>> = MutableLiveData()
    val photos: MutableLiveData<Event<List<PhotoModel>>> = MutableLiveData()

    private val token: String? get() = UserManager.get()?.activeUser?.tokenAccess
    private val main = Handler(Looper.getMainLooper())

    fun load() {
        intercoms.value = Event.loading()
        SkudManager.get().withSkud().loadSkudObjects(token, object : Callback.SkudListResult {
            override fun OnSuccess(list: List<SkudModel>) = intercoms.postValue(Event.success(list))
            override fun OnFail(code: Int, cause: String?) = intercoms.postValue(Event.error(cause))
        })
        SkudManager.get().withShare().loadSharedGuests(token, object : Callback.GuestsResult {
            override fun OnSuccess(list: List<SkudShareGuestModel>) = guests.postValue(Event.success(list))
            override fun OnFail(code: Int, cause: String?) = guests.postValue(Event.error(cause))
        })
        SkudManager.get().withApplications().loadApplicationsByAddress(token, object : Callback.ApplicationsResult {
            override fun OnSuccess(list: List<SkudRequestModel>) = applications.postValue(Event.success(list))
            override fun OnFail(code: Int, cause: String?) = applications.postValue(Event.error(cause))
        })
        loadPhotos()
    }

    fun loadPhotos() {
        SkudManager.get().withShare().loadAllPhotos(token, object : Callback.PhotosResult {
            override fun OnSuccess(list: List<PhotoModel>) = photos.postValue(Event.success(list))
            override fun OnFail(code: Int, cause: String?) = photos.postValue(Event.error(cause))
        })
    }

    /** After an upload, confirmation or deletion the list is loaded again; a refusal reaches photos as an error. */
    private val reloadPhotos = object : Callback.Result {
        override fun OnSuccess() = loadPhotos()
        override fun OnFail(code: Int, cause: String?) = photos.postValue(Event.error(cause))
    }

    fun uploadPhoto(name: String, file: File) = SkudManager.get().withShare().uploadPhoto(name, file, token, reloadPhotos)

    fun confirmPhoto(photo: PhotoModel) = SkudManager.get().withShare().confirmPhoto(photo.id, token, reloadPhotos)

    fun deletePhoto(photo: PhotoModel) = SkudManager.get().withShare().deletePhoto(photo.id, token, reloadPhotos)

    /**
     * Lets the intercoms of an address upload face photos, or not. done gets the server's flag (null
     * and the cause on a refusal) on the main thread; the stored addresses are loaded again after.
     */
    fun setPhotoUpload(addressId: Int, enable: Boolean, done: (allowed: Boolean?, cause: String?) -> Unit) {
        SkudManager.get().withShare().enableUploadPhotoFromBeward(addressId, enable, token, object : Callback.AccessShareResult {
            override fun OnSuccess(isUpload: Boolean) {
                main.post { done(isUpload, null) }
                reloadAddresses { }
            }

            override fun OnFail(code: Int, cause: String?) {
                main.post { done(null, cause) }
            }
        })
    }

    /** The stored addresses (contract objects) are loaded again from the server; then done runs. */
    private fun reloadAddresses(done: () -> Unit) {
        val login = UserManager.get()?.activeUser?.login ?: return
        UserManager.get().loadContractObjects(login, object : ru.sybetra.authmodule.Callback.ContractObjectsResult {
            override fun OnSuccess(objects: List<ContractObject>) = done()
            override fun OnFail(code: Int, cause: String?) = done()
        })
    }

    /** The user gives up a guest address: the server takes the access away, then the page is loaded again. */
    fun removeGuestAccess(address: ContractObject) {
        SkudManager.get().withShare().deleteGuest(token, address.id, object : Callback.Result {
            override fun OnSuccess() = reloadAddresses { main.post { load() } }
            override fun OnFail(code: Int, cause: String?) = intercoms.postValue(Event.error(cause))
        })
    }

    /** The contracts of the active user, the rows the address adapters filter by house. */
    fun contracts(): List<ContractObject> = UserManager.get()?.contractObjectsByCurrentUser.orEmpty()

    /** Houses of the intercoms the user owns (shared = false) or was given (shared = true). */
    fun houseIds(intercoms: List<SkudModel>, shared: Boolean): List<Int> =
        intercoms.filter { it.isShared == shared }.map { it.house }
}
