/*
 * Holds the views for each row kind of the active-devices list: one sealed base over a
 * ViewBinding, with a subclass per row that narrows binding to its concrete type so its bind
 * method reaches the typed views. The adapter creates a holder per ViewType ordinal and calls bind
 * on each reuse, passing data and click callbacks; the image holder has no bind. A shared iOS-name
 * check chooses between the iPhone and generic phone icons.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemActiveDeviceBinding
import ru.sybetra.smarthome.databinding.ItemChangePasswordButtonBinding
import ru.sybetra.smarthome.databinding.ItemCurrentAuthorizedDeviceBinding
import ru.sybetra.smarthome.databinding.ItemDeskPersonImageBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButtonBig

sealed class DeviceControlViewHolder<out T : ViewBinding>(open val binding: T) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Ordinals serve as the adapter's integer view types, so view creation and type lookup agree
     * only while both use this enum.
     */
    enum class ViewType {
        IMAGE, CURRENT_DEVICE_CARD, OTHER_DEVICES, CHANGE_PASSWORD_BUTTON,
    }

    /**
     * Case-insensitive substring match, so "Apple iPad Pro" and "IPHONE 12" both count as iOS.
     */
    protected fun String.isIOS(): Boolean =
        listOf("iPhone", "iPad", "iPod").any { deviceName ->
            this.contains(deviceName, ignoreCase = true)
        }

    class ImageViewHolder(override val binding: ItemDeskPersonImageBinding) :
        DeviceControlViewHolder<ItemDeskPersonImageBinding>(binding)

    class ActiveDeviceViewHolder(override val binding: ItemActiveDeviceBinding) :
        DeviceControlViewHolder<ItemActiveDeviceBinding>(binding) {

        fun bind(
            device: AuthorizedDevice,
            shouldRoundTop: Boolean = false,
            shouldRoundBottom: Boolean = false,
            onDeviceClick: (AuthorizedDevice) -> Unit,
        ) {
            // Corners get 16f where the row starts or ends the group and 0f otherwise; the first
            // two arguments take the top value and the last two the bottom one, so a lone device
            // is rounded on all four.
            binding.root.apply {
                val roundTopValue = if (shouldRoundTop) 16f else 0f
                val roundBottomValue = if (shouldRoundBottom) 16f else 0f
                setRoundedCorners(roundTopValue, roundTopValue, roundBottomValue, roundBottomValue)
            }

            val deviceTitle = device.definitiveTitle
            val drawableLeftIcon =
                if (device.definitiveTitle.isIOS()) R.drawable.ic_iphone
                else R.drawable.ic_mobile_phone
            // Prefixes the last update time, formatted by Utils.ISOtoDateTime, with a Russian
            // activity label.
            val description =
                "Активность: ${Utils.ISOtoDateTime(device.lastUpdateDate, true)}"

            binding.root.setContent(
                textTitle = deviceTitle,
                description = description,
                drawableIcon = drawableLeftIcon
            )

            // The listener is set again on each bind so a reused holder reports the device it now
            // shows.
            binding.root.setOnClickListener { onDeviceClick(device) }
        }
    }

    class ChangePasswordViewHolder(override val binding: ItemChangePasswordButtonBinding) :
            DeviceControlViewHolder<ItemChangePasswordButtonBinding>(binding) {
                fun bind(
                    onPasswordChangeClick: () -> Unit
                ) {
                    binding.lbChangePassword.setOnClickListener {
                        onPasswordChangeClick()
                    }
                }
            }

    class CurrentDeviceViewHolder(override val binding: ItemCurrentAuthorizedDeviceBinding) :
        DeviceControlViewHolder<ItemCurrentAuthorizedDeviceBinding>(binding) {
        fun bind(
            currentDeviceTitle: String?,
            hasOtherSessions: Boolean,
            onClickTerminateOtherSessions: () -> Unit,
        ) {
            val drawableLeftIcon =
                if (currentDeviceTitle?.isIOS() == true) R.drawable.ic_iphone
                else R.drawable.ic_mobile_phone

            binding.lbCurrentDevice.setContent(
                textTitle = currentDeviceTitle,
                drawableIcon = drawableLeftIcon
            )

            // The else branch hides the divider and button explicitly so a holder reused from a
            // row with other sessions does not keep showing them.
            if (hasOtherSessions) {
                binding.divider.show()

                binding.lbTerminateOtherSessions.apply {
                    show()
                    setOnClickListener { onClickTerminateOtherSessions() }
                }
            } else {
                binding.divider.visibility = View.GONE
                binding.lbTerminateOtherSessions.visibility = View.GONE
            }
        }
    }
}
