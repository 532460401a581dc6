/*
 * Wraps an inflated intercom choice row so callers reach its preview image and address text as
 * typed fields. Both inflate overloads build the tree from R.layout.item_intercom_choice and end
 * in bind. bind checks ivChoicePreview and then tvChoiceAddress and throws NullPointerException
 * naming the first absent ID.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding for item_intercom_choice.xml. */
public final class ItemIntercomChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChoicePreview;

  @NonNull
  public final TextView tvChoiceAddress;

  private ItemIntercomChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChoicePreview,
      @NonNull TextView tvChoiceAddress) {
    this.rootView = rootView;
    this.ivChoicePreview = ivChoicePreview;
    this.tvChoiceAddress = tvChoiceAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntercomChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no parent-derived layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntercomChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the addView below attaches only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_intercom_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntercomChoiceBinding bind(@NonNull View rootView) {
    // If ivChoicePreview is absent, the break leaves id at R.id.ivChoicePreview and
    // tvChoiceAddress is never looked up.
    int id;
    missingId: {
      id = R.id.ivChoicePreview;
      ImageView ivChoicePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivChoicePreview == null) {
        break missingId;
      }

      id = R.id.tvChoiceAddress;
      TextView tvChoiceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceAddress == null) {
        break missingId;
      }

      // The cast requires the row's top element to be a LinearLayout.
      return new ItemIntercomChoiceBinding((LinearLayout) rootView, ivChoicePreview, tvChoiceAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
