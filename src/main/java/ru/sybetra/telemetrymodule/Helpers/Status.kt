/*
 * Tags each Event; only SUCCESS results carry data, ERROR carries text.
 */
package ru.sybetra.telemetrymodule.Helpers

enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
