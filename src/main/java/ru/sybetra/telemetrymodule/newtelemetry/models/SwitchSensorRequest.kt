package ru.sybetra.telemetrymodule.newtelemetry.models

/**
 * What the socket is sent to switch a relay: {"requestData":{"interfaceID":N,"state":1|0,
 * "relaySwitchingTime":ms}}. A null relaySwitchingTime (dropped by Gson) switches for good; a
 * time in milliseconds switches back after it.
 */
data class SwitchSensorRequest(
    val requestData: SensorRequestData
)
