/*
 * Defines the closed set of row kinds a favourites picker list can hold. There is one title row
 * plus wrappers around SkudModel, CameraModel, Barrier and Device data, each compared by the
 * adapter's diff callback.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel

sealed interface SelectionItemDataUI {
    data class Title(val title: String) : SelectionItemDataUI
    data class SkudItem(val data: SkudModel) : SelectionItemDataUI
    data class CameraItem(val data: CameraModel) : SelectionItemDataUI
    data class BarrierItem(val data: Barrier) : SelectionItemDataUI
    data class DeviceItem(val data: Device) : SelectionItemDataUI
}
