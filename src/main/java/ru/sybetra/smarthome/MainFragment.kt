package ru.sybetra.smarthome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.sybetra.smarthome.access.AccessMainFragment
import ru.sybetra.smarthome.databinding.FragmentMainBinding
import ru.sybetra.smarthome.helpers.FragmentActions
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.profile.profile.presenter.ProfileFragment
import ru.sybetra.smarthome.services.MainServicesFragment

/**
 * The main screen: the services pager, the access page and the profile, switched by the bottom
 * navigation. A tapped notification's TypeNotificationEnum ordinal (CONFIRM_FACE, ADD_KEY, INFO)
 * is the position of the page that goToPage opens.
 */
class MainFragment : BaseFragment(R.layout.fragment_main), FragmentActions {
    private val binding by FragmentViewBindingDelegate(FragmentMainBinding::class.java, this)
    private val pages = listOf(R.id.page_services, R.id.page_access, R.id.page_profile)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.hideToolbar(true)
        // Each start of the main screen counts towards the rate prompt.
        if (!fragmentCreated) {
            fragmentCreated = true
            mainActivity?.showRateDialog()
        }
        binding.vp.isUserInputEnabled = false
        binding.vp.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> MainServicesFragment()
                1 -> AccessMainFragment()
                else -> ProfileFragment()
            }
        }
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            binding.vp.setCurrentItem(pages.indexOf(item.itemId), false)
            true
        }
    }

    override fun goToPage(page: Int) {
        if (view == null || page !in pages.indices) return
        binding.bottomNavigation.selectedItemId = pages[page]
    }
}
