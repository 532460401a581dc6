/*
 * Supplies the two access pages to the ViewPager2 in AccessMainFragment, whose tab labels rely on
 * this order.
 */
package ru.sybetra.smarthome.access.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.sybetra.smarthome.access.cameras.ucamsSharing.fragments.CamerasListFragment
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment

class AccessMainVPAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    companion object {
        const val FRAGMENT_COUNT = 2
    }

    override fun createFragment(position: Int): Fragment {
        // Position 0 gives the intercom list and every other position gives the camera list, so
        // only FRAGMENT_COUNT positions are ever requested.
        return if (position == 0) IntercomListFragment() else CamerasListFragment()
    }

    override fun getItemCount(): Int = FRAGMENT_COUNT
}
