/*
 * Wraps the item_pay_service layout: an ImageView, a LinearProgressIndicator and two TextViews
 * under a LinearLayout root. The inflate overloads produce the view and call bind, which can also
 * be used on its own for an existing view. bind resolves each child by ID and either returns a
 * fully populated instance or throws naming the first absent ID, so no field is null on a
 * constructed object.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.sybetra.smarthome.R;

/**
 * Holds the views of item_pay_service: icon, name, date or status line and the days-left indicator.
 */
public final class ItemPayServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Material progress indicator. Its range and progress are set by the caller, not by this
   * binding.
   */
  @NonNull
  public final LinearProgressIndicator lpi;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvText;

  private ItemPayServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull LinearProgressIndicator lpi, @NonNull TextView tvDate, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.lpi = lpi;
    this.tvDate = tvDate;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pay_service, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayServiceBinding bind(@NonNull View rootView) {
    // id holds the last ID looked up, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lpi;
      // Assigned as LinearProgressIndicator through the generic lookup, so a view with this ID of
      // another class throws ClassCastException here.
      LinearProgressIndicator lpi = ViewBindings.findChildViewById(rootView, id);
      if (lpi == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookups. A root of a different class
      // throws ClassCastException.
      return new ItemPayServiceBinding((LinearLayout) rootView, ivIcon, lpi, tvDate, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
