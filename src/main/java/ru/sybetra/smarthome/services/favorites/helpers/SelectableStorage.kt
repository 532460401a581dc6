package ru.sybetra.smarthome.services.favorites.helpers

/**
 * A list that lets the user pick some of its items: selectItem toggles item in selectedItems.
 */
interface SelectableStorage<T> {
    val selectedItems: MutableList<T>

    fun selectItem(item: T, pos: Int) {
        if (!selectedItems.remove(item)) selectedItems.add(item)
    }
}
