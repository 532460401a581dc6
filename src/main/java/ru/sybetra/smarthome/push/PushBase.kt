/*
 * Routes incoming push messages by their "reason" field. Access, face and info pushes become
 * system notifications. Key pushes go either to an active key listener or to a notification, and
 * SIP pushes start the intercom call flow. Any other reason is handed to the smart-home manager.
 * On the SIP path, a success callback launches preparePreview on an IO coroutine; that method
 * loads camera details and then either attaches a muted live stream when the call starts ringing
 * or injects a still snapshot. The player field is shared between the call-state callbacks and is
 * released when the call ends or fails.
 */
package ru.sybetra.smarthome.push

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.widget.Toast
import androidx.core.os.bundleOf
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.linphone.LinphoneApplication
import ru.brisara.notification_factory.NotificationFactory
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.simpleplayer.PlayerView
import ru.sybetra.simpleplayer.SimplePlayer
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.Models.StatModel
import ru.sybetra.skudmodule.Settings
import ru.sybetra.skudmodule.SipManager
import ru.sybetra.skudmodule.SipManager.CallState
import ru.sybetra.skudmodule.SipManager.SipState
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.MainActivity
import ru.sybetra.smarthome.NotificationManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.events.skudHistory.presentation.SkudHistoryActivity
import ru.sybetra.smarthome.helpers.Utils.printError
import ru.sybetra.smarthome.helpers.UtilsUI.CoolToast
import ru.sybetra.smarthome.profile.notification.presenter.NotificationBaseFragment
import ru.sybetra.smarthome.push.helpers.TypeNotificationEnum
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.ucamsmodule.Callback.CameraCallback
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager
import ru.sybetra.ucamsmodule.UcamsManager.StreamType

class PushBase(val context: Context) {

    var notificationManager: NotificationManager? = null
    /**
     * Read once when the instance is built; every method here uses this snapshot and aborts or
     * skips work when it is null.
     */
    var user: UserModel? = UserManager.get()?.activeUser
    /**
     * Assigned only when an incoming call is received, so every release path checks isInitialized
     * first.
     */
    lateinit var player: SimplePlayer

    /**
     * The reason constants are matched against data["reason"], and the last three are keys or
     * actions put on outgoing intents.
     */
    companion object {
        const val INTENT_ACTION_KEY_ADDED = "intent_action_key_added"
        const val PUSH_REASON_SKUD_ACCESS = "skud_access"
        const val PUSH_REASON_FACE = "frsi"
        const val PUSH_REASON_SIP = "sip"
        const val PUSH_REASON_INFO = "info"
        const val PUSH_REASON_OTH = "smarthome"
        const val PUSH_REASON_ADD_KEY = "key_add"
        const val TYPE_NOTIFICATION = "type_notification"
        const val OPEN_FRAGMENT = "open_fragment"
        const val KEY_ID = "key_id"

    }

    /**
     * A message without a "reason" key is dropped silently. Handled reasons return early, so only
     * "smarthome" or unrecognised reasons reach HomeManager at the end.
     */
    fun procMessage(remoteMessage: MessgeModel) {

        if (user == null) {
            printError(":: onMessageReceived ::   User NULL - Abort")
            return
        }

        if (remoteMessage.data.containsKey("reason")) {
            when (remoteMessage.data["reason"]) {

                // Both reasons first pass the raw data to SkudManager and then show a CONFIRM_FACE
                // notification.
                PUSH_REASON_SKUD_ACCESS,
                PUSH_REASON_FACE -> {
                    SkudManager.get().putMessage(remoteMessage.data, user!!.tokenAccess)
                    showNotification(remoteMessage.data, TypeNotificationEnum.CONFIRM_FACE)
                    return
                }

                PUSH_REASON_ADD_KEY -> {
                    // When a key listener is registered, the push is handled in-app and no
                    // notification is shown.
                    if (SkudManager.get().withSkudKeys().hasSkudKeyListener()) {
                        processSkudKey(remoteMessage)
                    } else {
                        //show Key notification:
                        showNotification(remoteMessage.data, TypeNotificationEnum.ADD_KEY)
                    }
                    return
                }

                PUSH_REASON_SIP -> {
                    procSIP(user!!, remoteMessage)
                    return
                }

                PUSH_REASON_INFO -> {
                    showNotification(remoteMessage.data, TypeNotificationEnum.INFO)
                    return
                }
                PUSH_REASON_OTH -> {
                }
                else -> {
                }
            }
            // Reached only for PUSH_REASON_OTH or an unknown reason.
            HomeManager.get().putMessage(remoteMessage.data, user!!.tokenAccess)
        }
    }

    private fun procSIP(user: UserModel, remoteMessage: MessgeModel) {
        val skudManager = SkudManager.get()
        val data = remoteMessage.data

        // Accepted when contract is missing or empty, or equals the login ignoring case; for
        // example, login "Abc" and contract "ABC" pass.
        if (data["contract"].isNullOrEmpty() || user.login.lowercase(Locale.ROOT) == data["contract"]?.lowercase(Locale.ROOT)) {

            BaseApp.postInitApp()
            val settings: Settings = skudManager.settings
            // Minute of the local day, 0..1439; for example, 22:30 gives 1350.
            val mins: Int = DateTime.now().minuteOfDay
            // A negative start minute means calls stay blocked at all times while silent mode is
            // on.
            if (settings.silentMode && settings.silentModeFrom < 0) {
                printError(":: onMessageReceived ::   Calls disabled - Abort")
                return
            } else if (settings.silentMode && (if (settings.silentModeFrom <= settings.silentModeTo) mins > settings.silentModeFrom && mins < settings.silentModeTo else mins > settings.silentModeFrom || mins < settings.silentModeTo)) {
                printError(":: onMessageReceived ::   Calls disabled - Abort")
                return
            } else if (skudManager.withSkud().getSkudFromBl(
                    user.login, data["house_id"]?.toInt() ?: -1, data["flat"]
                ) != null
            ) {
                printError(":: onMessageReceived ::   Calls disabled - SKUD in blacklist")
                return
            }

            UserManager.get()?.checkUserNoTh(user.login)
            // The target intent and a fresh stat record are set before the message goes to the SIP
            // layer. The success callback below then fills in the door id and camera.
            skudManager.setTargetIntent(Intent(context, SkudHistoryActivity::class.java))
            skudManager.stat = StatModel(user.login)
            skudManager.withSip()
                .OnSipMessage(
                    data,
                    user.tokenAccess,
                    object : Callback.SkudResult {
                        override fun OnSuccess(Skud: SkudModel) {
                            SkudManager.get().stat.setSkudId(Skud.id)

                            Skud.cameraNumber?.let {
                                SkudManager.get().stat.setSkudCamera(it)
                            }

                            // preparePreview may call authByTokenBlocking and camera loading, so
                            // it runs on Dispatchers.IO.
                            MainScope().launch(Dispatchers.IO) {
                                preparePreview(Skud)
                            }
                        }

                        override fun OnFail(ErrorCode: Int, Cause: String) {
                            printError("::FCM OnSipMessage:: $Cause")
                        }
                    },
                    object : Callback.Result {
                        // This second callback only reports a door-open result as a long toast.
                        override fun OnSuccess() {
                            CoolToast(context.getString(R.string.opened), Toast.LENGTH_LONG)
                        }

                        override fun OnFail(ErrorCode: Int, Cause: String) {
                            CoolToast(context.getString(R.string.open_failed), Toast.LENGTH_LONG)
                        }
                    },
                    ComponentName(
                        context.packageName, MainActivity::class.java.name
                    ),
                    ComponentName(
                        context.packageName, SkudHistoryActivity::class.java.name
                    )
                )

        } else {
            printError(":: onMessageReceived ::   Wrong user - Abort")
        }
    }

    private fun processSkudKey(remoteMessage: MessgeModel) {
        val data = remoteMessage.data
        val skc: SkudManager.SkudKeyClass = SkudManager.get().withSkudKeys()

        // A missing or non-numeric key_status defaults to 1, and a bad key_id becomes null.
        val status = data["key_status"]?.toIntOrNull() ?: 1
        val id = data["key_id"]?.toIntOrNull()
        val title = data["title"]
        val msg = data["body"]

        skc.handleReceivedKeyPush(status, id, title, msg)
    }

    fun preparePreview(Skud: SkudModel) {
        if (user == null) {
            printError(":: preparePreview :: user null. WHY???")
            return
        }

        // Fire-and-forget on the main dispatcher; the camera steps below do not wait for it.
        MainScope().launch { LinphoneApplication.ensureCoreExists(context) }

        val settings = SipManager.getSettings(context)
        // If SIP settings are unavailable, video preview is assumed.
        val video = settings?.isVideoPreviewEnabled ?: true

        // The camera client is (re)created with the user's provider camera server when it has no
        // context or no URL.
        if (UcamsManager.getContext() == null || !UcamsManager.hasUrl()) {
            // создаем возможность запроса данных с камеры
            val provider = UserManager.get()?.getProviderByUser(user?.login)
            UcamsManager.create(
                BaseApp.getInstance(), provider?.cams_server
            )
        }

        // Token authorisation runs only when a URL exists and the server check for this login
        // fails.
        if (UcamsManager.hasUrl() && !UcamsManager.get().withUser().authServerCheck(user!!.login)) {
            UcamsManager.get().withUser().authByTokenBlocking(user!!.tokenAccess)
        }

        UcamsManager.get().withCameras().loadCameraDetails(
            user!!.login, Skud.cameraNumber ?: "", true, object : CameraCallback {
                override fun onSuccess(Camera: CameraModel) {
                    if (video) getVideoPreview(
                        Camera, user!!.tokenAccess
                    ) else getPhotoPreview(
                        user!!.login, Camera.number
                    )
                }

                override fun onError(ErrorCode: Int, Cause: String?) {
                    printError(
                        ":: PushBase :: не удалось загрузить информацию с камеры: $ErrorCode ,$Cause?"
                    )
                    // On failure a placeholder is injected through the main-thread handler.
                    BaseApp.getHandler().post {
                        SipManager.injectPlaceholder()
                    }
                }
            })
    }

    fun getVideoPreview(Camera: CameraModel, token: String) {

        // LLHLS is requested when the camera enables it, otherwise RTSP.
        val url = UcamsManager.get().withMedia().getStreamURL(
            Camera, if (Camera.isLlhlsEnabled) StreamType.STREAM_TYPE_LLHLS else StreamType.STREAM_TYPE_RTSP, 1
        )
        if (url == null) {
            printError(":: getVideoPreview ::  Не удалось получить URL потока")
            return
        }

        // If SIP is already stopped, no listener is registered. Any earlier player is released and
        // the preview cleared instead.
        if (SipManager.getStopped()) {
            if (::player.isInitialized) {
                player.release()
            }
            SipManager.injectVideoPreview(null)
            return
        }
        // The player is created only once the incoming call is reported. It is muted and its view
        // is injected before playback starts on the captured URL.
        SipManager.addCallStateListener(object : CallState {
            override fun CallStateChanged(state: SipState) {

                when (state) {
                    SipState.CallIncomingReceived -> {
                        player = SimplePlayer(context)
                        player.mute()
                        val renderer = PlayerView(context)
                        player.setRenderView(renderer)
                        SipManager.injectVideoPreview(renderer)
                        player.play(url)
                        return
                    }

                    // Terminal states post to the main handler. If a player exists, it is released
                    // and the preview cleared; SIP is stopped in every case.
                    SipState.CallEnd, SipState.CallError, SipState.RegistrationCleared, SipState.RegistrationFailed -> {
                        BaseApp.getHandler().post {
                            if (::player.isInitialized) {
                                player.release()
                                SipManager.injectVideoPreview(null)
                            }
                            SipManager.stopSip(false)
                        }
                    }

                    else -> {
                    }
                }
            }
        })
    }

    /**
     * The snapshot is fetched on the calling thread and injected on the main handler only when
     * non-null; otherwise no preview is set.
     */
    fun getPhotoPreview(login: String, Cameranumber: String) {
        val Preview: Bitmap? = UcamsManager.get().withMedia().getFastPreview(login, Cameranumber)
        if (Preview != null) {
            BaseApp.getHandler().post {
                SipManager.injectPreview(Preview)
            }
        }
    }

    private fun showNotification(
        remoteMessage: Map<String, String>, typeNotificationEnum: TypeNotificationEnum
    ) {
        val title: String? = remoteMessage["title"]
        val message: String? = remoteMessage["body"]

        // MainActivity receives the enum's ordinal, so reordering TypeNotificationEnum changes
        // what an intent already issued maps to.
        val intent = Intent(BaseApp.getInstance(), MainActivity::class.java)
        intent.action = OPEN_FRAGMENT
        intent.putExtras(
            bundleOf(TYPE_NOTIFICATION to typeNotificationEnum.ordinal)
        )

        // A random request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not overwrite earlier extras. FLAG_IMMUTABLE is added only on
        // API 23 and above.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                BaseApp.getInstance(),
                Random().nextInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                BaseApp.getInstance(),
                Random().nextInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }


        // The id is the current millis modulo 100000, giving 0..99999; for example, a time ending
        // in 123456 gives 23456. Ids therefore repeat every 100 seconds.
        NotificationFactory.with(context).createMediaNotification()
            .setCategory("Info")
            .setId((System.currentTimeMillis() % 100000).toInt()).setMessage(message)
            .setTitle(title)
            .setPendingIntent(pendingIntent)
            .showAndDestroy()

        // Only info pushes are persisted; face, access and key notifications are shown but not
        // stored.
        if (remoteMessage["reason"] == PUSH_REASON_INFO) {
            saveNotification(title, message)
        }
    }

    /**
     * The date is stored as epoch milliseconds in string form.
     */
    private fun saveNotification(title: String?, msg: String?) {
        val notificationModel = NotificationModel().apply {
            body = msg
            date = System.currentTimeMillis().toString()
            this.title = title
        }
        NotificationBaseFragment.addNotification(notificationModel)
    }
}
