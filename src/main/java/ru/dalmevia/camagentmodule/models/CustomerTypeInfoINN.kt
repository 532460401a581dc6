package ru.dalmevia.camagentmodule.models

/**
 * A customer found by INN: a legal entity or an entrepreneur.
 */
sealed interface CustomerTypeInfoINN {
    val customerID: Int?
    val inn: String
    val okopf: String?
}
