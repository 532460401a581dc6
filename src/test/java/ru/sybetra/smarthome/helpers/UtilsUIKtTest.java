/*
 * With the screen set to 400dp at mdpi (one pixel per dp), the column count is how many whole
 * tiles of the given width fit: 400/100 = 4, 400/150 = 2.67 floored to 2, and a 500 tile that does
 * not fit still gives 1.
 */
package ru.sybetra.smarthome.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
public class UtilsUIKtTest {

    @Test
    public void fitsWholeTilesIntoTheScreenWidthAndAtLeastOne() {
        assertEquals(4, UtilsUIKt.Companion.calculateColumnsForRV(100));
        assertEquals(2, UtilsUIKt.Companion.calculateColumnsForRV(150));
        assertEquals(1, UtilsUIKt.Companion.calculateColumnsForRV(500));
    }
}
