/*
 * Builds the settings screen from the active user's data. Once the activity has finished creating,
 * it observes the active user. Each time a different user arrives, it collects settings fragments
 * in a fixed order: the optional additional-services page, profile settings, intercom settings and
 * smart-home settings. It then hands them to an AsyncTask that places them in the settings
 * container. The intercom fragment gets its flat list later, once intercom objects load, with the
 * callback moved onto the main-thread handler.
 */
package ru.sybetra.smarthome.profile.settings.presenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.sybetra.authmodule.Helpers.TypeStories;
import ru.sybetra.authmodule.Models.ContractObject;
import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.Callback;
import ru.sybetra.skudmodule.Models.FlatModel;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.BaseActivity;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.SettingsAdditionalServicesFragment;
import ru.sybetra.smarthome.SettingsFragment;
import ru.sybetra.smarthome.helpers.UtilsUI;

public class SettingsActivity extends BaseActivity {

    Toolbar toolbar;
    /**
     * Argument key under which the profile SettingsFragment receives whether the provider lets the
     * user change the password.
     */
    final public static String ALLOWED_CHANGE_PASSWORD = "password_allowed";
    UserModel user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        toolbar = findViewById(am.fnet.smarthome.R.id.toolbar);

        setSupportActionBar(toolbar);

        // Must follow the toolbar lookup, since the back button is set on that toolbar.
        initListeners();
    }


    private void runObservers() {
        UserManager.get().getActiveUserLD().observe(this, (userModel -> {
            // Skips null and any re-emission equal to the stored user, so fragments are rebuilt
            // only when the user actually changes.
            if (userModel != null && !Objects.equals(user, userModel)) {
                this.user = userModel;
                List<Fragment> fragments = new ArrayList<>();
                // The additional-services page goes first, and only when the user's provider
                // exists and its mobile content is the video-watch story type.
                if (getProvider(user) != null && getProvider(user).getMobileContent().equals(TypeStories.VIDEO_WATCH.name())) {
                    fragments.add(new SettingsAdditionalServicesFragment());
                }
                ProviderModel provider = UserManager.get().getProviderById(userModel.getProviderId());
                // An unknown provider means no password change.
                boolean pchangeAllowed = provider != null && provider.isUserCanChangePassword();
                final Bundle args = new Bundle();
                args.putBoolean(ALLOWED_CHANGE_PASSWORD, pchangeAllowed);
                SettingsFragment profileFragment = new SettingsFragment();
                profileFragment.setArguments(args);
                fragments.add(profileFragment);
                if (user.getServices().contains("skud")) {
                    ru.sybetra.skudmodule.SettingsFragment skSett = new ru.sybetra.skudmodule.SettingsFragment();
                    fragments.add(skSett);
                    // The loaded list isn't used directly: on success the flats are rebuilt by
                    // collectIntercoms from the manager's intercoms, and the fragment is updated
                    // through the main handler. On failure the server message shows as a long
                    // toast.
                    SkudManager.get().withSkud().loadSkudObjects(userModel.getTokenAccess(), new Callback.SkudListResult() {
                        @Override
                        public void OnSuccess(List<SkudModel> skudModels) {
                            BaseApp.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    skSett.addFlats(collectIntercoms());
                                }
                            });

                        }

                        @Override
                        public void OnFail(int errorCode, String errorMessage) {
                            BaseApp.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                    });
                }
                // A null slot stands for no smart-home service; the transaction task skips null
                // entries.
                fragments.add(user.getServices().contains("smart_home") ? new ru.sybetra.smarthomemodule.SettingsFragment() : null);
                new createFragments().execute(fragments.toArray(new Fragment[]{}));
            }
        }));
    }

    /**
     * Pairs each contract flat of the current user with the first intercom whose house equals the
     * flat's house id; flats with no such intercom are left out, and equal FlatModels are added
     * once. Two flats in house 5 with intercoms A and B both in house 5 each pair with A only.
     */
    private ArrayList<FlatModel> collectIntercoms() {
        ArrayList<FlatModel> flats = new ArrayList<>();
        for (ContractObject flat : UserManager.get().getContractObjectsByCurrentUser()) {
            for (SkudModel intercom : SkudManager.get().withSkud().getAllSkud()) {
                if (intercom.getHouse() == flat.getHouseId()) {
                    FlatModel flatModel = new FlatModel(Objects.requireNonNull(UserManager.get()).getActiveUser().getLogin(), intercom.getId(),
                            intercom.getHouse(), flat.getFlat(), intercom.getAddress(), intercom.getHouse()
                            + flat.getFlat());
                    if (!flats.contains(flatModel))
                        flats.add(flatModel);
                    break;
                }
            }
        }
        return flats;
    }

    public ProviderModel getProvider(UserModel user) {
        return UserManager.get().getProviderById(user.getProviderId());
    }

    private void initListeners() {
        addBackButton();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Observers start here, after onCreate has set up the layout that the fragments go into.
        runObservers();
    }

    private class createFragments extends AsyncTask<Fragment, Void, FragmentTransaction> {

        @Override
        protected FragmentTransaction doInBackground(Fragment... fragments) {
            // The first fragment replaces whatever the container holds and the rest are added
            // after it, so a previous user's pages are not kept. The list [services, profile,
            // intercom, null] gives replace, add, add and a skipped slot. Index 0 is never null,
            // since it holds either the additional-services or the profile fragment.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                Fragment fragment = fragments[i];
                if (fragment != null) {
                    if (i == 0) {
                        transaction.replace(R.id.settings, fragment);
                    } else {
                        transaction.add(R.id.settings, fragment);
                    }
                }
            }
            return transaction;
        }

        @Override
        protected void onPostExecute(FragmentTransaction fragmentTransaction) {
            // Allowing state loss lets a commit that lands after the activity has saved its state
            // go through instead of throwing.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void addBackButton() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.getNavigationIcon().setTint(UtilsUI.getPrimaryColor(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
