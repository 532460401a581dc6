/*
 * Lists the active user's provider contacts as a single-choice city picker. newInstance stores the
 * current title as the argument; the row whose title equals it gets the check mark. A tap
 * publishes the contact's id as a fragment result in the parent manager and pops that manager's
 * back stack. For this to work, the caller must have added the picker to a back stack there and
 * listen for the result.
 */
package ru.sybetra.smarthome.profile.city.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.Contact
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentProfileCityBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate

/**
 * Picks a city (one of the provider's contacts). The choice goes back to the caller as the fragment
 * result "response_city" with the contact's id under "id_city", and the picker closes.
 */
class CityFragment : BaseFragment(R.layout.fragment_profile_city) {
    private val binding by FragmentViewBindingDelegate(FragmentProfileCityBinding::class.java, this)

    companion object {
        private const val ARG_TITLE = "title"

        fun newInstance(title: String?) = CityFragment().apply {
            arguments = bundleOf(ARG_TITLE to title)
        }
    }

    private fun getContacts(): List<Contact> {
        // With no UserManager or no active user, the picker is empty. The !! on the next line
        // relies on the same check having just passed.
        val user = UserManager.get()?.activeUser ?: return emptyList()
        // An unknown provider or one without contacts also gives an empty list.
        return UserManager.get()!!.getProviderById(user.providerId)?.contacts ?: emptyList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.profile_city)
        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        // The check mark is matched by title, while the result carries the id. Contacts with equal
        // titles are therefore all checked, but each still returns its own id.
        binding.rvCities.adapter = CityAdapter(getContacts(), arguments?.getString(ARG_TITLE)) { contact ->
            parentFragmentManager.setFragmentResult("response_city", bundleOf("id_city" to contact.id))
            parentFragmentManager.popBackStack()
        }
    }

    private class CityAdapter(
        private val items: List<Contact>,
        private val currentTitle: String?,
        private val onClick: (Contact) -> Unit,
    ) : RecyclerView.Adapter<CityAdapter.ViewHolder>() {

        class ViewHolder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_profile_city, parent, false) as CheckedTextView
        )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val contact = items[position]
            holder.view.text = contact.title
            holder.view.isChecked = contact.title == currentTitle
            /**
             * Set on every bind because holders are reused for other contacts.
             */
            holder.view.setOnClickListener { onClick(contact) }
        }

        override fun getItemCount() = items.size
    }
}
