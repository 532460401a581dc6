/*
 * Holds typed references to the eight child views of the dialog_apply_by_address_input layout,
 * whose root is a ConstraintLayout. The inflate overloads create the view tree and pass it to
 * bind, which can also be called on a tree inflated elsewhere from the same layout. bind looks up
 * each child in a fixed order and builds the object only if none is missing, so every field of a
 * built instance is non-null; otherwise it throws a NullPointerException with the missing id.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.sybetra.smarthome.R;

public final class DialogApplyByAddressInputBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; because bind casts the root to that type, any other
   * root element in the layout raises ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final CheckBox cbHandset;

  @NonNull
  public final TextInputEditText etFlat;

  @NonNull
  public final TextInputEditText etPorch;

  @NonNull
  public final ImageView ivCloseButton;

  @NonNull
  public final TextInputLayout tilFlat;

  @NonNull
  public final TextInputLayout tilPorch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null on a built
   * instance.
   */
  private DialogApplyByAddressInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull CheckBox cbHandset,
      @NonNull TextInputEditText etFlat, @NonNull TextInputEditText etPorch,
      @NonNull ImageView ivCloseButton, @NonNull TextInputLayout tilFlat,
      @NonNull TextInputLayout tilPorch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cbHandset = cbHandset;
    this.etFlat = etFlat;
    this.etPorch = etPorch;
    this.ivCloseButton = ivCloseButton;
    this.tilFlat = tilFlat;
    this.tilPorch = tilPorch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApplyByAddressInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyByAddressInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root, which bind needs; a non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_apply_by_address_input, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyByAddressInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The block exits early on the first missing view, with id naming it. Example: if tilPorch is
    // absent, btnContinue through tilFlat are found, id is R.id.tilPorch at the break, and tvTitle
    // is never looked up.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cbHandset;
      CheckBox cbHandset = ViewBindings.findChildViewById(rootView, id);
      if (cbHandset == null) {
        break missingId;
      }

      id = R.id.etFlat;
      // The declared type must match the layout element: findChildViewById returns a generic type,
      // so a view of another class fails here with ClassCastException at the assignment instead of
      // reaching the null check.
      TextInputEditText etFlat = ViewBindings.findChildViewById(rootView, id);
      if (etFlat == null) {
        break missingId;
      }

      id = R.id.etPorch;
      TextInputEditText etPorch = ViewBindings.findChildViewById(rootView, id);
      if (etPorch == null) {
        break missingId;
      }

      id = R.id.ivCloseButton;
      ImageView ivCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseButton == null) {
        break missingId;
      }

      id = R.id.tilFlat;
      TextInputLayout tilFlat = ViewBindings.findChildViewById(rootView, id);
      if (tilFlat == null) {
        break missingId;
      }

      id = R.id.tilPorch;
      TextInputLayout tilPorch = ViewBindings.findChildViewById(rootView, id);
      if (tilPorch == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogApplyByAddressInputBinding((ConstraintLayout) rootView, btnContinue,
          cbHandset, etFlat, etPorch, ivCloseButton, tilFlat, tilPorch, tvTitle);
    }
    // Turns the numeric id into its package:id/name form for the message, e.g. ending in
    // id/tilPorch for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
