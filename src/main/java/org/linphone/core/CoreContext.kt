package org.linphone.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import org.linphone.LinphoneApplication
import org.linphone.activities.voip.CallActivity
import ru.brisara.notification_factory.NotificationFactory
import ru.sybetra.skudmodule.R
import ru.sybetra.skudmodule.SipManager
import ru.sybetra.skudmodule.SipManager.SipState

/**
 * The app's holder of the SIP core: builds it from the config, starts and stops it, opens the call
 * screen for an incoming call, passes call and registration states on to SipManager's listeners,
 * notifies a call ended before an answer (leading to SipManager.missedCallDest), and tells the call screens when the intercom's preview picture or video has changed.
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
        private var answered = false

        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String) {
            when (state) {
                Call.State.IncomingReceived -> {
                    answered = false
                    SipManager.notifyState(SipState.CallIncomingReceived)
                    context.startActivity(
                        Intent(context, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
                Call.State.Connected -> answered = true
                Call.State.End -> {
                    if (!answered) notifyMissedCall()
                    SipManager.notifyState(SipState.CallEnd)
                }
                Call.State.Error -> SipManager.notifyState(SipState.CallError)
                else -> {}
            }
        }

        override fun onAccountRegistrationStateChanged(core: Core, account: Account, state: RegistrationState, message: String) {
            if (state == RegistrationState.Failed) SipManager.notifyState(SipState.RegistrationFailed)
        }
    }

    private fun notifyMissedCall() {
        val dest = SipManager.missedCallDest ?: return
        val intent = Intent().setComponent(dest).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        NotificationFactory.with(context).createMediaNotification()
            .setCategory("Info")
            .setId((System.currentTimeMillis() % 100000).toInt())
            .setTitle(context.getString(R.string.voip_missed_call))
            .setMessage(LinphoneApplication.address)
            .setPendingIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
            .showAndDestroy()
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
