/*
 * Shows the intercom call history in a swipe-to-refresh list. onCreate wires the binding, the
 * toolbar and the adapter, then observes SkudHistoryViewModel.scudItems before starting the first
 * load with the spinner on. Each result turns the spinner off. A success replaces the rows and
 * toggles the empty view, and an error shows a toast but keeps the current rows. A pull to refresh
 * calls loadScudHistory again. Row taps open SkudHistoryDetailActivity for that call.
 */
package ru.sybetra.smarthome.events.skudHistory.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentScudHistoryBinding
import ru.sybetra.smarthome.events.activities.SkudHistoryDetailActivity
import ru.sybetra.smarthome.events.skudHistory.viewModel.SkudHistoryViewModel
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI

/**
 * The intercom call history: one row per call, newest first as the server sends them. A tap opens
 * the call's details.
 */
class SkudHistoryActivity : BaseActivity() {

    /**
     * Static entry points; JvmStatic makes them callable from Java as plain static methods.
     */
    companion object {
        @JvmStatic
        fun callingIntent(context: Context): Intent = Intent(context, SkudHistoryActivity::class.java)

        /** Starts from the application context, so it needs a new task. */
        @JvmStatic
        fun startActivity() {
            val intent = callingIntent(BaseApp.getInstance())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            BaseApp.getInstance().startActivity(intent)
        }
    }

    private lateinit var binding: FragmentScudHistoryBinding
    private val viewModel: SkudHistoryViewModel by viewModels()
    /**
     * The adapter is built with the activity, so its tap handler exists before any rows are
     * submitted.
     */
    private val adapter = SkudHistoryAdapter { SkudHistoryDetailActivity.startActivityHistory(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentScudHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar = binding.toolbar
        setTitleText(getString(R.string.skud_history_title))
        showBackButton(true)

        binding.rvEvents.layoutManager = LinearLayoutManager(this)
        binding.rvEvents.adapter = adapter
        // The empty view stays hidden until a successful load shows that the list is empty.
        binding.ibvEmpty.visibility = View.GONE
        binding.swipeContainer.setOnRefreshListener { viewModel.loadScudHistory() }

        viewModel.scudItems.observe(this) { event ->
            binding.swipeContainer.isRefreshing = false
            when (event.status) {
                Status.SUCCESS -> {
                    // Null data counts as an empty list, so the adapter is cleared and the empty
                    // view is shown.
                    val list = event.data.orEmpty()
                    adapter.submit(list)
                    binding.ibvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }
                // The server's error text is shown when present, with connection_error as the
                // fallback. The rows and the empty view are left unchanged.
                Status.ERROR -> UtilsUI.coolToast(this, event.error ?: getString(R.string.connection_error))
                else -> {}
            }
        }
        // The spinner is switched on by hand because the swipe gesture did not start this first
        // load.
        binding.swipeContainer.isRefreshing = true
        viewModel.loadScudHistory()
    }
}
