/*
 * Checks the time zone helpers in DateTimeUtilsKt with the JVM's own TimeZone data, without
 * Robolectric. It covers the "(GMT±HH:MM)" offset label, a list of region zones with one entry per
 * display name in ascending offset order, and the default zone following the device's zone.
 */
package ru.sybetra.smarthome.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.junit.Test;

public class DateTimeUtilsTest {

    @Test
    public void writesTheOffsetWithSignHoursAndMinutes() {
        assertEquals("(GMT+00:00)", DateTimeUtilsKt.calculateOffsetGMT(TimeZone.getTimeZone("UTC")));
        assertEquals("(GMT+05:45)", DateTimeUtilsKt.calculateOffsetGMT(TimeZone.getTimeZone("Asia/Kathmandu")));
        // A negative offset keeps the sign in front and the minutes positive: minus 3 h 30 min is
        // written -03:30.
        assertEquals("(GMT-03:30)", DateTimeUtilsKt.calculateOffsetGMT(TimeZone.getTimeZone("America/St_Johns")));
    }

    @Test
    public void listsRegionZonesOnceEachByOffset() {
        Map<String, String> zones = DateTimeUtilsKt.getUniqueTimezones();
        assertTrue(zones.containsKey("UTC"));
        // Etc/ ids must be filtered out even though they share offsets with region zones.
        assertFalse(zones.keySet().stream().anyMatch(id -> id.startsWith("Etc/")));
        List<Integer> offsets = new ArrayList<>();
        HashSet<String> names = new HashSet<>();
        for (String id : zones.keySet()) {
            TimeZone zone = TimeZone.getTimeZone(id);
            offsets.add(zone.getRawOffset());
            // HashSet.add returns false on a second equal display name, so each name may appear
            // only once among the keys.
            assertTrue(names.add(zone.getDisplayName()));
        }
        List<Integer> sorted = new ArrayList<>(offsets);
        sorted.sort(null);
        // The map's key order must equal the order of raw offsets sorted ascending, so the
        // returned map has to keep insertion order.
        assertEquals(sorted, offsets);
        String moscow = DateTimeUtilsKt.getAllTimezones().get("Europe/Moscow");
        assertTrue(moscow, moscow.endsWith("(GMT+03:00)"));
    }

    @Test
    public void defaultZoneHasTheDeviceOffset() {
        TimeZone before = TimeZone.getDefault();
        try {
            // The JVM-wide default is changed and restored in finally, so other tests run with the
            // original zone. Yerevan's raw offset is 4 × 3,600,000 = 14,400,000 ms.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Yerevan"));
            Map.Entry<String, String> entry = DateTimeUtilsKt.getDefaultTimeZone();
            assertEquals(4 * 3600_000, TimeZone.getTimeZone(entry.getKey()).getRawOffset());
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
