/*
 * Lists CategoryItem rows that each open an expandable section. Tapping a row flips its arrow and
 * layout and inverts the item's isExpanded flag. Only on the item's first tap does it call
 * OnExpand.onExpanded with the row binding and devId. Both flags are stored on the items, not the
 * holders, so they persist when rows are bound again.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.cachapa.expandablelayout.ExpandableLayout
import ru.sybetra.smarthome.databinding.ItemTermoBinding
import ru.sybetra.smarthome.services.smartHome.Thermo.CategoryItem

class ThermoRVAdapter(val expandListener: OnExpand) : RecyclerView.Adapter<ThermoViewHolder>() {

    private var dataList: List<CategoryItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThermoViewHolder {
        return ThermoViewHolder(
            ItemTermoBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    fun setData(newList: List<CategoryItem>) {
        dataList = newList
        notifyDataSetChanged()
    }

    /**
     * The title is bound first; the click handler then reads dataList[position] when the tap
     * happens.
     */
    override fun onBindViewHolder(holder: ThermoViewHolder, position: Int) {
        holder.bind(dataList[position])
        holder.binding.rootView.setOnClickListener {
            toggleLayout(
                dataList[position].isExpanded,
                holder.binding.expandableLayout,
                holder.binding.expandBtn
            )
            dataList[position].isExpanded = !dataList[position].isExpanded
            // wasExpanded is set after the first tap and never cleared, so onExpanded fires once
            // per item no matter how often the row is collapsed and reopened.
            if (!dataList[position].wasExpanded)
                expandListener.onExpanded(holder.binding, dataList[position].devId)
            dataList[position].wasExpanded = true
        }
    }

    /**
     * The arrow's target state is the opposite of the layout's state before the toggle, and the
     * isExpanded argument is returned unchanged.
     */
    private fun toggleLayout(isExpanded: Boolean, layoutExpand: ExpandableLayout, v: View): Boolean {
        CategoryItem.toggleArrow(v, !layoutExpand.isExpanded, expandListener)
        layoutExpand.toggle()
        return isExpanded
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    interface OnExpand {
        fun onExpanded(container: ItemTermoBinding, devId: Int)
    }
}
