/*
 * Builds the page in code: a ScrollView holding a vertical list, with a header followed by one
 * switch per flat, or by an empty-state line. The flats live in the fragment and outlast its view,
 * and showFlats redraws from them whenever the flats or the view change. Each switch reads and
 * edits the blacklist through the SkudManager's SkudClass.
 */
package ru.sybetra.skudmodule;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.skudmodule.Models.FlatModel;

/**
 * The intercom settings page: one switch per flat of the user. A flat switched off goes into the
 * blacklist, and calls to it are dropped when their push arrives.
 */
public class SettingsFragment extends Fragment {

    /**
     * Outlives the view, so a recreated view can draw the last flats again.
     */
    private final List<FlatModel> flats = new ArrayList<>();
    private LinearLayout list;

    public SettingsFragment() {
    }

    /** The flats may come before or after the view is made; they are shown as soon as both exist. */
    public void addFlats(ArrayList<FlatModel> newFlats) {
        // Replaces the previous flats rather than adding to them; entries are kept as given.
        flats.clear();
        flats.addAll(newFlats);
        if (list != null) showFlats();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int pad = dp(16);
        ScrollView scroll = new ScrollView(requireContext());
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(pad, pad, pad, pad);
        scroll.addView(list);
        showFlats();
        return scroll;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the list stops addFlats from drawing into a destroyed view. onCreateView draws
        // everything again.
        list = null;
    }

    private void showFlats() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        list.removeAllViews();
        TextView header = new TextView(requireContext());
        header.setText(R.string.skud_settings_calls_title);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        list.addView(header);
        if (flats.isEmpty()) {
            TextView empty = new TextView(requireContext());
            empty.setText(R.string.skud_settings_no_flats);
            list.addView(empty);
            return;
        }
        SkudManager.SkudClass skud = SkudManager.get().withSkud();
        for (FlatModel flat : flats) {
            SwitchCompat sw = new SwitchCompat(requireContext());
            sw.setText(getString(R.string.skud_settings_flat, flat.getAddr(), flat.getFlat()));
            sw.setMinHeight(dp(48));
            // On means no blacklist entry for this login, house and flat.
            sw.setChecked(skud.getSkudFromBl(flat.getLogin(), flat.getHouse(), flat.getFlat()) == null);
            // The listener is attached after setChecked, so showing the current state does not
            // write to the blacklist.
            sw.setOnCheckedChangeListener((button, on) -> {
                if (on) skud.removeSkudFromBl(flat.getLogin(), flat.getHouse(), flat.getFlat());
                else skud.addFlauToBl(flat);
            });
            list.addView(sw);
        }
    }

    private int dp(int dp) {
        // e.g. 16 dp at density 2.625 gives round(42.0) = 42 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
