/*
 * Plain enum of the two provider search failures: address not found and no provider.
 */
package ru.dalmevia.camagentmodule.models

enum class SearchProvErrors { ADDRESS_NOT_FOUND, NO_PROVIDER }
