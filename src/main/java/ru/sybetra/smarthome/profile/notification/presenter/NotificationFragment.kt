/*
 * Lists notifications from two sources stacked in one ConcatAdapter. stored holds the pushes saved
 * on the device, which reach this fragment through updateData from NotificationBaseFragment.
 * adapter holds server pages that a LivePagedListBuilder loads from factory, ten at a time. The
 * current data source's networkState, followed through switchMap, decides between the screen's
 * progress, empty and error views and the footer row inside the paged adapter. A retry in the
 * footer invalidates the current source, and the paged list then asks the factory for a fresh one
 * and loads again from the start.
 */
package ru.sybetra.smarthome.profile.notification.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.switchMap
import androidx.navigation.fragment.findNavController
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ListAdapter
import org.joda.time.DateTime
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentNotificationBinding
import ru.sybetra.smarthome.databinding.ItemNotificationBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.profile.notification.di.NotificationDataSourceFactory
import ru.sybetra.smarthome.profile.notification.presenter.adapter.NotificationAdapter
import ru.sybetra.smarthome.profile.notification.presenter.viewHolder.NotificationViewHolder

/**
 * The info pushes stored on this device, newest first, above the provider's notifications, paged
 * from the server. Opening the screen marks the stored info pushes as read.
 */
class NotificationFragment : NotificationBaseFragment() {
    private var _binding: FragmentNotificationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Touching it outside that span throws.
     */
    private val binding get() = _binding!!

    /**
     * Lazy, so the access token is read once on first use and kept for the fragment instance's
     * lifetime. Without an active user, an empty token is passed.
     */
    private val factory by lazy {
        NotificationDataSourceFactory(UserManager.get()?.activeUser?.tokenAccess.orEmpty())
    }

    /**
     * Retry invalidates the current source. If no source exists yet, nothing happens.
     */
    private val adapter = NotificationAdapter { factory.source.value?.invalidate() }

    /**
     * Has no footer and no paging. It uses the same diff as the server list, matching rows by id.
     */
    private val stored = object : ListAdapter<NotificationModel, NotificationViewHolder>(NotificationAdapter.NotificationDiff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            NotificationViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) = holder.bind(getItem(position))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNotificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.profile_notifications)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.infoBoardView.isVisible = false
        binding.rvNotification.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        // Stored pushes come first, so they always sit above the server pages.
        binding.rvNotification.adapter = ConcatAdapter(stored, adapter)

        // With placeholders off, the paged list counts only loaded rows, so the footer index
        // equals its item count.
        val config = PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false).build()
        // A new LivePagedList is built on each view creation, so returning to the screen reloads
        // from the first page.
        LivePagedListBuilder(factory, config).build().observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
        }
        // switchMap follows each new source after an invalidate, so retries keep reporting here.
        factory.source.switchMap { it.networkState }.observe(viewLifecycleOwner) { state ->
            val empty = adapter.currentList.isNullOrEmpty()
            // The first page shows the screen's own progress; later pages show the footer row.
            binding.progressBar.isVisible = state == Status.LOADING && empty
            // The empty message needs both lists empty, so stored pushes alone keep it hidden.
            binding.llEmpty.isVisible = state == Status.SUCCESS && empty && stored.itemCount == 0
            binding.infoBoardView.isVisible = state == Status.ERROR && empty
            if (state == Status.ERROR && empty) binding.infoBoardView.setTitle(getString(R.string.profile_load_failed))
            // While the paged list is empty, null is passed and the footer is removed, leaving the
            // screen-level views in charge.
            adapter.setNetworkState(if (empty) null else state)
        }
    }

    /**
     * Sorting happens before the rewrite, so it compares epoch milliseconds. A date that is null
     * or not a number, including one already rewritten to ISO, sorts as 0 after all numeric ones;
     * the stable sort keeps such rows in their given order. onEach changes the model objects
     * themselves, so the caller's items are changed too.
     */
    override fun updateData(notificationList: List<NotificationModel>) {
        // A push's date is stored as epoch milliseconds; the rows read ISO dates.
        stored.submitList(notificationList.sortedByDescending { it.date?.toLongOrNull() ?: 0 }
            .onEach { push -> push.date?.toLongOrNull()?.let { push.date = DateTime(it).toString() } })
        // setRead is called only when at least one stored push is unread.
        if (notificationList.any { !it.isRead }) setRead()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
