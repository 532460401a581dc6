/*
 * Binds fragment_profile_city: a LinearLayout root holding a RecyclerView and a toolbar. inflate
 * inflates the layout and hands the root to bind, which looks up the list first and then the
 * toolbar. The first missing view ends the lookup and its resource name goes into a
 * NullPointerException.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/**
 * Holds the views of fragment_profile_city: the toolbar and the list of cities.
 */
public final class FragmentProfileCityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCities;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: bind calls it only after both lookups succeeded.
   */
  private FragmentProfileCityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCities, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvCities = rvCities;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, using parent only for layout params.
    View root = inflater.inflate(R.layout.fragment_profile_city, parent, false);
    if (attachToParent) {
      // Attaching by hand; a null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileCityBinding bind(@NonNull View rootView) {
    // id holds the last ID looked up, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.rvCities;
      RecyclerView rvCities = ViewBindings.findChildViewById(rootView, id);
      if (rvCities == null) {
        break missingId;
      }

      // The toolbar id is read from a separate R class, not the one imported above, and is looked
      // up under the same rootView.
      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both views were found; the root is cast to LinearLayout here.
      return new FragmentProfileCityBinding((LinearLayout) rootView, rvCities, toolbar);
    }
    // If the toolbar is missing, id still holds the toolbar id, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
