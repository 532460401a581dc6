/*
 * Draws the large barrier widget. The title line shows the state, and the name line shows the
 * barrier, or the log-in prompt when there is no active user. neutralAnim, successAnim and
 * failAnim each set three things at once: the root's background, the title text, and whether a tap
 * opens the barrier (ACTION_OPEN) or is ignored (ACTION_IGNORE). After the answer's delay,
 * updateWidgetAnim calls neutralAnim and then updateWidget, so the name and the prompts come back.
 */
package ru.sybetra.smarthome.widgets.providers.barrier

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.widgets.providers.WidgetActions

/** Large barrier widget: the state line over the barrier's name (or the log-in prompt). */
class LargeBarrierWidgetProvider : BaseBarrierWidgetProvider() {
    override val widgetLayoutID: Int = R.layout.widget_large_barrier

    override fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetID: Int, sharedPreferences: SharedPreferences) {
        if (appWidgetManager.getAppWidgetInfo(widgetID)?.initialLayout != widgetLayoutID) return
        val views = RemoteViews(context.packageName, widgetLayoutID)
        val name = getBarrierName(sharedPreferences, widgetID)
        views.setTextViewText(R.id.tvLargeBarrierWidgetName,
            if (UserManager.get()?.activeUser != null) name else context.getString(R.string.login_required))
        neutralAnim(views, context, widgetID)
        // This must run after neutralAnim. neutralAnim writes the standard title, and this line
        // replaces it with the missing-device text when no name is stored for this widget id.
        if (name.isEmpty()) views.setTextViewText(R.id.tvLargeBarrierWidgetTitle, context.getString(R.string.device_missing))
        appWidgetManager.updateAppWidget(widgetID, views)
    }

    override fun neutralAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) =
        show(remoteViews, context, widgetID, R.drawable.widget_large_neutral, R.string.widget_large_barrier_title, ACTION_OPEN)

    override fun successAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) =
        show(remoteViews, context, widgetID, R.drawable.widget_large_neutral_pressed, R.string.widget_barrier_opened, ACTION_IGNORE)

    override fun failAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) =
        show(remoteViews, context, widgetID, R.drawable.ic_widget_large_red, R.string.error, ACTION_IGNORE)

    private fun show(views: RemoteViews, context: Context, widgetID: Int, background: Int, title: Int, action: String) {
        // Here the background goes on the root layout, the same view that takes the tap, and not
        // on an image as in the small widget.
        WidgetActions.setBackground(views, R.id.llWidgetBarrierRoot, background)
        views.setTextViewText(R.id.tvLargeBarrierWidgetTitle, context.getString(title))
        views.setOnClickPendingIntent(R.id.llWidgetBarrierRoot, getPendingSelfIntent(context, action, widgetID))
    }
}
