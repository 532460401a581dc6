/*
 * Renders one story page whose layout root is a MotionLayout. initStory stores the story and then
 * fills in the title, description, optional embedded video, action button and image. When a video
 * link is present, a generated iframe page is loaded into a WebView. onPause and onResume forward
 * the adapter's lifecycle to that WebView, and both read the lateinit story, so initStory must be
 * called first.
 */
package ru.sybetra.providerStories.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.webkit.WebViewClientCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.example.providerStories.R
import com.example.providerStories.databinding.ViewStoryBinding
import kotlin.math.roundToInt
import ru.sybetra.providerStories.adapter.StoryAdapter
import ru.sybetra.providerStories.model.StoryModel

class StoryView(context: Context) :
    FrameLayout(context), StoryAdapter.StoryViewLifeCycle {

    private lateinit var story: StoryModel

    private var _binding: ViewStoryBinding? = null
    private val binding get() = _binding!!

    init {
        _binding = ViewStoryBinding.inflate(LayoutInflater.from(context), this, false)

        addView(binding.root)
    }

    override fun onPause() {
        // Forwards whenever urlYt is non-null, including an empty one, for which setYtLink never
        // loaded the WebView.
        story.urlYt?.let {
            binding.ytWebView.onPause()
        }
    }

    override fun onResume() {
        story.urlYt?.let {
            binding.ytWebView.onResume()
        }
    }

    fun initStory(story: StoryModel) {
        this.story = story

        setTitle(story.title)
        setText(story.description)
        story.urlYt?.takeIf { it.isNotEmpty() }?.let { setYtLink(it) }
        // Runs after setYtLink, so this listener replaces the one opening the video link; the
        // button opens story.url and does nothing when it is null.
        setLink(story.url)
        setLinkText(story.linkText)
        setImage(story.image)

        initButton()
    }

    fun dpToPx(dp: Int): Int {
        // Scales by horizontal dpi over the 160 dpi baseline; at 320 xdpi, 8 dp gives 16 px.
        return (dp * (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
    }

    private fun initButton() {
        binding.mbAction.isVisible = !story.url.isNullOrEmpty()
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        val resColor = typedValue.data
        // Tints the button with the theme's colorPrimary, then sets the background alpha to 15 of
        // 255, so the fill is faint.
        binding.mbAction.backgroundTintList = ColorStateList.valueOf(resColor)
        binding.mbAction.background.alpha = 15
    }

    fun getMotionLayout(): MotionLayout {
        return binding.root
    }

    private fun setTitle(text: String?) {
        binding.tvTitle.text = text
    }

    private fun setText(text: String?) {
        binding.tvDescription.text = text
    }

    private fun setLink(link: String?) {
        binding.mbAction.setOnClickListener { link?.let { openLink(it) } }
    }

    private fun setYtLink(link: String) {
        with(binding.ytWebView) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.backgroundFill))
            setWebViewClient(CustomClient())
            visibility = View.VISIBLE
            settings.javaScriptEnabled = true
            // The generated HTML uses the video domain as its base URL and has no history URL.
            loadDataWithBaseURL(
                BASE_VIDEO_DOMAIN_URL,
                buildEmbedVideoFrame(link),
                "text/html",
                "utf-8",
                null
            )
        }

        binding.mbAction.setOnClickListener { openLink(link) }
    }


    private fun openLink(link: String) {
        try {
            // Any exception from building or starting the intent, such as no activity handling it,
            // shows the button_error toast instead.
            val openLink = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            context.startActivity(openLink)
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.button_error), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun setLinkText(linkText: String?) {
        with(binding.mbAction) {
            text = if (linkText.isNullOrEmpty()) {
                context.getString(R.string.button_link)
            } else {
                linkText
            }
        }
    }

    private fun setImage(image: String?) {
        // Requests the image at its original size, skipping the memory cache, then center-crops it
        // into ivStory with a cross-fade.
        Glide.with(context)
            .load(image)
            .apply(RequestOptions().override(Target.SIZE_ORIGINAL))
            .skipMemoryCache(true)
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.ivStory)
    }

    /**
     * Takes the text after the last "v=" and URL-encodes it as the embed id; a link ending in
     * "watch?v=abc" yields "embed/abc". A link without "v=" is used whole.
     */
    private fun buildEmbedVideoFrame(videoLink: String): String = """
            <html>
                <body style="padding: 0px; margin: 0px;">
                    <iframe width="100%" height="100%" src="${BASE_VIDEO_DOMAIN_URL}/embed/${
        Uri.encode(
            videoLink.substringAfterLast(
                "v="
            )
        )
    }?fs=0&enablejsapi=1&modestbranding=0&showinfo=0" frameborder="0"</iframe>
                </body>
            </html>    
        """.trimIndent()


    /**
     * Installs a WebChromeClient on each call. A URL containing time_continue goes to an external
     * ACTION_VIEW activity, the view reloads its current page, and the method returns false. Any
     * other non-empty URL is loaded by the view itself and returns true. A null or empty URL loads
     * an empty string and returns true.
     */
    private class CustomClient : WebViewClientCompat() {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(webview: WebView, url: String?): Boolean {
            webview.webChromeClient = WebChromeClient()

            return if (url != null && !url.isNullOrEmpty()) {
                if (url.contains("time_continue")) {
                    try {
                        val openLink = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        webview.context.startActivity(openLink)
                        webview.loadUrl(webview.url ?: "")
                    } catch (_: Exception) {

                    }
                    false
                } else {
                    webview.loadUrl(url ?: "")
                    true
                }
            } else {
                webview.loadUrl("")
                true
            }
        }
    }

    private companion object {
        const val BASE_VIDEO_DOMAIN_URL = "https://www.youtube.com/"
    }
}
