/*
 * Wraps a layout whose root is a single TextView, so callers set the title through getRoot().
 * inflate builds it from R.layout.item_fav_selection_title, attaches it on request and calls bind,
 * which checks the root for null and casts it.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

/** Binding for item_fav_selection_title, whose root is the title's text view. */
public final class ItemFavSelectionTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemFavSelectionTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavSelectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavSelectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_fav_selection_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavSelectionTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookup is needed; the cast throws ClassCastException if the layout root is not a
    // TextView.
    return new ItemFavSelectionTitleBinding((TextView) rootView);
  }
}
