package ru.sybetra.skudmodule

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import org.linphone.LinphoneApplication
import ru.sybetra.skudmodule.Helpers.Utils

/**
 * Starts and stops the SIP client for an intercom call announced by a push, hands the call screens
 * the intercom's preview, and passes call states to the listeners.
 */
class SipManager {

    interface CallState {
        fun CallStateChanged(state: SipState)
    }

    interface IOpen {
        fun OnOpenDoor()
    }

    enum class SipState {
        CallIncomingReceived,
        CallEnd,
        CallError,
        RegistrationCleared,
        RegistrationFailed
    }

    companion object {
        /** The activity the incoming-call screen opens in. */
        var componentNameForPIntent: ComponentName? = null

        /** Where a missed call's notification leads. */
        var missedCallDest: ComponentName? = null
            private set

        /** Opens the door of the ringing intercom (set by SkudManager for each call). */
        var openListener: IOpen? = null

        private val callStateListeners = mutableListOf<CallState>()

        /**
         * Registers on the SIP server with the push's credentials so the intercom's call can come
         * in. A push without login, password or server starts nothing.
         */
        fun startSip(
            context: Context,
            login: String?,
            password: String?,
            server: String?,
            homeAddress: String,
            transport: String?,
            missedDest: ComponentName?
        ) {
            if (login.isNullOrEmpty() || password == null || server.isNullOrEmpty()) {
                Utils.printError(":: startSip :: no SIP credentials")
                notifyState(SipState.RegistrationFailed)
                return
            }
            missedCallDest = missedDest
            LinphoneApplication.componentNameForPIntent = componentNameForPIntent
            LinphoneApplication.address = homeAddress
            LinphoneApplication(context.applicationContext, login, password, server, homeAddress, transport)
        }

        /** Unregisters (when asked) and stops the core; the listeners hear RegistrationCleared. */
        fun stopSip(clearRegistration: Boolean) {
            if (clearRegistration) {
                LinphoneApplication.clearRegistration()
            }
            if (LinphoneApplication.isInited()) {
                LinphoneApplication.coreContext.stop()
            }
            openListener = null
            notifyState(SipState.RegistrationCleared)
            synchronized(callStateListeners) { callStateListeners.clear() }
        }

        /** True when no SIP core is running. */
        fun getStopped(): Boolean = !LinphoneApplication.isInited()

        fun getSettings(context: Context): Settings? = Settings.getInstance(context)

        fun addCallStateListener(listener: CallState) {
            synchronized(callStateListeners) { callStateListeners.add(listener) }
        }

        fun notifyState(state: SipState) {
            val listeners = synchronized(callStateListeners) { callStateListeners.toList() }
            listeners.forEach { it.CallStateChanged(state) }
        }

        /** No picture of the caller: the call screens show their placeholder. */
        fun injectPlaceholder() {
            LinphoneApplication.previewImg = null
            LinphoneApplication.playerView = null
            previewUpdated()
        }

        fun injectPreview(bitmap: Bitmap) {
            LinphoneApplication.previewImg = bitmap
            previewUpdated()
        }

        /** The intercom camera's live video view, or null to take it away. */
        fun injectVideoPreview(view: View?) {
            LinphoneApplication.playerView = view
            previewUpdated()
        }

        private fun previewUpdated() {
            if (LinphoneApplication.isInited()) {
                LinphoneApplication.coreContext.isPreviewUpdated.postValue(true)
            }
        }
    }
}
