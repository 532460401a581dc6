package ru.sybetra.smarthome.push.helpers

/**
 * Kinds of push notification that open a section when tapped; the ordinal travels as the intent
 * extra "type_notification".
 */
enum class TypeNotificationEnum {
    CONFIRM_FACE, ADD_KEY, INFO
}
