/*
 * Turns the item_tele_sensor_event layout into a holder of its root and five child views. Both
 * inflate overloads pass the inflated root to bind. bind looks up each child by id in a fixed
 * order and either builds the holder through the private constructor or throws. Once built, the
 * holder only hands back these same view references and keeps no other state.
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

import com.google.android.material.card.MaterialCardView;
import ru.sybetra.smarthome.R;

/**
 * Binding for item_tele_sensor_event, one row of a sensor's event history.
 */
public final class ItemTeleSensorEventBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvIconCard;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  private ItemTeleSensorEventBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvIconCard, @NonNull ImageView ivIcon, @NonNull TextView tvDate, @NonNull TextView tvText, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cvIconCard = cvIconCard;
    this.ivIcon = ivIcon;
    this.tvDate = tvDate;
    this.tvText = tvText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent's layout params are applied to the root and nothing is
   * attached.
   */
  @NonNull
  public static ItemTeleSensorEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeleSensorEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params. Passing true would
    // make inflate return parent instead of this layout's root, so attaching is done separately
    // below. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_tele_sensor_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeleSensorEventBinding bind(@NonNull View rootView) {
    // The first view that is not found is named in the exception below.
    int id;
    // Each step stores its id before searching, so a miss breaks out with id holding exactly the
    // id that failed. For example, if ivIcon is absent, id is R.id.ivIcon and the three later
    // lookups never run.
    missingId: {
      id = R.id.cvIconCard;
      MaterialCardView cvIconCard = ViewBindings.findChildViewById(rootView, id);
      if (cvIconCard == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemTeleSensorEventBinding((LinearLayout) rootView, cvIconCard, ivIcon, tvDate, tvText, tvTime);
    }
    // Resolves the failed id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
