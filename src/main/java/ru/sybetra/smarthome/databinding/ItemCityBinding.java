/*
 * Wraps an inflated city row so callers reach its inner LinearLayout, the name text and the
 * selected-marker text as typed fields. inflate builds the tree from R.layout.item_city, attaches
 * it on request and calls bind. bind checks the three IDs in order and throws NullPointerException
 * naming the first absent one.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding for item_city: a city row with the mark of the selected one. */
public final class ItemCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * llRootView is a separate view from rootView, the top LinearLayout that getRoot returns. The
   * child search does not match the root itself, so R.id.llRootView must sit on a nested view.
   */
  @NonNull
  public final LinearLayout llRootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSelectedMarker;

  private ItemCityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRootView, @NonNull TextView tvName, @NonNull TextView tvSelectedMarker) {
    this.rootView = rootView;
    this.llRootView = llRootView;
    this.tvName = tvName;
    this.tvSelectedMarker = tvSelectedMarker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches only when asked; parent must then be non-null.
    View root = inflater.inflate(R.layout.item_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityBinding bind(@NonNull View rootView) {
    // With llRootView found but tvName missing, the break leaves id at R.id.tvName, and
    // tvSelectedMarker is never looked up.
    int id;
    missingId: {
      id = R.id.llRootView;
      LinearLayout llRootView = ViewBindings.findChildViewById(rootView, id);
      if (llRootView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSelectedMarker;
      TextView tvSelectedMarker = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedMarker == null) {
        break missingId;
      }

      // The cast requires the row's top element to be a LinearLayout.
      return new ItemCityBinding((LinearLayout) rootView, llRootView, tvName, tvSelectedMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
