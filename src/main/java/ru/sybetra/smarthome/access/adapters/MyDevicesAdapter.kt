/*
 * Shows a list of Device items as large buttons, each with the device name, a fixed "added by QR"
 * description and a fixed device icon. Taps go back to the caller through onDeviceClick. setData
 * swaps in a whole new list and redraws every row.
 */
package ru.sybetra.smarthome.access.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ViewLinearButtonBigBinding

class MyDevicesAdapter(
    private val onDeviceClick: (Device) -> Unit
) : RecyclerView.Adapter<MyDevicesAdapter.IntercomViewHolder>() {

    /**
     * Public var: assigning it directly skips the redraw, so rows stay stale until setData or
     * another notify call.
     */
    var intercoms: List<Device> = listOf()

    fun setData(intercoms: List<Device>) {
        this.intercoms = intercoms
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return intercoms.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntercomViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ViewLinearButtonBigBinding.inflate(inflater, parent, false)
        return IntercomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IntercomViewHolder, position: Int) {
        val intercom = intercoms[position]
        holder.binding.apply {
            tvText.text = intercom.name
            tvDescription.text = root.context.getString(R.string.added_by_qr)
            ivIcon.setImageResource(R.drawable.ic_service_device)
        }
        // A new listener is set on each bind, capturing the device for this position, so a
        // recycled holder never reports its previous item.
        holder.binding.root.setOnClickListener {
            onDeviceClick(intercom)
        }
    }

    inner class IntercomViewHolder(
        val binding: ViewLinearButtonBigBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
