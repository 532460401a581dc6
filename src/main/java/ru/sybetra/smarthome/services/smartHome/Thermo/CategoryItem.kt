package ru.sybetra.smarthome.services.smartHome.Thermo

import android.view.View
import ru.sybetra.smarthome.services.smartHome.Thermo.adapters.ThermoRVAdapter

/**
 * One expandable row of the thermo charts: a device's title, whether its chart is open now and
 * whether it was ever opened (its chart is built on the first opening only).
 */
class CategoryItem(
    val title: String,
    val devId: Int,
    var isExpanded: Boolean = false,
    var wasExpanded: Boolean = false
) {
    companion object {
        /** Turns the row's arrow down when it opens and back up when it closes. */
        @JvmStatic
        fun toggleArrow(view: View, isExpanded: Boolean, listener: ThermoRVAdapter.OnExpand): Boolean {
            view.animate().setDuration(200).rotation(if (isExpanded) 180f else 0f)
            return isExpanded
        }
    }
}
