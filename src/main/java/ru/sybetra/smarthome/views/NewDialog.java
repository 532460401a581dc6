package ru.sybetra.smarthome.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A plain dialog showing one layout. The bind listener gets the inflated view each time the view
 * is created, so it may be set after show() (the transaction runs later).
 */
public class NewDialog extends DialogFragment {
    private final int layoutRes;
    private OnBindView onBindView;

    public NewDialog() {
        this(0);
    }

    public NewDialog(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setOnBindViewListener(OnBindView onBindView) {
        this.onBindView = onBindView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Rebuilt by the system with the no-arg constructor: nothing to show.
        if (layoutRes == 0) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(layoutRes, container, false);
        if (onBindView != null) {
            onBindView.onView(view);
        }
        return view;
    }

    public interface OnBindView {
        void onView(View view);
    }
}
