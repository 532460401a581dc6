/*
 * Holds an optional Mask built from a format string and forwards length, format-string and
 * formatting queries to it, each returning null while no mask is set.
 */
package ru.sybetra.smarthome.views.maskedEditText

class MaskedFormatter() {
    internal var mMask: Mask?
    val maskString: String?
        get() = mMask?.formatString

    fun getMaskLength(): Int? {
        return mMask?.size()
    }

    fun setMask(fmtString: String) {
        mMask = Mask(fmtString)
    }

    fun formatString(value: String): IFormattedString? {
        return mMask?.getFormattedString(value)
    }

    constructor(fmtString: String) : this() {
        mMask = Mask(fmtString)
    }

    init {
        mMask = null
    }
}
