/*
 * Checks AmountInputFilter(5, 2) as an Android InputFilter, which the cases show allows five
 * digits before the point and two after. The helper feeds one insertion into filter(). A null
 * result keeps the typed text and "" drops it. The last test fits the filter to a real EditText,
 * so each append is judged as a whole.
 */
package ru.sybetra.smarthome.profile.balance.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.text.InputFilter;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmountInputFilterTest {

    private final AmountInputFilter filter = new AmountInputFilter(5, 2);

    private CharSequence type(String before, int at, String typed) {
        // Start and end of the destination are both the cursor, so the call inserts text and
        // replaces none.
        return filter.filter(typed, 0, typed.length(), new SpannableStringBuilder(before), at, at);
    }

    @Test
    public void acceptsAmountsWithinTheDigitsAllowed() {
        assertNull(type("123.4", 5, "5"));
        assertNull(type("", 0, "."));
        assertNull(type("12", 0, "9"));
    }

    @Test
    public void refusesTooManyDigitsOnEitherSideOrLetters() {
        assertEquals("", type("123.45", 6, "6"));
        assertEquals("", type("12345", 5, "6"));
        assertEquals("", type("12", 2, "a"));
        // A second decimal point is refused even though the digit counts would allow it.
        assertEquals("", type("1.2", 3, "."));
    }

    @Test
    public void keepsAnEditTextWithinTheAmount() {
        EditText field = new EditText(ApplicationProvider.getApplicationContext());
        field.setFilters(new InputFilter[]{filter});
        field.setText("12");
        // This append would give "123.456", with three decimals, so all of it is dropped and not
        // just the last digit.
        field.append("3.456");
        assertEquals("12", field.getText().toString());
        field.append(".5");
        assertEquals("12.5", field.getText().toString());
    }
}
