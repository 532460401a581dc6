/*
 * Shows the access screen as a two-tab pager with intercoms and video, hiding the activity
 * toolbar. The start tab comes from the "tab" argument. AccessMainVPAdapter supplies the pages,
 * and TabLayoutMediator ties the tab strip to the pager so that tab labels and pages share
 * positions.
 */
package ru.sybetra.smarthome.access

import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayoutMediator
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.adapters.AccessMainVPAdapter
import ru.sybetra.smarthome.databinding.FragmentAccessBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate

class AccessMainFragment : BaseFragment(R.layout.fragment_access) {
    private val binding by FragmentViewBindingDelegate(FragmentAccessBinding::class.java, this)
    var curTab = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mainActivity?.hideToolbar(true)

        // If there are no arguments or no "tab" key, curTab stays 0 and the intercom tab opens
        // first.
        arguments?.let {
            curTab = it.getInt("tab", 0)
        }
        binding.apply {
            vpAccess.adapter = AccessMainVPAdapter(this@AccessMainFragment)
            // Labels must follow the adapter's order: position 0 is intercom and any other
            // position is video.
            TabLayoutMediator(tlAccess, vpAccess) { tab, position ->
                tab.text = if (position == 0) getString(R.string.access_intercom) else getString(
                    R.string.access_video
                )
            }.attach()
            // This runs after the mediator is attached, so the selected tab follows the page that
            // is chosen here.
            vpAccess.setCurrentItem(curTab)
        }
    }
}
