/*
 * Draws the large guard widget: it names the hub, or asks for login when no user is active, and
 * shows a title, background and icon matching the hub's armed state. A missing hub shows the
 * device_missing title. Like the small widget, it rebuilds the views on each redraw and attaches
 * the shared toggle tap intent.
 */
package ru.sybetra.smarthome.widgets.providers.guard

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthomemodule.HomeManager

class LargeGuardWidgetProvider : BaseGuardWidgetProvider() {

    override fun updateGuardWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetId: Int,
        sharedPreferences : SharedPreferences
    ) {
        // An id with no bound widget info is skipped.
        if (appWidgetManager.getAppWidgetInfo(widgetId)==null) return
        val hub = HomeManager.get().withHubs().getHubById(getHubId(widgetId))
        val layout = appWidgetManager.getAppWidgetInfo(widgetId).initialLayout
        val views = RemoteViews(context.packageName, layout)
        // Only the large guard layout is drawn here, so instances with any other layout get no
        // update from this provider.
        if (layout == R.layout.widget_large_guard){
            // With no active user, the name line shows login_required in place of the hub name.
            if(UserManager.get()?.activeUser != null)
                views.setTextViewText(R.id.tvLargeGuardWidgetName, getHubName(sharedPreferences, widgetId))
            else
                views.setTextViewText(R.id.tvLargeGuardWidgetName, context.getString(R.string.login_required))
            if(hub != null){
                if (hub.isOnGuard) {
                    val text = context.getString(R.string.hub_guarded)
                    setTitle(views, text)
                    setBackground(views, R.drawable.widget_large_green)
                    setIcon(views, R.drawable.ic_widget_protection_green)
                }else{
                    val text = context.getString(R.string.hub_to_guard)
                    setTitle(views, text)
                    setBackground(views, R.drawable.ic_widget_large_red)
                    setIcon(views, R.drawable.ic_widget_protection_disabled)
                }
            }else{
                val textHubIsLost = context.getString(R.string.device_missing)
                setTitle(views, textHubIsLost)
            }
            setClickListenerForWidget(views, context, widgetId)
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }

    private fun setClickListenerForWidget(remoteViews: RemoteViews, context: Context, widgetId: Int){
        remoteViews.setOnClickPendingIntent(R.id.llWidgetGuardRoot, getPendingSelfIntent(context, ACTION_TOGGLE_GUARD, widgetId))
    }

    private fun setBackground(view: RemoteViews, resource: Int){
        // The background goes on the root container, unlike the small widget, which sets it on its
        // image view.
        view.setInt(R.id.llWidgetGuardRoot, "setBackgroundResource", resource)
    }

    private fun setIcon(view: RemoteViews, resource : Int){
        view.setInt(R.id.ivLargeGuardWidgetImage, "setImageResource", resource)
    }

    private fun setTitle(view: RemoteViews, title : String){
        view.setTextViewText(R.id.tvLargeGuardWidgetTitle, title)
    }
}
