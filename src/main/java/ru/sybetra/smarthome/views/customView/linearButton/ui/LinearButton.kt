/*
 * Builds a row view by inflating a bound layout into this FrameLayout and filling its title,
 * optional description, tinted icon, arrow and count badge. Values come from XML attributes once,
 * during construction, and later from the public setters or setContent. Each setter writes
 * straight to one bound view, so a later call overwrites an earlier one.
 */
package ru.sybetra.smarthome.views.customView.linearButton.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ViewLinearButtonBinding
import ru.sybetra.smarthome.helpers.UtilsUI

class LinearButton(
    context: Context,
    var attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var _binding: ViewLinearButtonBinding? = null
    /**
     * The `!!` holds only because init assigns _binding before any setter reads it.
     */
    private val binding get() = _binding!!

    init {
        _binding = ViewLinearButtonBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        initViews()
    }

    private fun initViews() {
        // When the view is built without attributes, nothing is set here, and the layout's own
        // defaults stay until setContent runs.
        attrs?.also {
            val ta = context.theme.obtainStyledAttributes(it, R.styleable.LinearButton, 0, 0)

            setText(ta.getString(R.styleable.LinearButton_lbText))
            setDescription(ta.getString(R.styleable.LinearButton_lbDescription))
            setIcon(
                ta.getResourceId(
                    R.styleable.LinearButton_lbIcon,
                    R.drawable.ic_delete
                ),
                ta.getColorStateList(R.styleable.LinearButton_lbTint)
            )
            // The arrow shows unless lbIsArrow is false. A missing lbCount gives 0, which hides
            // the badge.
            setArrow(ta.getBoolean(R.styleable.LinearButton_lbIsArrow, true))
            setCount(ta.getInt(R.styleable.LinearButton_lbCount, 0))
            ta.recycle()
        }
    }

    fun setText(text: String?) {
        binding.tvText.text = text
    }

    fun setDescription(text: String?) {
        // Only null hides the description; an empty string keeps it visible.
        binding.tvDescription.isVisible = text != null
        binding.tvDescription.text = text
    }

    fun setCount(count: Int) {
        binding.tvCount.isVisible = count != 0
        binding.tvCount.text = count.toString()
    }

    private fun setArrow(isShow: Boolean) {
        binding.ivArrow.isVisible = isShow
    }

    private fun setIcon(icon: Int, colorStateList: ColorStateList?) {
        binding.ivIcon.setImageResource(icon)
        // A null tint falls back to the primary color from UtilsUI, so setContent, which always
        // passes null, replaces any XML lbTint.
        binding.ivIcon.imageTintList = colorStateList ?: ColorStateList.valueOf(
            UtilsUI.getPrimaryColor(context)
        )
    }

    fun setContent(
        text: String,
        description: String? = null,
        icon: Int,
        count: Int = 0,
        isArrow: Boolean = true
    ) {
        setText(text)
        setDescription(description)
        setIcon(icon, null)
        setArrow(isArrow)
        setCount(count)
    }
}
