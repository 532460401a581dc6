/*
 * Robolectric tests of the intercom settings page's flat blacklist. setUp creates the SkudManager
 * singleton pointed at a fresh StubServer. showFlat builds a new activity and SettingsFragment
 * holding one flat on each call and returns that flat's switch. Because the blacklist is read
 * through the same manager, a second page built after a toggle shows the stored state.
 */
package ru.sybetra.skudmodule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.sybetra.skudmodule.Models.FlatModel;
import stubserver.StubServer;

/** The flat blacklist: a flat switched off on the intercom settings page is kept out of calls. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        SkudManager.create(RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SwitchCompat showFlat(FlatModel flat) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingsFragment fragment = new SettingsFragment();
        // The list is copied into an ArrayList because List.of returns an immutable list.
        fragment.addFlats(new ArrayList<>(List.of(flat)));
        // commitNow runs the transaction synchronously, so the fragment's view exists when the
        // switch is looked up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the header, then one switch per flat
        return (SwitchCompat) ((ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0)).getChildAt(1);
    }

    @Test
    public void switchingAFlatOffBlacklistsIt_andAFreshPageShowsIt() {
        FlatModel flat = new FlatModel("100001", 1, 7, "12", "Lenina 1", "712");
        SkudManager.SkudClass skud = SkudManager.get().withSkud();
        SwitchCompat sw = showFlat(flat);
        // A flat that is not on the blacklist starts switched on.
        assertTrue(sw.isChecked());

        sw.performClick();
        assertNotNull(skud.getSkudFromBl("100001", 7, "12"));
        // A newly built page shows the flat switched off, so the state comes from the stored
        // blacklist rather than from the first page's view.
        assertFalse(showFlat(flat).isChecked());

        // This clicks the first page's switch again. Turning it back on has to delete the
        // blacklist entry.
        sw.performClick();
        assertNull(skud.getSkudFromBl("100001", 7, "12"));
    }
}
