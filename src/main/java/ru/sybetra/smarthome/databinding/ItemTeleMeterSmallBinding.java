/*
 * Binds item_tele_meter_small, a MaterialCardView with an ImageView and two TextViews, to typed
 * fields. Either inflate overload creates the card and passes it to bind, which is the only route
 * to the private constructor. bind resolves ivTelemetryType, tvMeterTitle and tvMeterValue in that
 * order and returns an instance only if all three are found, so every field of a returned binding
 * is non-null.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import ru.sybetra.smarthome.R;

/**
 * Binding for item_tele_meter_small, one sensor or meter tile.
 */
public final class ItemTeleMeterSmallBinding implements ViewBinding {
  /**
   * Kept as a MaterialCardView, so getRoot returns the card type itself rather than a plain View.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivTelemetryType;

  @NonNull
  public final TextView tvMeterTitle;

  @NonNull
  public final TextView tvMeterValue;

  private ItemTeleMeterSmallBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivTelemetryType, @NonNull TextView tvMeterTitle, @NonNull TextView tvMeterValue) {
    this.rootView = rootView;
    this.ivTelemetryType = ivTelemetryType;
    this.tvMeterTitle = tvMeterTitle;
    this.tvMeterValue = tvMeterValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeleMeterSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeleMeterSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The explicit addView below does the
    // attaching and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tele_meter_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeleMeterSmallBinding bind(@NonNull View rootView) {
    // The first view that is not found is named in the exception below.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so after a break the resource name of the failed
      // lookup can be resolved.
      id = R.id.ivTelemetryType;
      ImageView ivTelemetryType = ViewBindings.findChildViewById(rootView, id);
      if (ivTelemetryType == null) {
        break missingId;
      }

      id = R.id.tvMeterTitle;
      TextView tvMeterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterTitle == null) {
        break missingId;
      }

      id = R.id.tvMeterValue;
      TextView tvMeterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterValue == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a MaterialCardView
      // throws ClassCastException here.
      return new ItemTeleMeterSmallBinding((MaterialCardView) rootView, ivTelemetryType, tvMeterTitle, tvMeterValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
