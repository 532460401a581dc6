/*
 * Exercises four custom views inside an AppCompatActivity that Robolectric builds fresh before
 * each test. These are the list and text forms of BottomSheetLayout, PinCodeView's digit filtering
 * and completion callback, and LinearButtonBig's attribute reading. Bottom sheets go through
 * showSheet, which commits the fragment and drains the main looper so the sheet's view exists
 * before the test finds children and clicks them.
 */
package ru.sybetra.smarthome.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButtonBig;
import ru.sybetra.smarthome.views.customView.pinCodeView.PinCodeView;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup() moves the activity through create, start and resume, so that fragment
        // transactions can be committed on it.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private View showSheet(BottomSheetLayout sheet) {
        FragmentManager fm = activity.getSupportFragmentManager();
        sheet.show(fm, "sheet");
        // show() only schedules the transaction. Executing it now is what makes getView() return
        // the sheet's view instead of null.
        fm.executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return sheet.getView();
    }

    /** The list sheet reports the tapped row's position in the map's order; greyed rows report nothing. */
    @Test
    public void listDialogReportsChosenRow() {
        Map<String, Boolean> items = new LinkedHashMap<>();
        items.put("call", true);
        items.put("off", false);
        items.put("sms", true);
        List<Integer> chosen = new ArrayList<>();
        BottomSheetLayout sheet = BottomSheetLayout.createListDialog(activity, items, (s, i) -> chosen.add(i));
        // The rows sit in the first child of the sheet's root, in LinkedHashMap insertion order:
        // call at 0, off at 1, sms at 2.
        ViewGroup rows = (ViewGroup) ((ViewGroup) showSheet(sheet)).getChildAt(0);

        rows.getChildAt(2).findViewById(R.id.title).performClick();
        // "off" maps to false, so tapping it adds nothing and only position 2 is recorded.
        rows.getChildAt(1).findViewById(R.id.title).performClick();
        assertEquals(List.of(2), chosen);
        assertEquals("sms", ((TextView) rows.getChildAt(2).findViewById(R.id.title)).getText().toString());
    }

    /** The text sheet: the main button runs its action only; the retry button closes the sheet, then retries. */
    @Test
    public void textDialogButtons() {
        List<String> calls = new ArrayList<>();
        // The first action ("close") is bound to mbAction; the second, labelled "Cancel", records
        // "retry".
        BottomSheetLayout sheet = BottomSheetLayout.createTextDialog(activity, "Error", "No server",
                s -> calls.add("close"), "Cancel", s -> calls.add("retry"));
        View view = showSheet(sheet);
        assertEquals("No server", ((TextView) view.findViewById(R.id.tvText)).getText().toString());

        view.findViewById(R.id.mbAction).performClick();
        // The main button runs its action but leaves the sheet shown.
        assertTrue(sheet.isAdded());
        view.findViewById(R.id.mbSecondAction).performClick();
        // Dismissal is a fragment transaction. It must be executed before isAdded() turns false.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(List.of("close", "retry"), calls);
        assertFalse(sheet.isAdded());

        // With a null second action, the second button is hidden.
        View single = showSheet(BottomSheetLayout.createTextDialog(activity, "t", "x", s -> { }, "Ok", null));
        assertEquals(View.GONE, single.findViewById(R.id.mbSecondAction).getVisibility());
    }

    /** Only digits are taken, up to the length; the listener gets the code once the last cell fills. */
    @Test
    public void pinCodeEntry() {
        PinCodeView pin = new PinCodeView(activity);
        pin.setLength(4);
        List<String> entered = new ArrayList<>();
        pin.setOnPinEnteredListener(code -> { entered.add(code); return kotlin.Unit.INSTANCE; });
        // The PIN view's first child is the EditText that takes the typed text.
        EditText input = (EditText) pin.getChildAt(0);

        // From "1a2-3" only 1, 2 and 3 are kept. That is three of the four cells, so the listener
        // is not called yet.
        input.append("1a2-3");
        assertEquals("123", pin.getCode());
        assertTrue(entered.isEmpty());
        // Only the 4 fits into the last cell; the 5 is dropped. The code becomes "1234" and the
        // listener fires exactly once.
        input.append("45");
        assertEquals("1234", pin.getCode());
        assertEquals(List.of("1234"), entered);

        pin.clear();
        assertEquals("", pin.getCode());
    }

    /** LinearButtonBig reads the LinearButton styleable by index: the attribute names must keep that order. */
    @Test
    public void linearButtonReadsItsAttributes() {
        // The four attributes set the text, description and count, and lbIsArrow false makes the
        // button hide its arrow.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.lbText, "Devices")
                .addAttribute(R.attr.lbDescription, "Two active")
                .addAttribute(R.attr.lbCount, "3")
                .addAttribute(R.attr.lbIsArrow, "false")
                .build();
        LinearButtonBig button = new LinearButtonBig(activity, attrs);
        assertEquals("Devices", ((TextView) button.findViewById(R.id.tv_text)).getText().toString());
        assertEquals("Two active", ((TextView) button.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("3", ((TextView) button.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.GONE, button.findViewById(R.id.iv_arrow).getVisibility());
    }
}
