/*
 * Lists one city's offices for the active user's provider and lets the user switch city. On view
 * creation it picks the contact whose title matches the saved last city, falling back to the
 * provider's default contact, then fills the list and the city field. Tapping the city field opens
 * CityFragment, and its "response_city" result selects a contact by id, saves its title and
 * reloads the list. The contact field holds the current selection shared by these paths.
 */
package ru.sybetra.smarthome.profile.office.presenter

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import ru.sybetra.authmodule.Models.Contact
import ru.sybetra.authmodule.Models.Office
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentOfficesBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.isExistFragment
import ru.sybetra.smarthome.profile.city.presenter.CityFragment
import ru.sybetra.smarthome.profile.office.adapter.OfficeAdapter

class OfficeFragment : BaseFragment(R.layout.fragment_offices) {
    private val binding by FragmentViewBindingDelegate(FragmentOfficesBinding::class.java, this)
    private var contact: Contact? = null


    /**
     * Returns the saved city title, or a fixed default title when none is stored.
     */
    private fun getLastCity() = BaseApp.sharedPreferences.getString("last_city", "г. Уфа").toString()

    private fun setLastCity(value: String) {
        BaseApp.sharedPreferences.edit().putString("last_city", value).apply()
    }

    companion object {
        fun getInstance() = OfficeFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViews()
        setListeners()
        initData()
    }

    /**
     * The !! calls throw a NullPointerException if UserManager.get() returns null.
     */
    private fun getProvider() = UserManager.get()!!.getProviderById(UserManager.get()!!.activeUser.providerId)

    private fun configureViews() {
        // TYPE_NULL keeps the field from taking typed text, so it serves only as a tap target for
        // openCitiesFragment.
        binding.etCities.inputType = InputType.TYPE_NULL
    }

    private fun initData() {
        // Without a default contact nothing is shown and contact stays null, which also makes
        // openCitiesFragment do nothing.
        if (getProvider()?.defaultContact == null) return

        // If no contact title equals the saved or default last city, defaultContact is used
        // instead.
        contact = getProvider()!!.contacts.firstOrNull { it.title == getLastCity() } ?: getProvider()!!.defaultContact
        setListAdapter(contact!!.offices)
        binding.etCities.setText(Editable.Factory.getInstance().newEditable(contact?.title))
    }

    private fun initOfficeAdapter(offices: List<Office>) {
        // Reuses an existing adapter so later city results only swap its data.
        binding.rv.adapter.let {
            if (it == null) {
                binding.rv.adapter = OfficeAdapter(offices)
            } else {
                (it as OfficeAdapter).update(offices)
            }
        }
    }

    private fun setListeners() {
        binding.etCities.setOnClickListener { openCitiesFragment() }
        setCloseClick()
        setCityResult()
    }

    private fun setCloseClick() {
        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    private fun setCityResult() {
        parentFragmentManager.setFragmentResultListener(
            "response_city",
            this
        ) { requestKey: String, result: Bundle ->
            val id = result.getInt("id_city", 0)
            val officesItem = ArrayList<Office>()

            for (item in getProvider()!!.contacts) {
                if (item.id == id) {
                    officesItem.addAll(item.offices)
                    binding.etCities.setText(Editable.Factory.getInstance().newEditable(item.title))
                    contact = item
                    break
                }
            }
            // Saving the title lets the next initData restore this city.
            setLastCity(contact?.title ?: "г. Уфа")
            setListAdapter(officesItem)
        }
    }

    private fun openCitiesFragment() {
        val backStackName = CityFragment::class.java.name
        val fragmentManager: FragmentManager = parentFragmentManager
        val isFragmentPopBackStack = fragmentManager.isExistFragment(backStackName)

        // The picker is built from contact!!.title, so it opens only when a contact is selected
        // and isExistFragment reports no CityFragment entry.
        if (!isFragmentPopBackStack && contact != null) {
            fragmentManager.beginTransaction().addToBackStack(null)
                .replace(R.id.rootProfileView, CityFragment.newInstance(contact!!.title), CityFragment::class.simpleName)
                .commit()
        }
    }

    private fun setListAdapter(officesItem: List<Office>) {
        initOfficeAdapter(officesItem)
        // An empty list hides the RecyclerView and shows ibvEmpty instead.
        showEmptyLayout(officesItem.size == 0)
    }

    private fun showEmptyLayout(isShow: Boolean) {
        binding.apply {
            ibvEmpty.isVisible = isShow
            rv.isGone = isShow
        }
    }
}
