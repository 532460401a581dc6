/*
 * Shared barrier constants: the opening time, column counts for big and small layouts, and card
 * widths in dp.
 */
package ru.sybetra.smarthome.services.barrier.helpers

object BarrierConstants{
    const val OPENING_TIME = 10 // время открытия шлагбаума
    const val BARRIER_COUNT_BIG = 1
    const val BARRIER_COUNT_SMALL = 2
    const val SMALL_WIDTH_DP = 180
    const val BIG_WIDTH_DP= 300
}
