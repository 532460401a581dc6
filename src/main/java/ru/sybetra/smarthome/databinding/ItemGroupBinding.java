/*
 * Wraps an inflated group row so callers reach its check box and name text as typed fields.
 * inflate builds it from R.layout.item_group, attaches it on request and calls bind. bind checks
 * cbGroup and then tvGroupName and throws NullPointerException naming the first absent ID.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding for item_group: a camera group row with its check box. */
public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbGroup;

  @NonNull
  public final TextView tvGroupName;

  private ItemGroupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbGroup, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.cbGroup = cbGroup;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; addView below needs a non-null parent when attaching.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // If cbGroup is missing, the search stops there and the message names R.id.cbGroup, even when
    // tvGroupName is also missing.
    int id;
    missingId: {
      id = R.id.cbGroup;
      CheckBox cbGroup = ViewBindings.findChildViewById(rootView, id);
      if (cbGroup == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // The cast requires the row's top element to be a LinearLayout.
      return new ItemGroupBinding((LinearLayout) rootView, cbGroup, tvGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
