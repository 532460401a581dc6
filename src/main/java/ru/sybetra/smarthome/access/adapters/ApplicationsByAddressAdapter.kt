/*
 * Lists access requests as large button rows, each showing the request's address with the
 * description hidden and a fixed icon. Tapping a row passes its SkudRequestModel to the
 * onApplicationClicked callback. The list is public and is read at bind time. setData replaces it
 * and redraws every row.
 */
package ru.sybetra.smarthome.access.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.skudmodule.Models.SkudRequestModel
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ViewLinearButtonBigBinding
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone

class ApplicationsByAddressAdapter(
    private val onApplicationClicked: (SkudRequestModel) -> Unit
) : RecyclerView.Adapter<ApplicationsByAddressAdapter.ApplicationViewHolder>() {

    inner class ApplicationViewHolder(val binding: ViewLinearButtonBigBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // The model is looked up on each bind, so a recycled holder always shows the entry now
            // at that position.
            val model = applications[position]
            binding.apply {
                tvText.text = model.address
                tvDescription.gone()
                ivIcon.setImageResource(R.drawable.ic_access_application)
                // The listener captures this bind's model, so each rebind replaces the earlier
                // listener.
                root.setOnClickListener {
                    onApplicationClicked(model)
                }
            }
        }
    }

    var applications = listOf<SkudRequestModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApplicationViewHolder {
        val binding = ViewLinearButtonBigBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return ApplicationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ApplicationViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return applications.size
    }

    /**
     * No diffing is done: the whole list is swapped and every row is rebound. An empty list leaves
     * the view with no rows.
     */
    fun setData(newList: List<SkudRequestModel>) {
        applications = newList
        notifyDataSetChanged()
    }
}
