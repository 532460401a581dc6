/*
 * Immutable barrier record joining control type, button state and optional cameras; moduleId
 * defaults to null and isFavourite to false.
 */
package ru.sybetra.ucamsmodule.Models

import ru.sybetra.ucamsmodule.Helpers.BarrierTypeControlEnum
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton

data class BarrierEntity(
    val id: Int,
    val cameras: List<String>?,
    val isState: StateOpenButton,
    val title: String,
    val type: BarrierTypeControlEnum,
    val moduleId: Int? = null,
    val isFavourite: Boolean = false,
)
