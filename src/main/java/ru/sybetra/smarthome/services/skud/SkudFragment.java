/*
 * Shows the active user's SkudModel entries in a grid, lets the user open an entry or watch its
 * camera, and asks once for permissions when entries exist. Setup runs once in onResume: views are
 * bound, then an observer on the active user calls initData, which observes the view model's list
 * and requests a load. Each list emission passes through loader.setLoaded into the adapter and
 * then into the permission check. setupRV sizes the grid from the view model's view type after
 * view-type toggles, configuration changes and user changes.
 */
package ru.sybetra.smarthome.services.skud;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.Callback;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.events.skudHistory.presentation.SkudHistoryActivity;
import ru.sybetra.smarthome.helpers.Utils;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.helpers.UtilsUIKt;
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment;
import ru.sybetra.smarthome.player.PlayerActivity;
import ru.sybetra.smarthome.views.PlaceholderLoadingView;

/**
 * Given to SkudRVAdapter as its click listener, so OnOpen and OnPlay below receive row taps; it
 * also acts as the SwipeRefreshLayout's refresh listener.
 */
public class SkudFragment extends BaseFragment implements SkudViewHolder.ISkudClick, SwipeRefreshLayout.OnRefreshListener, ISkudClick {
    private NestedScrollView svIntercoms;
    private SwipeRefreshLayout swiper;
    private View view;
    private RecyclerView recyclerView;
    private SkudRVAdapter adapter;
    private SkudViewModel viewModel;
    private MaterialButton viewTypeBtn, sortBtn, groupsBtn, eventBtn;
    private LinearLayout emptyLL;
    private PlaceholderLoadingView loader;
    /**
     * Target column widths in dp: BIG_WIDTH_DP for view type 2 and SMALL_WIDTH_DP for any other
     * type. setupRV turns them into a column count and a pixel width for the adapter.
     */
    static final int SMALL_WIDTH_DP = 180;
    static final int BIG_WIDTH_DP = 300;

    public SkudFragment(int type) {
        super(R.layout.fragment_skud, "skud");
    }

    public SkudFragment() {
        super(R.layout.fragment_skud, "skud");
    }

    @Override
    public void onResume() {
        super.onResume();
        // fragmentCreated limits this block to the first resume, so views, listeners and observers
        // are not set up again when the fragment comes back to the foreground.
        if (!fragmentCreated) {
            viewModel = new ViewModelProvider(this).get(SkudViewModel.class);
            initViews();
            // Reacts only to a non-null user that differs, by equals, from the one already stored,
            // so a repeated emission of the same user does not reload the list. If the observer
            // fires during observe, before fragmentCreated is set, its setupRV call returns early.
            UserManager.get().getActiveUserLD().observe(getViewLifecycleOwner(), new Observer<UserModel>() {
                @Override
                public void onChanged(UserModel user) {
                    if (user != null && !user.equals(viewModel.user)) {
                        viewModel.user = user;
                        initData();
                        setupRV();
                    }
                }
            });
            // Pull-to-refresh is turned off and the spinner is shown until the first load reports
            // back through initData's callbacks.
            swiper.setEnabled(false);
            swiper.setRefreshing(true);
            fragmentCreated = true;
            // Needed here because the setupRV call inside initViews ran while fragmentCreated was
            // still false and returned without doing anything.
            setupRV();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in view because initViews looks up every child through it.
        view = inflater.inflate(R.layout.fragment_skud, container, false);
        return view;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the column count and item width for the new configuration.
        setupRV();
    }

    private void initData() {
        // Each list emission is applied inside loader.setLoaded. The view-type button hides and
        // the empty placeholder shows when the list is empty; then the adapter takes the list and
        // the permission check runs.
        viewModel.getSkudList().observe(getViewLifecycleOwner(), new Observer<List<SkudModel>>() {
            @Override
            public void onChanged(List<SkudModel> skudModels) {
                loader.setLoaded(new Runnable() {
                    @Override
                    public void run() {
                        viewTypeBtn.setVisibility(skudModels.isEmpty() ? View.GONE : View.VISIBLE);
                        if (skudModels.size() == 0)
                            emptyLL.setVisibility(View.VISIBLE);
                        else emptyLL.setVisibility(View.GONE);

                        adapter.setSkudList(skudModels);
                        // Must come after setSkudList, because hasSkuds reads the adapter's item
                        // count.
                        getSkudPermissions();
                    }
                });
            }
        });

        // Requests the load. The adapter is filled only by the getSkudList observer above, so
        // these callbacks just stop the spinner or show the loader's error state.
        viewModel.getSkudObjects(new Callback.SkudListResult() {
            @Override
            public void OnSuccess(List<SkudModel> skudModels) {
                swiper.setRefreshing(false);
            }

            @Override
            public void OnFail(int errorCode, String errorMessage) {
                // The failure handling is posted to the main handler before it touches the spinner
                // and the loader.
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        swiper.setRefreshing(false);
                        loader.setError();
                    }
                });
            }
        });
    }

    private void initViews() {
        loader = view.findViewById(R.id.clLoading);
        recyclerView = view.findViewById(R.id.rvSkudBigItems);
        emptyLL = view.findViewById(R.id.llEmpty);
        // Starts with view type 1; setupRV replaces it with the view model's type once
        // fragmentCreated is true.
        adapter = new SkudRVAdapter(this, 1);
        swiper = view.findViewById(R.id.swipeRefreshLayout);
        swiper.setOnRefreshListener(this);
        viewTypeBtn = view.findViewById(R.id.switchViewBtn);
        eventBtn = view.findViewById(R.id.mb_event_button);
        // While type 2 is active the button shows the small-view icon, otherwise the big-view one.
        viewTypeBtn.setIcon(BaseApp.getInstance().getResources().getDrawable(viewModel.getViewType() == 2 ? R.drawable.ic_camera_view_small : R.drawable.ic_camera_view_big));
        viewTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type of 2 becomes 1 and any other type becomes 2; the icon and grid are then
                // refreshed to match.
                viewModel.setViewType(viewModel.getViewType() == 2 ? 1 : 2);
                viewTypeBtn.setIcon(BaseApp.getInstance().getResources().getDrawable(viewModel.getViewType() == 2 ? R.drawable.ic_camera_view_small : R.drawable.ic_camera_view_big));
                setupRV();
            }
        });

        eventBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SkudHistoryActivity.Companion.callingIntent(requireContext()));
            }
        });

        recyclerView.setAdapter(adapter);
        // Starts as a single-column grid. setupRV later changes only the span count, casting the
        // layout manager back to GridLayoutManager.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        setupRV();
    }

    private void setupRV() {
        // Does nothing until the first onResume has set fragmentCreated, which happens only after
        // initViews has assigned the adapter and recyclerView.
        if (!fragmentCreated) return;
        int spanCount = 1;
        // For example, with type 2 the grid aims for 300 dp columns and the adapter gets
        // dpToPx(300) as its item width for the preview height. The view type is also passed on so
        // new rows inflate the matching layout.
        if (viewModel.getViewType() == 2) {
            spanCount = UtilsUIKt.Companion.calculateColumnsForRV(BIG_WIDTH_DP);
            adapter.setWidth(UtilsUI.dpToPx(BIG_WIDTH_DP));
        } else {
            spanCount = UtilsUIKt.Companion.calculateColumnsForRV(SMALL_WIDTH_DP);
            adapter.setWidth(UtilsUI.dpToPx(SMALL_WIDTH_DP));
        }
        adapter.setViewType(viewModel.getViewType());
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(spanCount);
    }

    @Override
    public void OnOpen(SkudModel skudModel) {
        // Checked in order: a disabled entry shows the generic disabled message, an entry with an
        // inactivity reason shows that reason, and only otherwise is the open request sent.
        if (skudModel.isDisabled()) {
            UtilsUI.CoolToast(getString(R.string.skud_disabled), Toast.LENGTH_LONG);
            return;
        }
        if (skudModel.getInactivityReason() != null) {
            UtilsUI.CoolToast(skudModel.getInactivityReason(), Toast.LENGTH_LONG);
            return;
        }
        viewModel.openSkudObject(skudModel, new Callback.Result() {
            @Override
            public void OnSuccess() {
                // isAdded guards getString, which needs an attached fragment, because the result
                // may arrive after the fragment has left its activity.
                if(isAdded())
                    UtilsUI.CoolToast(getString(R.string.opened), Toast.LENGTH_LONG);
            }

            @Override
            public void OnFail(int errorCode, String errorMessage) {
                if(isAdded())
                    UtilsUI.CoolToast(getString(R.string.open_failed) + " " + errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void OnPlay(SkudModel model) {
        // Live video needs the camera not to be disabled and a non-empty camera number; otherwise
        // a toast is shown and nothing starts.
        if (model.isCameraDisabled() || model.getCameraNumber() == null
                || model.getCameraNumber().isEmpty()) {
            UtilsUI.CoolToast(getString(R.string.camera_unavailable), Toast.LENGTH_LONG);
            return;
        }
        PlayerActivity.startSkudLive(model.getId());
    }

    @Override
    public void onRefresh() {
        // Sends the same request as initData, but a failure shows a connection-error toast instead
        // of the loader's error state, and is skipped when the fragment is detached.
        viewModel.getSkudObjects(new Callback.SkudListResult() {
            @Override
            public void OnSuccess(List<SkudModel> skudModels) {
                swiper.setRefreshing(false);
            }

            @Override
            public void OnFail(int errorCode, String errorMessage) {
                if(!isAdded()) return;
                UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG);
                swiper.setRefreshing(false);
            }
        });
    }

    private void getSkudPermissions() {
        if (hasSkuds()) {
            // The flag is set before the dialog appears, so later list emissions do not show it
            // again while the view model reports it as asked, whichever button was pressed.
            if (!viewModel.getAlreadyAskedSkudPermissions()) {
                viewModel.setAlreadyAskedSkudPermissions(true);

                // OK hands this fragment to Utils.checkAllPermissions; Cancel only closes the
                // dialog.
                new MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(R.string.permissions_needed)
                        .setMessage(R.string.permissions_needed_message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> Utils.checkAllPermissions(SkudFragment.this))
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .create()
                        .show();
            }
        }
    }

    private boolean hasSkuds() {
        // Counts the adapter's rows, which match the last list given to setSkudList.
        return adapter.getItemCount() > 0;
    }

    @Override
    public void onOpen(SkudModel skudModel) {

    }

    @Override
    public void onPlay(SkudModel model) {

    }
}
