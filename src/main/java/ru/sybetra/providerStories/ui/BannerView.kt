/*
 * Shows one story as a clickable banner: init adds the inflated layout as the only child and wires
 * a root click that passes the stored story to onClick, and initBanner stores the story and fills
 * in the title and image. initBanner must run before any click, since the listener reads the
 * lateinit story.
 */
package ru.sybetra.providerStories.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.example.providerStories.databinding.ViewBannerBinding
import ru.sybetra.providerStories.model.StoryModel

class BannerView(
    context: Context,
    private val onClick: (StoryModel) -> Unit
) : FrameLayout(context) {

    private lateinit var story: StoryModel

    private var _binding: ViewBannerBinding? = null
    /**
     * Throws if read while _binding is null; init sets it and nothing here clears it.
     */
    private val binding get() = _binding!!

    init {
        _binding = ViewBannerBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        initListeners()
    }

    private fun initListeners() {
        setBannerClick()
    }

    private fun setBannerClick() {
        binding.root.setOnClickListener {
            onClick(story)
        }
    }

    fun initBanner(story: StoryModel) {
        this.story = story
        setText(story.titleBanner)
        setImage(story.image)
    }

    private fun setText(text: String?) {
        // Null, empty or one-character titles hide the gradient and leave tvText as it was; "A"
        // hides it, "Ab" is shown.
        if (text.isNullOrEmpty() || text.length == 1)
            binding.gradient.visibility = View.GONE
        else
            binding.tvText.text = text
    }

    private fun setImage(image: String?) {
        val width = binding.imageView.width
        Glide.with(context)
            .load(image)
            .transition(DrawableTransitionOptions.withCrossFade())
            .fitCenter()
            .into(binding.imageView)
    }


}
