/*
 * Draws the small barrier widget. updateWidget writes the stored name, then the neutral state. The
 * three states differ only in the button's background and in the tap action: ACTION_OPEN when
 * neutral, ACTION_IGNORE while a success or failure is shown. WidgetActions.updateWidgetAnim calls
 * successAnim or failAnim on fresh views, then neutralAnim and updateWidget again.
 */
package ru.sybetra.smarthome.widgets.providers.barrier

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.widgets.providers.WidgetActions

/** Small barrier widget: a round button with the barrier's name under it. */
class BarrierWidgetProvider : BaseBarrierWidgetProvider() {
    override val widgetLayoutID: Int = R.layout.widget_small_barrier

    override fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetID: Int, sharedPreferences: SharedPreferences) {
        // Skips ids whose widget was built from another layout. It also skips ids the manager has
        // no info for, because null never equals the layout id.
        if (appWidgetManager.getAppWidgetInfo(widgetID)?.initialLayout != widgetLayoutID) return
        val views = RemoteViews(context.packageName, widgetLayoutID)
        views.setTextViewText(R.id.tv_custom_name, getBarrierName(sharedPreferences, widgetID))
        neutralAnim(views, context, widgetID)
        appWidgetManager.updateAppWidget(widgetID, views)
    }

    override fun neutralAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) =
        show(remoteViews, context, widgetID, R.drawable.ic_widget_small_neutral, ACTION_OPEN)

    override fun successAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) =
        show(remoteViews, context, widgetID, R.drawable.ic_widget_small_green, ACTION_IGNORE)

    override fun failAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) =
        show(remoteViews, context, widgetID, R.drawable.ic_widget_small_red, ACTION_IGNORE)

    private fun show(views: RemoteViews, context: Context, widgetID: Int, background: Int, action: String) {
        WidgetActions.setBackground(views, R.id.ivSmallBarrierWidgetImage, background)
        // The tap intent goes on the root layout, so the whole widget acts as the button, not just
        // the image.
        views.setOnClickPendingIntent(R.id.llWidgetBarrierRoot, getPendingSelfIntent(context, action, widgetID))
    }
}
