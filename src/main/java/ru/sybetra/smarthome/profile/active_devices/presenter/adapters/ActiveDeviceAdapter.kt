/*
 * Builds and shows a fixed-shape list for the active-devices screen. setData turns the current
 * device title and the other sessions into items in the order image, current-device card, other
 * devices, change-password button, and submits them for diffing. getItemViewType picks the view
 * type by position from that order, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder fills each holder and wires the three click callbacks given to the constructor.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice
import ru.sybetra.smarthome.databinding.ItemActiveDeviceBinding
import ru.sybetra.smarthome.databinding.ItemChangePasswordButtonBinding
import ru.sybetra.smarthome.databinding.ItemCurrentAuthorizedDeviceBinding
import ru.sybetra.smarthome.databinding.ItemDeskPersonImageBinding

class ActiveDeviceAdapter(
    private val onClickDevice: (AuthorizedDevice) -> Unit,
    private val onClickTerminateSessions: () -> Unit,
    private val onClickChangePassword: () -> Unit,
) :
    ListAdapter<DeviceControlItemDataUI, DeviceControlViewHolder<*>>(
        ActiveDevicesControlCallback
    ) {
    private var otherActiveDevices: List<OtherActiveDevice>? = null

    /**
     * Tells ListAdapter which rows are the same entry: other devices by the id of their
     * AuthorizedDevice, the current device by title, and the singleton image and change-password
     * items by class alone, so rows of different kinds never match.
     */
    object ActiveDevicesControlCallback : DiffUtil.ItemCallback<DeviceControlItemDataUI>() {
        override fun areItemsTheSame(
            oldItem: DeviceControlItemDataUI,
            newItem: DeviceControlItemDataUI,
        ) = when {
            oldItem is OtherActiveDevice && newItem is OtherActiveDevice ->
                oldItem.data.id == newItem.data.id

            oldItem is CurrentDevice && newItem is CurrentDevice ->
                oldItem.deviceTitle == newItem.deviceTitle

            else -> oldItem::class == newItem::class
        }

        /**
         * Content of an other-device row is judged only by its wrapped AuthorizedDevice, while the
         * current device uses full data-class equality of title and session flag.
         */
        override fun areContentsTheSame(
            oldItem: DeviceControlItemDataUI,
            newItem: DeviceControlItemDataUI,
        ) = when {
            oldItem is OtherActiveDevice && newItem is OtherActiveDevice ->
                oldItem.data == newItem.data

            oldItem is CurrentDevice && newItem is CurrentDevice -> oldItem == newItem

            else -> oldItem::class == newItem::class
        }
    }

    /**
     * Rebuilds the whole list on each call; a null otherDevices yields just the image, the current
     * card and the button, three rows in all, so the list never has fewer than three items.
     */
    fun setData(currentDeviceTitle: String, otherDevices: List<AuthorizedDevice>?) {
        val deviceItems = mutableListOf<DeviceControlItemDataUI>()

        deviceItems.add(Image)

        deviceItems.add(
            CurrentDevice(
                deviceTitle = currentDeviceTitle,
                hasOtherSessions = otherDevices?.isNotEmpty() == true
            )
        )

        val notNullDevices = otherDevices?.filterNotNull()
        // Example: two devices become rows at positions 2 and 3, the first rounded on top and the
        // second on the bottom; a single device is both first and last, so it is rounded on both
        // ends.
        val activeDevices =
            notNullDevices?.mapIndexed { index, otherDevice ->
                OtherActiveDevice(
                    otherDevice,
                    shouldRoundTop = index == 0,
                    shouldRoundBottom = index == notNullDevices.lastIndex
                )
            }
        if (activeDevices != null) {
            otherActiveDevices = activeDevices
            deviceItems.addAll(activeDevices)
        }

        deviceItems.add(ChangePassword)

        // A new list instance is passed because ListAdapter ignores a resubmitted identical list;
        // diffing then uses ActiveDevicesControlCallback.
        submitList(deviceItems.toList())
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DeviceControlViewHolder<*> {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        return when {
            viewType == DeviceControlViewHolder.ViewType.IMAGE.ordinal -> {
                val binding = ItemDeskPersonImageBinding.inflate(inflater, parent, false);
                return DeviceControlViewHolder.ImageViewHolder(binding)
            }

            viewType == DeviceControlViewHolder.ViewType.CURRENT_DEVICE_CARD.ordinal -> {
                val binding = ItemCurrentAuthorizedDeviceBinding.inflate(inflater, parent, false);
                return DeviceControlViewHolder.CurrentDeviceViewHolder(binding)
            }

            viewType == DeviceControlViewHolder.ViewType.CHANGE_PASSWORD_BUTTON.ordinal -> {
                val binding = ItemChangePasswordButtonBinding.inflate(inflater, parent, false)
                return DeviceControlViewHolder.ChangePasswordViewHolder(binding)
            }

            else -> {
                // Any view type not matched above, OTHER_DEVICES included, gets an active-device
                // row.
                val binding = ItemActiveDeviceBinding.inflate(inflater, parent, false);
                return DeviceControlViewHolder.ActiveDeviceViewHolder(binding)
            }
        }
    }

    /**
     * Relies only on the order setData builds: with two other devices the list has five items, so
     * 0 is the image, 1 the current card, 4 (lastIndex) the button, and 2 and 3 are device rows.
     * Positions 0 and 1 are checked first, so they win over lastIndex.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                DeviceControlViewHolder.ViewType.IMAGE.ordinal
            }
            1 -> {
                DeviceControlViewHolder.ViewType.CURRENT_DEVICE_CARD.ordinal
            }
            currentList.lastIndex -> {
                DeviceControlViewHolder.ViewType.CHANGE_PASSWORD_BUTTON.ordinal
            }
            else -> {
                DeviceControlViewHolder.ViewType.OTHER_DEVICES.ordinal
            }
        }
    }

    override fun onBindViewHolder(holder: DeviceControlViewHolder<*>, position: Int) {
        when (holder) {
            is DeviceControlViewHolder.CurrentDeviceViewHolder -> {
                // A failed cast binds a null title and no terminate button instead of throwing.
                val currentDevice = getItem(position) as? CurrentDevice

                holder.bind(
                    currentDeviceTitle = currentDevice?.deviceTitle,
                    hasOtherSessions = currentDevice?.hasOtherSessions ?: false,
                ) {
                    onClickTerminateSessions()
                }
            }

            is DeviceControlViewHolder.ActiveDeviceViewHolder -> {
                // Skips binding when the item at this position is not an other-device entry.
                val item = getItem(position) as? OtherActiveDevice ?: return
                holder.bind(
                    device = item.data,
                    shouldRoundTop = item.shouldRoundTop,
                    shouldRoundBottom = item.shouldRoundBottom,
                ) { device -> onClickDevice(device) }
            }

            is DeviceControlViewHolder.ChangePasswordViewHolder -> {
                holder.bind {
                    onClickChangePassword()
                }
            }

            else -> {
                // Image rows have nothing to bind.
                return
            }
        }
    }
}
