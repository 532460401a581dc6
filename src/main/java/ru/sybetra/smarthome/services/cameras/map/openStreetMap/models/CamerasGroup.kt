/*
 * Names a group of cameras by id and lists its camera numbers.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.models

data class CamerasGroup(
    val id: Int,
    val name: String,
    val cameraNumbers: List<String>,
    val title: String
)
