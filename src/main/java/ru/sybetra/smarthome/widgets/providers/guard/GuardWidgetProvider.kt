/*
 * Draws the small guard widget: its image shows green when the stored hub is armed and red when it
 * is not, and it is labelled with the stored hub name. Each redraw rebuilds the RemoteViews from
 * the widget's initial layout and attaches the tap intent that toggles the guard.
 */
package ru.sybetra.smarthome.widgets.providers.guard

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews
import ru.sybetra.smarthome.R
import ru.sybetra.smarthomemodule.HomeManager

class GuardWidgetProvider : BaseGuardWidgetProvider() {

    override fun updateGuardWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetId: Int,
        sharedPreferences: SharedPreferences
    ) {
        // getAppWidgetInfo returns null for an id that is no longer bound, and the code stops
        // before dereferencing it.
        if (appWidgetManager.getAppWidgetInfo(widgetId)==null) return
        val layout = appWidgetManager.getAppWidgetInfo(widgetId).initialLayout
        val views = RemoteViews(context.packageName, layout)
        val hub = HomeManager.get().withHubs().getHubById(getHubId(widgetId))
        // Instances whose layout is the large guard layout are left undrawn here;
        // LargeGuardWidgetProvider draws those.
        if(layout != R.layout.widget_large_guard){
            if(hub != null){
                setBackground(views, R.drawable.ic_widget_small_neutral)
                setIcon(views, R.drawable.ic_widget_protection_circled)
                if(hub.isOnGuard){
                    setBackground(views, R.drawable.ic_widget_small_green)
                    setIcon(views, R.drawable.ic_widget_protection_circled_green)
                }else{
                    setBackground(views, R.drawable.ic_widget_small_red)
                    setIcon(views, R.drawable.ic_widget_protection_disabled_circled)
                }
            }
            // The tap intent and the name are set even when the hub is null, so a widget with no
            // hub still shows its stored name or the device_missing text and stays tappable.
            setClickListenerForWidget(views, context, widgetId)
            views.setTextViewText(R.id.tv_custom_name, getHubName(sharedPreferences, widgetId))
            appWidgetManager.updateAppWidget(widgetId, views)
        }

    }

    private fun setClickListenerForWidget(remoteViews: RemoteViews, context: Context, widgetId : Int){
        remoteViews.setOnClickPendingIntent(R.id.llWidgetGuardRoot, getPendingSelfIntent(context, ACTION_TOGGLE_GUARD, widgetId))
    }

    private fun setIcon(view: RemoteViews, resource : Int){
        // RemoteViews calls the named setter on the image view in the widget host's process, so
        // the resource id is passed rather than a drawable.
        view.setInt(R.id.ivSmallGuardWidgetImage, "setImageResource", resource)
    }

    private fun setBackground(view: RemoteViews, resource: Int){
        view.setInt(R.id.ivSmallGuardWidgetImage, "setBackgroundResource", resource)
    }


}
