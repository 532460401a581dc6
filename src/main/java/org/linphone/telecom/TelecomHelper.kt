package org.linphone.telecom

import android.content.Context
import android.telecom.TelecomManager

/**
 * Links the SIP calls to Android's telecom service (API 23+). One helper per process, made by
 * create().
 */
class TelecomHelper private constructor(context: Context) {
    val telecomManager: TelecomManager? =
        context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?

    companion object {
        private var instance: TelecomHelper? = null

        fun create(context: Context) {
            if (instance == null) {
                instance = TelecomHelper(context.applicationContext)
            }
        }
    }
}
