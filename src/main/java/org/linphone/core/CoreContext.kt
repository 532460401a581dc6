package org.linphone.core

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import org.linphone.activities.voip.CallActivity
import ru.sybetra.skudmodule.SipManager
import ru.sybetra.skudmodule.SipManager.SipState

/**
 * The app's holder of the SIP core: builds it from the config, starts and stops it, opens the call
 * screen for an incoming call, passes call and registration states on to SipManager's listeners,
 * and tells the call screens when the intercom's preview picture or video has changed.
 */
class CoreContext(val context: Context, coreConfig: Config) {
    val core: Core = Factory.instance().createCoreWithConfig(coreConfig, context)

    /** True once stop() has run; a stopped context is replaced by a new one. */
    var stopped = false
        private set

    var started = false
        private set

    /** Posted (true) each time the preview shown on the call screens changes. */
    val isPreviewUpdated = MutableLiveData<Boolean>()

    private val listener = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String) {
            when (state) {
                Call.State.IncomingReceived -> {
                    SipManager.notifyState(SipState.CallIncomingReceived)
                    context.startActivity(
                        Intent(context, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
                Call.State.End -> SipManager.notifyState(SipState.CallEnd)
                Call.State.Error -> SipManager.notifyState(SipState.CallError)
                else -> {}
            }
        }

        override fun onAccountRegistrationStateChanged(core: Core, account: Account, state: RegistrationState, message: String) {
            if (state == RegistrationState.Failed) SipManager.notifyState(SipState.RegistrationFailed)
        }
    }

    fun start() {
        if (stopped) return
        core.addListener(listener)
        core.start()
        started = true
    }

    fun stop() {
        core.removeListener(listener)
        core.stop()
        started = false
        stopped = true
    }
}
