package ru.sybetra.smarthome.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ru.sybetra.smarthome.BaseApp

/**
 * The messaging service the manifest registers: hands the provider's pushes to PushBase, and keeps
 * a new messaging token (registered for the active user through PushUtils).
 */
class FCMService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        PushBase(applicationContext).procMessage(MessgeModel(message.data))
    }

    override fun onNewToken(token: String) {
        BaseApp.getSharedPreferences().edit().putString(PushUtils.PREF_PUSH_TOKEN, token).apply()
        PushUtils.registerDevice(applicationContext)
    }
}
