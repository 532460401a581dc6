package ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers.IntercomKeysCollectionUIError
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status

/**
 * Key auto-collection at one intercom: the server is told to collect, then the key touched to the
 * reader comes back as a `key_add` push (SkudManager's key listener) before the time runs out.
 * collection: loading while switching on, success(false) while waiting, success(true) when the
 * key is added, error with an IntercomKeysCollectionUIError.
 */
class IntercomKeysCollectionViewModel : ViewModel() {
    val collection: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val secondsLeft: MutableLiveData<Int> = MutableLiveData()
    private val main = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val left = (secondsLeft.value ?: 0) - 1
            secondsLeft.value = left
            if (left > 0) main.postDelayed(this, 1000) else fail(IntercomKeysCollectionUIError.TimeRanOut())
        }
    }

    fun start(skudID: Int) {
        stop()
        collection.value = Event.loading()
        val keys = SkudManager.get().withSkudKeys()
        keys.setOnNewSkudKeyListener { status, _, title, body -> main.post { keyReceived(status, title, body) } }
        keys.enableKeysAutoCollection(UserManager.get()?.activeUser?.tokenAccess, skudID, object : Callback.Result {
            override fun OnSuccess() {
                main.post {
                    if (collection.value?.status != Status.LOADING) return@post
                    secondsLeft.value = TIMEOUT_SECONDS
                    main.postDelayed(tick, 1000)
                    collection.value = Event.success(false)
                }
            }

            override fun OnFail(ErrorCode: Int, Cause: String?) {
                main.post {
                    fail(if (ErrorCode == 403) IntercomKeysCollectionUIError.UserBlocked()
                    else IntercomKeysCollectionUIError.UnexpectedError(), Cause)
                }
            }
        })
    }

    private fun keyReceived(status: Int, title: String?, body: String?) {
        stop()
        collection.value = if (status == KEY_ADDED) Event.success(true)
        else Event.error(body, IntercomKeysCollectionUIError.KeyAddingError(title.orEmpty(), body.orEmpty()))
    }

    private fun fail(error: IntercomKeysCollectionUIError, cause: String? = null) {
        stop()
        collection.value = Event.error(cause, error)
    }

    /** Stops waiting: a later key push is shown as a notification again. */
    private fun stop() {
        main.removeCallbacks(tick)
        SkudManager.get()?.withSkudKeys()?.setOnNewSkudKeyListener(null)
    }

    override fun onCleared() = stop()

    companion object {
        const val TIMEOUT_SECONDS = 120
        /** key_status of a key that was added (PushBase reads a missing status as this). */
        const val KEY_ADDED = 1
    }
}
