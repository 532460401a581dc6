/*
 * Gives typed access to the five required views of bottom_dialog_confirm_give_access: a checkbox,
 * three image views and a material button. Either inflate overload creates the view tree and
 * passes it to bind. bind resolves each view by id inside the root in a fixed order. It builds the
 * binding only when every lookup succeeds and otherwise throws, naming the first absent id.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/** Binds the views of R.layout.bottom_dialog_confirm_give_access, whose root is a LinearLayout. */
public final class BottomDialogConfirmGiveAccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbConfirmAccess;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivCloseButton;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final MaterialButton mvAddAccount;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private BottomDialogConfirmGiveAccessBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbConfirmAccess, @NonNull ImageView ivBackButton, @NonNull ImageView ivCloseButton, @NonNull ImageView ivPreview, @NonNull MaterialButton mvAddAccount) {
    this.rootView = rootView;
    this.cbConfirmAccess = cbConfirmAccess;
    this.ivBackButton = ivBackButton;
    this.ivCloseButton = ivCloseButton;
    this.ivPreview = ivPreview;
    this.mvAddAccount = mvAddAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogConfirmGiveAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogConfirmGiveAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the addView below does the attaching and
    // throws a NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.bottom_dialog_confirm_give_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogConfirmGiveAccessBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns five null checks into one exit: any miss breaks straight to the
    // throw with id still set to the id being searched.
    missingId: {
      id = R.id.cbConfirmAccess;
      CheckBox cbConfirmAccess = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirmAccess == null) {
        break missingId;
      }

      // findChildViewById searches beneath the root, so a view is found only if it is a descendant
      // of the root, not the root itself.
      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivCloseButton;
      ImageView ivCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseButton == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.mvAddAccount;
      MaterialButton mvAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (mvAddAccount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new BottomDialogConfirmGiveAccessBinding((LinearLayout) rootView, cbConfirmAccess, ivBackButton, ivCloseButton, ivPreview, mvAddAccount);
    }
    // The numeric id is mapped to its resource name so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
