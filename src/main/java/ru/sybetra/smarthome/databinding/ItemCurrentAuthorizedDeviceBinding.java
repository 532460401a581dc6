/*
 * Wraps the inflated current-device block so callers reach a divider, a LinearButtonBig for the
 * current device and a LinearButton for ending other sessions. inflate builds the tree from
 * R.layout.item_current_authorized_device, attaches it on request and calls bind. bind checks
 * divider, lbCurrentDevice and lbTerminateOtherSessions in that order. It stops at the first
 * absent one and throws NullPointerException with that view's resource name.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButton;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButtonBig;

/**
 * Holds the views of item_current_authorized_device: the current device card, the divider and the
 * end-other-sessions button (both hidden until there are other sessions).
 */
public final class ItemCurrentAuthorizedDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget carrying R.id.divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearButtonBig lbCurrentDevice;

  /**
   * The two buttons are different classes; each ID must be on a view of the matching class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearButton lbTerminateOtherSessions;

  private ItemCurrentAuthorizedDeviceBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull LinearButtonBig lbCurrentDevice, @NonNull LinearButton lbTerminateOtherSessions) {
    this.rootView = rootView;
    this.divider = divider;
    this.lbCurrentDevice = lbCurrentDevice;
    this.lbTerminateOtherSessions = lbTerminateOtherSessions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrentAuthorizedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrentAuthorizedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; with attachToParent true, a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_current_authorized_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrentAuthorizedDeviceBinding bind(@NonNull View rootView) {
    // id holds the last ID looked up, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // If divider is found but lbCurrentDevice is not, the throw names R.id.lbCurrentDevice and
      // the terminate button is never looked up.
      id = R.id.lbCurrentDevice;
      LinearButtonBig lbCurrentDevice = ViewBindings.findChildViewById(rootView, id);
      if (lbCurrentDevice == null) {
        break missingId;
      }

      id = R.id.lbTerminateOtherSessions;
      LinearButton lbTerminateOtherSessions = ViewBindings.findChildViewById(rootView, id);
      if (lbTerminateOtherSessions == null) {
        break missingId;
      }

      // The cast requires the block's top element to be a LinearLayout.
      return new ItemCurrentAuthorizedDeviceBinding((LinearLayout) rootView, divider, lbCurrentDevice, lbTerminateOtherSessions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
