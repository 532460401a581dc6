/*
 * Draws the large barrier-control widget and its three tap states. updateWidget rebuilds the whole
 * view from the widget's layout and the name stored for its ID. neutralAnim, successAnim and
 * failAnim each restyle a given RemoteViews: the result states swap the tap action to
 * ACTION_IGNORE, and the neutral state restores ACTION_OPEN.
 */
package ru.sybetra.smarthome.widgets.providers.skud

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.widgets.providers.WidgetActions

/** Класс [LargeSkudWidgetProvider] - provider для сл. Widget'а: Widget управления шлагбаумом [widget_large_skud] */
class LargeSkudWidgetProvider : BaseSkudWidgetProvider() {
  override val widgetLayoutID: Int = R.layout.widget_large_skud

  override fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetID: Int, sharedPreferences: SharedPreferences) {
    // Returns quietly when the manager has no info for this ID, so an unknown or removed widget is
    // not drawn.
    val info = appWidgetManager.getAppWidgetInfo(widgetID) ?: return

    val layout = info.initialLayout

    // Only instances created from the large layout are redrawn here; any other initial layout is
    // left untouched.
    if (layout != R.layout.widget_large_skud) return

    // Для каждого отдельного виджета
    val views = RemoteViews(context.packageName, layout)

    // Without an active user, the name line shows the login prompt, matching the base onReceive
    // check that refuses to open without a user.
    if (UserManager.get()?.activeUser != null)  // Если текущий пользователь ещё не вошёл в свой аккаунт, то вписываем эту фразу вместо названия шлагбаума
      views.setTextViewText(R.id.tvLargeSkudWidgetName, getSkudName(sharedPreferences, widgetID)) // GET текст для отображения в TextView на Widget'e
    else views.setTextViewText(R.id.tvLargeSkudWidgetName, context.getString(R.string.login_required)) // Необходимо авторизоваться

    // This check is independent of the login branch and writes the title, not the name. For
    // example, a logged-in user with no stored name (default "") sees a blank name under the
    // device-missing title.
    if (getSkudName(sharedPreferences, widgetID).isEmpty()) // Если имя шлагбаума пустое (устройство не обнаружено)
      views.setTextViewText(R.id.tvLargeSkudWidgetTitle, context.getString(R.string.device_missing)) // Показываем, что устройство не обнаружено

    // Every full redraw resets the tap to ACTION_OPEN. The widget ID is also the PendingIntent
    // request code, so each widget keeps its own intent.
    views.setOnClickPendingIntent(R.id.llLargeSkudWidgetRoot, getPendingSelfIntent(context, ACTION_OPEN, widgetID))
    appWidgetManager.updateAppWidget(widgetID, views)
  }

  /** Нейтральное состояние [LargeSkudWidgetProvider] */
  override fun neutralAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) {
    WidgetActions.setImageResource(remoteViews, R.id.ivLargeSkudWidgetImage, R.drawable.ic_widget_lock)

    WidgetActions.setBackground(remoteViews, R.id.llLargeSkudWidgetRoot, R.drawable.widget_large_neutral)
    remoteViews.setOnClickPendingIntent(R.id.llLargeSkudWidgetRoot, getPendingSelfIntent(context, BaseSkudWidgetProvider.ACTION_OPEN, widgetID))
    remoteViews.setTextViewText(R.id.tvLargeSkudWidgetTitle, context.getString(R.string.widget_large_skud_title))
  }

  /** Состояние после успешного открытия */
  override fun successAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) {
    WidgetActions.setBackground(remoteViews, R.id.llLargeSkudWidgetRoot, R.drawable.widget_large_neutral_pressed)
    WidgetActions.setImageResource(remoteViews, R.id.ivLargeSkudWidgetImage, R.drawable.ic_widget_lock_open)
    // ACTION_IGNORE has no branch in the base onReceive, so taps while the result is shown start
    // no second open request.
    remoteViews.setOnClickPendingIntent(R.id.llLargeSkudWidgetRoot, getPendingSelfIntent(context, ACTION_IGNORE, widgetID))
    remoteViews.setTextViewText(R.id.tvLargeSkudWidgetTitle, context.getString(R.string.opened))
  }

  /** Состояние при ошибке открытия */
  override fun failAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) {
    WidgetActions.setImageResource(remoteViews, R.id.ivLargeSkudWidgetImage, R.drawable.ic_widget_lock_red)
    WidgetActions.setBackground(remoteViews, R.id.llLargeSkudWidgetRoot, R.drawable.ic_widget_large_red)
    remoteViews.setOnClickPendingIntent(R.id.llLargeSkudWidgetRoot, getPendingSelfIntent(context, ACTION_IGNORE, widgetID))
    remoteViews.setTextViewText(R.id.tvLargeSkudWidgetTitle, context.getString(R.string.error))
  }
}
