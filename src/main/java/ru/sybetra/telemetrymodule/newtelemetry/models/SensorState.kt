package ru.sybetra.telemetrymodule.newtelemetry.models

/**
 * The live state of one sensor, one per socket text frame: its title, the relay state (1 on,
 * 0 off) and its event history, newest first.
 */
data class SensorState(
    val title: String,
    val state: Int,
    val events: List<SensorEventModel>? = null
)
