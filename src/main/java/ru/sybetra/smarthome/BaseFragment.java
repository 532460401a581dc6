/*
 * Base for the app's fragments: a shared result key plus typed access to the host activity.
 * getMainActivity returns null when the fragment isn't added or its host is some other activity.
 */
package ru.sybetra.smarthome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment
{
    public static final String RESULT_KEY = "result";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    public MainActivity getMainActivity() {
        if (!isAdded()) return null;
        return requireActivity() instanceof MainActivity ? (MainActivity) requireActivity() : null;
    }
}
