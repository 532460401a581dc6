/*
 * Drives the call-back log-in screen: it shows the number to call, opens the dialer on a tap, and
 * reflects the request state that SplashViewModel publishes through creatingRequestResponse. The
 * countdown, the timer and the request id live in the activity-scoped view model, so they survive
 * the view being rebuilt, and a new reqId argument resets them. When the state turns to success,
 * the chosen contract is applied once, guarded by a flag. After that the provider theme is set,
 * the device is registered for push and the main screen opens.
 */
package ru.sybetra.smarthome.splash.presenter;

import android.content.Intent;
import android.net.Uri;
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

import java.util.List;

import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.Models.auth.AuthContract;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.BaseFragment;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.Event;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.push.PushUtils;
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel;
import ru.sybetra.smarthome.views.SelectContractDialog;

/**
 * Call-back log-in: the user calls the number given by the server from the entered phone. The
 * screen polls the request (306 while the call is awaited) until the call is seen or the timeout
 * runs out, then logs in to the phone's contract, asking which one when there are several.
 * Arguments: phone, call (the number to call), reqId, timeout (seconds).
 */
public class SplashPhoneFragment extends BaseFragment {
    private SplashViewModel viewModel;
    private TextView countdown;
    private View callBtn;
    /**
     * Set while a contract is being applied. Only an error clears it, so a second pick from the
     * dialog or a repeated success event is ignored.
     */
    private boolean applying = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash_phone, container, false);
        countdown = view.findViewById(R.id.countdown_tv);
        callBtn = view.findViewById(R.id.call_btn);
        ((TextView) view.findViewById(R.id.call_info_tv)).setText(getString(R.string.call_to_number, arg("phone"), arg("call")));
        callBtn.setOnClickListener(v -> {
            try {
                // If no app can handle the dial intent, the number is shown in a toast instead.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + arg("call"))));
            } catch (Exception e) {
                UtilsUI.CoolToast(arg("call"), Toast.LENGTH_LONG);
            }
        });
        return view;
    }

    private String arg(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(SplashViewModel.class);
        String reqId = arg("reqId");
        // A new request starts a new countdown; the view model keeps the running one otherwise.
        if (reqId != null && !reqId.equals(viewModel.reqId)) {
            // The earlier request's timer is stopped before its state is replaced, so it cannot
            // keep ticking against the new countdown.
            if (viewModel.timer != null) viewModel.timer.cancel();
            viewModel.timer = null;
            viewModel.reqId = reqId;
            // A missing timeout argument gives 0.
            viewModel.countdown = getArguments().getInt("timeout", 0);
            // Resetting to loading stops a success or error left over from the earlier request
            // from being acted on when observation starts.
            viewModel.creatingRequestResponse.setValue(Event.Companion.loading());
        }
        // A countdown that has run below zero is shown as 0.
        countdown.setText(getString(R.string.call_waiting, Math.max(viewModel.countdown, 0)));
        viewModel.creatingRequestResponse.observe(getViewLifecycleOwner(), this::onCallState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling runs only while the state is observed, so it starts once the view is started.
        viewModel.runTimer();
        viewModel.checkCallStatus();
    }

    private void onCallState(Event event) {
        switch (event.getStatus()) {
            case LOADING:
                countdown.setText(getString(R.string.call_waiting, viewModel.countdown));
                break;
            case ERROR:
                // The view model's error text is used when present; otherwise the timeout text is
                // shown. Hiding the call button means no further call can be started from this
                // screen.
                countdown.setText(event.getError() != null ? event.getError() : getString(R.string.call_timeout));
                callBtn.setVisibility(View.GONE);
                break;
            case SUCCESS:
                List<AuthContract> contracts = viewModel.authContracts.getContracts();
                // With exactly one contract it is applied at once. Several contracts open a
                // picker, and an empty list shows the address-not-found text.
                if (contracts.size() == 1) apply(contracts.get(0).getId());
                else if (contracts.size() > 1)
                    new SelectContractDialog(id -> {
                        apply(id);
                        return kotlin.Unit.INSTANCE;
                    }, contracts).show(getChildFragmentManager(), null);
                else countdown.setText(R.string.address_not_found);
                break;
        }
    }

    private void apply(int contractId) {
        if (applying) return;
        applying = true;
        if (getMainActivity() != null) getMainActivity().showWait(true);
        // Both outcomes post their UI work to the app handler before touching the view.
        viewModel.authPhoneApply(contractId, (status, data, message, code) -> {
            switch (status) {
                case SUCCESS:
                    // The camera manager is set up for the new active user off the main thread.
                    viewModel.preStart();
                    // On success the callback's data is the logged-in user.
                    UserModel user = (UserModel) data;
                    BaseApp.getHandler().post(() -> {
                        if (!isAdded()) return;
                        getMainActivity().showWait(false);
                        ProviderModel provider = UserManager.get().getProviderByUser(user.getLogin());
                        if (provider != null) {
                            BaseApp.getInstance().setCurrentTheme(provider.getColorTheme());
                            requireActivity().setTheme(BaseApp.getInstance().getCurrentTheme());
                        }
                        PushUtils.registerDevice(BaseApp.getInstance());
                        Bundle args = new Bundle();
                        args.putString("login", user.getLogin());
                        NavHostFragment.findNavController(SplashPhoneFragment.this)
                                .navigate(R.id.action_splashPhoneFragment_to_mainFragment, args);
                    });
                    break;
                case ERROR:
                    BaseApp.getHandler().post(() -> {
                        // Cleared before the isAdded check, so the guard does not stay set after a
                        // failure even if the fragment is gone.
                        applying = false;
                        if (!isAdded()) return;
                        getMainActivity().showWait(false);
                        UtilsUI.CoolToast(message, Toast.LENGTH_LONG);
                    });
                    break;
                default:
                    break;
            }
        });
    }
}
