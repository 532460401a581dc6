/*
 * Device kinds with numeric ids; UNKNOWN (-1) is DeviceCatalog's default devType.
 */
package ru.dalmevia.camagentmodule.models

enum class DeviceType(val id: Int){
    UNKNOWN(-1), CAMERA(0), INTERCOM(1)
}
