package ru.sybetra.smarthome.widgets.providers.skud

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.widgets.providers.WidgetActions

/**
 * Базовый класс реализации виджетов управления шлагбаумами
 */
abstract class BaseSkudWidgetProvider : AppWidgetProvider(), WidgetActions {
  /**
   * A tap carrying ACTION_IGNORE matches no branch in onReceive, so it does nothing. The success
   * and fail states set it so taps are ignored until neutralAnim restores ACTION_OPEN.
   */
  companion object {
    const val ACTION_OPEN = "skud_widget_open_door" // Открыть
    const val ACTION_IGNORE = "skud_widget_ignore" // Проигнорировать нажатие
  }

  /**
   * The scope runs on the IO dispatcher with its own Job for this provider instance.
   */
  override val widgetAnimScope = CoroutineScope(Dispatchers.IO + Job())


  /** Обновляет виджет */
  override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
    val sharedPreferences = BaseApp.sharedPreferences

    // If the ids, context or manager is null, the update is skipped without an error.
    appWidgetIds?.forEach { widgetId ->
      // Для каждого из созданных виджетов вынимает его ID
      context?.let { c ->
        appWidgetManager?.let { awm ->
          updateWidget(c, awm, widgetId, sharedPreferences)
        }
      }
    }
  }

  /** Метод, позволяющий узнать - нет ли выбранного в Widget'e домофона */
  private fun skudNotFound(skudId: Int) =
      SkudManager.get().SkudClass().getSkudById(skudId) == null

  private fun showMessage(message: String) = UtilsUI.CoolToast(message, Toast.LENGTH_LONG)

  /** Метод, позволяющий узнать - есть ли текущий активный пользователь */
  private fun hasUser(): Boolean = UserManager.get()?.activeUser != null

  /** Метод, позволяющий узнать - деактивирован ли выбранный в Widget'e домофон */
  private fun isInactiveSkud(skudId: Int): Boolean =
      SkudManager.get().SkudClass().getSkudById(skudId).inactivityReason != null

  /** Метод, возвращающий ID домофона по переданному [Intent]'у */
  private fun getSkudId(intent: Intent): Int {
    val sp: SharedPreferences = BaseApp.sharedPreferences
    // If extras exist but hold no widget id, INVALID_APPWIDGET_ID becomes the key suffix.
    val id: Int? = intent.extras?.let { b -> b.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) }
    // For widget 17 the key is "widget_skud_id17". An unstored key yields -1, and an intent with
    // no extras yields 0.
    return id?.let { k ->
      sp.getInt("widget_skud_id$k", -1)
    } ?: 0
  }

  /**
   * Returns "" when no name is stored, so callers never get null.
   */
  protected fun getSkudName(sharedPreferences: SharedPreferences, widgetId: Int) = sharedPreferences.getString("widget_skud_name$widgetId", "") ?: ""

  /** Метод, удаляющий SharedPreference настройки удаляемого Widget'а */
  override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
    super.onDeleted(context, appWidgetIds)

    val editor = BaseApp.sharedPreferences.edit()

    // These key prefixes must match the ones read in getSkudId and getSkudName, or deleted widgets
    // leave stale entries.
    appWidgetIds!!.forEach { widgetID ->
      editor.remove("widget_skud_name$widgetID")
      editor.remove("widget_skud_id$widgetID")
    }

    editor.apply()
  }

  /** Обрабатывает нажатие на виджет: открывает выбранный домофон или показывает сообщение об ошибке */
  override fun onReceive(context: Context?, intent: Intent?) {
    // super.onReceive handles the standard widget broadcasts. Only the custom actions reach the
    // when below.
    super.onReceive(context, intent)

    when (intent?.action) {
      ACTION_OPEN -> {
        Log.d("SkudWidget::", "pressed")
        context ?: return
        intent ?: return
        // skudNotFound must come first. Short-circuiting means isInactiveSkud, which dereferences
        // the lookup result, only runs for an existing skud.
        if (skudNotFound(getSkudId(intent)) || isInactiveSkud(getSkudId(intent))) // Not found or inactive
          showMessage(context.getString(R.string.error))
        else if (!hasUser()) showMessage(context.getString(R.string.login_required))
        else getWidgetID(intent)?.let {
          // A null widget id falls through to the error message instead of opening anything.
          openWidgetObject(context = context, widgetID = it, objectID = getSkudId(intent))
        } ?: showMessage(context.getString(R.string.error))
      }
    }
  }

  override fun openWidgetObject(context: Context, widgetID: Int, objectID: Int) {
    // The process may run for this tap alone: the broadcast stays open until the widget is back to neutral.
    val pendingResult = goAsync()
    SkudManager.get().withSkud().openSkudObject(
        objectID,
        UserManager.get()?.getAccessToken(UserManager.get()?.activeUser?.login),
        object : Callback.Result {
          // Success and failure both go to updateWidgetAnim, and only the boolean tells them
          // apart.
          override fun OnSuccess() {
            updateWidgetAnim(context, AppWidgetManager.getInstance(context), widgetID, true).invokeOnCompletion { pendingResult?.finish() }
          }
          override fun OnFail(code: Int, cause: String?) {
            updateWidgetAnim(context, AppWidgetManager.getInstance(context), widgetID, false).invokeOnCompletion { pendingResult?.finish() }
          }
        }
    )
  }

  /** Создаёт PendingIntent, отправляющий действие этому провайдеру */
  override fun getPendingSelfIntent(context: Context, action: String, widgetId: Int): PendingIntent {
    // The explicit class targets the concrete subclass, so each widget size receives its own
    // broadcasts.
    val intent = Intent(BaseApp.instance, javaClass).apply {
      this.action = action
      putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
    }
    // Using widgetId as the request code keeps intents for different widgets apart, because
    // PendingIntent matching ignores extras. FLAG_IMMUTABLE is required when targeting Android 12
    // or later.
    return PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_IMMUTABLE)
  }
}
