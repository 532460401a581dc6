package ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers

/** What LocationManager reports: the device's position, or why there is none. */
interface ILocationListener {
    fun onLocationChanged(latitude: Double, longitude: Double)
    fun onError(message: String)
}
