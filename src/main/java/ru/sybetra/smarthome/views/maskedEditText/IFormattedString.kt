package ru.sybetra.smarthome.views.maskedEditText

/** A value laid into a mask: the text as shown, and the characters that the user typed. */
interface IFormattedString : CharSequence {
    val unMaskedString: String
}
