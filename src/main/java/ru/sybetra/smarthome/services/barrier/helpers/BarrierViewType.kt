package ru.sybetra.smarthome.services.barrier.helpers

/**
 * Тип отображения шлагбаумов
 */
enum class BarrierViewType(val column: Int) {
    /**
     * column is the grid column count: one per row for BIG, two for SMALL.
     */
    BIG(1),
    SMALL(2)
}
