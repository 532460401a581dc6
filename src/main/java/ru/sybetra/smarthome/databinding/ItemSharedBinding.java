/*
 * Provides typed fields for item_shared: a ConstraintLayout clDelete, a divider View and two
 * TextViews, all under a LinearLayout root. inflate builds the hierarchy and delegates to bind.
 * bind finds the four children by ID in a fixed order and constructs the instance only if each one
 * is present. Otherwise it throws NullPointerException whose message carries the resource name of
 * the missing ID.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding for item_shared.xml. */
public final class ItemSharedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * clDelete is a ConstraintLayout child. The binding only exposes it and attaches no listener.
   */
  @NonNull
  public final ConstraintLayout clDelete;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvSharedDate;

  @NonNull
  public final TextView tvSharedName;

  private ItemSharedBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDelete,
      @NonNull View divider,
      @NonNull TextView tvSharedDate,
      @NonNull TextView tvSharedName) {
    this.rootView = rootView;
    this.clDelete = clDelete;
    this.divider = divider;
    this.tvSharedDate = tvSharedDate;
    this.tvSharedName = tvSharedName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView is called on null, so callers that
    // attach must supply the parent.
    View root = inflater.inflate(R.layout.item_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharedBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break out of the labelled block, it holds the
    // ID whose view was not found.
    int id;
    missingId: {
      id = R.id.clDelete;
      ConstraintLayout clDelete = ViewBindings.findChildViewById(rootView, id);
      if (clDelete == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is typed as a plain View, so any view class with this ID is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvSharedDate;
      TextView tvSharedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedDate == null) {
        break missingId;
      }

      id = R.id.tvSharedName;
      TextView tvSharedName = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedName == null) {
        break missingId;
      }

      return new ItemSharedBinding((LinearLayout) rootView, clDelete, divider, tvSharedDate, tvSharedName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
