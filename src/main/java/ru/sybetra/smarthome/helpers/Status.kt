/*
 * Lists the states an Event can report: done, failed, or still loading.
 */
package ru.sybetra.smarthome.helpers

enum class Status {
    SUCCESS, ERROR, LOADING
}
