/*
 * Names one collapsible section of the selection list, expanded until changed.
 */
package ru.sybetra.smarthome.services.favorites.helpers

data class CategoryItem @JvmOverloads constructor(
    val title: String,
    var isExpanded: Boolean = true
)
