/*
 * Parcelable arguments holding a contract ID and a nullable skudID, so they can travel in a
 * Bundle.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class IntercomSharingKeysArgs(val contractID: Int, val skudID: Int?) : Parcelable
