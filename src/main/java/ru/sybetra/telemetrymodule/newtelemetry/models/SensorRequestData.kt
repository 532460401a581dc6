package ru.sybetra.telemetrymodule.newtelemetry.models

/**
 * One relay switch: which interface, the new state (1 on, 0 off) and for how long, in milliseconds.
 */
data class SensorRequestData(
    val interfaceID: Int,
    val state: Int,
    val relaySwitchingTime: Long?
)
