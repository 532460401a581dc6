package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model

/**
 * A row of the intercom choice list: the Header or an intercom with its preview.
 */
interface IntercomChoiceItem
