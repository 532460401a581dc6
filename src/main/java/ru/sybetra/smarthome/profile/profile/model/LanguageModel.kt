package ru.sybetra.smarthome.profile.profile.model

/** A language the app offers (assets/languages.json): its locale code and its own name. */
data class LanguageModel(
    val code: String = "",
    val name: String = ""
)
