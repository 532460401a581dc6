package ru.sybetra.smarthome.helpers

/** A screen that takes its enter and exit transitions as transition resources. */
interface AnimationActions {
    fun setTransitions(enterTransitionRes: Int, exitTransitionRes: Int)
}
