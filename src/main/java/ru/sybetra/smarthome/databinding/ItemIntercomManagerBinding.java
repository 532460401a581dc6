/*
 * Gives typed access to the views of item_intercom_manager: a divider, a SwitchMaterial and a
 * title TextView under a LinearLayout root. Callers get an instance through either inflate
 * overload, both of which end in bind, or call bind directly on a view that is already inflated.
 * bind looks up each child and builds the instance only when all three are present.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.sybetra.smarthome.R;

/** Binding for item_intercom_manager.xml. */
public final class ItemIntercomManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final SwitchMaterial switchIntercomManager;

  @NonNull
  public final TextView tvIntercomManagerTitle;

  private ItemIntercomManagerBinding(@NonNull LinearLayout rootView,
      @NonNull View divider,
      @NonNull SwitchMaterial switchIntercomManager,
      @NonNull TextView tvIntercomManagerTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.switchIntercomManager = switchIntercomManager;
    this.tvIntercomManagerTitle = tvIntercomManagerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntercomManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntercomManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_intercom_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntercomManagerBinding bind(@NonNull View rootView) {
    // Set to the ID being searched before each lookup. A break leaves the labelled block with id
    // still holding that value, so the exception after the block can report which view was
    // missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.switchIntercomManager;
      // The generic lookup assigns straight to SwitchMaterial, so a view with this ID of another
      // class throws ClassCastException instead of returning null.
      SwitchMaterial switchIntercomManager = ViewBindings.findChildViewById(rootView, id);
      if (switchIntercomManager == null) {
        break missingId;
      }

      id = R.id.tvIntercomManagerTitle;
      TextView tvIntercomManagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntercomManagerTitle == null) {
        break missingId;
      }

      return new ItemIntercomManagerBinding((LinearLayout) rootView, divider, switchIntercomManager, tvIntercomManagerTitle);
    }
    // getResourceName turns the int ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
