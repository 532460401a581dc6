/*
 * Lists Device objects by name with a fixed status text from R.string.added_by_qr, and passes the
 * tapped Device to accountClickListener. Callers replace the whole list through setData, which
 * then makes RecyclerView rebind every row.
 */
package ru.sybetra.smarthome.access.cameras.ucamsSharing.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemUcamsChildAccountBinding

class CameraAddedAdapter(
    private val accountClickListener: (Device) -> Unit
) :
    RecyclerView.Adapter<CameraAddedAdapter.CamsAddedViewHolder>() {
    /**
     * Starts empty, so getItemCount returns zero until setData is called.
     */
    private var camList: List<Device> = listOf()

    inner class CamsAddedViewHolder(val binding: ItemUcamsChildAccountBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CamsAddedViewHolder {
        val binding = ItemUcamsChildAccountBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CamsAddedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CamsAddedViewHolder, position: Int) {
        val currentItem = camList[position]
        val binding = holder.binding
        binding.tvUcamsAttachedAccountUsername.text = currentItem.name
        binding.tvAttachedAccountStatus.text = binding.root.context.getString(R.string.added_by_qr)
        // The lambda captures currentItem, so a tap reports the device bound to this row at bind
        // time rather than looking it up again by position.
        binding.root.setOnClickListener {
            accountClickListener(currentItem)
        }
    }

    override fun getItemCount(): Int {
        return camList.size
    }


    /**
     * Keeps the given list reference without copying it, then rebinds all visible rows.
     */
    fun setData(newList: List<Device>) {
        this.camList = newList
        notifyDataSetChanged()
    }
}
