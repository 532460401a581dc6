/*
 * Builds time-zone maps from id to label for selection lists. Every function starts from
 * getBackendTimezones, which keeps GMT, UTC and region ids containing a slash, and drops Etc ids.
 */
package ru.sybetra.smarthome.helpers

import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

private fun getBackendTimezones(): List<TimeZone> {
    return TimeZone.getAvailableIDs()
        .map { TimeZone.getTimeZone(it) }
        .filter {
            it.id == "GMT"
                || it.id == "UTC"
                || (it.id.contains("/") && !it.id.contains("Etc"))
        }
}

fun getUniqueTimezones(): Map<String, String> {
    val alreadySeen = HashSet<String>()
    val allowed = getBackendTimezones().filter {
        // HashSet.add returns false for a name already seen, so only the first zone with each
        // display name survives.
        alreadySeen.add(it.displayName)
    }
    // associate keeps this order, so the map lists zones by raw offset, then by name.
    return allowed.sortedWith(compareBy({ it.rawOffset }, { it.displayName }))
        .associate {
            it.id to if (it.displayName.contains("GMT")) it.displayName
            else "${it.displayName} ${calculateOffsetGMT(it)}"
        }
}

fun getAllTimezones(): Map<String, String> {
    return getBackendTimezones().associate {
        it.id to if (it.displayName.contains("GMT")) it.displayName
        else "${it.displayName} ${calculateOffsetGMT(it)}"
    }
}

fun getDefaultTimeZone(): Map.Entry<String, String> {
    // first throws NoSuchElementException if no zone matches the device's raw offset; daylight
    // saving is ignored.
    return getUniqueTimezones().entries.first {
        TimeZone.getTimeZone(it.key).rawOffset == TimeZone.getDefault().rawOffset
    }
}

fun calculateOffsetGMT(timeZone: TimeZone): String {
    val rawOffset = timeZone.rawOffset
    if (rawOffset == 0) {
        return "(GMT+00:00)"
    }
    val hours = TimeUnit.MILLISECONDS.toHours(rawOffset.toLong())
    // For -9000000 ms: hours = -2, minutes = |-150 - (-120)| = 30, so the label is (GMT-02:30).
    val minutes =
        abs(TimeUnit.MILLISECONDS.toMinutes(rawOffset.toLong()) - TimeUnit.HOURS.toMinutes(hours))
    val offset = "%+03d:%02d".format(hours, abs(minutes))
    return "(GMT$offset)"
}
