/*
 * Checks that one contract row, reused for a second contract, shows only the second contract's
 * lines. A contract with three addresses shows a second address and an overflow count, and a
 * one-address contract hides both. Contracts are built by Gson from JSON text. The adapter gets a
 * click lambda that records the tapped contract's id, and one holder is bound to position 0 and
 * then to position 1.
 */
package ru.sybetra.smarthome.splash;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;
import ru.sybetra.authmodule.Models.auth.AuthContract;
import ru.sybetra.smarthome.splash.adapters.ContractsAdapter;

/** The contract rows of the phone log-in's contract choice. */
@RunWith(RobolectricTestRunner.class)
public class ContractsAdapterTest {

    /**
     * Builds the AuthContract from JSON through Gson, with the id also used as the title. For
     * example, contract(102, "Tumanyan St") gives
     * {"id":102,"title":"102","addresses":[{"string_view":"Tumanyan St"}]}. Addresses are pasted
     * in unescaped, so they must hold no quote or backslash.
     */
    private static AuthContract contract(int id, String... addresses) {
        StringBuilder json = new StringBuilder("{\"id\":" + id + ",\"title\":\"" + id + "\",\"addresses\":[");
        // A comma goes before every address except the first, which keeps the JSON array valid.
        for (int i = 0; i < addresses.length; i++)
            json.append(i > 0 ? "," : "").append("{\"string_view\":\"").append(addresses[i]).append("\"}");
        return new Gson().fromJson(json.append("]}").toString(), AuthContract.class);
    }

    @Test
    public void aReusedRow_dropsTheLinesOfTheContractBefore_andCountsTheAddressesNotShown() {
        // A one-element array lets the lambda write the clicked id, because locals captured by a
        // lambda must be effectively final.
        int[] clicked = {0};
        ContractsAdapter adapter = new ContractsAdapter(id -> {
            clicked[0] = id;
            // The listener is a Kotlin function type returning Unit, so the Java lambda must
            // return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        adapter.setData(Arrays.asList(contract(101, "1 Abovyan St", "2 Abovyan St", "3 Abovyan St"), contract(102, "Tumanyan St")));
        // The FrameLayout only serves as a parent for inflating the row; view type 0 is passed.
        ContractsAdapter.ContractViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        adapter.onBindViewHolder(row, 0);
        // Of contract 101's three addresses, two take the address lines and the remaining one is
        // counted: 3 − 2 = 1 gives "and 1 more address".
        assertEquals("and 1 more address", row.getBinding().addressQuantity.getText().toString());
        assertEquals(View.VISIBLE, row.getBinding().secondAddress.getVisibility());
        row.getBinding().getRoot().performClick();
        assertEquals(101, clicked[0]);

        // Binding the same holder to contract 102 must hide the second line and the count left
        // visible by 101.
        adapter.onBindViewHolder(row, 1);
        assertEquals("Tumanyan St", row.getBinding().firstAddress.getText().toString());
        assertEquals(View.GONE, row.getBinding().secondAddress.getVisibility());
        assertEquals(View.GONE, row.getBinding().addressQuantity.getVisibility());
    }
}
