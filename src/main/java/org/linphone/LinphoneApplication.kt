/*
 * Builds and configures a single shared Linphone core held in companion-object state, then
 * registers one SIP account on it. Construction, or either ensureCoreExists overload, creates
 * CorePreferences, a config and a CoreContext only when no running core exists, so repeated calls
 * reuse the live core. The credential overload then tunes audio and replaces all accounts with one
 * built from the given login, domain and transport, unless a call is in progress or that login is
 * already registered. clearRegistration and unInit undo this state.
 */
package org.linphone

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import org.linphone.core.AudioDevice
import org.linphone.core.AuthInfo
import org.linphone.core.CoreContext
import org.linphone.core.CorePreferences
import org.linphone.core.Factory
import org.linphone.core.LogCollectionState
import org.linphone.core.RegistrationState
import org.linphone.core.TransportType
import org.linphone.core.tools.Log
import org.linphone.mediastream.Version
import org.linphone.telecom.TelecomHelper

/**
 * Constructor arguments are not stored; they pass straight to the credential overload of
 * ensureCoreExists.
 */
class LinphoneApplication(
    applicationContext: Context,
    login: String,
    pass: String,
    domain: String,
    homeAddress: String,
    transport: String?
) {

    init {
        ensureCoreExists(applicationContext, login, pass, domain, homeAddress, transport)
    }

    /**
     * All state lives here and is shared across instances, so every LinphoneApplication created
     * refers to the same core and preferences.
     */
    companion object {
        lateinit var coreContext: CoreContext
        lateinit var corePreferences: CorePreferences
        var componentNameForPIntent: ComponentName? = null
        var playerView: View? = null
        var previewImg: Bitmap? = null
        var address: String = ""

        /**
         * True only when both lateinit fields are set and the core has not been stopped.
         */
        fun isInited(): Boolean {
            return ::coreContext.isInitialized && !coreContext.stopped && ::corePreferences.isInitialized
        }

        /**
         * Unlike the credential overload, this path enables no log collection, applies no audio
         * tuning and creates no account.
         */
        fun ensureCoreExists(context: Context) {
            if (::coreContext.isInitialized && !coreContext.stopped && !coreContext.stopped) {
                Log.d("[Application] Skipping Core creation (push received?")
                return
            }

            corePreferences = CorePreferences(context)
            corePreferences.copyAssetsFromPackage()

            val config = Factory.instance().createConfigWithFactory(corePreferences.configPath, corePreferences.factoryConfigPath)
            corePreferences.config = config

            coreContext = CoreContext(context, config)
            coreContext.start()
        }

        fun ensureCoreExists(
            context: Context,
            login: String,
            pass: String,
            domain: String,
            homeAddress: String,
            transport: String?
        ) {
            // Updated on every call, even when the existing core is reused.
            address = homeAddress
            // A stopped core counts as missing, so a fresh CorePreferences and CoreContext replace
            // the old ones.
            if (!::coreContext.isInitialized || coreContext.stopped || !::corePreferences.isInitialized) {
                // Log collection is configured before any preferences or core are created.
                Factory.instance().setLogCollectionPath(context.filesDir.absolutePath)
                Factory.instance().enableLogCollection(LogCollectionState.Enabled)
                corePreferences = CorePreferences(context)
                corePreferences.copyAssetsFromPackage()

                val config = Factory.instance()
                    .createConfigWithFactory(corePreferences.configPath, corePreferences.factoryConfigPath)
                corePreferences.config = config

                coreContext = CoreContext(context, config)
                corePreferences.setDebugLogs(true)
                corePreferences.setLogcatLogsOutput(true)

                // TelecomHelper is only created on Android M or newer.
                if (Version.sdkAboveOrEqual(Build.VERSION_CODES.M)) {
                    TelecomHelper.create(context)
                }

                // Core-level audio settings are applied after start, on the running core.
                coreContext.start()
                corePreferences.echoCancellerCalibration(-1)
                coreContext.core.setEchoCancellationEnabled(true)
                coreContext.core.setEchoLimiterEnabled(false)
                coreContext.core.setAdaptiveRateControlEnabled(false)
                coreContext.core.setMicGainDb(1f)
                coreContext.core.setPlaybackGainDb(0f)

                // Route output to the speaker, preferring an AAudio driver
                for (sound_device in coreContext.core.extendedAudioDevices) {
                    // Each speaker found becomes the output, and the loop stops at the first one
                    // whose driver name contains aaudio. With speakers A then B and neither using
                    // AAudio, B stays selected; with no speaker at all, the output device is left
                    // unchanged.
                    if (sound_device.type == AudioDevice.Type.Speaker) {
                        coreContext.core.outputAudioDevice = sound_device
                        if (sound_device.driverName.lowercase().contains("aaudio")) {
                            break
                        }
                    }
                }

                // Only on Xiaomi devices the device info is overridden, and sound devices are
                // reloaded so the new info takes effect.
                if (Build.MANUFACTURER.lowercase().contains("xiaomi")) {
                    coreContext.core.mediastreamerFactory.setDeviceInfo(
                        Build.MANUFACTURER,
                        Build.MODEL,
                        "Android",
                        4101,
                        0,
                        0
                    )
                    coreContext.core.setMicGainDb(1f)
                    coreContext.core.reloadSoundDevices()
                }

            }
            // Only (re)register if we don't have any active call
            if (coreContext.core.calls.isEmpty() && (coreContext.core.defaultAccount?.params?.identityAddress?.username != login || coreContext.core.defaultAccount?.state != RegistrationState.Ok)) {
                // Example: if the default account is registered with username alice and login is
                // alice, nothing runs; with login bob, or if alice is not in state Ok, all
                // accounts are replaced. Any active call skips this whole block. Registration is
                // disabled on each old account first, so it unregisters before being cleared.
                for (account in coreContext.core.accountList) {
                    val params = account.params.clone()
                    params.registerEnabled = false
                    account.params = params
                }
                coreContext.core.clearAllAuthInfo()
                coreContext.core.clearAccounts()

                val authInfo: AuthInfo =
                    Factory.instance().createAuthInfo(login, null, pass, null, null, domain, null)
                val params = coreContext.core.createAccountParams().clone()
                val identity = Factory.instance().createAddress("sip:$login@$domain")
                // This local shadows the companion address field, which keeps homeAddress.
                val address = Factory.instance().createAddress("sip:${domain}")

                // Any value other than TLS, including null, falls through to UDP.
                if (transport == "UDP") {
                    address?.transport = TransportType.Udp
                } else if (transport == "TLS") {
                    address?.transport = TransportType.Tls
                } else {
                    address?.transport = TransportType.Udp
                }
                params.identityAddress = identity
                params.serverAddress = address
                // Registration expiry in seconds, as carried in the SIP Expires value.
                params.expires = 600
                params.registerEnabled = true
                val account = coreContext.core.createAccount(params)
                coreContext.core.addAuthInfo(authInfo)
                coreContext.core.addAccount(account)
                // The new account becomes the default, which the re-register check reads on the
                // next call.
                coreContext.core.defaultAccount = account

                // A clone of the default account's params is made with registration enabled and
                // set back on that account.
                val params2 = coreContext.core.defaultAccount?.params?.clone()
                params2?.let {
                    it.registerEnabled = true
                }

                params2?.let {
                    coreContext.core.defaultAccount?.setParams(it)
                }
            }
        }

        /**
         * Does nothing if the core was never created or has been stopped.
         */
        fun clearRegistration() {
            if (::coreContext.isInitialized && !coreContext.stopped) {
                for (account in coreContext.core.accountList) {
                    val params = account.params.clone()
                    params.registerEnabled = false
                    account.params = params
                    coreContext.core.removeAccount(account)
                }
                coreContext.core.clearAllAuthInfo()
                coreContext.core.clearAccounts()
            }
        }

        // The backing field of coreContext lives on the outer class
        @Throws(IllegalAccessException::class, NoSuchFieldException::class)
        fun unInit() {
            // Reflection writes null straight into the shared backing field; for a static field,
            // set ignores its first argument. Afterwards isInitialized reports false, so the next
            // ensureCoreExists builds a new core.
            val field = LinphoneApplication::class.java.getDeclaredField("coreContext")
            field.isAccessible = true
            field.set(field, null)
        }

    }
}
