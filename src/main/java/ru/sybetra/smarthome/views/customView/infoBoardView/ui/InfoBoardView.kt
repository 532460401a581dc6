package ru.sybetra.smarthome.views.customView.infoBoardView.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import ru.sybetra.smarthome.R

/**
 * A board with a title and a description, shown above a list when it is empty. Until a caller sets
 * them it says that there is nothing here yet; a null text hides its line.
 */
class InfoBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val tvTitle: TextView
    private val tvDescription: TextView

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.views_info_board, this, false)
        addView(root)
        tvTitle = root.findViewById<TextView>(R.id.tvTitle)!!
        tvDescription = root.findViewById<TextView>(R.id.tvDescription)!!
        setTitle(context.getString(R.string.views_info_board_empty))
    }

    fun setTitle(text: String?) {
        tvTitle.isVisible = text != null
        tvTitle.text = text
    }

    fun setDescription(text: String?) {
        tvDescription.isVisible = text != null
        tvDescription.text = text
    }
}
