/*
 * Provider search failures as throwable singletons, each overriding stringView with its own
 * readable message.
 */
package ru.dalmevia.camagentmodule.models

sealed class SearchProvRequestError(open val stringView: String = "") : Exception(){

    object AddressNotFound : SearchProvRequestError(){
        override val stringView: String = "Address not found"
    }

    object ProviderNotFound : SearchProvRequestError(){
        override val stringView: String = "Provider not found"
    }
}
