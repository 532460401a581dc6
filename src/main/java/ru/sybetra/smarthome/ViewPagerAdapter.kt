package ru.sybetra.smarthome

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.sybetra.smarthome.services.barrier.presenter.BarrierFragment
import ru.sybetra.smarthome.services.cameras.CamerasFragment
import ru.sybetra.smarthome.services.skud.SkudFragment
import ru.sybetra.smarthome.services.smartHome.SmartHomeFragment
import ru.sybetra.smarthome.services.telemetryNew.fragments.NewTelemetryFragment

/**
 * Pages of the services pager with their tab titles. The pager is rebuilt from the user's
 * services more than once, so a title already present is not added again and cleanUp drops the
 * pages of services the user no longer has.
 */
class ViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val fragments = mutableListOf<Fragment>()
    val titles = mutableListOf<String>()

    fun addFragment(title: String, fragment: Fragment) {
        if (title in titles) return
        titles.add(title)
        fragments.add(fragment)
        notifyItemInserted(fragments.size - 1)
    }

    fun cleanUp(services: List<String>) {
        for (i in fragments.indices.reversed()) {
            val pageServices = PAGE_SERVICES[fragments[i].javaClass] ?: continue
            if (pageServices.none { it in services }) {
                fragments.removeAt(i)
                titles.removeAt(i)
                notifyItemRemoved(i)
            }
        }
    }

    override fun getItemCount() = fragments.size

    /** A new page of the listed one's kind each time: the pager asks again for a page it dropped. */
    override fun createFragment(position: Int): Fragment =
        fragments[position].javaClass.getDeclaredConstructor().newInstance().apply { arguments = fragments[position].arguments }

    override fun getItemId(position: Int) = System.identityHashCode(fragments[position]).toLong()

    override fun containsItem(itemId: Long) =
        fragments.any { System.identityHashCode(it).toLong() == itemId }

    private companion object {
        /** The contract services that each service page shows; pages not named here always stay. */
        val PAGE_SERVICES = mapOf(
            CamerasFragment::class.java to listOf("cctv", "public_cctv"),
            SmartHomeFragment::class.java to listOf("smart_home"),
            SkudFragment::class.java to listOf("skud"),
            NewTelemetryFragment::class.java to listOf("telemetry"),
            BarrierFragment::class.java to listOf("ucams_barrier")
        )
    }
}
