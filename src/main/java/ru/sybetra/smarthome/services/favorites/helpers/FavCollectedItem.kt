/*
 * Groups favourite items of each kind into separate lists; barriers can be left out, and Java
 * callers get a matching three-argument constructor.
 */
package ru.sybetra.smarthome.services.favorites.helpers

import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel

data class FavCollectedItem @JvmOverloads constructor(
    val skudItems: List<SkudModel>, //Скуд
    val cameraItems: List<CameraModel>,
    val deviceItems: List<Device>,
    val barrierItems: List<Barrier> = emptyList()
)
