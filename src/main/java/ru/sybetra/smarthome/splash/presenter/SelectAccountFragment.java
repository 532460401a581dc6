/*
 * Builds one tappable row for each account held by the shared splash view model, and a tap asks
 * the view model to activate that login. A wait indicator covers the screen while activation runs.
 * On success the result is posted to the app handler, and then the account's provider colour theme
 * is applied, the device is registered for push messages and the main screen opens. On failure a
 * toast is shown.
 */
package ru.sybetra.smarthome.splash.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.BaseFragment;
import ru.sybetra.smarthome.NavigationMainKt;
import ru.sybetra.smarthome.NavigationSplashKt;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.push.PushUtils;
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel;

/**
 * Lists the accounts stored on the device. Picking one checks it with the server and makes it the
 * active account before the main screen opens; "add" leads to account entry with a back arrow.
 */
public class SelectAccountFragment extends BaseFragment {
    private SplashViewModel viewModel;
    private LinearLayout accounts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_account, container, false);
        accounts = view.findViewById(R.id.accounts_ll);
        view.findViewById(R.id.add_account_btn).setOnClickListener(v ->
                NavigationSplashKt.navigateToSplashEnterAcc(SelectAccountFragment.this, true));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this screen and the other splash screens share one
        // SplashViewModel and its stored state.
        viewModel = new ViewModelProvider(requireActivity()).get(SplashViewModel.class);
        if (getMainActivity() != null) getMainActivity().hideToolbar(true);
        accounts.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // There is one row per stored account, in the order getStoredAccounts gives them. With no
        // accounts the list stays empty and only the add button does anything.
        for (UserModel user : viewModel.getStoredAccounts()) {
            TextView row = (TextView) inflater.inflate(R.layout.item_select_account, accounts, false);
            row.setText(user.getLogin());
            // Each listener captures its own user, so a tap activates exactly that row's login.
            row.setOnClickListener(v -> selectAccount(user.getLogin()));
            accounts.addView(row);
        }
    }

    private void selectAccount(String login) {
        if (getMainActivity() != null) getMainActivity().showWait(true);
        viewModel.activateUser(login, new Callback.CallbackU() {
            @Override
            public void OnSuccess() {
                BaseApp.getHandler().post(() -> {
                    // The fragment may have been removed while the request ran. In that case the
                    // result is dropped instead of touching a detached view.
                    if (!isAdded()) return;
                    getMainActivity().showWait(false);
                    // The theme is stored in the app first and then read back into the activity.
                    // An account with no provider keeps the current theme.
                    ProviderModel provider = UserManager.get().getProviderByUser(login);
                    if (provider != null) {
                        BaseApp.getInstance().setCurrentTheme(provider.getColorTheme());
                        requireActivity().setTheme(BaseApp.getInstance().getCurrentTheme());
                    }
                    PushUtils.registerDevice(BaseApp.getInstance());
                    NavigationMainKt.navigateToMainFragment(SelectAccountFragment.this);
                });
            }

            @Override
            public void OnFail(int code, String cause) {
                // SplashViewModel.activateUser reports failures on the main thread.
                if (!isAdded()) return;
                getMainActivity().showWait(false);
                // Code 700 is shown as the connection-error text. Any other code shows the cause
                // the server sent.
                UtilsUI.CoolToast(code == 700 ? getString(R.string.connection_error) : cause, Toast.LENGTH_LONG);
            }
        });
    }
}
