package ru.sybetra.telemetrymodule.newtelemetry.models

/**
 * One entry of a sensor's event history; created is the epoch time in seconds, as text.
 */
data class SensorEventModel(
    val id: Int,
    val message: String,
    val created: String
)
