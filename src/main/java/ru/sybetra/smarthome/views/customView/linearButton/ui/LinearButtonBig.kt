/*
 * Builds a larger row view by inflating its own bound layout into this FrameLayout. It reads the
 * LinearButton attributes plus text colors, icon card color and alpha, and a corner size.
 * Construction applies the attributes in a fixed order, and the alpha step must follow the card
 * color step because it rewrites that color. After construction, only setContent and the two
 * setRoundedCorners overloads are public, and setContent changes only the parts whose arguments
 * are non-null.
 */
package ru.sybetra.smarthome.views.customView.linearButton.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ViewLinearButtonBigBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.setRoundedCorners
import kotlin.math.floor

class LinearButtonBig @JvmOverloads constructor(
    context: Context,
    var attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var _binding: ViewLinearButtonBigBinding? = null
    private val binding get() = _binding!!

    init {
        _binding = ViewLinearButtonBigBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        initViews()
    }

    private fun initViews() {
        attrs?.also {
            // Reuses the LinearButton styleable, so both views take the same lb attributes.
            val ta = context.theme.obtainStyledAttributes(it, R.styleable.LinearButton, 0, 0)

            setText(ta.getString(R.styleable.LinearButton_lbText))
            setDescription(ta.getString(R.styleable.LinearButton_lbDescription))
            setIcon(
                ta.getResourceId(
                    R.styleable.LinearButton_lbIcon, R.drawable.ic_delete
                ), ta.getColorStateList(R.styleable.LinearButton_lbTint)
            )
            // Missing color attributes fall back to theme-resolved resources: backgroundLightGray
            // for the card, textPrimary for the title and textTertiary for the description.
            setIconContainerColor(
                ta.getColor(
                    R.styleable.LinearButton_lbIconContainerColor,
                    ResourcesCompat.getColor(context.resources, R.color.backgroundLightGray, context.theme)
                )
            )
            // Must run after setIconContainerColor, because it reads the card color just set and
            // swaps only its alpha. The default of 1 keeps the card opaque.
            setIconContainerAlpha(
                ta.getFloat(
                    R.styleable.LinearButton_lbIconContainerAlpha, 1f
                )
            )
            setTextColor(
                ta.getColor(
                    R.styleable.LinearButton_lbTextColor,
                    ResourcesCompat.getColor(context.resources, R.color.textPrimary, context.theme)
                )
            )
            setDescriptionColor(
                ta.getColor(
                    R.styleable.LinearButton_lbDescriptionColor,
                    ResourcesCompat.getColor(context.resources, R.color.textTertiary, context.theme)
                )
            )
            setArrow(ta.getBoolean(R.styleable.LinearButton_lbIsArrow, true))
            setCount(ta.getInt(R.styleable.LinearButton_lbCount, 0))
            // lbCornerSize is read as a plain float and passed on as pixels. The default of 0 is
            // still applied.
            setRoundedCorners(ta.getFloat(R.styleable.LinearButton_lbCornerSize, 0f))
            ta.recycle()
        }
    }

    private fun setText(text: String?) {
        binding.tvText.text = text
    }

    private fun setTextColor(color: Int) {
        binding.tvText.setTextColor(color)
    }

    private fun setDescription(text: String?) {
        // Only null hides the description; empty text stays visible.
        binding.tvDescription.isVisible = text != null
        binding.tvDescription.text = text
    }

    private fun setDescriptionColor(color: Int) {
        binding.tvDescription.setTextColor(color)
    }

    private fun setCount(count: Int) {
        binding.tvCount.isVisible = count != 0
        binding.tvCount.text = count.toString()
    }

    private fun setArrow(isShow: Boolean) {
        binding.ivArrow.isVisible = isShow
    }

    private fun setIcon(icon: Int, colorStateList: ColorStateList?) {
        binding.ivIcon.setImageResource(icon)
        // A null tint falls back to the primary color, so calling setContent with an icon always
        // replaces any lbTint.
        binding.ivIcon.imageTintList = colorStateList ?: ColorStateList.valueOf(
            UtilsUI.getPrimaryColor(context)
        )
    }

    private fun setIconContainerColor(@ColorInt color: Int) {
        binding.cvIconCard.setCardBackgroundColor(color)
    }

    private fun setIconContainerAlpha(alpha: Float) {
        // Scales a 0..1 alpha to 0..255 and floors it. For example, 0.5 gives floor(127.5) = 127
        // and 1 gives 255. withAlpha then replaces the alpha of the card's current colors.
        binding.cvIconCard.setCardBackgroundColor(
            binding.cvIconCard.cardBackgroundColor.withAlpha(
                floor(255 * alpha).toInt()
            )
        )
    }

    fun setRoundedCorners(@Px cornerSize: Float) = binding.root.setRoundedCorners(cornerSize)

    /**
     * In this per-corner overload, any corner left out is set to 0 rather than kept.
     */
    fun setRoundedCorners(
        topStart: Float = 0f, topEnd: Float = 0f, bottomStart: Float = 0f, bottomEnd: Float = 0f
    ) = binding.root.setRoundedCorners(topStart, topEnd, bottomStart, bottomEnd)

    fun setContent(
        text: String? = null,
        textColor: Int? = null,
        description: String? = null,
        descriptionColor: Int? = null,
        icon: Int? = null,
        count: Int? = null,
        isArrow: Boolean? = null,
        cornerSize: Float? = null
    ) {
        // A null argument leaves its part unchanged, so passing null here cannot hide the
        // description or the badge. To hide the badge, pass a count of 0.
        text?.let { setText(it) }
        textColor?.let { setTextColor(it) }
        description?.let { setDescription(it) }
        descriptionColor?.let { setDescriptionColor(it) }
        icon?.let { setIcon(it, null) }
        isArrow?.let { setArrow(it) }
        count?.let { setCount(it) }
        cornerSize?.let { setRoundedCorners(it) }
    }

    /** The title-and-icon form the device rows call with named arguments. */
    fun setContent(textTitle: String?, description: String? = null, drawableIcon: Int) =
        setContent(text = textTitle, description = description, icon = drawableIcon)
}
