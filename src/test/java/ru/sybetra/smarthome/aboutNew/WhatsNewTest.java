/*
 * A Robolectric test pages through WhatsNewActivity by pressing each page's next button. It checks
 * the third page's title and that the activity finishes after the last page. It then checks that
 * the stored value for the seen news is 372.
 */
package ru.sybetra.smarthome.aboutNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.sybetra.smarthome.services.barrier.BarrierScreensTest.until;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.aboutNew.presenter.WhatsNewActivity;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {

    /** Job 4: the news pages one by one; the last page's button closes them and they count as seen. */
    @Test
    public void pagesLeadToTheLastThatClosesThem() throws Exception {
        ActivityController<WhatsNewActivity> controller = Robolectric.buildActivity(WhatsNewActivity.class).setup();
        WhatsNewActivity activity = controller.get();
        ViewPager2 pager = activity.findViewById(R.id.pager);
        for (int page = 0; page < 3; page++) {
            // FragmentStateAdapter tags each page fragment "f" followed by its item id, which by
            // default is the position.
            String tag = "f" + page;
            int current = page;
            // Waits until the pager is on this page and its fragment has been added, so
            // requireView can be called.
            until(() -> pager.getCurrentItem() == current
                    && activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
            android.view.View view = activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
            if (page == 2) assertEquals("Переключение между договорами",
                    ((TextView) view.findViewById(R.id.title)).getText().toString());
            view.findViewById(R.id.btnNext).performClick();
        }
        assertTrue(activity.isFinishing());
        // The activity is run through to destroy before the preference is read.
        controller.pause().stop().destroy();
        // The default of 0 makes the check fail if the key was never written.
        assertEquals(372, BaseApp.sharedPreferences.getInt("sp_what_news_vers", 0));
    }
}
