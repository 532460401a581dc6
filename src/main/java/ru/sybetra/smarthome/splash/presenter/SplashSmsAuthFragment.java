package ru.sybetra.smarthome.splash.presenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.Models.auth.AuthContract;
import ru.sybetra.authmodule.Models.auth.AuthContracts;
import ru.sybetra.authmodule.Models.auth.SMSrequest;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.BaseFragment;
import ru.sybetra.smarthome.NavigationMainKt;
import ru.sybetra.smarthome.NavigationSplashKt;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.databinding.FragmentSmsAuthBinding;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.push.PushUtils;
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel;
import ru.sybetra.smarthome.views.SelectContractDialog;

/**
 * SMS log-in: the code sent to the phone (arguments phone, timeout) lists the phone's contracts;
 * with one contract the log-in goes on at once, with several the user picks one. The code can be
 * sent again once the timeout has run out.
 */
public class SplashSmsAuthFragment extends BaseFragment {
    private FragmentSmsAuthBinding binding;
    private SplashViewModel viewModel;
    private CountDownTimer resendTimer;
    private String phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSmsAuthBinding.inflate(inflater, container, false);
        phone = getArguments() == null ? null : getArguments().getString("phone");
        binding.smsSentTv.setText(getString(R.string.sms_sent, phone));
        binding.enterPinTv.setText(R.string.enter_sms_code);
        binding.wrongCodeMessage.setText(R.string.wrong_sms_code);
        binding.wrongCodeMessage.setVisibility(View.GONE);
        binding.nextBtn.setText(R.string.next);
        binding.nextBtn.setOnClickListener(v -> checkCode());
        binding.resendCodeTv.setOnClickListener(v -> resend());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(SplashViewModel.class);
        // Without the request (e.g. the process was restarted) no code can be applied.
        if (viewModel.getSmsRequest() == null) {
            NavigationSplashKt.navigateBackToSplashEnterAcc(this);
            return;
        }
        startResendTimer(getArguments() == null ? 0 : getArguments().getInt("timeout", 0));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (resendTimer != null) resendTimer.cancel();
    }

    private String enteredCode() {
        return binding.pinCodeView.getCode();
    }

    private void startResendTimer(int seconds) {
        if (resendTimer != null) resendTimer.cancel();
        binding.resendCodeTv.setEnabled(false);
        binding.resendCodeTv.setText(getString(R.string.resend_code_in, seconds));
        resendTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long left) {
                binding.resendCodeTv.setText(getString(R.string.resend_code_in, (int) (left / 1000)));
            }

            @Override
            public void onFinish() {
                binding.resendCodeTv.setEnabled(true);
                binding.resendCodeTv.setText(R.string.resend_code);
            }
        }.start();
    }

    private void resend() {
        int countryId = viewModel.getCurrentCountry() != null ? viewModel.getCurrentCountry().getId() : 1;
        viewModel.authSMSRequest(phone, countryId, (status, data, message, code) -> {
            if (!isAdded()) return;
            switch (status) {
                case SUCCESS:
                    binding.wrongCodeMessage.setVisibility(View.GONE);
                    startResendTimer(((SMSrequest) data).getData().getTimeout());
                    break;
                case ERROR:
                    UtilsUI.CoolToast(message, Toast.LENGTH_LONG);
                    break;
                default:
                    break;
            }
        });
    }

    private void checkCode() {
        String code = enteredCode();
        if (code == null || code.isEmpty()) {
            binding.wrongCodeMessage.setVisibility(View.VISIBLE);
            return;
        }
        binding.wrongCodeMessage.setVisibility(View.GONE);
        binding.nextBtn.setEnabled(false);
        // authGetContracts takes the phone and the code.
        viewModel.authGetContracts(phone, code, (status, data, message, errCode) -> {
            if (!isAdded()) return;
            switch (status) {
                case SUCCESS:
                    List<AuthContract> contracts = ((AuthContracts) data).getContracts();
                    if (contracts.size() == 1) apply(code, contracts.get(0).getId());
                    else if (contracts.size() > 1)
                        new SelectContractDialog(id -> {
                            apply(code, id);
                            return kotlin.Unit.INSTANCE;
                        }, contracts).show(getChildFragmentManager(), null);
                    else apply(code, null);
                    break;
                case ERROR:
                    binding.nextBtn.setEnabled(true);
                    binding.wrongCodeMessage.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        });
    }

    private void apply(String code, Integer contractId) {
        if (getMainActivity() != null) getMainActivity().showWait(true);
        String requestId = viewModel.getSmsRequest().getData().getRequestId();
        viewModel.authSmsApply(requestId, code, contractId, (status, data, message, errCode) -> {
            if (status == ru.sybetra.authmodule.Status.LOADING) return;
            BaseApp.getHandler().post(() -> {
                if (!isAdded()) return;
                getMainActivity().showWait(false);
                if (status == ru.sybetra.authmodule.Status.ERROR) {
                    binding.nextBtn.setEnabled(true);
                    binding.wrongCodeMessage.setVisibility(View.VISIBLE);
                    return;
                }
                UserModel user = (UserModel) data;
                ProviderModel provider = UserManager.get().getProviderByUser(user.getLogin());
                if (provider != null) {
                    BaseApp.getInstance().setCurrentTheme(provider.getColorTheme());
                    requireActivity().setTheme(BaseApp.getInstance().getCurrentTheme());
                }
                PushUtils.registerDevice(BaseApp.getInstance());
                NavigationMainKt.navigateToMainFragment(SplashSmsAuthFragment.this);
            });
        });
    }
}
