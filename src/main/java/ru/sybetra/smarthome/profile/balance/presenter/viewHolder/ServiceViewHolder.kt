/*
 * Binds one billing service to a list row and sets its icon tint, date text, progress and
 * background from two checks: whether statusCode is 0, and whether expires, in epoch seconds, is
 * after systemTimeSeconds. An active service shows a primary-tinted icon, an "until" date and
 * remaining-day progress. An expired one shows a tertiary icon, a destructive "not active" text,
 * zero progress and a fill background. Any other status code shows the service's own status text.
 * bind must run first, because every configure step reads the lateinit service.
 */
package ru.sybetra.smarthome.profile.balance.presenter.viewHolder

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import ru.sybetra.authmodule.Models.balance.ServiceBilling
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemPayServiceBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.context
import ru.sybetra.smarthome.helpers.extension.getColor
import ru.sybetra.smarthome.profile.balance.helpers.BalanceConstants
import ru.sybetra.smarthome.profile.balance.helpers.ServiceType

class ServiceViewHolder(private val binding: ItemPayServiceBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private lateinit var service: ServiceBilling

    private val months = 31

    /**
     * Recomputed on each read by matching the service title against each ServiceType's ids, with
     * DEFAULT as the fallback.
     */
    private val serviceType get() = ServiceType.values().find { it.ids.contains(service.title) } ?: ServiceType.DEFAULT

    /**
     * Read once when the holder is created, so every later bind of a reused holder compares
     * against that same instant.
     */
    private val systemTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

    private val patternDateUntil = "dd.MM.YYYY HH:mm"

    fun bind(service: ServiceBilling) {
        this.service = service
        configureViews()
    }

    private fun configureViews() {
        configureTextTV()
        configureIconIV()
        configureDateTV()
        configureIndicatorLP()
        configureRootView()
    }

    private fun configureIconIV() {
        val color = if (service.statusCode == 0) {
            if (service.expires > systemTimeSeconds) {
                UtilsUI.getPrimaryColor(context())
            } else {
                getColor(R.color.textTertiary)
            }
        } else {
            getColor(R.color.textTertiary)
        }

        binding.ivIcon.setColorFilter(
            color,
            PorterDuff.Mode.SRC_IN
        )

        binding.ivIcon.setImageResource(BalanceConstants().getServiceImageResource(serviceType))
    }

    private fun configureTextTV() {
        binding.tvText.apply {
            text = service.name
        }
    }

    private fun configureDateTV() {
        binding.tvDate.apply {
            // The colour is reset to secondary first, because the expired branch switches it to
            // destructive and a reused view would otherwise keep that colour.
            setTextColor(getColor(R.color.textSecondary))
            if (service.statusCode == 0) {
                if (service.expires > systemTimeSeconds) {
                    // expires is in seconds, so it is converted to milliseconds for DateTime
                    // before being formatted with patternDateUntil.
                    text = "${this@ServiceViewHolder.context().getString(R.string.until)} ${
                        DateTimeFormat.forPattern(patternDateUntil)
                            .print(DateTime(TimeUnit.SECONDS.toMillis(service.expires)))
                    }"
                } else {
                    setTextColor(getColor(R.color.textDestructive))
                    text = context.getString(R.string.profile_pay_not_active)
                }
            } else {
                text = service.status
            }
        }
    }

    private fun configureIndicatorLP() {
        binding.lpi.apply {
            if (service.statusCode == 0) {
                if (service.expires > systemTimeSeconds) {
                    // toDays truncates, and the result is scaled against 31: for example, 10 days
                    // minus an hour left gives 9 days, and 9 / 31 * 100 = 29.03, so the progress
                    // is 29.
                    val daysLeft = TimeUnit.SECONDS.toDays(service.expires - systemTimeSeconds)
                    val percent = (daysLeft.toFloat() / months) * 100
                    setProgress(percent.toInt())
                } else {
                    setProgress(0)
                }
            } else {
                setProgress(0)
            }
        }
    }

    private fun configureRootView() {
        binding.root.apply {
            // Only an expired service with status code 0 gets the fill background; active services
            // and other status codes get the content background.
            val color: Int = if (service.statusCode == 0 && service.expires <= systemTimeSeconds) {
                R.color.backgroundFill
            } else {
                R.color.backgroundContent
            }
            backgroundTintList = ColorStateList.valueOf(getColor(color))
        }
    }
}
