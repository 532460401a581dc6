/*
 * Shows, in a swipe-to-refresh list, the share records that the view model loads as parent
 * accounts. The toolbar's back arrow closes the activity. onCreate wires the pull gesture to
 * loadData and observes parentAccountsResponse: LOADING keeps the spinner running, SUCCESS
 * replaces the adapter's rows, and ERROR shows a toast. It then starts the first load itself.
 */
package ru.sybetra.smarthome.access.cameras.ucamsSharing.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.cameras.ucamsSharing.adapters.ParentAccountsAdapter
import ru.sybetra.smarthome.access.cameras.ucamsSharing.viewModels.UcamsSharingViewModel
import ru.sybetra.smarthome.databinding.ActivityParentAccountsBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI

/**
 * The accounts that share their cameras with the active user, with the date each did. Started
 * from the user's own row on the camera access screen.
 */
class ParentAccountsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityParentAccountsBinding
    private lateinit var viewModel: UcamsSharingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParentAccountsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarParentAccounts.setNavigationOnClickListener { finish() }
        // ViewModelProvider(this) scopes the view model to this activity, so it survives a
        // configuration change. setUser is never called here, so the list is always the active
        // user's.
        viewModel = ViewModelProvider(this)[UcamsSharingViewModel::class.java]
        // Sharing is given by the other account; this list has nothing to do on a tap.
        val adapter = ParentAccountsAdapter { }
        binding.rvParentAccounts.layoutManager = LinearLayoutManager(this)
        binding.rvParentAccounts.adapter = adapter
        binding.srlParentAccounts.setOnRefreshListener { viewModel.loadData() }
        viewModel.parentAccountsResponse.observe(this) { response ->
            binding.srlParentAccounts.isRefreshing = response.status == Status.LOADING
            when (response.status) {
                // orEmpty makes a success without data clear the list rather than keep old rows.
                Status.SUCCESS -> adapter.setData(response.data.orEmpty())
                Status.ERROR -> UtilsUI.coolToast(this, getString(R.string.error))
                else -> {}
            }
        }
        // Only this call and a pull start a load. With no active user, loadData returns before
        // posting anything, so the list stays empty.
        viewModel.loadData()
    }

    companion object {
        @JvmStatic
        fun startForMyAccount() {
            // The application context starts the activity, and the platform requires
            // FLAG_ACTIVITY_NEW_TASK when a non-activity context starts one.
            val intent = Intent(BaseApp.getInstance(), ParentAccountsActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            BaseApp.getInstance().startActivity(intent)
        }
    }
}
