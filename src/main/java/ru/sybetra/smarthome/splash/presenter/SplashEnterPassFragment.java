/*
 * Collects a password for the login passed in the arguments and logs in through the
 * activity-scoped splash view model. An empty or whitespace-only password is rejected on the field
 * without sending a request. Otherwise the next button is disabled and a wait indicator is shown
 * until the result is posted to the app handler. Success sets the provider theme, registers for
 * push and navigates to the main screen with the login as an argument. Failure re-enables the
 * button and shows the error.
 */
package ru.sybetra.smarthome.splash.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.BaseFragment;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.push.PushUtils;
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel;

/**
 * Asks the password of a contract whose number is already known (argument "login") and logs in
 * with both.
 */
public class SplashEnterPassFragment extends BaseFragment {
    private SplashViewModel viewModel;
    private TextInputLayout passTil;
    private TextInputEditText passField;
    private View nextBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash_enter_pass, container, false);
        passTil = view.findViewById(R.id.pass_til);
        passField = view.findViewById(R.id.pass_et);
        nextBtn = view.findViewById(R.id.pass_next_btn);
        ((TextView) view.findViewById(R.id.pass_title_tv)).setText(getString(R.string.enter_password_for, getLogin()));
        nextBtn.setOnClickListener(v -> login());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(SplashViewModel.class);
    }

    private String getLogin() {
        return getArguments() == null ? "null" : getArguments().getString("login", "null");
    }

    private void login() {
        // Surrounding whitespace is dropped, so a password made only of spaces counts as empty.
        String password = passField.getText() == null ? "" : passField.getText().toString().trim();
        if (password.isEmpty()) {
            passTil.setError(getString(R.string.password_empty));
            return;
        }
        passTil.setError(null);
        // Disabling the button blocks a second request while one is in flight. Only the failure
        // path turns it back on.
        nextBtn.setEnabled(false);
        if (getMainActivity() != null) getMainActivity().showWait(true);
        viewModel.authByLogin(getLogin(), password, new Callback.UserAuthResult() {
            @Override
            public void OnSuccess(UserModel userModel) {
                BaseApp.getHandler().post(() -> {
                    if (!isAdded()) return;
                    getMainActivity().showWait(false);
                    ProviderModel provider = UserManager.get().getProviderByUser(userModel.getLogin());
                    if (provider != null) {
                        BaseApp.getInstance().setCurrentTheme(provider.getColorTheme());
                        requireActivity().setTheme(BaseApp.getInstance().getCurrentTheme());
                    }
                    PushUtils.registerDevice(BaseApp.getInstance());
                    Bundle args = new Bundle();
                    // The main screen receives the login from the user the server returned, not
                    // the one read from this fragment's arguments.
                    args.putString("login", userModel.getLogin());
                    NavHostFragment.findNavController(SplashEnterPassFragment.this)
                            .navigate(R.id.action_splashEnterPassFragment_to_mainFragment, args);
                });
            }

            @Override
            public void OnFail(int code, String cause) {
                BaseApp.getHandler().post(() -> {
                    if (!isAdded()) return;
                    getMainActivity().showWait(false);
                    nextBtn.setEnabled(true);
                    // Codes 400 and 401 appear on the password field as a wrong login or password.
                    // Code 700 becomes the connection-error toast, and any other code shows the
                    // server's cause.
                    if (code == 400 || code == 401) passTil.setError(getString(R.string.login_pass_wrong));
                    else UtilsUI.CoolToast(code == 700 ? getString(R.string.connection_error) : cause, Toast.LENGTH_LONG);
                });
            }
        });
    }
}
