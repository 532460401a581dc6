package ru.sybetra.smarthome.player;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import ru.sybetra.simpleplayer.PlayerView;

/**
 * One page of the live pager: a zoomable frame with the render view the shared player draws into.
 * The page does not play by itself; the live fragment attaches the player once the page is ready.
 */
public class PlayFragment extends Fragment {

    public interface OnAttached {
        void onAttach();
    }

    public String cameraNumber;
    public PlayerView playerView;
    public GestureFrameLayout view;

    private OnAttached pending;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = new GestureFrameLayout(requireContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.getController().getSettings()
                .setZoomEnabled(true)
                .setMaxZoom(4f)
                .enableBounds()
                .setBoundsType(Settings.Bounds.INSIDE)
                .setGravity(Gravity.CENTER);
        playerView = new PlayerView(requireContext());
        view.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View created, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(created, savedInstanceState);
        if (pending != null) {
            OnAttached callback = pending;
            pending = null;
            callback.onAttach();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        playerView = null;
    }

    /** Runs onAttached now if the page's views exist, otherwise as soon as they are made. */
    public void prepareFragment(OnAttached onAttached) {
        if (view != null && playerView != null) {
            onAttached.onAttach();
        } else {
            pending = onAttached;
        }
    }

    @Nullable
    @Override
    public GestureFrameLayout getView() {
        return view;
    }
}
