package ru.sybetra.smarthome.views.maskedEditText

/**
 * A mask such as "+7 (###) ###-##-##": each '#' takes the next digit of the value,
 * every other character is shown as it stands, up to the first '#' that no digit is left for.
 */
class Mask(val formatString: String) {

    fun size(): Int = formatString.length

    fun getFormattedString(value: String): IFormattedString {
        val digits = value.filter { it.isDigit() }
        val shown = StringBuilder()
        var next = 0
        for (c in formatString) {
            if (c != DIGIT) shown.append(c)
            else if (next < digits.length) shown.append(digits[next++])
            else break
        }
        return FormattedString(shown.toString(), digits.substring(0, next))
    }

    private class FormattedString(private val shown: String, override val unMaskedString: String) :
        IFormattedString, CharSequence by shown {
        override fun toString(): String = shown
    }

    companion object {
        const val DIGIT = '#'
    }
}
