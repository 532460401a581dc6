/*
 * Shows the splash logo and picks the next screen from what SplashViewModel reports about the
 * user's accounts. onViewCreated gets the view model, jumps to account entry or account selection
 * when its arguments ask for reauthorization, then starts the account check through getStart and
 * loads the logo with Glide. The getStart callbacks go to the main screen, to account selection or
 * to account entry, or show a retry dialog whose OK button calls getStart again. Each navigation
 * is posted to BaseApp's handler and skipped if the fragment has left its activity by then.
 */
package ru.sybetra.smarthome.splash.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.BaseFragment;
import ru.sybetra.smarthome.NavigationMainKt;
import ru.sybetra.smarthome.NavigationSplashKt;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel;

public class SplashFragment extends BaseFragment {

    public static final String CONSTANT_IS_SHOW_BACK_BTN = "is_show_back";
    View view;
    ImageView logo;

    boolean canGo = true;

    SplashViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_splash, container, false);
        logo = view.findViewById(R.id.splash);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the same view model instance comes back for as long as the
        // fragment lives.
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        if (getArguments() != null) {
            // Defaults to false when the flag is missing; without any arguments the whole block is
            // skipped.
            boolean needToReauthorize = getArguments().getBoolean("need_to_reauthorize", false);
            if (needToReauthorize) {
                // With zero stored accounts it goes to account entry, passing false; with one or
                // more it goes to the selection list.
                if (viewModel.getStoredAccounts().size() == 0) {
                    NavigationSplashKt.navigateToSplashEnterAcc(SplashFragment.this, false);
                } else {
                    NavigationSplashKt.navigateToSelectAccSplash(SplashFragment.this);
                }
            }
        }
        // Reached whether or not the reauthorization branch above has already navigated.
        getStart();


        // Loads through the application instance rather than the fragment, bypasses Glide's memory
        // cache for this image and cross-fades it in.
        Glide.with(BaseApp.getInstance())
          .load(viewModel.getLogo())
          .skipMemoryCache(true)
          .transition(DrawableTransitionOptions.withCrossFade())
          .into(logo);

    }

    private void getStart() {
        viewModel.getStart(new SplashViewModel.IUser() {

            @Override
            public void HasActiveUser(UserModel user) {
                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                // The Crashlytics "login" key is taken from the view model's current user, not
                // from the user parameter.
                String login = viewModel.getUser().getLogin();
                firebaseCrashlytics.setCustomKey("login",  login);
                // Navigation is posted to BaseApp's handler, so the fragment may be detached by
                // the time it runs; the check inside covers that.
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses | rather than ||, so isAdded() is evaluated even with no activity;
                        // either condition returns without navigating.
                        if (getActivity() == null | !isAdded()) return;
                        NavigationMainKt.navigateToMainFragment(SplashFragment.this);
                    }
                });
            }

            @Override
            public void HasStoredUsers(List<UserModel> users) {
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null | !isAdded()) return;
                        NavigationSplashKt.navigateToSelectAccSplash(SplashFragment.this);
                    }
                });
            }

            @Override
            public void Failed(int status) {
                // Only statuses above 500 get a retry: 503 shows the dialog, while 500, 401 or any
                // lower code goes to account entry.
                if (status > 500) {
                    showRetry();
                } else {
                    BaseApp.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null | !isAdded()) return;
                            NavigationSplashKt.navigateToSplashEnterAcc(SplashFragment.this, false);
                        }
                    });
                }
            }
        });
    }

    private void showRetry() {
        // Returns quietly when detached, because requireContext and requireActivity below would
        // throw in that state.
        if (getActivity() == null | !isAdded()) return;
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle(R.string.connection_error)
                .setMessage(R.string.cant_connect_retry)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Retrying runs getStart again with a new callback; every later failure
                        // above 500 builds a new dialog.
                        getStart();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Cancel finishes the hosting activity after dismissing the dialog.
                        requireActivity().finish();
                    }
                }).create();

        // The dialog is built either way but is only shown while the activity is not finishing.
        if (!requireActivity().isFinishing()) {
            dialog.show();
        }
    }
}
