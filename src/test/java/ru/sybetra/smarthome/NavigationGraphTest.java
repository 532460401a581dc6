package ru.sybetra.smarthome;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.sybetra.smarthome.splash.presenter.SplashFragmentDirections;

@RunWith(RobolectricTestRunner.class)
public class NavigationGraphTest {

    /** Stands for the fragment navigator: moves between destinations without making fragments. */
    @Navigator.Name("fragment")
    public static class DestinationNavigator extends Navigator<NavDestination> {
        @NonNull
        @Override
        public NavDestination createDestination() {
            // The destination is bound to this navigator, so the controller passes it back to
            // navigate below.
            return new NavDestination(this);
        }

        @Nullable
        @Override
        public NavDestination navigate(@NonNull NavDestination destination, @Nullable Bundle args,
                                       @Nullable NavOptions navOptions, @Nullable Extras extras) {
            // Returning the destination tells the controller it was added, so it goes on the back
            // stack; returning null would mean no change was made.
            return destination;
        }

        @Override
        public boolean popBackStack() {
            // Each pop reports success, so the controller drops its top entry without any fragment
            // work.
            return true;
        }
    }

    private NavHostController controller;

    @Before
    public void setUp() {
        controller = new NavHostController(ApplicationProvider.getApplicationContext());
        // This must come before setGraph: without a navigator named "fragment", setGraph cannot
        // resolve the graph's fragment destinations and throws.
        controller.getNavigatorProvider().addNavigator(new DestinationNavigator());
        // Setting the graph navigates to its start destination, which is why the first test finds
        // the splash without navigating.
        controller.setGraph(R.xml.nav_main);
    }

    @Test
    public void startsOnTheSplashAndReachesTheMainScreen() {
        assertEquals(R.id.splashFragment, controller.getCurrentDestination().getId());
        controller.navigate(SplashFragmentDirections.actionSplashFragmentToMainFragment("100001", "0"));
        assertEquals(R.id.mainFragment, controller.getCurrentDestination().getId());
        assertEquals("100001", controller.getBackStackEntry(R.id.mainFragment).getArguments().getString("login"));
    }

    @Test
    public void tabPagesFindTheMainScreensActionsFromTheAccessPage() {
        // A global action can be taken from any current destination; setTab(1) stores 1 as the
        // "tab" argument of the new entry.
        controller.navigate(NavMainDirections.actionGlobalAccessMainFragment().setTab(1));
        assertEquals(1, controller.getBackStackEntry(R.id.accessMainFragment).getArguments().getInt("tab"));
        // navigate(int) looks the action up on the current destination and then on its enclosing
        // graphs, so this only passes if the access page can reach the main screen's action that
        // way.
        controller.navigate(R.id.action_mainFragment_to_storyFragment);
        assertEquals(R.id.storyFragment, controller.getCurrentDestination().getId());
    }
}
