/*
 * Blocks any edit to an amount field that would leave text not matching the pattern below.
 */
package ru.sybetra.smarthome.profile.balance.helpers

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class AmountInputFilter(
    private val leftLength: Int,
    private val rightLength: Int
) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int, end: Int,
        dest: Spanned,
        dstart: Int, dend: Int
    ): CharSequence? {
        // Builds the text as it would read after the edit: the part before dstart, then the new
        // input, then the part after dend.
        val keep =
            "${dest.subSequence(0, dstart)}$source${dest.subSequence(dend, dest.length)}"
        return if (getRegexPayment(leftLength, rightLength).matcher(keep)
                .matches()
        ) {
            // Returning null keeps the input as typed. Returning the empty string drops it. With
            // lengths 5 and 2, "12.3" passes but "12.345" is dropped.
            null
        } else {
            ""
        }
    }

    private fun getRegexPayment(leftLength: Int, rightLength: Int) =
        Pattern.compile("[0-9]{0,$leftLength}+((\\.[0-9]{0,$rightLength})?)||(\\.)?")
}
