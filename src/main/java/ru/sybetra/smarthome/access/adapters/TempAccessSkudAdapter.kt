/*
 * Spinner-style ArrayAdapter over SkudModel that shows each item's address in both the closed view
 * and the dropdown. getView inflates the constructor layout, while getDropDownView uses the
 * platform dropdown item layout. Both resolve their TextView through createViewFromResource and
 * fill it through bindData. getItem reads values directly by position.
 */
package ru.sybetra.smarthome.access.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import ru.sybetra.skudmodule.Models.SkudModel

class TempAccessSkudAdapter (context: Context,
                             private val layoutResource: Int,
                             private val textViewResourceId: Int = 0,
                             private val values: List<SkudModel>) :
    ArrayAdapter<SkudModel>(context, layoutResource, values) {

    override fun getItem(position: Int): SkudModel {
        return values[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: TextView = createViewFromResource(convertView, parent, layoutResource)
        val value = getItem(position)
        return bindData(value, view)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: TextView = createViewFromResource(convertView, parent, android.R.layout.simple_spinner_dropdown_item)
        val value = getItem(position)
        return bindData(value, view)
    }

    private fun createViewFromResource(
        convertView: View?,
        parent: ViewGroup,
        layoutResource: Int
    ): TextView {
        // A recycled convertView is used as is and is only inflated from the given layout when
        // absent.
        val view: View = convertView ?: LayoutInflater.from(parent.context).inflate(layoutResource, parent, false)
        return try {
            // An id of 0 means the layout root itself must be a TextView. Otherwise the TextView
            // is looked up by id, and a missing view throws with the resource name.
            if (textViewResourceId == 0) {
                view as TextView
            } else {
                view.findViewById<TextView>(textViewResourceId)
                    ?: throw RuntimeException("Failed to find view with ID " + parent.context.resources.getResourceName(
                        textViewResourceId
                    ) + " in item layout")
            }
        } catch (ex: ClassCastException) {
            Log.e("TempAccessSkudAdapter", "You must supply a resource ID for a TextView")
            throw IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", ex)
        }
    }

    private fun bindData(value: SkudModel, view: TextView): TextView {
        // Only the address is shown, so two entries with the same address look identical in the
        // list.
        view.text = value.address

        return view
    }
}
