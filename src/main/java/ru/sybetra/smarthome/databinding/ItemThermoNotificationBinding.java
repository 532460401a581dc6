/*
 * Wraps item_thermo_notification, a LinearLayout row with two text views. inflate builds the
 * layout and passes its root to bind, which finds description and then title by id and stores them
 * with the root. A missing child ends binding with a NullPointerException naming its resource.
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
 * Binding for item_thermo_notification, one device's temperature thresholds.
 */
public final class ItemThermoNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so when both children are missing the exception names description.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private ItemThermoNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThermoNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. It is used for addView only when
   * attachToParent is true, and must then be non-null.
   */
  @NonNull
  public static ItemThermoNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_thermo_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThermoNotificationBinding bind(@NonNull View rootView) {
    // The first view that is not found is named in the exception below.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast needs the root to be a LinearLayout.
      return new ItemThermoNotificationBinding((LinearLayout) rootView, description, title);
    }
    // id holds the id of the lookup that failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
