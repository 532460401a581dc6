/*
 * Fills a notification row with the title, body and date. The date is not shown raw: it goes
 * through Utils.ISOtoDateTime with the flag true.
 */
package ru.sybetra.smarthome.profile.notification.presenter.viewHolder

import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.databinding.ItemNotificationBinding
import ru.sybetra.smarthome.helpers.Utils

class NotificationViewHolder(val binding: ItemNotificationBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(notificationModel: NotificationModel) {
        setTitle(notificationModel.title)
        setText(notificationModel.body)
        setDate(notificationModel.date)
    }

    private fun setTitle(text: String) {
        binding.tvTitle.text = text
    }

    private fun setText(text: String) {
        binding.tvText.text = text
    }

    private fun setDate(date: String) {
        binding.tvDate.text = Utils.ISOtoDateTime(date, true)
    }

}
