package ru.sybetra.providerStories.model

/**
 * One provider story: its banner (titleBanner, image) and its page (title, description, a YouTube
 * link urlYt, a link url with its button text linkText).
 */
data class StoryModel(
    val titleBanner: String? = null,
    val image: String? = null,
    val title: String? = null,
    val description: String? = null,
    val urlYt: String? = null,
    val url: String? = null,
    val linkText: String? = null
)
