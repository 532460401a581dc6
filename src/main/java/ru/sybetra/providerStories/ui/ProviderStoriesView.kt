package ru.sybetra.providerStories.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The provider's stories strip on the favourites screen (fragment_favorite, id providerStoriesView).
 * Only the view that the layout inflates: filling it with stories belongs to the stories screens.
 */
class ProviderStoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
