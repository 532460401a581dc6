/*
 * Configuration screen for a barrier home-screen widget. It loads the user's barriers through the
 * shared view model, lists them, and on confirmation stores the chosen barrier under keys suffixed
 * with the widget id. It then refreshes both barrier widget providers and finishes with RESULT_OK.
 * Loading starts in loadObjects, results arrive in observeObjects, and initBarrierAdapter creates
 * or refreshes the list.
 */
package ru.sybetra.smarthome.widgets.activity

import android.app.Activity
import android.appwidget.AppWidgetManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.widgets.Constants.WIDGET_BARRIER_ID
import ru.sybetra.smarthome.widgets.Constants.WIDGET_BARRIER_MODULE_ID
import ru.sybetra.smarthome.widgets.Constants.WIDGET_BARRIER_NAME
import ru.sybetra.smarthome.widgets.adapters.BarriersWidgetAdapter
import ru.sybetra.smarthome.widgets.providers.barrier.BarrierWidgetProvider
import ru.sybetra.smarthome.widgets.providers.barrier.LargeBarrierWidgetProvider
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

class BarriersWidgetActivity: BaseWidgetActivity() {

    companion object {
        /**
         * Stored as the module id when the barrier has none.
         */
        private const val UNDEFINED = -1
    }

    /**
     * Left empty because the adapter is created on the first successful load instead.
     */
    override fun initObjectsList() {
    }

    override fun observeObjects() {
        viewModel.loadBarriersResponse.observe(this) {
            when (it.status) {
                // The confirm button is hidden while loading, so no selection can be saved from a
                // list being replaced.
                Status.LOADING -> {
                    binding.srlWidgetConfig.isRefreshing = true
                    MapUtils.gone(binding.btnObjectWidgetize)
                }
                // A success with null data leaves the spinner running and the button hidden.
                Status.SUCCESS -> it.data?.let { barriers ->
                    binding.srlWidgetConfig.isRefreshing = false
                    initBarrierAdapter(barriers)
                    binding.btnObjectWidgetize.show()
                }
                Status.ERROR -> {
                    binding.srlWidgetConfig.isRefreshing = false
                    UtilsUI.coolToast(getString(R.string.error))
                }
                else -> {}
            }
        }
    }

    private fun initBarrierAdapter(barriers: List<Barrier>) {
        binding.run {
            // The first result creates the adapter; later pull-to-refresh results reuse it through
            // setData, keeping the current adapter instance.
            if (rvWidgetObjects.adapter == null) {
                rvWidgetObjects.adapter = BarriersWidgetAdapter(barriers)
            } else {
                (rvWidgetObjects.adapter as BarriersWidgetAdapter).setData(barriers)
            }
        }
    }

    override fun loadObjects() {
        // Loading needs both user and ucamsUser. A null user shows the no-user views; a null
        // ucamsUser alone leaves the screen unchanged.
        viewModel.user?.also {
            viewModel.ucamsUser?.let { ucamsUser ->
                viewModel.loadBarriers(ucamsUser.token)
            }
        } ?: setViewsForNoUser()
    }

    override fun setButtonListeners() {
        binding.btnObjectWidgetize.setOnClickListener {
            // The button is only made visible after initBarrierAdapter has set this adapter.
            val adapter = binding.rvWidgetObjects.adapter as BarriersWidgetAdapter

            // With no selection a toast asks the user to choose, and the activity stays open.
            adapter.getSelectedBarrier()?.let {
                saveBarrierForWidget(it)
                // This replaces the RESULT_CANCELED preset in setupIntent; activityResult already
                // carries the widget id.
                setResult(Activity.RESULT_OK, activityResult)
                finish()
            } ?: UtilsUI.coolToast(getString(R.string.widget_choice_title))
        }
    }

    private fun saveBarrierForWidget(barrier: Barrier) {
        BaseApp.sharedPreferences.edit().apply {
            // A null or blank custom name falls back to the barrier title, so typing only spaces
            // stores the title.
            putString(WIDGET_BARRIER_NAME + widgetId, customWidgetName?.takeIf { it.isNotBlank() } ?: barrier.title)
            putInt(WIDGET_BARRIER_MODULE_ID + widgetId, barrier.moduleId ?: UNDEFINED)
            putInt(WIDGET_BARRIER_ID + widgetId, barrier.id)
            // apply updates the in-memory preferences at once, so the providers below read the new
            // values from the same instance.
            apply()
        }
        // Both providers are told to update the same id, covering either widget size.
        BarrierWidgetProvider().updateWidget(this@BarriersWidgetActivity, AppWidgetManager.getInstance(this@BarriersWidgetActivity), widgetId, BaseApp.sharedPreferences)
        LargeBarrierWidgetProvider().updateWidget(this@BarriersWidgetActivity, AppWidgetManager.getInstance(this@BarriersWidgetActivity), widgetId, BaseApp.sharedPreferences)
    }
}
