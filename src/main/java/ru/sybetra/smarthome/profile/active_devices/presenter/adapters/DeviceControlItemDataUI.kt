package ru.sybetra.smarthome.profile.active_devices.presenter.adapters

/**
 * One row of the active-sessions list: the image, the current device card, another session or the
 * change-password button.
 */
interface DeviceControlItemDataUI
