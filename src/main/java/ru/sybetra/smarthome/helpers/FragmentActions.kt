package ru.sybetra.smarthome.helpers

/** A paged screen that can be turned to one of its pages. */
interface FragmentActions {
    fun goToPage(page: Int)
}
