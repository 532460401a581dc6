/*
 * Wraps item_ucams_child_account, a LinearLayout row with two text views, one for a status and one
 * for a username. inflate builds the tree and passes its root to bind. bind looks up
 * tvAttachedAccountStatus and then tvUcamsAttachedAccountUsername, and returns a holder only when
 * both exist. The holder hands out these same references and keeps no other state.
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

/** Binding for item_ucams_child_account: an account (or a device) the user's cameras are shared with, and its status. */
public final class ItemUcamsChildAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so if both text views are absent the error names this one.
   */
  @NonNull
  public final TextView tvAttachedAccountStatus;

  @NonNull
  public final TextView tvUcamsAttachedAccountUsername;

  private ItemUcamsChildAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAttachedAccountStatus, @NonNull TextView tvUcamsAttachedAccountUsername) {
    this.rootView = rootView;
    this.tvAttachedAccountStatus = tvAttachedAccountStatus;
    this.tvUcamsAttachedAccountUsername = tvUcamsAttachedAccountUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUcamsChildAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUcamsChildAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that parent only provides layout params and the call
    // returns this layout's root. Adding happens below when requested and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_ucams_child_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUcamsChildAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its search, and a null result breaks out with id naming the view
    // not found. For example, id is R.id.tvUcamsAttachedAccountUsername when only the second view
    // is missing.
    missingId: {
      id = R.id.tvAttachedAccountStatus;
      TextView tvAttachedAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachedAccountStatus == null) {
        break missingId;
      }

      id = R.id.tvUcamsAttachedAccountUsername;
      TextView tvUcamsAttachedAccountUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUcamsAttachedAccountUsername == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise the cast throws ClassCastException.
      return new ItemUcamsChildAccountBinding((LinearLayout) rootView, tvAttachedAccountStatus, tvUcamsAttachedAccountUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
