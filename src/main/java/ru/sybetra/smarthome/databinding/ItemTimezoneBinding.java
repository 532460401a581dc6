/*
 * Holds the root and the single timezoneTv text view of item_timezone. Both inflate overloads
 * inflate the layout without attaching and then route its root through bind, the only path to the
 * private constructor.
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

/**
 * Binds R.layout.item_timezone, whose root is a LinearLayout. Every view is required: bind throws if one is absent.
 */
public final class ItemTimezoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Searched for among the root's descendants, so the root itself cannot serve as timezoneTv.
   */
  @NonNull
  public final TextView timezoneTv;

  private ItemTimezoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView timezoneTv) {
    this.rootView = rootView;
    this.timezoneTv = timezoneTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied to the root and it is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimezoneBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, break jumps past the return to the throw below, with id still R.id.timezoneTv.
    missingId: {
      id = R.id.timezoneTv;
      TextView timezoneTv = ViewBindings.findChildViewById(rootView, id);
      if (timezoneTv == null) {
        break missingId;
      }
      return new ItemTimezoneBinding((LinearLayout) rootView, timezoneTv);
    }
    // The name in the message is the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
