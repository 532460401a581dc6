/*
 * Two row kinds for the camera search list: a titled section header, and a camera bundled with its
 * click callbacks.
 */
package ru.sybetra.smarthome.services.cameras.adapter

import ru.sybetra.ucamsmodule.Models.CameraModel

sealed class DataModel {

    data class Header(
        val title: String
    ) : DataModel()

    data class Camera(
        val camera: CameraModel,
        val cameraClick: (camera: CameraModel) -> Unit,
        val favoriteClick: (camera: CameraModel) -> Unit
    ) : DataModel()

}
