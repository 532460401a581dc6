/*
 * Shows each story as a full-screen StoryView page for a pager such as ViewPager2. Pages are
 * created empty, filled for their position on bind, and told to resume or pause as they are
 * attached to or detached from the window.
 */
package ru.sybetra.providerStories.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.providerStories.model.StoryModel
import ru.sybetra.providerStories.ui.StoryView

/**
 * One full-size StoryView per story; a page's video pauses while the page is off screen.
 */
class StoryAdapter(private val stories: List<StoryModel>) :
    RecyclerView.Adapter<StoryAdapter.StoryViewHolder>() {

    interface StoryViewLifeCycle {
        fun onPause()
        fun onResume()
    }

    class StoryViewHolder(val storyView: StoryView) : RecyclerView.ViewHolder(storyView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        /**
         * Pages must fill the pager, because ViewPager2 rejects children that are not MATCH_PARENT
         * in both directions.
         */
        val view = StoryView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return StoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        // Holders are reused, so every bind fills the view again with the story at this position.
        holder.storyView.initStory(stories[position])
    }

    override fun getItemCount(): Int = stories.size

    override fun onViewAttachedToWindow(holder: StoryViewHolder) {
        holder.storyView.onResume()
    }

    override fun onViewDetachedFromWindow(holder: StoryViewHolder) {
        holder.storyView.onPause()
    }
}
