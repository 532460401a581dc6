/*
 * Draws the small barrier-control widget: updateWidget sets its tap action and stored name, and
 * the three state methods swap the lock icon, its background and the tap action. Unlike the large
 * widget, it shows no login or missing-device text, so the name line shows whatever is stored, or
 * nothing when no name is saved.
 */
package ru.sybetra.smarthome.widgets.providers.skud

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.widgets.providers.WidgetActions

/** Класс [SkudWidgetProvider] - provider для сл. Widget'а: Widget управления шлагбаумом */
class SkudWidgetProvider : BaseSkudWidgetProvider() {
  override val widgetLayoutID: Int = R.layout.widget_small_skud

  override fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetID: Int, sharedPreferences: SharedPreferences) {
    val info = appWidgetManager.getAppWidgetInfo(widgetID) ?: return

    val layout = info.initialLayout

    // Skips widget instances whose initial layout is not the small one, so this provider redraws
    // only its own size.
    if (layout != R.layout.widget_small_skud) return

    // Для каждого отдельного виджета
    val views = RemoteViews(context.packageName, layout)

    views.setOnClickPendingIntent(
        R.id.smallWidgetSkudRoot,
        getPendingSelfIntent(context, ACTION_OPEN, widgetID)
    )

    // Reads the name saved for this widget ID; with no saved entry it is "", which leaves the
    // label blank.
    views.setTextViewText(R.id.tv_custom_name, getSkudName(sharedPreferences, widgetID)) // GET текст для отображения в TextView на Widget'e

    appWidgetManager.updateAppWidget(widgetID, views)
  }

  /** Нейтральное состояние [SkudWidgetProvider] */
  override fun neutralAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) {
    WidgetActions.setImageResource(remoteViews, R.id.ivSmallSkudWidgetImage, R.drawable.ic_widget_lock_circled)
    // The background is set on the image view, not the root, so the colour change stays on the
    // image rather than the whole widget.
    WidgetActions.setBackground(remoteViews, R.id.ivSmallSkudWidgetImage, R.drawable.ic_widget_small_neutral)
    remoteViews.setOnClickPendingIntent(R.id.smallWidgetSkudRoot, getPendingSelfIntent(context, ACTION_OPEN, widgetID))
  }

  /** Состояние после успешного открытия */
  override fun successAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) {
    WidgetActions.setImageResource(remoteViews, R.id.ivSmallSkudWidgetImage, R.drawable.ic_widget_lock_open_circled)
    WidgetActions.setBackground(remoteViews, R.id.ivSmallSkudWidgetImage, R.drawable.ic_widget_small_green)
    // The tap is swapped to ACTION_IGNORE, which the base onReceive does not handle, so repeated
    // taps during the result state send no new open request. neutralAnim puts ACTION_OPEN back.
    remoteViews.setOnClickPendingIntent(R.id.smallWidgetSkudRoot, getPendingSelfIntent(context, ACTION_IGNORE, widgetID))
  }

  /** Состояние при ошибке открытия */
  override fun failAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) {
    WidgetActions.setImageResource(remoteViews, R.id.ivSmallSkudWidgetImage, R.drawable.ic_widget_lock_circled_red)
    WidgetActions.setBackground(remoteViews, R.id.ivSmallSkudWidgetImage, R.drawable.ic_widget_small_red)
    remoteViews.setOnClickPendingIntent(R.id.smallWidgetSkudRoot, getPendingSelfIntent(context, ACTION_IGNORE, widgetID))
  }
}
