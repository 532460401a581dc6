/*
 * Typing feeds loadSuggestions, which debounces through a cancellable job and fills
 * AddressAdapter. A tapped row goes to searchProvider, which asks the camera agent for the
 * address's provider. The outcome picks the next step: a dialog that builds a TicketForApplication
 * for sendTicket, the contacts screen with or without a phone, or the not-found text. searchJob is
 * the only state shared between calls: each keystroke cancels the previous search, so only the
 * newest query reaches the list. Every request runs in the view lifecycle's scope and is cancelled
 * when the view is destroyed.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.SearchProvRequestError
import ru.dalmevia.camagentmodule.models.SearchProvResponse
import ru.dalmevia.camagentmodule.models.TicketForApplication
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Network.dadata.DadataRepository
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogApplyByAddressInputBinding
import ru.sybetra.smarthome.databinding.FragmentAccessApplyByAddressBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToSybetraContactsFragment
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

/**
 * An application for service by address: the typed address is looked up among the suggestions,
 * the chosen one is searched for its provider; where the provider takes applications, porch, flat
 * and handset are asked and the ticket is sent. Then the contacts screen shows whom to call.
 */
class ApplyByAddressFragment : BaseFragment(R.layout.fragment_access_apply_by_address) {
    private val binding by FragmentViewBindingDelegate(FragmentAccessApplyByAddressBinding::class.java, this)
    /**
     * The adapter is created with the fragment, not the view, and its row click passes the row's
     * text straight to searchProvider.
     */
    private val adapter = AddressAdapter { address -> searchProvider(address) }
    /**
     * lazy builds the repository, with the app's server URL, on the first search only.
     */
    private val suggestions by lazy { DadataRepository(BaseApp.getInstance().serverUrl) }
    private var searchJob: Job? = null
    /**
     * The token is read again on each use. With no user or no token, it is the empty string.
     */
    private val token: String get() = UserManager.get()?.activeUser?.tokenAccess.orEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.hideToolbar(true)
        binding.apply {
            toolbar.setNavigationIcon(R.drawable.ic_back_button)
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            toolbar.setTitle(R.string.access_by_address)
            ivClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            ivClose.setOnClickListener { findNavController().popBackStack() }
            ivClear.setImageResource(android.R.drawable.ic_menu_delete)
            ivClear.setOnClickListener { etSearch.text.clear() }
            etSearch.setHint(R.string.access_apply_search_hint)
            tvNotFound.setText(R.string.address_not_found)
            MapUtils.gone(progressBar)
            MapUtils.gone(tvNotFound)
            rvAddresses.layoutManager = LinearLayoutManager(requireContext())
            rvAddresses.adapter = adapter
            // The text is trimmed before the length check, so "  ab " counts as 2 characters.
            etSearch.doAfterTextChanged { loadSuggestions(it?.toString().orEmpty().trim()) }
        }
    }

    /** The suggestions for the typed text, once typing pauses. */
    private fun loadSuggestions(query: String) {
        // Cancelling first stops a pending pause or request from the previous keystroke before it
        // reaches the list. Short queries cancel it too.
        searchJob?.cancel()
        MapUtils.gone(binding.tvNotFound)
        // Below MIN_QUERY the list is emptied and nothing is requested: "Le" clears it, while
        // "Len" starts a search after the pause.
        if (query.length < MIN_QUERY) {
            MapUtils.gone(binding.progressBar)
            adapter.setData(emptyList())
            return
        }
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            // A keystroke within these 400 ms cancels the job before any request is sent.
            delay(TYPING_PAUSE_MS)
            MapUtils.visible(binding.progressBar)
            val result = suggestions.loadAddresses(query)
            // The repository turns a cancellation into a failure: a newer search owns the screen.
            ensureActive()
            MapUtils.gone(binding.progressBar)
            // getOrDefault gives an empty list for a failed lookup, so it ends like an empty
            // answer with the not-found text. Suggestions without a value are dropped.
            val addresses = result.getOrDefault(emptyList()).mapNotNull { it.value }
            adapter.setData(addresses)
            if (addresses.isEmpty()) MapUtils.visible(binding.tvNotFound)
        }
    }

    /**
     * showWait brackets the request. On success, the provider's createTicket picks between the
     * ticket dialog and the contacts screen with its phone. AddressNotFound empties the list and
     * shows the not-found text, ProviderNotFound opens the contacts screen as not served, and any
     * other failure becomes a toast with its message.
     */
    private fun searchProvider(address: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            showWait(true)
            val result = CamAgentManager.getInstance().searchProvider(token, address)
            showWait(false)
            result.onSuccess { provider ->
                if (provider.createTicket) showTicketDialog(address, provider)
                else navigateToSybetraContactsFragment(true, provider.phone)
            }.onFailure { error ->
                when (error) {
                    SearchProvRequestError.AddressNotFound -> {
                        adapter.setData(emptyList())
                        MapUtils.visible(binding.tvNotFound)
                    }
                    SearchProvRequestError.ProviderNotFound -> navigateToSybetraContactsFragment(false, null)
                    else -> toast(error.message ?: getString(R.string.error))
                }
            }
        }
    }

    /**
     * The dialog checks its fields on Continue and stays open while any is invalid.
     */
    private fun showTicketDialog(address: String, provider: SearchProvResponse) {
        val input = DialogApplyByAddressInputBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext()).setView(input.root).create()
        input.apply {
            tvTitle.text = address
            tilPorch.hint = getString(R.string.access_apply_porch)
            tilFlat.hint = getString(R.string.access_apply_flat)
            cbHandset.setText(R.string.access_apply_handset)
            btnContinue.setText(R.string.access_apply_send)
            ivCloseButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            ivCloseButton.setOnClickListener { dialog.dismiss() }
            btnContinue.setOnClickListener {
                // The porch must parse as a positive integer: "3" passes, while "0", "-1" or "a"
                // give null.
                val porch = etPorch.text?.toString()?.trim()?.toIntOrNull()?.takeIf { it > 0 }
                val flat = etFlat.text?.toString()?.trim().orEmpty()
                // Both errors are set before returning, so every missing field is marked at once.
                // A valid field gets null, which clears its earlier error.
                tilPorch.error = if (porch == null) getString(R.string.access_apply_porch_required) else null
                tilFlat.error = if (flat.isEmpty()) getString(R.string.access_apply_flat_required) else null
                if (porch == null || flat.isEmpty()) return@setOnClickListener
                // The dialog is dismissed before sending. The ticket carries the provider's
                // houseId, the porch, the flat and the handset checkbox.
                dialog.dismiss()
                sendTicket(TicketForApplication(provider.houseId, porch, flat, cbHandset.isChecked), provider.phone)
            }
        }
        dialog.show()
    }

    /**
     * On success the contacts screen opens as served, with the phone passed from the dialog. On
     * failure the user stays here with a toast.
     */
    private fun sendTicket(ticket: TicketForApplication, phone: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            showWait(true)
            val result = CamAgentManager.getInstance().createTicket(token, ticket)
            showWait(false)
            result.onSuccess {
                toast(getString(R.string.access_apply_sent))
                navigateToSybetraContactsFragment(true, phone)
            }.onFailure { error -> toast(error.message ?: getString(R.string.error)) }
        }
    }

    /**
     * requireContext throws when the fragment is detached. Its callers run in the view lifecycle's
     * scope, which is cancelled with the view.
     */
    private fun toast(text: String) = Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()

    /** The suggested addresses, one text row each. */
    private class AddressAdapter(private val onClick: (String) -> Unit) : RecyclerView.Adapter<AddressAdapter.Holder>() {
        private var items: List<String> = emptyList()

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        // Each call replaces the whole list and redraws every row.
        fun setData(addresses: List<String>) {
            items = addresses
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.text.text = items[position]
            // The position is captured at bind time. notifyDataSetChanged rebinds every row after
            // setData, so it indexes the current items.
            holder.text.setOnClickListener { onClick(items[position]) }
        }

        override fun getItemCount() = items.size
    }

    companion object {
        private const val MIN_QUERY = 3
        private const val TYPING_PAUSE_MS = 400L
    }
}
