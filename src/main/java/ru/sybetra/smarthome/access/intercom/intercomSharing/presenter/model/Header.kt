/*
 * Single shared instance marking a header entry among IntercomChoiceItem values.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model

object Header : IntercomChoiceItem
