/*
 * IntercomChoiceItem pairing a skudID with a preview URL that may be null.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model

data class SkudWithPreviewURL(val skudID: Int, val previewURL: String?) : IntercomChoiceItem
