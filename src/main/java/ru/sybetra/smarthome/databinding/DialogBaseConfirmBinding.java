/*
 * Gives typed access to the confirm and cancel buttons and the text view of dialog_base_confirm.
 * Both inflate overloads end in bind, which finds the three views inside the CardView root in a
 * fixed order.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/**
 * Binds the views of R.layout.dialog_base_confirm, whose root is a CardView. Instances are created
 * only through bind, which throws if any view is absent, so every public field is non-null.
 */
public final class DialogBaseConfirmBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton mbCancel;

  @NonNull
  public final MaterialButton mbConfirm;

  @NonNull
  public final TextView tvText;

  /**
   * Private; called only from bind once all three lookups have succeeded.
   */
  private DialogBaseConfirmBinding(@NonNull CardView rootView, @NonNull MaterialButton mbCancel,
      @NonNull MaterialButton mbConfirm, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.mbCancel = mbCancel;
    this.mbConfirm = mbConfirm;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape the root's layout params; attaching happens below and
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_base_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseConfirmBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id still naming that view, so of several missing
    // views only the first in order (cancel, confirm, text) is reported.
    missingId: {
      // The resource ids use underscores, such as mb_cancel, while the fields use camel case, such
      // as mbCancel.
      id = R.id.mb_cancel;
      MaterialButton mbCancel = ViewBindings.findChildViewById(rootView, id);
      if (mbCancel == null) {
        break missingId;
      }

      id = R.id.mb_confirm;
      MaterialButton mbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (mbConfirm == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CardView.
      return new DialogBaseConfirmBinding((CardView) rootView, mbCancel, mbConfirm, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
