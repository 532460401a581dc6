/*
 * Binds the QR dialog layout, whose root is a CardView. inflate builds R.layout.dialog_qr, and
 * bind fetches the QR image, the rectangle image, the shimmer layout and a text view by ID into
 * final fields. getRoot returns the card itself.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.shimmer.ShimmerFrameLayout;

public final class DialogQrBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivQr;

  @NonNull
  public final AppCompatImageView ivRectangle;

  @NonNull
  public final ShimmerFrameLayout shimmerQr;

  @NonNull
  public final TextView textView6;

  private DialogQrBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivQr,
      @NonNull AppCompatImageView ivRectangle, @NonNull ShimmerFrameLayout shimmerQr,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.ivQr = ivQr;
    this.ivRectangle = ivRectangle;
    this.shimmerQr = shimmerQr;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so bind always works
    // on the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block. Any missing view breaks out to the exception path with id still set to the
    // ID being searched.
    missingId: {
      id = R.id.ivQr;
      AppCompatImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.ivRectangle;
      AppCompatImageView ivRectangle = ViewBindings.findChildViewById(rootView, id);
      if (ivRectangle == null) {
        break missingId;
      }

      id = R.id.shimmerQr;
      // findChildViewById's generic result is assigned to the app's ShimmerFrameLayout type. A
      // view that has this ID but a different class fails with ClassCastException.
      ShimmerFrameLayout shimmerQr = ViewBindings.findChildViewById(rootView, id);
      if (shimmerQr == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      return new DialogQrBinding((CardView) rootView, ivQr, ivRectangle, shimmerQr, textView6);
    }
    // Reports the missing view by resource name and throws NullPointerException. A layout lacking
    // any of these IDs therefore fails at bind time, not later when a field is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
