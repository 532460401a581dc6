/*
 * Marks whether a selection list row is a title or any other row.
 */
package ru.sybetra.smarthome.services.favorites.helpers

enum class SelectionItemViewType {
    Title,
    Other
}
