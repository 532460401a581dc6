/*
 * Manages access to one intercom, whose skudID comes from the IntercomSharingKeysArgs in
 * "screen_info", through IntercomSharingKeysViewModel. A single RecyclerView chains the temporary
 * keys and the user's intercom keys, and a second one shows the guests. load starts three
 * independent requests, and each result fills its adapter through observe. Dialogs built in code
 * create a temporary key or rename and delete an intercom key. Errors and invite links arrive as
 * events that are handled once each, the invite becoming a share chooser.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.skudmodule.Models.SkudKey
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.adapters.SharedGuestsAdapter
import ru.sybetra.smarthome.access.adapters.SkudKeysAdapter
import ru.sybetra.smarthome.access.adapters.TempAccessSkudAdapter
import android.widget.Spinner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.sybetra.smarthome.access.adapters.TemporaryKeyAdapter
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewHolder.HourListViewHolder
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.IntercomSharingKeysViewModel
import ru.sybetra.smarthome.databinding.FragmentIntercomSharingKeysBinding
import ru.sybetra.smarthome.databinding.ItemHourBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToKeyCollectionFragment
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

/**
 * Sharing one intercom (argument "screen_info"): its temporary keys (a tap takes one away) and,
 * below them, the user's intercom keys (a tap renames or deletes one), the guests of its house
 * (the cross takes one away), an invite link to share, and the key auto-collection.
 */
class IntercomSharingKeysFragment : BaseFragment(R.layout.fragment_intercom_sharing_keys) {
    private val binding by FragmentViewBindingDelegate(FragmentIntercomSharingKeysBinding::class.java, this)
    private lateinit var viewModel: IntercomSharingKeysViewModel
    /**
     * It is null when there is no argument; the view model then loads the keys and guests of every
     * intercom, and the buttons that need an intercom do nothing.
     */
    private val skudID: Int? get() = arguments?.getParcelable<IntercomSharingKeysArgs>("screen_info")?.skudID

    /**
     * After a deletion succeeds, the key list is reloaded from the server rather than edited in
     * place.
     */
    private val keysAdapter = TemporaryKeyAdapter(listOf()) { key ->
        viewModel.deleteKey(key) { viewModel.loadKeys(skudID) }
    }
    private val skudKeysAdapter = SkudKeysAdapter { editKey(it) }
    /**
     * A deleted guest is removed at the position the adapter reported, without reloading the
     * guests.
     */
    private val guestsAdapter: SharedGuestsAdapter = SharedGuestsAdapter { guestID, position ->
        viewModel.deleteGuest(guestID) { guestsAdapter.removeAt(position) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.hideToolbar(true)
        viewModel = ViewModelProvider(this).get(IntercomSharingKeysViewModel::class.java)
        binding.apply {
            toolbar.setNavigationIcon(R.drawable.ic_back_button)
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            // Empty when there is no skudID or SkudManager does not know the intercom.
            tvAddress.text = skudID?.let { address(it) }.orEmpty()
            rvKeys.layoutManager = LinearLayoutManager(requireContext())
            // Temporary keys come first, then the intercom keys, in one scrolling list.
            rvKeys.adapter = ConcatAdapter(keysAdapter, skudKeysAdapter)
            rvSharedGuests.layoutManager = LinearLayoutManager(requireContext())
            rvSharedGuests.adapter = guestsAdapter
            refresher.setOnRefreshListener { load() }
            mbShareAccess.setOnClickListener { skudID?.let { viewModel.createInvite(it) } }
            mbAddKey.setOnClickListener { addKey() }
            clAddKeys.setOnClickListener { skudID?.let { navigateToKeyCollectionFragment(it) } }
        }
        observe()
        load()
    }

    private fun address(skudID: Int): String =
        SkudManager.get().withSkud().getSkudById(skudID)?.address.orEmpty()

    /** A temporary key: one of the own intercoms (this one first) and its hours, picked in a row. */
    private fun addKey() {
        // Shared intercoms are left out. Sorting on "id differs" puts false first, so this
        // intercom leads and the rest keep their order; ids 5, 7 and 9 with skudID 7 become 7, 5,
        // 9.
        val own = SkudManager.get().withSkud().allSkud.filter { !it.isShared }.sortedBy { it.id != skudID }
        // Without an intercom of the user's own, no dialog is shown at all.
        if (own.isEmpty()) return
        val intercoms = Spinner(requireContext())
        intercoms.adapter = TempAccessSkudAdapter(requireContext(), android.R.layout.simple_spinner_item, values = own)
        val hours = listOf(1, 2, 4, 8, 12, 24)
        // The index into hours, so the dialog starts at 1 hour.
        var picked = 0
        val hourList = RecyclerView(requireContext())
        hourList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        hourList.adapter = object : RecyclerView.Adapter<HourListViewHolder>() {
            override fun getItemCount() = hours.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                HourListViewHolder(ItemHourBinding.inflate(layoutInflater, parent, false)) { position ->
                    notifyItemChanged(picked)
                    picked = position
                    notifyItemChanged(position)
                }

            override fun onBindViewHolder(holder: HourListViewHolder, position: Int) =
                holder.bind(hours[position] to (position == picked), position)
        }
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(intercoms)
            addView(hourList)
        }
        MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.access_temporary_key).setView(content)
            .setPositiveButton(R.string.access_temporary_key_create) { _, _ ->
                viewModel.createKey(own[intercoms.selectedItemPosition].id, hours[picked]) { viewModel.loadKeys(skudID) }
            }.setNegativeButton(R.string.cancel, null).show()
    }

    /** An intercom key: renamed to the name typed, or deleted. */
    private fun editKey(key: SkudKey) {
        // The field starts with the current title, and rename sends whatever text is in it when
        // the button is pressed.
        val name = EditText(requireContext()).apply { setText(key.title) }
        MaterialAlertDialogBuilder(requireContext()).setTitle(key.title).setView(name)
            .setPositiveButton(R.string.access_key_rename) { _, _ -> viewModel.renameSkudKey(key, name.text.toString()) }
            .setNeutralButton(R.string.delete) { _, _ -> viewModel.deleteSkudKey(key) }
            .setNegativeButton(R.string.cancel, null).show()
    }

    /**
     * The three requests are independent, and their results can arrive in any order.
     */
    private fun load() {
        viewModel.loadKeys(skudID)
        viewModel.loadGuests(skudID)
        viewModel.loadSkudKeys()
    }

    private fun observe() {
        viewModel.keys.observe(viewLifecycleOwner) { keys ->
            binding.refresher.isRefreshing = false
            // Each key is paired with the address of its own intercom, which can differ from this
            // screen's intercom when skudID is null.
            keysAdapter.update(keys.map { it to address(it.skudId) })
            // The placeholder is visible only when the filtered key list is empty.
            if (keys.isEmpty()) MapUtils.visible(binding.placeholder) else MapUtils.gone(binding.placeholder)
        }
        viewModel.skudKeys.observe(viewLifecycleOwner) { skudKeysAdapter.setData(it) }
        viewModel.guests.observe(viewLifecycleOwner) { guestsAdapter.setData(it) }
        viewModel.invite.observe(viewLifecycleOwner) { event ->
            event.consume { url ->
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
                // The invite link is sent as plain text through the system chooser.
                startActivity(Intent.createChooser(send, getString(R.string.share_button)))
            }
        }
        viewModel.errors.observe(viewLifecycleOwner) { event ->
            event.consume {
                // All failures look the same here: the spinner stops and a generic error text is
                // shown.
                binding.refresher.isRefreshing = false
                UtilsUI.CoolToast(getString(R.string.error), Toast.LENGTH_SHORT)
            }
        }
    }
}
