package org.linphone.activities.voip.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.linphone.LinphoneApplication.Companion.coreContext
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.utils.Event

/** The current call: answer and hang up, and events when it connects, ends or is updated. */
class CallsViewModel : ViewModel() {
    val callConnectedEvent = MutableLiveData<Event<Boolean>>()
    val callEndedEvent = MutableLiveData<Event<Boolean>>()

    /** The peer changed the call's media (an update the intercoms don't send). */
    val callUpdateEvent = MutableLiveData<Event<Boolean>>()

    private val listener = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String) {
            when (state) {
                Call.State.Connected -> callConnectedEvent.value = Event(true)
                Call.State.End, Call.State.Error -> callEndedEvent.value = Event(true)
                else -> {}
            }
        }
    }

    init {
        coreContext.core.addListener(listener)
    }

    fun answer() {
        coreContext.core.currentCall?.accept()
    }

    fun hangUp() {
        coreContext.core.currentCall?.terminate()
    }

    override fun onCleared() {
        coreContext.core.removeListener(listener)
    }
}
