/*
 * Lets the user pick one hub for a guard widget from the hubs held by the view model and stores
 * that choice in app preferences. initObjectsList attaches the selection adapter, loadObjects
 * fills it from viewModel.hubs or shows the no-user views, and the confirm button reads the
 * adapter's selection. On a selection it saves the hub, refreshes both guard providers and closes
 * with RESULT_OK.
 */
package ru.sybetra.smarthome.widgets.activity

import android.appwidget.AppWidgetManager
import android.widget.Toast

import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.widgets.adapters.GuardWidgetAdapter
import ru.sybetra.smarthome.widgets.providers.guard.GuardWidgetProvider
import ru.sybetra.smarthome.widgets.providers.guard.LargeGuardWidgetProvider
import ru.sybetra.smarthomemodule.Models.Hub

class GuardWidgetActivity : BaseWidgetActivity() {

    private lateinit var adapter: GuardWidgetAdapter

    override fun initObjectsList() {
        adapter = GuardWidgetAdapter()
        binding.rvWidgetObjects.adapter = adapter
    }

    /**
     * Hubs are read straight from the view model in loadObjects, so this screen sets up no
     * observer.
     */
    override fun observeObjects() {}

    override fun loadObjects() {
        if (UserManager.get()?.activeUser != null) {
            adapter.setData(viewModel.hubs)
        } else {
            setViewsForNoUser()
        }
    }

    override fun setButtonListeners() {
        binding.btnObjectWidgetize.setOnClickListener {
            // let returns the Unit from finish(), so the toast runs only when selectedHub is null.
            adapter.selectedHub?.let {
                saveHubForWidget(it)
                setResult(RESULT_OK, activityResult)
                finish()
            } ?: UtilsUI.CoolToast(
                getString(R.string.widget_choice_title), Toast.LENGTH_LONG
            )
        }
    }

    private fun saveHubForWidget(hub: Hub) {
        val sharedPreferences = BaseApp.sharedPreferences
        val name = customWidgetName
        // Keys end with the widget id, so widget 42 gets widget_hub_name42 and widget_hub_id42.
        sharedPreferences.edit().apply {
            // Fall back to the hub address when no custom name was entered
            putString("widget_hub_name$widgetId", if (name.isNullOrBlank()) hub.address else name)
            putInt("widget_hub_id$widgetId", hub.id)
            apply()
        }

        // apply() puts the new values in the in-memory preferences at once, so both providers see
        // the new hub when they read the same object.
        AppWidgetManager.getInstance(this).apply {
            GuardWidgetProvider().updateGuardWidget(this@GuardWidgetActivity,this,widgetId,sharedPreferences)
            LargeGuardWidgetProvider().updateGuardWidget(this@GuardWidgetActivity,this,widgetId,sharedPreferences)
        }
    }

    override fun onRefresh() {
        // loadObjects runs synchronously here, so the spinner is on only for the length of that
        // call.
        binding.srlWidgetConfig.isRefreshing = true
        loadObjects()
        binding.srlWidgetConfig.isRefreshing = false
    }
}
