/*
 * Lets the user pick one SkudModel for a widget and saves that choice under preference keys tied
 * to the widget. loadObjects asks the view model to load the objects. observeObjects then maps
 * each skudsResponse state to the refresh spinner, new adapter data or an error toast. The confirm
 * button stores the adapter's selection, refreshes both skud providers with the same preferences
 * and closes with RESULT_OK. Without an active user, nothing is loaded and the no-user views are
 * shown.
 */
package ru.sybetra.smarthome.widgets.activity

import android.appwidget.AppWidgetManager
import android.widget.Toast

import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.widgets.adapters.SkudsWidgetAdapter
import ru.sybetra.smarthome.widgets.providers.skud.LargeSkudWidgetProvider
import ru.sybetra.smarthome.widgets.providers.skud.SkudWidgetProvider

class SkudsWidgetActivity : BaseWidgetActivity() {

    private lateinit var adapter: SkudsWidgetAdapter

    override fun setButtonListeners() {
        binding.btnObjectWidgetize.setOnClickListener {
            // The elvis branch runs only when nothing is selected, because let returns the Unit of
            // finish().
            adapter.selectedSkud?.let {
                saveSkudForWidget(it)
                setResult(RESULT_OK, activityResult)
                finish()
            } ?: UtilsUI.CoolToast(
                getString(R.string.widget_choice_title), Toast.LENGTH_LONG
            )
        }
    }

    override fun initObjectsList() {
        adapter = SkudsWidgetAdapter()
        binding.rvWidgetObjects.adapter = adapter
    }

    override fun observeObjects() {
        viewModel.skudsResponse.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // The spinner is stopped and data set only when data is present; a success
                    // with null data changes nothing.
                    it.data?.let { skuds ->
                        binding.srlWidgetConfig.isRefreshing = false
                        adapter.setData(skuds)
                    }
                }
                Status.LOADING -> {
                    // LOADING turns the spinner on, so SUCCESS and ERROR are the states that turn
                    // it off.
                    binding.srlWidgetConfig.isRefreshing = true
                }
                Status.ERROR -> {
                    binding.srlWidgetConfig.isRefreshing = false
                    UtilsUI.CoolToast(getString(R.string.error), Toast.LENGTH_LONG)
                }
                else -> {}
            }
        }
    }

    override fun loadObjects() {
        if (UserManager.get()?.activeUser != null) {
            // Results come back through the observer from observeObjects, not as a return value.
            viewModel.loadSkudObject()
        } else {
            setViewsForNoUser()
        }
    }

    private fun saveSkudForWidget(skud: SkudModel) {
        val sharedPreferences = BaseApp.sharedPreferences
        val name = customWidgetName
        sharedPreferences.edit().apply {
            // Fall back to the object address when no custom name was entered
            putString("widget_skud_name$widgetId", if (name.isNullOrBlank()) skud.address else name)
            // The id uses the same widgetId suffix as the name, e.g. widget_skud_name7 and
            // widget_skud_id7 for widget 7.
            putInt("widget_skud_id$widgetId", skud.id)
            apply()
        }

        // Preferences are written before this point because both providers receive that same
        // preferences object to read from.
        AppWidgetManager.getInstance(this).apply {
            SkudWidgetProvider().updateWidget(this@SkudsWidgetActivity, this, widgetId, sharedPreferences)
            LargeSkudWidgetProvider().updateWidget(this@SkudsWidgetActivity, this, widgetId, sharedPreferences)
        }
    }
}
