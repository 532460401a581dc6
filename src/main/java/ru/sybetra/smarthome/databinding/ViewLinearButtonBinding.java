/*
 * Wraps an inflated view_linear_button row so callers reach its root LinearLayout and its five
 * children directly: an arrow and an icon image, plus count, description and text labels. The
 * inflate overloads create the row detached, attach it to a parent only on request, and call bind.
 * bind checks each child by id in a fixed order and builds the binding only when all five exist.
 * If any is missing it throws, naming the first missing id.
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

/**
 * Binding of view_linear_button, the row inside LinearButton. Every view is required.
 */
public final class ViewLinearButtonBinding implements ViewBinding {
  /**
   * All fields are final and set once, so a binding stays tied to the row it was built from.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvText;

  private ViewLinearButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon,
      @NonNull TextView tvCount,
      @NonNull TextView tvDescription,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvCount = tvCount;
    this.tvDescription = tvDescription;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLinearButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLinearButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflated row itself is returned, and the parent only
    // provides layout params. This keeps getRoot the row even when attachToParent is true.
    View root = inflater.inflate(R.layout.view_linear_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLinearButtonBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the code after the labelled block knows which view
    // ended it.
    int id;
    missingId: {
      // The checks run arrow, icon, count, description, text. If several views are missing, the
      // exception names the earliest of them in this order.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; a different root in the layout would throw
      // ClassCastException.
      return new ViewLinearButtonBinding((LinearLayout) rootView, ivArrow, ivIcon, tvCount, tvDescription, tvText);
    }
    // getResourceName gives the readable, package-qualified name of the failing id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
