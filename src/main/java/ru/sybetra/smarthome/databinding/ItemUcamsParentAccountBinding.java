/*
 * Wraps item_ucams_parent_account, a LinearLayout row with a shared-date text and a username text.
 * Both inflate overloads end in bind. bind looks up tvSharedDate, then tvUcamsSharedUsername, and
 * either builds the holder or throws naming the first missing id.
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

/** Binding for item_ucams_parent_account: an account sharing its cameras with the user, and since when. */
public final class ItemUcamsParentAccountBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSharedDate;

  @NonNull
  public final TextView tvUcamsSharedUsername;

  private ItemUcamsParentAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSharedDate, @NonNull TextView tvUcamsSharedUsername) {
    this.rootView = rootView;
    this.tvSharedDate = tvSharedDate;
    this.tvUcamsSharedUsername = tvUcamsSharedUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUcamsParentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUcamsParentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation, so attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_ucams_parent_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUcamsParentAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every miss share the one throw below. A missing tvSharedDate breaks
    // out with id equal to R.id.tvSharedDate and skips the username lookup.
    missingId: {
      id = R.id.tvSharedDate;
      TextView tvSharedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedDate == null) {
        break missingId;
      }

      id = R.id.tvUcamsSharedUsername;
      TextView tvUcamsSharedUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUcamsSharedUsername == null) {
        break missingId;
      }

      return new ItemUcamsParentAccountBinding((LinearLayout) rootView, tvSharedDate, tvUcamsSharedUsername);
    }
    // Converts the failed id into its resource name so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
