/*
 * Base provider for guard (arm/disarm) home-screen widgets, where each widget instance is tied to
 * one hub through shared-preference keys "widget_hub_id<widgetId>" and
 * "widget_hub_name<widgetId>". Update requests reach the subclass's updateGuardWidget, which
 * redraws one instance at a time. Each tap sends ACTION_TOGGLE_GUARD back to the provider, where
 * onReceive maps the widget id to a hub id. toggleGuard then checks the user and PIN, setGuard
 * picks arm or disarm from the hub's current state, and changeGuard sends the request with the
 * user's access token. onDeleted drops both keys for removed widgets.
 */
package ru.sybetra.smarthome.widgets.providers.guard

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.smartHome.EnterPinActivity
import ru.sybetra.smarthomemodule.Callback
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Hub

abstract class BaseGuardWidgetProvider : AppWidgetProvider() {

    companion object {
        /**
         * Same string as the system update action, so such a broadcast goes through
         * super.onReceive, which dispatches to onUpdate, and then also through the branch below
         * that redraws every instance.
         */
        const val ACTION_WIDGET_UPDATE = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        /**
         * Put on each widget's tap PendingIntent by getPendingSelfIntent and matched in onReceive.
         */
        const val ACTION_TOGGLE_GUARD = "guard_widget_guard"
    }

    /**
     * A null context or manager skips the redraw for every id, without signalling an error.
     */
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        val prefs = BaseApp.sharedPreferences
        appWidgetIds?.forEach {
            if(context!=null && appWidgetManager!=null)
                updateGuardWidget(context, appWidgetManager, it, prefs)
        }


    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent?.action == ACTION_TOGGLE_GUARD) {
            Log.d("GuardWidget::","pressed")
            context?.let {
                // The hub id stored for the tapped widget: -1 if none is stored, 0 if the intent
                // has no extras.
                val hubId = getObjectId(intent)
                toggleGuard(hubId, it)
            }
        }
        if (intent?.action == ACTION_WIDGET_UPDATE) {
            Log.d("GuardWidget::", "updating from push")
            updateAllWidgets(context)
        }
    }

    /**
     * The ComponentName uses this::class.java, the concrete subclass, so each provider finds and
     * redraws only instances of its own widget type.
     */
    private fun updateAllWidgets(context: Context?){
            val appWidgetManager: AppWidgetManager? = AppWidgetManager.getInstance(context)
            val prefs = BaseApp.sharedPreferences
            if (context != null) {
                val smallWidget = appWidgetManager?.getAppWidgetIds( ComponentName(context, this::class.java))
                val largeWidget = appWidgetManager?.getAppWidgetIds( ComponentName(context, this::class.java))
                smallWidget?.forEach {
                    updateGuardWidget(context, appWidgetManager!!, it, prefs)
                }
                largeWidget?.forEach {
                    updateGuardWidget(context, appWidgetManager!!, it, prefs)
                }
            }
        }

    abstract fun updateGuardWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int, sharedPreferences: SharedPreferences)

    /**
     * Targets this concrete class, so the tap comes back to the same provider. Using widgetId as
     * the request code gives each widget its own PendingIntent; intents differing only in extras
     * would otherwise be merged into one, and every widget would send the same id.
     */
    fun getPendingSelfIntent(context: Context, action: String, widgetId: Int): PendingIntent {
        val intent = Intent(BaseApp.getInstance(), this.javaClass)
        intent.action = action
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        return PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * The three branches cover every case, because the last one tests only !hasUser(). With a user
     * but no PIN, the PIN is set first and the toggle continues in its callback.
     */
    private fun toggleGuard(hubId: Int, context: Context) {
        val TAG = "GuardWidget:: "
        Utils.printInfo(TAG + "trying to open")
        when {
            hasUser() && userHasPin() -> {
                setGuard(hubId, context)
            }
            hasUser() && !userHasPin() -> {
                EnterPinActivity.startSetPin { setGuard(hubId, context) }
            }
            !hasUser() -> {
                showMessage(context.getString(R.string.login_required))
            }
        }
    }

    // Arming needs no PIN, disarming asks for it first
    private fun setGuard(idHub: Int, context: Context) {
        // A stored id of -1, a 0 from an intent without extras, or an id the hub list does not
        // hold all yield null here.
        val hub = getHubById(idHub)
        if(hub == null){
            showMessage(context.getString(R.string.device_missing))
            return
        }
        val isInGuard = hub.isOnGuard
        if(!isInGuard) {
            changeGuard(true, context, idHub)
        }else{
            EnterPinActivity.requestPin{ changeGuard(false, context, idHub)}
        }
    }

    internal fun showMessage(message : String){
        UtilsUI.CoolToast(message, Toast.LENGTH_LONG)
    }

    private fun hasUser() : Boolean {
        return UserManager.get()?.activeUser != null
    }

    private fun changeGuard(toGuard : Boolean, context: Context, hubId: Int) {

        // login stays null when there is no active user, and the token is still requested with it.
        var login: String? = null
        if(UserManager.get() != null && UserManager.get()?.activeUser != null)
            login = UserManager.get()?.activeUser?.login
        val token = UserManager.get()?.getAccessToken(login)
        // The callbacks only show a toast; nothing in them redraws the widgets.
        HomeManager.get().withHubs().setToArm(token, hubId, toGuard, object: Callback.Result{
            override fun OnSuccess() {
                if (context != null){
                    showMessage(context.getString(R.string.hub_changing_guard))
                }
            }

            override fun OnFail(code: Int, cause: String?) {
                if (context != null)  {
                    showMessage(context.getString(R.string.sh_unable_to_arm)?: return)
                }
            }

        })
    }

    private fun userHasPin(): Boolean {
        return UserManager.get()?.activeUser?.pin != null
    }

    private fun getHubById(hubId: Int): Hub?{
        return HomeManager.get().HubClass().getHubById(hubId)
    }

    /**
     * For example, widget 17 reads key "widget_hub_id17", the same key pattern that getHubId reads
     * and onDeleted removes.
     */
    private fun getObjectId(intent: Intent) : Int{
        val prefs = BaseApp.sharedPreferences
        val widgetId = intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)
        return if(widgetId !=null){
            prefs.getInt("widget_hub_id$widgetId",-1)
        }else{
            0
        }
    }

    /**
     * Same key lookup as getObjectId but by explicit id, for use during redraws; returns -1 when
     * no hub is stored.
     */
    fun getHubId(appWidgetId: Int) : Int{
        val prefs = BaseApp.sharedPreferences
        return prefs.getInt("widget_hub_id$appWidgetId",-1)
    }

    fun getHubName(sharedPreferences : SharedPreferences, widgetId: Int) : String{
        // Without a stored name the label shows the device_missing text.
        return sharedPreferences.getString("widget_hub_name$widgetId", null) ?: BaseApp.getInstance().getString(R.string.device_missing)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        val prefs=BaseApp.sharedPreferences
        val e = prefs.edit()
        // Both per-widget keys are removed together, so a deleted id leaves no hub mapping or name
        // behind.
        for (id in appWidgetIds!!) {
            e.remove("widget_hub_name$id")
            e.remove("widget_hub_id$id")
        }
        e.apply()
    }

}
