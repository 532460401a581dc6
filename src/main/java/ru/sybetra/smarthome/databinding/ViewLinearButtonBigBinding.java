/*
 * Wraps an inflated view_linear_button_big card so callers reach its root card and its six child
 * views directly: an inner icon card, two images and three texts. The inflate overloads build the
 * card without attaching it, add it to a parent only on request, and hand it to bind. bind checks
 * the children one id at a time in a fixed order and builds the binding only when every one is
 * present. Otherwise it throws with the resource name of the first id that was not found.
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
 * Binding of view_linear_button_big, the card inside LinearButtonBig. Every view is required.
 */
public final class ViewLinearButtonBigBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A second MaterialCardView nested inside the root card; it is a separate view from rootView.
   */
  @NonNull
  public final MaterialCardView cvIconCard;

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

  private ViewLinearButtonBigBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvIconCard,
      @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon,
      @NonNull TextView tvCount,
      @NonNull TextView tvDescription,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.cvIconCard = cvIconCard;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvCount = tvCount;
    this.tvDescription = tvDescription;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLinearButtonBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLinearButtonBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the card itself, with layout params taken from
    // the parent. When requested, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.view_linear_button_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLinearButtonBigBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a check breaks out it still holds the failing
    // id.
    int id;
    missingId: {
      // The order of the checks decides which id the error reports. If both tv_count and tv_text
      // were missing, the message would name tv_count, because it is checked first and bind stops
      // there.
      id = R.id.cv_icon_card;
      MaterialCardView cvIconCard = ViewBindings.findChildViewById(rootView, id);
      if (cvIconCard == null) {
        break missingId;
      }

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

      // The cast requires the layout's root to be a MaterialCardView; a different root type fails
      // here with ClassCastException.
      return new ViewLinearButtonBigBinding((MaterialCardView) rootView, cvIconCard, ivArrow, ivIcon, tvCount, tvDescription, tvText);
    }
    // Reached only through a break, so id is always the first view that was not found. The message
    // gives its package-qualified name rather than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
