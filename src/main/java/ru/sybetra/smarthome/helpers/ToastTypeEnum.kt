/*
 * Names the two kinds of toast message: success and error.
 */
package ru.sybetra.smarthome.helpers

enum class ToastTypeEnum {
    SUCCESS,
    ERROR
}
