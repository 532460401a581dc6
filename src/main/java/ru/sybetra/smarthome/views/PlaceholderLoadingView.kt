package ru.sybetra.smarthome.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.LayoutLoadingDataPlaceholderBinding

class PlaceholderLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = LayoutLoadingDataPlaceholderBinding.inflate(LayoutInflater.from(context), this, false)
        .apply {
            title.text = context.getString(R.string.loading)
        }

    val ani = ValueAnimator.ofFloat(1f, 0f)

    init {
        // The layout is inflated without attaching so that it is added here once.
        addView(binding.root)
    }

    fun setLoading() {
        // Cancelling runs the end listener, which sets GONE. The visibility line below has to come
        // after it.
        if (ani.isRunning) ani.cancel()
        visibility = View.VISIBLE
        alpha = 1.0f
        binding.apply {
            pic.setImageResource(R.drawable.ic_sand_watch)
            title.text = context.getString(R.string.loading)
        }
    }

    /**
     * Fades from fully opaque to clear over 500 ms, then hides this view and runs the callback
     * while the view is still on a window.
     * Each call replaces the listeners added by the previous one.
     */
    fun setLoaded(jobOnFinish: Runnable?) {
        ani.duration = 500L
        ani.removeAllListeners()
        ani.removeAllUpdateListeners()
        ani.addListener(object : AnimatorListenerAdapter() {
            private var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                visibility = View.GONE
                // A view taken off the window (its fragment gone) has no one to run the job for.
                if (isAttachedToWindow && !cancelled) jobOnFinish?.run()
            }
        })
        ani.addUpdateListener { animation ->
            alpha = animation.animatedValue as Float
        }
        ani.start()
    }

    fun setError() {
        if (ani.isRunning) ani.cancel()
        visibility = View.VISIBLE
        this.alpha = 1.0f
        binding.apply {
            pic.setImageResource(R.drawable.ic_status_error)
            title.text = context.getString(R.string.map_loading_error)
        }
    }

    /**
     * These change only the inner layout. A view hidden by setLoaded stays GONE.
     */
    fun show() {
        binding.root.visibility = View.VISIBLE
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }
}
