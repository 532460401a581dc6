/*
 * Wraps the item_tele_sensor_event_footer layout, whose root is a Space with no child views, so
 * bind does no id lookup and only checks for null and casts.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

/**
 * Binding for item_tele_sensor_event_footer, the empty space after the last event.
 */
public final class ItemTeleSensorEventFooterBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  private ItemTeleSensorEventFooterBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeleSensorEventFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeleSensorEventFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attachToParent is false here. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_tele_sensor_event_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeleSensorEventFooterBinding bind(@NonNull View rootView) {
    // A null root gets an exception named rootView rather than a failure later on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a Space; any other view type fails here with ClassCastException.
    return new ItemTeleSensorEventFooterBinding((Space) rootView);
  }
}
