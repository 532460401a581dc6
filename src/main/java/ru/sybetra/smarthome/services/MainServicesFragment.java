/*
 * Hosts the main screen's service tabs in a ViewPager2 linked to a TabLayout. The view observes
 * the active user; for a new user or a fresh view it posts initTabs to the main handler. initTabs
 * makes sure the shared adapter starts with the Favourites page, adds one page per service the
 * user has, and then re-attaches a TabLayoutMediator so tab titles follow the adapter. The adapter
 * lives as long as the fragment and each view borrows it; onDestroyView detaches the mediator,
 * clears the pager and unregisters listeners. When the camera agent reports a device change,
 * contract info is reloaded and the tabs are rebuilt.
 */
package ru.sybetra.smarthome.services;

import am.fnet.smarthome.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ru.dalmevia.camagentmodule.CamAgentManager;
import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.BaseFragment;
import ru.sybetra.smarthome.ViewPagerAdapter;
import ru.sybetra.smarthome.helpers.FragmentActions;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.services.barrier.presenter.BarrierFragment;
import ru.sybetra.smarthome.services.cameras.CamerasFragment;
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteFragment;
import ru.sybetra.smarthome.services.skud.SkudFragment;
import ru.sybetra.smarthome.services.smartHome.SmartHomeFragment;
import ru.sybetra.smarthome.services.telemetryNew.fragments.NewTelemetryFragment;

public class MainServicesFragment extends BaseFragment implements NavController.OnDestinationChangedListener, FragmentActions, CamAgentManager.NewDeviceAdded {
    private View view;

    private TabLayout tabs;
    private ViewPager2 viewPager;

    private MainServicesViewModel mainServicesViewModel;

    List<Fragment> listFrags = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private ProviderModel provider;
    private ViewPagerAdapter adapter;
    private TabLayoutMediator mediator;
    private UserModel user;
    private static int SHOW_ABOUT_NEW_DELAY = 8000;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediator != null) {
            // Dropping the mediator lets initTabs build a fresh one bound to the next view's tabs
            // and pager.
            mediator.detach();
            mediator = null;
        }
        // The adapter outlives the view: let go of it so that the next view's pager can take it.
        viewPager.setAdapter(null);
        NavHostFragment navHostFragment = (NavHostFragment) getParentFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        if (navHostFragment != null) {
            navHostFragment.getNavController().removeOnDestinationChangedListener(this);
        }
        // Pairs with the registration in setListeners, so the camera agent stops calling a
        // fragment that has no view.
        CamAgentManager.instance.removeNewDeviceListener(this);

    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainServicesViewModel = new ViewModelProvider(this).get(MainServicesViewModel.class);
        configureViews();
        setListeners();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(ru.sybetra.smarthome.R.layout.fragment_main_servises, container, false);
        tabs = view.findViewById(ru.sybetra.smarthome.R.id.tabs);
        viewPager = view.findViewById(ru.sybetra.smarthome.R.id.vp);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // On a first view the user is still null, so the provider is looked up only when an
        // earlier view already stored a user.
        if (user != null)
            provider = UserManager.get().getProviderById(user.getProviderId());
        UserManager.get().getActiveUserLD().observe(getViewLifecycleOwner(), new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel user) {
                // Tabs are built for a user that differs from the stored one, or for a new view
                // whose pager has none yet. An equal re-emission leaves the pager as it is.
                if (user != null && (!user.equals(MainServicesFragment.this.user) || viewPager.getAdapter() == null)) {
                    MainServicesFragment.this.user = user;
                    initTabs();
                }
            }
        });
        return view;
    }

    private void initTabs() {
        // Posting defers tab building to the main thread, so it works the same when called from
        // the observer and from a network callback.
        BaseApp.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The posted task can run after the fragment detaches, when getString and
                // requireActivity would throw, so it stops here.
                if (!isAdded())
                    return;
                if (user != null && user.getServices() != null) {
                    // The adapter is created once with Favourites as the first tab and set on each
                    // new view's pager. Later calls reuse it and append service tabs in this order:
                    // cameras, smart home, intercom, telemetry, barrier.
                    if (viewPager.getAdapter() == null) {
                        if (adapter == null) adapter = new ViewPagerAdapter(requireActivity());
                        adapter.addFragment(getString(ru.sybetra.smarthome.R.string.serv_favs), new FavouriteFragment());
                        // Pager state is neither saved nor restored; pages come from the user's
                        // services each time instead.
                        viewPager.setSaveEnabled(false);

                        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                // Hides any open keyboard whenever another tab is selected.
                                UtilsUI.hideKeyboard(viewPager);
                            }
                        });
                        viewPager.setAdapter(adapter);
                    }
                    // Raise the pager's touch slop so that swipes inside pages don't switch tabs too easily
                    try {
                        // Reaches both private fields by name. If either lookup fails, the
                        // exception is swallowed and the default slop stays. With a scaled slop of
                        // 24 px, a swipe must travel 120 px before the pager takes it.
                        Field recyclerView = ViewPager2.class.getDeclaredField("mRecyclerView");
                        recyclerView.setAccessible(true);
                        RecyclerView rv = (RecyclerView) recyclerView.get(viewPager);
                        Field touchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
                        touchSlop.setAccessible(true);
                        int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                        touchSlop.set(rv, slop * 5);
                    } catch (Exception ignored) {

                    }
                    // Either the public or the private camera service key adds the cameras tab.
                    if (user.getServices().contains("public_cctv") | user.getServices().contains("cctv"))
                        adapter.addFragment(getString(ru.sybetra.smarthome.R.string.serv_cams), new CamerasFragment());
                    if (user.getServices().contains("smart_home"))
                        adapter.addFragment(getString(ru.sybetra.smarthome.R.string.serv_smarthome), new SmartHomeFragment());
                    if (user.getServices().contains("skud"))
                        adapter.addFragment(getString(ru.sybetra.smarthome.R.string.serv_intercom), new SkudFragment());
                    if (user.getServices().contains("telemetry"))
                        adapter.addFragment(getString(ru.sybetra.smarthome.R.string.telemetry), new NewTelemetryFragment());
                    if (user.getServices().contains("ucams_barrier"))
                        adapter.addFragment(getString(ru.sybetra.smarthome.R.string.title_barrier), BarrierFragment.Companion.getInstance());
                }
                // With no user or no service list on a fresh view, no adapter was set, so there
                // are no tabs to link.
                if (viewPager.getAdapter() == null)
                    return;
                // The previous mediator is detached first so that the tabs are rebuilt from the
                // adapter's current pages.
                if (mediator != null)
                    mediator.detach();
                mediator = new TabLayoutMediator(tabs, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // Titles are read by page position, so the adapter's title list has to
                        // stay in the same order as its pages.
                        tab.setText(adapter.getTitles().get(position));
                    }
                });
                mediator.attach();
                // After the tabs are linked, the adapter's cleanUp receives the user's current
                // service list.
                adapter.cleanUp(user.getServices());
            }
        });
    }

    private void configureViews() {
    }

    private void initAboutNewHandler() {
    }

    private void setListeners() {
        setAboutNewClickListener();
        CamAgentManager.instance.addNewDeviceListener(this);
    }

    private void setAboutNewClickListener() {
        // The lambda's view is the clicked button itself, which hides on tap.
        view.findViewById(ru.sybetra.smarthome.R.id.clAboutNewButton).setOnClickListener(view -> view.setVisibility(View.GONE));
    }

    @Override
    public void goToPage(int barrier_page) {
        // Switches straight to the requested tab without a scroll animation.
        viewPager.setCurrentItem(barrier_page, false);
    }

    @Override
    public void onDeviceChanged() {
        // Needs a stored user, since its login is read before the request. On success the user is
        // re-read by login and the tabs are rebuilt through the main handler; on failure the tabs
        // stay as they are.
        UserManager.get().getContractInfo(user.getLogin(), new Callback.CallbackU() {
            @Override
            public void OnSuccess() {
                user = UserManager.get().getUserByLogin(user.getLogin());
                BaseApp.getHandler().post(() -> initTabs());
            }

            @Override
            public void OnFail(int errorCode, String errorMessage) {
            }
        });
    }
}
