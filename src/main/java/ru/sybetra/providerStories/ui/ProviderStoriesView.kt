package ru.sybetra.providerStories.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import ru.sybetra.providerStories.model.ProviderStories

/**
 * The provider's stories strip on the favourites screen (fragment_favorite, id providerStoriesView):
 * one BannerView a story; a tap hands the story's position to onOpen. It hides itself when there are
 * none or they can't be loaded.
 */
class ProviderStoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val strip = LinearLayout(context)

    init {
        addView(HorizontalScrollView(context).apply { addView(strip) })
    }

    /** Loads the stories of the provider providerId from the server at url. */
    fun load(url: String, providerId: Int, onOpen: (Int) -> Unit) {
        ProviderStories.load(url, providerId) { stories ->
            strip.removeAllViews()
            stories.orEmpty().forEachIndexed { position, story ->
                strip.addView(BannerView(context) { onOpen(position) }.apply { initBanner(story) })
            }
            visibility = if (stories.isNullOrEmpty()) GONE else VISIBLE
        }
    }
}
