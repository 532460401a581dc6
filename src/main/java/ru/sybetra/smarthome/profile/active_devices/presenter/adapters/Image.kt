/*
 * Marks the single header image row, added first to the device list.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter.adapters

object Image : DeviceControlItemDataUI
