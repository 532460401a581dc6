/*
 * A Robolectric test that puts a StoryView into a plain activity and initialises it with one
 * StoryModel. It then checks the title text, that the YouTube web view is visible, and the action
 * button's label. Clicking the button has to start an activity whose data is the story's link, not
 * its video URL.
 */
package ru.sybetra.providerStories.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.providerStories.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.sybetra.providerStories.model.StoryModel;

@RunWith(RobolectricTestRunner.class)
public class StoryViewTest {

    @Test
    public void showsTheStoryAndItsButtonOpensTheLinkOverTheVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StoryView view = new StoryView(activity);
        // The constructor arguments are positional. The last assertion shows that the sixth
        // argument is the address the button opens, while the fifth is the YouTube watch URL.
        view.initStory(new StoryModel("Баннер", null, "Новый тариф", "Быстрее вдвое",
                "https://www.youtube.com/watch?v=abc", "https://provider.example/tariffs", null));

        assertEquals("Новый тариф", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ytWebView).getVisibility());
        TextView button = view.findViewById(R.id.mbAction);
        assertEquals(activity.getString(R.string.button_link), button.getText().toString());
        button.performClick();
        assertEquals("https://provider.example/tariffs", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
