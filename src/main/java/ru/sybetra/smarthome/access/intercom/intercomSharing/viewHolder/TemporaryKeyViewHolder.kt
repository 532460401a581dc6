/*
 * Binds one temporary key row: a clock icon tinted in the primary color, the address text from the
 * pair, and a remaining-time line built from the key's timeEnd. The remaining time is computed
 * against the current clock only when bind runs, so the text does not change while the row stays
 * on screen. Tapping the row passes the TemporaryKey to the callback.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.viewHolder

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import ru.sybetra.skudmodule.Models.TemporaryKey
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ViewLinearButtonBigBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.context
import ru.sybetra.smarthome.helpers.extension.getColor
import ru.sybetra.utils.extensions.setTint

class TemporaryKeyViewHolder(
    val binding: ViewLinearButtonBigBinding,
    private val onKeyClick: (key: TemporaryKey) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read once from the root view and used for the getString calls in setTime.
     */
    private val context = binding.root.context

    /**
     * The pair's first item is the key, which supplies the expiry and the click payload. Its
     * second item is the address shown as the main text.
     */
    fun bind(data: Pair<TemporaryKey, String>) {
        setIcon()
        setAddress(data.second)
        setTime(data.first.timeEnd)
        setRootClick(data.first)
    }

    // Shows the time left until the key expires; highlighted as destructive when under an hour
    private fun setTime(time: String) {
        // The microseconds and the 'Z' after the seconds are left unread (parse stops there), so
        // UTC must be set to read timeEnd as UTC.
        val sdf = SimpleDateFormat(DATE_PATTERN).apply {
            this.timeZone = TimeZone.getTimeZone("UTC")
        }

        // This is the time left in milliseconds, which is negative once timeEnd has passed. parse
        // throws ParseException if timeEnd does not begin in DATE_PATTERN form.
        val millis =
            sdf.parse(time).time - Calendar.getInstance().timeInMillis
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        // Both conversions truncate, and minutes is a total. For example, 2 h 5 min 30 s gives
        // hours 2 and minutes 125.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)

        val timeString = StringBuilder().apply {
            // The hour part is left out below one hour, so 45 minutes left shows only minutes.
            if (hours != 0L) append("$hours ${context.getString(R.string.hour_briefly)} ")
            // % 60 keeps the minutes past the whole hours, so a total of 125 minutes becomes 5.
            append("${(minutes % 60).toInt()} ${context.getString(R.string.minute_briefly)}")
        }.toString()

        val timeInfo = SpannableStringBuilder().apply {
            append(context.getString(R.string.term_still_valid))
            append(" ")

            // hours is 0 when less than one hour remains, and the time is then drawn in
            // textDestructive instead of the primary color.
            val color = ForegroundColorSpan(
                if (hours == 0L) getColor(
                    R.color.textDestructive
                ) else UtilsUI.getPrimaryColor(context())
            )
            // Both spans start right after the prefix and space, so they cover only the time text
            // appended next.
            val colorStart = this.length
            val styleBold = StyleSpan(Typeface.BOLD)
            val styleBoldStart = this.length

            append(timeString)

            setSpan(styleBold, styleBoldStart, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(color, colorStart, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // Makes an immutable copy of the built text before it is handed to the TextView.
        val timeInfoSpannable = SpannedString(timeInfo)

        binding.tvDescription.text = timeInfoSpannable
    }

    private fun setAddress(address: String) {
        binding.tvText.text = address
    }

    private fun setRootClick(temporaryKey: TemporaryKey) {
        binding.root.setOnClickListener {
            onKeyClick(temporaryKey)
        }
    }

    private fun setIcon() {
        binding.ivIcon.setImageResource(R.drawable.ic_clock)
        binding.ivIcon.setTint(UtilsUI.getPrimaryColor(context()))
    }

    companion object {
        private const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    }
}
