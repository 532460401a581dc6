/*
 * Wraps an AuthorizedDevice as a DeviceControlItemDataUI entry, with shouldRoundTop and
 * shouldRoundBottom both false unless set.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter.adapters

import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice

data class OtherActiveDevice(
    val data: AuthorizedDevice,
    val shouldRoundTop: Boolean = false,
    val shouldRoundBottom: Boolean = false,
) : DeviceControlItemDataUI
