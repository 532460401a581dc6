package ru.sybetra.smarthome.widgets.providers

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.RemoteViews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.BaseApp

/**
 * What a widget that opens something (a door, a barrier) does: draw itself, open its object on a
 * tap and show the answer for a moment before going back to the neutral state.
 */
interface WidgetActions {
    /** Runs the return to the neutral state after a success or failure is shown. */
    val widgetAnimScope: CoroutineScope
    val widgetLayoutID: Int

    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetID: Int, sharedPreferences: SharedPreferences)
    fun neutralAnim(remoteViews: RemoteViews, context: Context, widgetID: Int)
    fun successAnim(remoteViews: RemoteViews, context: Context, widgetID: Int)
    fun failAnim(remoteViews: RemoteViews, context: Context, widgetID: Int)
    fun openWidgetObject(context: Context, widgetID: Int, objectID: Int)
    fun getPendingSelfIntent(context: Context, action: String, widgetId: Int): PendingIntent

    /** The tapped widget's id, null when the intent names none. */
    fun getWidgetID(intent: Intent): Int? =
        intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            .takeIf { it != AppWidgetManager.INVALID_APPWIDGET_ID }

    /**
     * Shows the answer of an opening on the widget, then, after ANIM_MS, the neutral state and a
     * full redraw (the host keeps the last views it was sent). Runs on the main thread: hosts
     * reapply views of the same layout onto the shown ones. The job ends with the redraw.
     */
    fun updateWidgetAnim(context: Context, appWidgetManager: AppWidgetManager, widgetID: Int, success: Boolean) =
        widgetAnimScope.launch(Dispatchers.Main) {
            val views = RemoteViews(context.packageName, widgetLayoutID)
            if (success) successAnim(views, context, widgetID) else failAnim(views, context, widgetID)
            appWidgetManager.updateAppWidget(widgetID, views)
            delay(ANIM_MS)
            val neutral = RemoteViews(context.packageName, widgetLayoutID)
            neutralAnim(neutral, context, widgetID)
            appWidgetManager.updateAppWidget(widgetID, neutral)
            updateWidget(context, appWidgetManager, widgetID, BaseApp.sharedPreferences)
        }

    companion object {
        /** How long the answer of an opening stays on the widget. */
        const val ANIM_MS = 3000L

        fun setImageResource(remoteViews: RemoteViews, viewId: Int, resId: Int) =
            remoteViews.setImageViewResource(viewId, resId)

        fun setBackground(remoteViews: RemoteViews, viewId: Int, resId: Int) =
            remoteViews.setInt(viewId, "setBackgroundResource", resId)
    }
}
