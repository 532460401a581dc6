/*
 * Runs the sign-in screen, which has two tabs: a contract number with a password, or a phone
 * number confirmed by a call or an SMS. onCreateView builds the views and listeners. onViewCreated
 * then fetches the activity-scoped SplashViewModel, restores the saved tab and starts a chain:
 * load the countries if none is current, then load the auth methods for the current country, which
 * decide whether the phone tab is shown and which prefixes fill the code field. Next checks the
 * input and either signs in by login or starts call or SMS auth. Those callbacks post back through
 * BaseApp's handler before touching views and navigating. A scan result passed to onActivityResult
 * can also sign in by login.
 */
package ru.sybetra.smarthome.splash.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.CountryModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.Models.auth.CallRequest;
import ru.sybetra.authmodule.Models.auth.PhoneAuth;
import ru.sybetra.authmodule.Models.auth.SMSrequest;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.BaseFragment;
import ru.sybetra.smarthome.MainActivity;
import ru.sybetra.smarthome.NavigationMainKt;
import ru.sybetra.smarthome.NavigationSplashKt;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.databinding.FragmentSplashEnterAccBinding;
import ru.sybetra.smarthome.helpers.UtilsKt;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.push.PushUtils;
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel;
import ru.sybetra.smarthome.views.BottomSheetLayout;

public class SplashEnterAccFragment extends BaseFragment {
    /**
     * Set in onCreateView; every view in this fragment is reached through it.
     */
    private FragmentSplashEnterAccBinding binding;
    /**
     * Holds the last error sheet from loading countries or auth methods; each new error replaces
     * the reference.
     */
    private BottomSheetLayout dialog;
    /**
     * Assigned in onViewCreated, so listeners set up in onCreateView can use it only once they
     * fire after that point. Because it is activity-scoped, the current tab, country and auth type
     * outlive this fragment's views.
     */
    private SplashViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the returned root is attached by the fragment framework.
        binding = FragmentSplashEnterAccBinding.inflate(inflater, container, false);
        binding.imageView.setImageResource(R.drawable.prov_fnet_logo);
        binding.vers.setText(getString(R.string.version_title_short).concat("3.0.72"));
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        initToolbar();
        binding.countrySelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at click time, so it holds whatever loadCountries has put into
                // the view model by then.
                showCountriesList(viewModel.getCountriesList());
            }
        });

        // Tabs are added in the order contract, then phone, so tab positions 0 and 1 match the
        // TabType ordinals LOGIN and PHONE_NUMBER that every position check compares against.
        binding.tabs.addTab(binding.tabs.newTab().setText(getString(R.string.by_contract)));
        binding.tabs.addTab(binding.tabs.newTab().setText(getString(R.string.by_phone)));
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == TabType.LOGIN.ordinal()) {
                    onSelectLoginTab();
                } else if (tab.getPosition() == TabType.PHONE_NUMBER.ordinal()) {
                    onSelectPhoneTab();
                }
                // Stored so onViewCreated can restore the same tab after the view is recreated.
                viewModel.setCurrentTab(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting runs the same setup again, so the field is cleared as well.
                onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        // On the phone tab this watcher caps the number at 10 digits. On the contract tab it only
        // clears the error.
        binding.login.addTextChangedListener(new TextWatcher() {
            private boolean backspacingFlag = false;
            private boolean editedFlag = false;
            private int cursorComplement;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Moves the cursor to the end before every edit, on both tabs.
                binding.login.setSelection(s.length());
                if (binding.tabs.getSelectedTabPosition() != TabType.PHONE_NUMBER.ordinal()) {
                    return;
                }

                // Records how far the cursor sits from the end and whether this edit removes
                // characters (count greater than after).
                cursorComplement = s.length() - binding.login.getSelectionStart();
                backspacingFlag = count > after;

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an earlier error on the login field.
                binding.textInputLayout.setError(null);
            }

            public void afterTextChanged(Editable s) {
                // Nothing is trimmed on the contract tab.
                if (binding.tabs.getSelectedTabPosition() != TabType.PHONE_NUMBER.ordinal()) {
                    return;
                }
                String string = s.toString();
                // Only digits count. For example, "8 (912) 345-67-890" gives "891234567890", which
                // has 12 digits.
                String phone = string.replaceAll("[^\\d]", "");
                // Keep at most 10 digits of the phone number
                if (phone.length() >= 11) {
                    // Replacing the text fires this watcher again. The new text has 10 digits, so
                    // the check fails and the recursion stops. In the example above the field
                    // becomes "8912345678".
                    binding.login.setText(phone.substring(0, 10));
                    // setText puts the cursor at the start, so it is moved back to the end.
                    binding.login.setSelection(binding.login.getText().length());
                }
            }
        });

        binding.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
        // Opens the policy document in an external viewer. If starting the activity throws, for
        // example when no app can handle the view intent, only a toast is shown.
        binding.tvTerms.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://provider.example/storage/files/privacy-policy-smarthome.pdf"));
                startActivity(intent);
            } catch (Exception e) {
                UtilsUI.CoolToast(getString(R.string.map_loading_error), Toast.LENGTH_SHORT);
            }
        });
        return binding.getRoot();
    }

    private void onNextClick() {
        // Fewer than 3 characters is rejected on both tabs before anything else is checked.
        if (binding.login.getText().length() < 3) {
            binding.textInputLayout.setError(getString(R.string.chech_input));
            return;
        }
        if (binding.tabs.getSelectedTabPosition() == TabType.PHONE_NUMBER.ordinal()) {
            // The full number is the text of the prefix field followed by the digits of the login
            // field. For example, code "+7" and login "912 345-67-89" give "+79123456789".
            String phone = binding.code.getText() + binding.login.getText().toString().replaceAll("[^\\d]", "");
            selectPhoneAuthType(phone);
        } else {
            // A password is required only on the contract tab; its error goes on the password
            // layout, not on the login one.
            if (binding.passField.getText().length() == 0) {
                binding.passTIL.setError(getString(R.string.password_empty));
                return;
            }
            loginByLoginPass();
        }
    }

    private void loginByLoginPass() {
        // Next stays disabled while the request runs, so a second tap cannot start a parallel
        // sign-in; both callbacks turn it back on.
        enableUI(false);
        // Login and password are trimmed, so surrounding spaces are not sent.
        viewModel.authByLogin(binding.login.getText().toString().trim(),
                binding.passField.getText().toString().trim(), new Callback.UserAuthResult() {
                    @Override
                    public void OnSuccess(UserModel userModel) {
                        // The result is handled through BaseApp's handler before any view or theme
                        // is touched.
                        BaseApp.getHandler().post(() -> {
                            // The provider theme is set before navigating, so the activity can
                            // apply it.
                            if (UserManager.get().getProviderByUser(userModel.getLogin()) != null)
                                BaseApp.getInstance().setCurrentTheme(UserManager.get().getProviderByUser(userModel.getLogin()).getColorTheme());
                            // getViewLifecycleOwner throws when there is no view. This unbraced if
                            // guards only the launch below, so registerDevice still runs without a
                            // view.
                            if (getView() != null)
                            UtilsKt.Companion.launchAtState(getViewLifecycleOwner(), Lifecycle.State.RESUMED, (scope, continuation) -> {
                                enableUI(true);
                                if (getMainActivity() != null) {
                                    getMainActivity().showWait(false);
                                    // The theme chosen above for the user's provider is applied to
                                    // the activity before navigating to the main screen.
                                    getActivity().setTheme(BaseApp.getInstance().getCurrentTheme());
                                }
                                NavigationMainKt.navigateToMainFragment(SplashEnterAccFragment.this);
                                return null;
                            });
                            // Registration of the device for push messages follows any successful
                            // login, whether or not the view still exists.
                            PushUtils.registerDevice(BaseApp.getInstance());
                        });
                    }

                    @Override
                    public void OnFail(int code, String cause) {
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment must still be added before the views are touched.
                                if (isDetached() || !isAdded()) {
                                    return;
                                }
                                enableUI(true);
                                ((MainActivity) requireActivity()).showWait(false);
                                // 400 and 401 are shown as a wrong login or password on the field,
                                // and 700 as a connection error. Any other code shows the server's
                                // cause text as a toast.
                                switch (code) {
                                    case 400:
                                    case 401:
                                        binding.textInputLayout.setError(getString(R.string.login_pass_wrong));
                                        break;
                                    case 700:
                                        UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG);
                                        break;
                                    default:
                                        UtilsUI.CoolToast(cause, Toast.LENGTH_LONG);
                                        break;
                                }
                            }
                        });
                    }
                });
    }


    private void selectPhoneAuthType(String phone) {
        boolean isBothAllowed;
        // The non-short-circuit & checks both methods; the result is true only when both call and
        // SMS are allowed.
        isBothAllowed = (viewModel.getCurrentAuthType().getAuthType().contains(PhoneAuth.AUTH_CALL)
                & viewModel.getCurrentAuthType().getAuthType().contains(PhoneAuth.AUTH_SMS));

        if (isBothAllowed) {
            // LinkedHashMap keeps insertion order, so position 0 is call and position 1 is SMS, as
            // the listener below expects.
            Map<String, Boolean> items = new LinkedHashMap<>();
            items.put(getString(R.string.auth_by_call), true);
            items.put(getString(R.string.auth_by_sms), true);
            BottomSheetLayout layout = BottomSheetLayout.createListDialog(requireContext(), items, (layout1, position) -> {
                layout1.dismissNow();
                if (position == 0) {
                    authByCall(phone);
                }
                if (position == 1) {
                    authBySMS(phone);
                }
            });
            layout.show(getChildFragmentManager(), null);
        } else if (viewModel.getCurrentAuthType().getAuthType().contains(PhoneAuth.AUTH_CALL)) {
            ((MainActivity) requireActivity()).showWait(true);
            authByCall(phone);
        } else if (viewModel.getCurrentAuthType().getAuthType().contains(PhoneAuth.AUTH_SMS)) {
            authBySMS(phone);
        }
    }

    private void authByCall(String phone) {
        // LOADING shows the wait indicator directly from the callback; ERROR and SUCCESS are
        // posted through the handler first.
        viewModel.authPhone(phone, (status, result, message, exeption) -> {
            switch (status) {
                case ERROR:
                    BaseApp.getHandler().post(() -> {
                        ((MainActivity) requireActivity()).showWait(false);
                        binding.textInputLayout.setError(getString(R.string.chech_input));
                    });
                    break;
                case LOADING:
                    ((MainActivity) requireActivity()).showWait(true);
                    break;
                case SUCCESS:
                    BaseApp.getHandler().post(() -> {
                        ((MainActivity) requireActivity()).showWait(false);
                        // A SUCCESS result is cast to CallRequest. Its number to call, request id
                        // and timeout are passed to the phone confirmation screen together with
                        // the entered number.
                        CallRequest callRequest = (CallRequest) result;
                        NavigationSplashKt.navigateToSplashPhone(SplashEnterAccFragment.this, phone,
                                callRequest.getPhoneForCall(), callRequest.getRequestId(), callRequest.getTimeout());
                    });
                    break;
            }
        });
    }

    private void authBySMS(String phone) {
        // Unlike the call path, the SMS request also sends the current country id.
        viewModel.authSMSRequest(phone, viewModel.getCurrentCountry().getId(), (status, result, message, exeption) -> {
            switch (status) {
                case LOADING:
                    ((MainActivity) requireActivity()).showWait(true);
                    break;
                case SUCCESS:
                    ((MainActivity) requireActivity()).showWait(false);
                    SMSrequest smsRequest = (SMSrequest) result;
                    // The timeout comes from the data inside the SMS response and goes to the SMS
                    // code screen with the entered number.
                    NavigationSplashKt.navigateToSplashSMS(SplashEnterAccFragment.this,
                            phone, smsRequest.getData().getTimeout());
                    break;
                case ERROR:
                    ((MainActivity) requireActivity()).showWait(false);
                    // Shows the server message in a sheet whose OK button only dismisses it.
                    BottomSheetLayout
                            .createTextDialog(requireContext(), getString(R.string.error), message, new BottomSheetLayout.OnClick() {
                                @Override
                                public void onClick(BottomSheetLayout layout) {
                                    layout.dismiss();
                                }
                            }, getString(R.string.ok), null).show(getChildFragmentManager(), null);
                    break;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity toolbar is hidden because this layout has its own toolbar, set up in
        // initToolbar.
        getMainActivity().showBackButton(true).hideToolbar(true).setTitleText(null);
        // Scoped to the activity, so other splash screens in the same activity share this state.
        viewModel = new ViewModelProvider(requireActivity()).get(SplashViewModel.class);
        // Sets up the field for the saved tab before selecting it. Selecting the tab already
        // selected fires onTabReselected, which repeats the same setup, so the field may be reset
        // twice.
        if (viewModel.getCurrentTab() == TabType.LOGIN.ordinal()) onSelectLoginTab();
        else if (viewModel.getCurrentTab() == TabType.PHONE_NUMBER.ordinal()) onSelectPhoneTab();
        binding.tabs.selectTab(binding.tabs.getTabAt(viewModel.getCurrentTab()), true);
        // Starts the chain from countries to auth type, which decides tab visibility and the
        // prefix field.
        initLoadingCountries();
        // The country selector and its title are hidden, so the country is not picked here.
        binding.countrySelector.setVisibility(View.GONE);
        binding.coutryTitle.setVisibility(View.GONE);
    }

    private void onSelectLoginTab() {
        // Switching tabs clears the field; on the contract tab it takes free text of up to 30
        // characters.
        binding.login.setText(null);
        binding.login.setInputType(InputType.TYPE_CLASS_TEXT);
        binding.textInputLayout.setHint(R.string.contract_number);
        InputFilter[] filter = new InputFilter[1];
        filter[0] = new InputFilter.LengthFilter(30);
        // The prefix field is hidden and the password is shown, because contract sign-in sends a
        // login and a password.
        binding.codeTIL.setVisibility(View.GONE);
        binding.passTIL.setVisibility(View.VISIBLE);
        binding.login.setFilters(filter);
    }

    private void onSelectPhoneTab() {
        binding.login.setText(null);
        // Phone entry uses the number keyboard. The 18-character cap below limits raw input, and
        // the watcher then cuts the digits to 10.
        binding.login.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.textInputLayout.setHint(R.string.phone_number);
        binding.codeTIL.setVisibility(View.VISIBLE);
        InputFilter[] filter = new InputFilter[1];
        filter[0] = new InputFilter.LengthFilter(18);
        binding.login.setFilters(filter);
        binding.passTIL.setVisibility(View.GONE);
        // The password is cleared so no old value stays in the hidden field.
        binding.passField.setText(null);
    }

    private void initLoadingCountries() {
        // A null current country means nothing has been chosen yet. In that case countries are
        // loaded first; otherwise only the auth type is reloaded.
        if (viewModel.currentCountry == null) {
            binding.textInputLayout.setHint(R.string.contract_number);
            ((MainActivity) requireActivity()).showWait(true);
            viewModel.loadCountries(new Callback.CountriesResult() {
                @Override
                public void OnSuccess(List<CountryModel> list) {
                    // Guards against a result that arrives after the fragment left its activity.
                    if (isDetached() || !isAdded()) {
                        return;
                    }
                    getMainActivity().showWait(false);
                    // isAdded is checked again because the fragment can be removed between posting
                    // and running.
                    BaseApp.getHandler().post(() -> {
                        if (isAdded()) {
                            loadAuthType();
                            enableUI(true);
                        }
                    });

                }

                @Override
                public void OnFail(int code, String text) {
                    if (isDetached() || !isAdded()) {
                        return;
                    }
                    getMainActivity().showWait(false);
                    // Codes of 700 and above are treated as connection failures and get the retry
                    // dialog. Lower codes show the server text, or a fallback when it is empty.
                    if (code >= 700) {
                        showRetry();
                    } else {
                        // The listener paired with the cancel label closes the task; the other
                        // listener starts loading the countries again.
                        dialog = BottomSheetLayout.createTextDialog(requireContext(),
                                getString(R.string.error), text.isEmpty() ? getString(R.string.cant_connect_serv) : text,
                                layout -> getMainActivity().finishAndRemoveTask()
                                , getString(R.string.cancel_button), layout -> initLoadingCountries());
                        // Not cancelable, so the user has to choose between leaving and retrying.
                        dialog.setCancelable(false);
                        dialog.show(getChildFragmentManager(), null);
                    }
                }

            });
        } else
            loadAuthType();
    }

    private void showRetry() {
        if (getActivity() != null && isAdded()) {
            // OK reloads the countries; Cancel finishes the activity.
            AlertDialog dialog = new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.connection_error)
                    .setMessage(R.string.cant_connect_retry)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            initLoadingCountries();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            requireActivity().finish();
                        }
                    }).create();
            // The dialog is not shown on a finishing activity, whose window would not host it.
            if (!requireActivity().isFinishing()) dialog.show();
        }
    }

    /**
     * Lower alpha shows the disabled state along with setEnabled.
     */
    private void enableUI(boolean b) {
        if (b) {
            binding.nextBtn.setAlpha(1f);
            binding.nextBtn.setEnabled(true);
        } else {
            binding.nextBtn.setAlpha(0.7f);
            binding.nextBtn.setEnabled(false);
        }
    }

    private void showCountriesList(List<CountryModel> list) {

        // Display names are the keys, and insertion order follows the list, so a tapped position
        // indexes getCountriesList directly. This holds only while the names are distinct, since
        // equal keys would merge.
        Map<String, Boolean> items = new LinkedHashMap<>();
        for (CountryModel v : list) {
            items.put(v.getNameWithDefaultLocale(), true);
        }
        BottomSheetLayout countriesDialog = BottomSheetLayout.createListDialog(requireContext(), items, (layout, position) -> {
            // The country is set at once; updating the label, reloading the auth methods and
            // setting the flag are posted.
            viewModel.setCurrentCountry(viewModel.getCountriesList().get(position));
            BaseApp.getHandler().post(() -> {
                binding.country.setText(viewModel.getCurrentCountry().getNameWithDefaultLocale());
                loadAuthType();
                setCountryFlag();
            });
            layout.dismiss();
        });
        // Not cancelable, so the sheet closes only through a selection.
        countriesDialog.setCancelable(false);
        if (isAdded()) countriesDialog.show(getChildFragmentManager(), null);
    }

    private void loadAuthType() {
        // Every status is posted through the handler. ERROR and SUCCESS skip the UI when the
        // fragment has been removed.
        viewModel.getAuthMethods(viewModel.getCurrentCountry().getId(), (status, result, message, exeption) -> {
            BaseApp.getHandler().post(() -> {
                switch (status) {
                    case ERROR:
                        // This guard covers both the wait indicator and the error dialog.
                        if (isDetached() || !isAdded())
                            break;
                        getMainActivity().showWait(false);
                        // The listener paired with the cancel label closes the task, and the other
                        // one retries this request. As with the country error, the sheet cannot be
                        // dismissed another way.
                        dialog = BottomSheetLayout.createTextDialog(requireContext(),
                                        getString(R.string.error), message,
                                        layout -> getMainActivity().finishAndRemoveTask(),
                                        getString(R.string.cancel_button), layout -> loadAuthType());
                        dialog.setCancelable(false);
                        Log.d("TAG", "OnFail: " + message);
                        dialog.show(getChildFragmentManager(), null);
                        break;
                    case LOADING:
                        if (!isDetached() && isAdded())
                            getMainActivity().showWait(true);
                        break;
                    case SUCCESS:
                        if (isDetached() || !isAdded())
                            break;
                        getMainActivity().showWait(false);
                        List<String> prefixes = viewModel.getCurrentAuthType().getPhonePrefixes();
                        // The non-short-circuit | is true when either call or SMS is allowed,
                        // which is enough to offer the phone tab.
                        boolean isAuth = (viewModel.getCurrentAuthType().getAuthType().contains(PhoneAuth.AUTH_CALL)
                                | viewModel.getCurrentAuthType().getAuthType().contains(PhoneAuth.AUTH_SMS));
                        if (isAuth) {
                            binding.tabs.setVisibility(View.VISIBLE);
                            // More than one prefix gives a dropdown; otherwise the single prefix
                            // is fixed. get(0) requires at least one prefix whenever phone auth is
                            // allowed.
                            if (prefixes.size() > 1) enableDropDown(prefixes);
                            else disableDropDown(prefixes.get(0));
                        } else {
                            // With no phone method, the contract tab is forced and the tabs are
                            // hidden, leaving only contract sign-in.
                            binding.tabs.selectTab(binding.tabs.getTabAt(TabType.LOGIN.ordinal()));
                            binding.tabs.setVisibility(View.GONE);
                        }
                        break;
                }
            });
        });
    }

    /**
     * The prefix field becomes a dropdown over the prefixes returned for the country.
     */
    private void enableDropDown(List<String> prefixes) {
        binding.codeTIL.setEndIconMode(TextInputLayout.END_ICON_DROPDOWN_MENU);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(
                requireContext(), R.layout.item_prefix_phone_drop_down, R.id.prefix_drop_down_tv,
                prefixes);
        binding.code.setAdapter(adapter);
        // filter=false sets the first prefix without filtering the adapter or opening the list.
        binding.code.setText(prefixes.get(0), false);
    }

    /**
     * A single prefix is shown as fixed text and cannot be focused, so the user cannot edit it.
     */
    private void disableDropDown(String prefix) {
        binding.codeTIL.setEndIconMode(TextInputLayout.END_ICON_NONE);
        binding.code.setText(prefix);
        binding.code.setFocusable(false);
        binding.code.setFocusableInTouchMode(false);
    }

    private void setCountryFlag() {
        // Matches on the English name. Names not listed clear the image, and a null name would
        // throw in the string switch.
        switch (viewModel.getCurrentCountry().getName_en()) {
            case "Armenia":
                binding.ivFlag.setImageResource(R.drawable.ic_country_armenia);
                break;
            case "Russia":
                binding.ivFlag.setImageResource(R.drawable.ic_country_russia);
                break;
            case "Azerbaijan":
                binding.ivFlag.setImageResource(R.drawable.ic_country_azerbaijan);
                break;
            case "Belarus":
                binding.ivFlag.setImageResource(R.drawable.ic_country_belarus);
                break;
            case "Kazakhstan":
                binding.ivFlag.setImageResource(R.drawable.ic_country_kazakhstan);
                break;
            case "Kyrgyzstan":
                binding.ivFlag.setImageResource(R.drawable.ic_country_kyrgyzstan);
                break;
            case "Turkey":
                binding.ivFlag.setImageResource(R.drawable.ic_country_turkey);
                break;
            default:
                binding.ivFlag.setImageDrawable(null);
                break;
        }
    }

    /**
     * Ordinals match the tab positions given by the order of addTab in onCreateView.
     */
    enum TabType {LOGIN, PHONE_NUMBER}

    /**
     * The back arrow appears only when the arguments ask for it and at least one stored user
     * exists. Without arguments there is no icon.
     */
    private void initToolbar() {
        if (getArguments() != null) {
            if (isShowBackBtn() && !UserManager.get().getStoredUsers().isEmpty()) {
                binding.toolbar.setNavigationIcon(R.drawable.ic_back_button);
                binding.toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());
            } else binding.toolbar.setNavigationIcon(null);
        } else {
            binding.toolbar.setNavigationIcon(null);
        }
    }

    /**
     * Defaults to false when the key is absent; callers check that the arguments are not null
     * first.
     */
    private Boolean isShowBackBtn() {
        return getArguments().getBoolean("is_show_back", false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results that carry a "SCAN_RESULT" string are handled; others are ignored.
        if (data != null) {
            String res = data.getStringExtra("SCAN_RESULT");
            if (res == null) return;
            // Expected scan format: sybetra|login|password
            String[] list = res.split("\\|");
            // Needs at least three bar-separated fields and the fixed marker first. For example
            // "<marker>|1234|pw" gives login "1234" and password "pw"; fields after the third are
            // ignored, and a password containing a bar is cut at it.
            if (list.length >= 3 && list[0].equals("sybetra")) {
                String login = list[1];
                String pass = list[2];
                final Bundle bundle = new Bundle();
                if (!isDetached() && isAdded())
                    getMainActivity().showWait(true);
                viewModel.authByLogin(login, pass, new Callback.UserAuthResult() {
                    @Override
                    public void OnSuccess(UserModel userModel) {
                        // The wait indicator is hidden both here and in the posted runnable, and
                        // each call is guarded against a removed fragment.
                        if (!isDetached() && isAdded())
                            getMainActivity().showWait(false);
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDetached() && isAdded())
                                    getMainActivity().showWait(false);
                                // The login goes to the main screen in the navigation arguments.
                                bundle.putString("login", login);
                                Navigation.findNavController(requireActivity(), am.fnet.smarthome.R.id.my_nav_host_fragment).navigate(R.id.action_splashEnterAccFragment_to_mainFragment, bundle);
                            }
                        });
                    }

                    @Override
                    public void OnFail(int code, String cause) {
                        if (!isDetached() && isAdded())
                            getMainActivity().showWait(false);
                        // Every failure code shows the server's cause text as a toast.
                        UtilsUI.CoolToast(cause, Toast.LENGTH_LONG);
                    }
                });
            }
        }

    }
}
