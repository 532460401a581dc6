/*
 * Declares an empty class with no fields, methods or constructor.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.models

class `City$$ExternalSyntheticBackport0` {
}
