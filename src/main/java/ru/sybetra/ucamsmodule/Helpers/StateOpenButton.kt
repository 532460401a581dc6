/*
 * Three states of an open button, stored in BarrierEntity.isState.
 */
package ru.sybetra.ucamsmodule.Helpers

enum class StateOpenButton {
    DISABLED,
    OPENED,
    ACTIONED
}
