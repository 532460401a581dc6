/*
 * Serves the sharing keys screen. Each load asks SkudManager with the active user's token and
 * posts the result to its own LiveData. Every failure posts a new event with the matching
 * IntercomSharingKeysUIError. Rename and delete of an intercom key reload the intercom keys
 * themselves. Creating a temporary key or deleting a temporary key or guest runs the caller's
 * callback on the main thread instead, so the screen decides what to refresh.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.linphone.utils.Event
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudKey
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.skudmodule.Models.TemporaryKey
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers.IntercomSharingKeysUIError

/**
 * The sharing keys of one intercom (or of all, without skudID): its live temporary keys, the
 * guests of its house, invite links, the user's intercom keys (renamed or deleted), and taking a
 * key or a guest away. Failures come as IntercomSharingKeysUIError on errors; an invite and an
 * error are each handled once, not again by the next view.
 */
class IntercomSharingKeysViewModel : ViewModel() {
    /**
     * Results are set with postValue because the callbacks may come on any thread.
     */
    val keys: MutableLiveData<List<TemporaryKey>> = MutableLiveData()
    val skudKeys: MutableLiveData<List<SkudKey>> = MutableLiveData()
    val guests: MutableLiveData<MutableList<SkudShareGuestModel>> = MutableLiveData()
    val invite: MutableLiveData<Event<String>> = MutableLiveData()
    val errors: MutableLiveData<Event<IntercomSharingKeysUIError>> = MutableLiveData()

    /**
     * Read again on each call, so a change of active user is picked up; it is null without one.
     */
    private val token: String? get() = UserManager.get()?.activeUser?.tokenAccess
    /**
     * Runs the caller's callbacks on the main thread, because they touch adapters and views.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * Fetches every temporary key and filters on the device. With skudID 3, keys on intercoms 3, 3
     * and 8 give two, and a null skudID keeps all of them.
     */
    fun loadKeys(skudID: Int?) {
        SkudManager.get().withTemporaryKey().getAllTemporaryKeys(token, object : Callback.ResultAllTemporaryKeys {
            override fun OnSuccess(list: List<TemporaryKey>) =
                keys.postValue(list.filter { skudID == null || it.skudId == skudID })

            override fun OnFail(code: Int, cause: String?) = errors.postValue(Event(IntercomSharingKeysUIError.KeysLoadingError()))
        })
    }

    fun loadSkudKeys() {
        SkudManager.get().withSkudKeys().getAllKeys(token, object : Callback.ResultAllKeys {
            override fun onSuccess(list: List<SkudKey>) = skudKeys.postValue(list)
            override fun onFail(code: Int, cause: String?) = errors.postValue(Event(IntercomSharingKeysUIError.KeysLoadingError()))
        })
    }

    /**
     * On success the whole intercom key list is reloaded rather than renaming the key locally.
     */
    fun renameSkudKey(key: SkudKey, name: String) {
        SkudManager.get().withSkudKeys().renameKey(token, key.id, name, object : Callback.Result {
            override fun OnSuccess() = loadSkudKeys()
            override fun OnFail(code: Int, cause: String?) = errors.postValue(Event(IntercomSharingKeysUIError.KeyRenamingError()))
        })
    }

    /**
     * On success the whole intercom key list is reloaded, so the deleted key drops out of it.
     */
    fun deleteSkudKey(key: SkudKey) {
        SkudManager.get().withSkudKeys().deleteKey(token, key.id, object : Callback.Result {
            override fun OnSuccess() = loadSkudKeys()
            override fun OnFail(code: Int, cause: String?) = errors.postValue(Event(IntercomSharingKeysUIError.KeyDeletionError()))
        })
    }

    /** The guests of the intercom's house (all guests when the intercom is not known). */
    fun loadGuests(skudID: Int?) {
        // The house is looked up once, before the request, and is null for a null skudID or an
        // unknown intercom; a null house keeps every guest.
        val house = skudID?.let { SkudManager.get().withSkud().getSkudById(it)?.house }
        SkudManager.get().withShare().loadSharedGuests(token, object : Callback.GuestsResult {
            override fun OnSuccess(list: List<SkudShareGuestModel>) =
                guests.postValue(list.filter { house == null || it.houseId == house }.toMutableList())

            override fun OnFail(code: Int, cause: String?) = errors.postValue(Event(IntercomSharingKeysUIError.GuestLoadingError()))
        })
    }

    fun createKey(skudID: Int, hours: Int, onCreated: () -> Unit) {
        // The hours go to the server as text, for example "12", and the returned link is not used;
        // the caller reloads the keys instead.
        SkudManager.get().withTemporaryKey().createTemporaryKey(hours.toString(), skudID, token, object : Callback.ResultTemporaryKey {
            override fun OnSuccess(link: String) { main.post(onCreated) }
            override fun OnFail(code: Int, cause: String?) = errors.postValue(Event(IntercomSharingKeysUIError.KeysLoadingError()))
        })
    }

    /** The key's uuid is the last part of its link. */
    fun deleteKey(key: TemporaryKey, onDeleted: () -> Unit) {
        // A link such as ".../abc" gives "abc"; a link with no '/' is sent whole.
        SkudManager.get().withTemporaryKey().deleteTemporaryKey(key.link.substringAfterLast('/'), key.skudId, token,
            object : Callback.Result {
                override fun OnSuccess() { main.post(onDeleted) }
                override fun OnFail(code: Int, cause: String?) = errors.postValue(Event(IntercomSharingKeysUIError.KeyDeletionError()))
            })
    }

    fun deleteGuest(guestID: Int, onDeleted: () -> Unit) {
        SkudManager.get().withShare().deleteGuest(token, guestID, object : Callback.Result {
            // Only the caller's callback runs; the guests LiveData is not changed here.
            override fun OnSuccess() { main.post(onDeleted) }
            override fun OnFail(code: Int, cause: String?) = errors.postValue(Event(IntercomSharingKeysUIError.GuestDeletionError()))
        })
    }

    fun createInvite(skudID: Int) {
        SkudManager.get().withShare().createGuestShareToken(token, skudID, object : Callback.InviteCallback {
            // Wrapped in an Event, so the share sheet opens once per link, even when a new view
            // observes it again.
            override fun onSuccess(url: String) = invite.postValue(Event(url))
            override fun onError(code: Int, cause: String?) = errors.postValue(Event(IntercomSharingKeysUIError.InviteGenerationError()))
        })
    }
}
