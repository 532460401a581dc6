/*
 * Sealed exception types that name which guest or key operation failed: loading or deleting
 * guests, generating an invite, or loading, deleting or renaming keys.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers

sealed class IntercomSharingKeysUIError : Exception() {
    class GuestLoadingError : IntercomSharingKeysUIError()
    class GuestDeletionError : IntercomSharingKeysUIError()
    class InviteGenerationError : IntercomSharingKeysUIError()
    class KeysLoadingError : IntercomSharingKeysUIError()
    class KeyDeletionError : IntercomSharingKeysUIError()
    class KeyRenamingError : IntercomSharingKeysUIError()
}
