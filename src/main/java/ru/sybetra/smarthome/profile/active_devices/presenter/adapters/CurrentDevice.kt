/*
 * Data for the current-device card: its title and whether other sessions exist.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter.adapters

data class CurrentDevice(
    val deviceTitle: String?,
    val hasOtherSessions: Boolean = false,
) : DeviceControlItemDataUI
