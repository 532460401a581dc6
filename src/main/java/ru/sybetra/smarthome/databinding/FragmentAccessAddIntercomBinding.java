/*
 * Binds the add-intercom screen layout. inflate builds R.layout.fragment_access_add_intercom, and
 * bind resolves three LinearButtonBig entries and the toolbar by ID. The root FrameLayout is
 * exposed twice, through getRoot() and as rootAccessGettingView, because the root is taken
 * directly rather than searched for as a child.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButtonBig;

public final class FragmentAccessAddIntercomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearButtonBig lbAddress;

  @NonNull
  public final LinearButtonBig lbDevice;

  @NonNull
  public final LinearButtonBig lbQr;

  @NonNull
  public final FrameLayout rootAccessGettingView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentAccessAddIntercomBinding(@NonNull FrameLayout rootView,
      @NonNull LinearButtonBig lbAddress, @NonNull LinearButtonBig lbDevice,
      @NonNull LinearButtonBig lbQr, @NonNull FrameLayout rootAccessGettingView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.lbAddress = lbAddress;
    this.lbDevice = lbDevice;
    this.lbQr = lbQr;
    this.rootAccessGettingView = rootAccessGettingView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessAddIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessAddIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so bind gets the inflated FrameLayout and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_access_add_intercom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessAddIntercomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lbAddress;
      LinearButtonBig lbAddress = ViewBindings.findChildViewById(rootView, id);
      if (lbAddress == null) {
        break missingId;
      }

      id = R.id.lbDevice;
      LinearButtonBig lbDevice = ViewBindings.findChildViewById(rootView, id);
      if (lbDevice == null) {
        break missingId;
      }

      id = R.id.lbQr;
      LinearButtonBig lbQr = ViewBindings.findChildViewById(rootView, id);
      if (lbQr == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so it cannot find the root's own
      // ID. The root itself is used instead, and no null check is needed.
      FrameLayout rootAccessGettingView = (FrameLayout) rootView;

      // The toolbar ID is read from a different R class than the other IDs in this method. It must
      // match the toolbar's ID in the inflated layout, or bind throws.
      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentAccessAddIntercomBinding((FrameLayout) rootView, lbAddress, lbDevice, lbQr,
          rootAccessGettingView, toolbar);
    }
    // The name is resolved through the root's Resources, so it is the entry name of whichever ID
    // was left in id when the block exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
