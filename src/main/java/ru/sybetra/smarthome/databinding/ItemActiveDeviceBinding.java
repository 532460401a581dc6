/*
 * Binds item_active_device, whose root is a single LinearButtonBig and the only view kept. inflate
 * inflates the layout and passes the root to bind, which checks it for null and casts it.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButtonBig;

/**
 * The binding of item_active_device, whose root is the session row itself (a LinearButtonBig).
 */
public final class ItemActiveDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot; the binding holds no other views.
   */
  @NonNull
  private final LinearButtonBig rootView;

  /**
   * Private so that instances come only from bind.
   */
  private ItemActiveDeviceBinding(@NonNull LinearButtonBig rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearButtonBig getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActiveDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActiveDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent supplies only layout params for the row.
    View root = inflater.inflate(R.layout.item_active_device, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActiveDeviceBinding bind(@NonNull View rootView) {
    // With no child views to look up, this null check is the only validation bind does; the
    // message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout root is not a LinearButtonBig.
    return new ItemActiveDeviceBinding((LinearButtonBig) rootView);
  }
}
