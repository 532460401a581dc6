package ru.sybetra.smarthome.widgets.providers.barrier

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.widgets.Constants.WIDGET_BARRIER_ID
import ru.sybetra.smarthome.widgets.Constants.WIDGET_BARRIER_MODULE_ID
import ru.sybetra.smarthome.widgets.Constants.WIDGET_BARRIER_NAME
import ru.sybetra.smarthome.widgets.providers.WidgetActions
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.UcamsManager

/** Both barrier widgets: a tap opens the barrier picked in BarriersWidgetActivity on the camera server. */
abstract class BaseBarrierWidgetProvider : AppWidgetProvider(), WidgetActions {

    companion object {
        const val ACTION_OPEN = "barrier_widget_open"
        /** Set while an answer is shown: matches nothing in onReceive, so taps do nothing. */
        const val ACTION_IGNORE = "barrier_widget_ignore"
    }

    override val widgetAnimScope = CoroutineScope(Dispatchers.IO + Job())

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { updateWidget(context, appWidgetManager, it, BaseApp.sharedPreferences) }
    }

    /** "" when the widget has no barrier yet. */
    protected fun getBarrierName(sharedPreferences: SharedPreferences, widgetId: Int) =
        sharedPreferences.getString(WIDGET_BARRIER_NAME + widgetId, null).orEmpty()

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        BaseApp.sharedPreferences.edit().apply {
            appWidgetIds.forEach { id ->
                listOf(WIDGET_BARRIER_NAME, WIDGET_BARRIER_MODULE_ID, WIDGET_BARRIER_ID).forEach { remove(it + id) }
            }
        }.apply()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action != ACTION_OPEN) return
        val widgetId = getWidgetID(intent)
        val barrierId = widgetId?.let { BaseApp.sharedPreferences.getInt(WIDGET_BARRIER_ID + it, -1) } ?: -1
        when {
            UserManager.get()?.activeUser == null -> UtilsUI.coolToast(context.getString(R.string.login_required))
            widgetId == null || barrierId < 0 -> UtilsUI.coolToast(context.getString(R.string.device_missing))
            else -> openWidgetObject(context, widgetId, barrierId)
        }
    }

    override fun openWidgetObject(context: Context, widgetID: Int, objectID: Int) {
        val user = UserManager.get()?.activeUser ?: return
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // The process may run for this tap alone: the broadcast stays open until the widget is back to neutral.
        val pendingResult = goAsync()
        widgetAnimScope.launch {
            // The launcher may have started the app for this tap alone: sign in to the camera server first.
            if (!UcamsManager.withUser().authServerCheck(user.login)) {
                UcamsManager.withUser().authByTokenBlockingNoResult(user.tokenAccess)
            }
            UcamsManager.withBarrier().openBarrier(user.login, objectID, object : Callback.Result {
                override fun onSuccess(state: String) {
                    updateWidgetAnim(context, appWidgetManager, widgetID, true).invokeOnCompletion { pendingResult?.finish() }
                }
                override fun onError(code: Int, cause: String?) {
                    updateWidgetAnim(context, appWidgetManager, widgetID, false).invokeOnCompletion { pendingResult?.finish() }
                }
            })
        }
    }

    /** The widget id is the request code: PendingIntents differing only in extras would be one. */
    override fun getPendingSelfIntent(context: Context, action: String, widgetId: Int): PendingIntent {
        val intent = Intent(context, javaClass).setAction(action).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        return PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_IMMUTABLE)
    }
}
