/*
 * Wraps the inflated change-password row, a FrameLayout around one LinearButton, so callers reach
 * the button as lbChangePassword. inflate builds the tree from
 * R.layout.item_change_password_button, attaches it on request and calls bind. bind looks up the
 * button and throws NullPointerException naming the ID when it is absent.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButton;

/**
 * Holds the views of item_change_password_button: the change-password button in its frame.
 */
public final class ItemChangePasswordButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The lookup result is cast on assignment in bind, so a view of another type under
   * R.id.lbChangePassword throws ClassCastException there.
   */
  @NonNull
  public final LinearButton lbChangePassword;

  private ItemChangePasswordButtonBinding(@NonNull FrameLayout rootView, @NonNull LinearButton lbChangePassword) {
    this.rootView = rootView;
    this.lbChangePassword = lbChangePassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangePasswordButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangePasswordButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; the explicit addView needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_change_password_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangePasswordButtonBinding bind(@NonNull View rootView) {
    // id holds the last ID looked up, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.lbChangePassword;
      LinearButton lbChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (lbChangePassword == null) {
        break missingId;
      }

      // The cast requires the row's root to be a FrameLayout.
      return new ItemChangePasswordButtonBinding((FrameLayout) rootView, lbChangePassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
