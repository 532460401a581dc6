/*
 * Sealed exception types for key collection failures; three cases carry no data, while
 * KeyAddingError carries title and body text.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers

sealed class IntercomKeysCollectionUIError : Exception() {
    class TimeRanOut : IntercomKeysCollectionUIError()
    class UserBlocked : IntercomKeysCollectionUIError()
    class UnexpectedError : IntercomKeysCollectionUIError()
    data class KeyAddingError(val title: String, val body: String) : IntercomKeysCollectionUIError()
}
