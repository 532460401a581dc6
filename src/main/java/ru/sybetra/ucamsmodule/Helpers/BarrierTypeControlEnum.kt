/*
 * Enumerates the two control types a barrier can carry: DEVICE or MODULE.
 */
package ru.sybetra.ucamsmodule.Helpers

enum class BarrierTypeControlEnum {
    DEVICE,
    MODULE
}
