package ru.sybetra.telemetrymodule.newtelemetry.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A sensor or relay of the new telemetry (GET equipment/mobile/interfaces/). type: 2 and 4 water,
 * 3 electricity. Parcelable so it can travel as the "sensor" navigation argument.
 */
@Parcelize
data class SensorModel(
    val id: Int,
    val title: String,
    val type: Int
) : Parcelable
