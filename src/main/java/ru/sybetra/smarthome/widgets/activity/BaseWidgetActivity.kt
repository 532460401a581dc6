/*
 * Shared base for widget configuration activities. onCreate reads the widget id and then calls the
 * subclass hooks initObjectsList, observeObjects, loadObjects and setButtonListeners, in that
 * order. It presets a cancelled result carrying the widget id, which subclasses replace on
 * success. Swipe-to-refresh reruns loadObjects, and subclasses call setViewsForNoUser to swap the
 * list for a login prompt.
 */
package ru.sybetra.smarthome.widgets.activity

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.MainActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ActivityWidgetConfigBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.widgets.viewModels.WidgetViewModel

abstract class BaseWidgetActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to this activity, so all hooks of one screen share the same WidgetViewModel.
     */
    protected val viewModel: WidgetViewModel by viewModels()

    /**
     * Read at save time from the edit field; subclasses treat null or blank text as no custom
     * name.
     */
    protected val customWidgetName: String?
        get() = binding.etCustomName.text?.toString()

    lateinit var binding: ActivityWidgetConfigBinding
    /**
     * Stays INVALID_APPWIDGET_ID until setupIntent reads the launch extra.
     */
    var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    lateinit var activityResult: Intent

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so the inflated views use it.
        setTheme(BaseApp.instance.currentTheme)
        super.onCreate(savedInstanceState)
        binding = ActivityWidgetConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.srlWidgetConfig.setOnRefreshListener(this)

        // setupIntent runs first so widgetId and activityResult exist before any hook uses them;
        // observers are attached before loadObjects starts the request.
        setupIntent()
        initObjectsList()
        observeObjects()
        loadObjects()
        setButtonListeners()
        initToolbar()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbarWidgetConfig)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        addBackButton()
    }
    private fun addBackButton() {
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_back_button)
        drawable?.setTint(UtilsUI.getPrimaryColor(this))
        binding.toolbarWidgetConfig.navigationIcon = drawable
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow goes through the back dispatcher, leaving whatever result is already
            // set.
            this.onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    abstract fun observeObjects()

    abstract fun initObjectsList()

    abstract fun setButtonListeners()

    abstract fun loadObjects()

    override fun onRefresh() {
        loadObjects()
    }

    private fun setupIntent() {
        widgetId = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )

        // finish only schedules closing, so the rest of onCreate still runs, with the invalid id.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
        }

        activityResult = Intent()
        activityResult.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // The cancelled result makes the launcher discard the new widget if the user leaves
        // without confirming.
        setResult(RESULT_CANCELED, activityResult)
    }

    fun setViewsForNoUser() {
        MapUtils.gone(binding.btnObjectWidgetize)
        MapUtils.gone(binding.rvWidgetObjects)
        MapUtils.visible(binding.tvNoUserHint)
        MapUtils.visible(binding.btnWidgetConfigLogin)
        binding.btnWidgetConfigLogin.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            // NEW_TASK launches the main app in its own task, separate from this configuration
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }
}
