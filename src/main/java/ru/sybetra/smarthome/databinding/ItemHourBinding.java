/*
 * Wraps a layout whose root is a MaterialButton, and exposes that same button both as getRoot()
 * and as mbHour. inflate builds it from R.layout.item_hour, attaches it on request and calls bind.
 * bind does no child search because the button is the root.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/** Binding for item_hour.xml. */
public final class ItemHourBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton mbHour;

  private ItemHourBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton mbHour) {
    this.rootView = rootView;
    this.mbHour = mbHour;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHourBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // mbHour and rootView are the same object, so text or listeners set through either one change
    // the single button; a root of another type throws ClassCastException here.
    MaterialButton mbHour = (MaterialButton) rootView;
    return new ItemHourBinding((MaterialButton) rootView, mbHour);
  }
}
