/*
 * Renders a flat list of date headers, sensor events and a footer through ListAdapter. Callers
 * pass the whole list to submitList, and DiffUtil works out which rows changed. getItemViewType
 * maps each DataItem subclass to an EventItemViewType ordinal, and onCreateViewHolder turns that
 * ordinal back into the matching holder. Event rows format the created field as a date and a time
 * using the companion's patterns. Header rows compare their date string with today's date in that
 * same date pattern.
 */
package ru.sybetra.smarthome.services.telemetryNew.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemTeleSensorEventBinding
import ru.sybetra.smarthome.databinding.ItemTeleSensorEventFooterBinding
import ru.sybetra.smarthome.databinding.ItemTeleSensorEventHeaderBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.extension.getColor
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorEventModel
import ru.sybetra.utils.extensions.setTint

class SensorEventAdapter() : ListAdapter<SensorEventAdapter.DataItem, RecyclerView.ViewHolder>(SensorEventAdapter.EventDiffUtilCallback) {

    sealed class DataItem {
        /**
         * HeaderItem and EventItem carry data, while FooterItem is a single object, so any two
         * footers count as the same row.
         */
        class HeaderItem(val date: String) : DataItem()
        class EventItem(val event: SensorEventModel) : DataItem()
        object FooterItem : DataItem()
    }

    inner class EventViewHolder(val binding: ItemTeleSensorEventBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(event: SensorEventModel) {
            binding.apply {
                tvText.text = event.message
                try {
                    // created is parsed as seconds and scaled to milliseconds, so "120" becomes
                    // 120000. A value toLong cannot parse clears both text fields instead of
                    // failing the bind.
                    val timestamp = event.created.toLong() * 1000
                    tvDate.text = Utils.millsToDateStringWithPattern(timestamp, PATTERN_DATE)
                    tvTime.text = Utils.millsToDateStringWithPattern(timestamp, PATTERN_TIME)
                } catch (e: NumberFormatException) {
                    tvDate.text = ""
                    tvTime.text = ""
                    e.printStackTrace()
                }
                // The icon, tint and card colour are the same for every event, whatever its
                // message.
                ivIcon.setImageResource(R.drawable.ic_check)
                ivIcon.setTint(getColor(R.color.success_green))
                cvIconCard.setCardBackgroundColor(getColor(R.color.success_light_green))
            }
        }
    }

    inner class HeaderViewHolder(val binding: ItemTeleSensorEventHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(date: String) {
            // Today's date is formatted fresh on each bind in the default locale. A header shows
            // the today string only if its date was built with PATTERN_DATE; otherwise the date
            // text is shown as is.
            binding.tvTitle.text = if (date == SimpleDateFormat(PATTERN_DATE, Locale.getDefault()).format(Date()))
                binding.root.context.getString(R.string.tele_event_today) else date
        }
    }
    inner class FooterViewHolder(val binding: ItemTeleSensorEventFooterBinding) : RecyclerView.ViewHolder(binding.root)

    object EventDiffUtilCallback : DiffUtil.ItemCallback<DataItem>() {
        override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
            // Events match by id, headers by date string, and footers always match each other.
            // Items of different subclasses never match.
            return oldItem is DataItem.EventItem && newItem is DataItem.EventItem
                    && oldItem.event.id == newItem.event.id ||

                    oldItem is DataItem.HeaderItem && newItem is DataItem.HeaderItem
                    && oldItem.date == newItem.date ||

                    oldItem is DataItem.FooterItem && newItem is DataItem.FooterItem
        }

        override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
            return when {
                // When this returns false for an event with an unchanged id, DiffUtil rebinds that
                // row in place.
                oldItem is DataItem.EventItem && newItem is DataItem.EventItem -> oldItem.event == newItem.event
                oldItem is DataItem.HeaderItem && newItem is DataItem.HeaderItem -> oldItem.date == newItem.date
                else -> oldItem is DataItem.FooterItem && newItem is DataItem.FooterItem
            }
        }
    }

    enum class EventItemViewType {
        TYPE_HEADER, TYPE_EVENT, TYPE_FOOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the event and header ordinals builds a footer holder.
        return when(viewType) {
            EventItemViewType.TYPE_EVENT.ordinal -> {
                EventViewHolder(ItemTeleSensorEventBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            EventItemViewType.TYPE_HEADER.ordinal -> {
                HeaderViewHolder(ItemTeleSensorEventHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                FooterViewHolder(ItemTeleSensorEventFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer is never bound. The casts rely on getItemViewType having chosen the holder
        // from the item class at this same position.
        when(holder) {
            is EventViewHolder -> holder.bind((getItem(position) as DataItem.EventItem).event)
            is HeaderViewHolder -> holder.bind((getItem(position) as DataItem.HeaderItem).date)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(getItem(position)) {
            is DataItem.HeaderItem -> EventItemViewType.TYPE_HEADER.ordinal
            is DataItem.EventItem -> EventItemViewType.TYPE_EVENT.ordinal
            is DataItem.FooterItem -> EventItemViewType.TYPE_FOOTER.ordinal
        }
    }

    companion object {
        /**
         * Shared by event and header rows. Changing PATTERN_DATE changes both the event date text
         * and the string each header is compared with for the today label.
         */
        private const val PATTERN_DATE = "dd.MM.yyyy"
        private const val PATTERN_TIME = "HH:mm:ss"
    }

    /**
     * Submitting an empty list lets DiffUtil remove every row, the footer included.
     */
    fun clear() { submitList(listOf()) }
}
