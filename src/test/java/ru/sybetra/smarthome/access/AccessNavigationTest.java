/*
 * Walks the main navigation graph without real fragments and checks that each hop of the sharing
 * path lands on its destination with the argument it was given. A NavHostController is built on
 * the application context and given NavigationGraphTest's DestinationNavigator so that
 * destinations from nav_main can be entered under Robolectric. The test then steps through the
 * generated Directions classes and reads each argument back from that destination's back-stack
 * entry.
 */
package ru.sybetra.smarthome.access;

import static org.junit.Assert.assertEquals;

import androidx.navigation.NavHostController;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.sybetra.smarthome.MainFragmentDirections;
import ru.sybetra.smarthome.NavigationGraphTest;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomChoiceFragmentDirections;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomSharingKeysFragmentDirections;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs;

/** The sharing way of the access tab: main screen, intercom choice, sharing keys, key collection. */
@RunWith(RobolectricTestRunner.class)
public class AccessNavigationTest {

    @Test
    public void choiceLeadsToTheKeysAndOnToKeyCollectionWithTheirArguments() {
        NavHostController controller = new NavHostController(ApplicationProvider.getApplicationContext());
        // The navigator is added before setGraph because inflating the graph needs a navigator for
        // every destination type it names.
        controller.getNavigatorProvider().addNavigator(new NavigationGraphTest.DestinationNavigator());
        controller.setGraph(R.xml.nav_main);
        // The global action puts the main screen on the back stack first, so the main screen's own
        // action is valid from the current destination.
        controller.navigate(R.id.action_global_mainFragment);

        controller.navigate(MainFragmentDirections.actionMainFragmentToIntercomChoiceFragment(1));
        assertEquals(1, controller.getBackStackEntry(R.id.intercomChoiceFragment).getArguments().getInt("contractID"));

        controller.navigate(IntercomChoiceFragmentDirections.Companion
                .intercomChoiceFragmentToIntercomSharingKeysFragment(new IntercomSharingKeysArgs(1, 2)));
        // The sharing-keys screen takes one parcelable under "screen_info" rather than separate
        // ints; the object built from (1, 2) reads back with skudID 2.
        IntercomSharingKeysArgs args = controller.getBackStackEntry(R.id.intercomSharingKeysFragment)
                .getArguments().getParcelable("screen_info");
        assertEquals(Integer.valueOf(2), args.getSkudID());

        controller.navigate(IntercomSharingKeysFragmentDirections.Companion
                .intercomSharingKeysFragmentToIntercomKeysCollectionFragment(2));
        assertEquals(R.id.intercomKeysCollectionFragment, controller.getCurrentDestination().getId());
        assertEquals(2, controller.getBackStackEntry(R.id.intercomKeysCollectionFragment).getArguments().getInt("skudID"));
    }
}
