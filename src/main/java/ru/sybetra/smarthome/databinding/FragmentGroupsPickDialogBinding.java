/*
 * Binds fragment_groups_pick_dialog: a LinearLayout root with a RecyclerView of groups and an
 * apply button. bind looks up both views, button first, and the first missing one stops the lookup
 * and puts its resource name into the thrown exception. inflate inflates the layout without
 * attaching and hands the root to bind.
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
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/** Binding for fragment_groups_pick_dialog: the map layers (camera groups) to show, with the apply button. */
public final class FragmentGroupsPickDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnApplyGroups;

  @NonNull
  public final RecyclerView rvGroups;

  /**
   * Private: instances come only from bind, after both views were found.
   */
  private FragmentGroupsPickDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnApplyGroups, @NonNull RecyclerView rvGroups) {
    this.rootView = rootView;
    this.btnApplyGroups = btnApplyGroups;
    this.rvGroups = rvGroups;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupsPickDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupsPickDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the root is attached below when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_groups_pick_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupsPickDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the message after the block names the missing view; for
    // example, with btnApplyGroups absent, rvGroups is never looked up and the message names
    // btnApplyGroups.
    int id;
    missingId: {
      id = R.id.btnApplyGroups;
      MaterialButton btnApplyGroups = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyGroups == null) {
        break missingId;
      }

      id = R.id.rvGroups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentGroupsPickDialogBinding((LinearLayout) rootView, btnApplyGroups, rvGroups);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
