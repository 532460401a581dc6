/*
 * Binds fragment_dialog_city_selection, whose LinearLayout root holds a single RecyclerView.
 * inflate inflates the layout and passes the root to bind, which looks up rvCities and throws with
 * its resource name if it is absent.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding for fragment_dialog_city_selection: the OSM map's city list. */
public final class FragmentDialogCitySelectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, and another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCities;

  private FragmentDialogCitySelectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCities) {
    this.rootView = rootView;
    this.rvCities = rvCities;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogCitySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCitySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching, when asked for, happens on the next
    // lines.
    View root = inflater.inflate(R.layout.fragment_dialog_city_selection, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCitySelectionBinding bind(@NonNull View rootView) {
    // Set before the lookup so that the error path after the block can name the id that failed.
    int id;
    missingId: {
      id = R.id.rvCities;
      RecyclerView rvCities = ViewBindings.findChildViewById(rootView, id);
      if (rvCities == null) {
        break missingId;
      }

      // Reached only when rvCities was found; the root cast happens here.
      return new FragmentDialogCitySelectionBinding((LinearLayout) rootView, rvCities);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
