/*
 * Marks the single change-password button row, added last to the list.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter.adapters

object ChangePassword : DeviceControlItemDataUI
