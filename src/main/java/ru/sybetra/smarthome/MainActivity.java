/*
 * Main activity: routes each incoming intent to one of four targets. Deep links on the configured
 * host open intercom sharing, other actions open a page, reauthorization or partner promotions. It
 * also restarts itself when the language preference changes, and shows the in-app review prompt
 * based on launch count and time passed. runIntent marks a handled intent by clearing its action
 * and storing it back. lastIntent keeps an intent only when a deep link arrives with no signed-in
 * user. The preference listener is registered in onCreate and removed in onDestroy.
 */
package ru.sybetra.smarthome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import org.apache.commons.lang3.StringUtils;

import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.access.intercom.activities.ShareByLinkResultActivity;
import ru.sybetra.smarthome.helpers.MainAppActions;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.push.PushUtils;
import ru.sybetra.smarthome.services.MainServicesFragment;
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteFragment;
import ru.sybetra.smarthome.views.BottomSheetLayout;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String LK_HOST = "account.example";
    /**
     * Captured at creation. It is passed to super in place of newConfig while a
     * MainServicesFragment is present.
     */
    private Configuration currentConfig;
    protected Intent lastIntent;

    @SuppressLint("SourceLockedOrientationActivity")
    public void lockOrientation() {
        // Locks to whichever orientation is current. unlockOrientation lets sensor and user
        // settings rotate again.
        setRequestedOrientation(UtilsUI.isPortrait() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        currentConfig = getResources().getConfiguration();

        toolbar = findViewById(am.fnet.smarthome.R.id.toolbar);

        hideToolbar(true);

        if (extrasQueue != null) {
            extrasQueue.clear();
        }

        // Push registration happens only when a signed-in user exists.
        if (UserManager.get() != null && UserManager.get().getActiveUser() != null) {
            PushUtils.registerDevice(BaseApp.getInstance());
        }

        // Handles the launch intent here. onNewIntent sends later intents through the same path.
        runIntent(getIntent());

        BaseApp.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    private void runIntent(Intent intent) {
        lastIntent = intent;
        if (intent != null && intent.getAction() != null) {
            // A link on BuildConfig.HOST starts sharing only for a signed-in user. Otherwise a
            // login prompt is shown, and the intent stays in lastIntent with its action intact.
            if (intent.getData() != null && intent.getData().getHost() != null && intent.getData().getHost().equals(BuildConfig.HOST)) {
                if (UserManager.get().getActiveUser() != null) {
                    // The token is everything after the first "token=". A string ending in
                    // ?token=abc gives abc. Text after it, such as &x=1, stays in the token, and a
                    // string without token= gives an empty one.
                    launchSharing(parseToken(intent.getDataString()), true);
                    // With the action cleared, a later runIntent on the same intent stops at the
                    // action check.
                    intent.setAction(null);
                    setIntent(intent);
                    lastIntent = null;
                } else
                    BottomSheetLayout.createTextDialog(this, getString(R.string.gain_access_title), getString(R.string.login_to_continue), BottomSheetDialogFragment::dismiss, getString(R.string.ok), null).show(getSupportFragmentManager(), null);
            } else {
                // The action is known to be non-null here, so gotoPage's equals calls can't hit a
                // null action.
                gotoPage(intent);
                intent.setAction(null);
                setIntent(intent);
                lastIntent = null;
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Only fragments at the activity's top level are scanned, not those inside the nav host.
        boolean servicesFrag = false;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainServicesFragment)
                servicesFrag = true;
        }
        if (servicesFrag) {
            // The stored creation-time configuration is passed, and the activity is not recreated.
            // Any other screen is recreated with the new configuration.
            super.onConfigurationChanged(currentConfig);
        } else {
            super.onConfigurationChanged(newConfig);
            recreate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public MainAppActions showRateDialog() {
        showRate();
        // Returns itself so the caller can chain further MainAppActions calls.
        return MainActivity.this;
    }

    private String parseToken(String link) {
        return StringUtils.substringAfter(link, "token=");
    }

    private void launchSharing(String token, boolean launchedFromDeepLink) {
        ShareByLinkResultActivity.Companion.startWithToken(this, token, launchedFromDeepLink);
    }

    private void showRate() {
        long lastStart = BaseApp.getSharedPreferences().getLong("app_last_start", 0);
        int startCount = BaseApp.getSharedPreferences().getInt("app_start_count", 0);
        // The counter goes up on every call. With a stored count of 10, 11 is written, which
        // passes the > 10 check.
        BaseApp.getSharedPreferences().edit().putInt("app_start_count", startCount + 1).apply();
        if (startCount + 1 > 10) {
            // at least 45 days since the last review request
            if (System.currentTimeMillis() - lastStart > 1000L * 60 * 60 * 24 * 45) {
                if (PushUtils.hasGoogleServices(BaseApp.getInstance())) {
                    ReviewManager manager = ReviewManagerFactory.create(MainActivity.this);
                    Task<ReviewInfo> request = manager.requestReviewFlow();
                    request.addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            ReviewInfo reviewInfo = task.getResult();
                            // The timestamp and counter reset only after the review request
                            // succeeds, so a failed request leaves the count to keep growing.
                            BaseApp.getSharedPreferences().edit().putLong("app_last_start", System.currentTimeMillis()).apply();
                            BaseApp.getSharedPreferences().edit().putInt("app_start_count", 0).apply();
                            Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                            flow.addOnCompleteListener(task2 -> task2.isSuccessful());
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        runIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Removed here to pair with the registration in onCreate.
        BaseApp.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    private void gotoPage(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.getAction().equals("open_fragment")) {
            // The target page comes from the extra type_notification, or -1 if it is missing.
            startTransaction(intent.getIntExtra("type_notification", -1));
        } else if (intent.getAction().equals("need_to_reauthorize")) {
            navigateToReauthorization();
        } else if (intent.getData() != null && intent.getData().getHost() != null && intent.getData().getHost().contains(LK_HOST)) {
            startPartnersPromotions();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // After the new locale is applied, the activity restarts with its current intent, which
        // runIntent may already have marked as handled.
        if ("local_language".equals(key)) {
            Intent intent = getIntent();
            BaseApp.getInstance().setAndUpdateLocale();
            this.finish();
            this.startActivity(intent);
        }
    }

    private void startPartnersPromotions() {
        // Only fragments now added to the nav host are checked. If none is a FavouriteFragment,
        // nothing happens.
        FragmentManager manager = getSupportFragmentManager().findFragmentById(am.fnet.smarthome.R.id.my_nav_host_fragment).getChildFragmentManager();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof FavouriteFragment) {
                ((FavouriteFragment)fragment).startPartnersPromotionActivity(true);
            }
        }
    }

    private void navigateToReauthorization() {
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(am.fnet.smarthome.R.id.my_nav_host_fragment);
        Bundle bundle = new Bundle();
        bundle.putBoolean("need_to_reauthorize", true);
        // The splash screen gets a need_to_reauthorize flag set to true in its arguments.
        host.getNavController().navigate(R.id.splashFragment, bundle, null);
    }

    public void startTransaction(int id) {
        // goToPage is called on every MainFragment currently inside the nav host.
        FragmentManager manager = getSupportFragmentManager().findFragmentById(am.fnet.smarthome.R.id.my_nav_host_fragment).getChildFragmentManager();

        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof MainFragment) {
                ((MainFragment) fragment).goToPage(id);
            }
        }
    }
}
