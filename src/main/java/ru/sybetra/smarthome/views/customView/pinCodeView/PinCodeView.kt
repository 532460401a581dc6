package ru.sybetra.smarthome.views.customView.pinCodeView

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Entry of a numeric code (e.g. the SMS code): one cell per digit over an invisible field that
 * takes the typing. Only digits are kept, at most [length] of them; each time the last cell is
 * filled the listener gets the whole code.
 */
class PinCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val cellsLayout = LinearLayout(context).apply { gravity = Gravity.CENTER }
    private val input = EditText(context)
    private var cells = emptyList<TextView>()
    private var onPinEntered: ((String) -> Unit)? = null

    /** Number of digits; changing it clears the entry. */
    var length: Int = 4
        set(value) {
            require(value > 0)
            field = value
            input.filters = arrayOf(DIGITS, InputFilter.LengthFilter(value))
            buildCells()
            clear()
        }

    /** The digits entered so far. */
    val code: String get() = input.text.toString()

    init {
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.isCursorVisible = false
        input.alpha = 0f
        input.filters = arrayOf(DIGITS, InputFilter.LengthFilter(length))
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(cellsLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        buildCells()
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                showDigits()
                setError(false)
                if (s.length == length) onPinEntered?.invoke(s.toString())
            }
        })
        // A tap on the cells focuses the hidden field and brings up the keyboard.
        cellsLayout.setOnClickListener { focusInput() }
    }

    fun setOnPinEnteredListener(listener: ((String) -> Unit)?) {
        onPinEntered = listener
    }

    fun clear() {
        input.text.clear()
    }

    /** Marks the cells as wrong (red) until the entry changes. */
    fun setError(isError: Boolean) {
        cells.forEach { it.setTextColor(if (isError) Color.RED else defaultTextColor) }
    }

    private val defaultTextColor: Int get() = input.currentTextColor

    private fun focusInput() {
        input.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input, 0)
    }

    private fun buildCells() {
        cellsLayout.removeAllViews()
        cells = List(length) {
            TextView(context).apply {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
                val margin = size / 8
                cellsLayout.addView(this, LinearLayout.LayoutParams(size, size).apply { setMargins(margin, 0, margin, 0) })
                setOnClickListener { focusInput() }
            }
        }
        showDigits()
    }

    private fun showDigits() {
        val text = input.text
        cells.forEachIndexed { i, cell -> cell.text = if (i < text.length) text[i].toString() else PLACEHOLDER }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        input.isEnabled = enabled
    }

    private companion object {
        const val PLACEHOLDER = "–"
        val DIGITS = InputFilter { source, start, end, _, _, _ ->
            val digits = source.subSequence(start, end).filter { it.isDigit() }
            if (digits.length == end - start) null else digits
        }
    }
}
