/*
 * Binds the five required views of dialog_add_child_account_by_logpass under a LinearLayout root:
 * a continue button, login and password fields, and back and close images. inflate produces the
 * view tree and bind resolves each view by id. The binding is returned only when all five are
 * found; otherwise a NullPointerException names the first missing id.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/** Binds the views of R.layout.dialog_add_child_account_by_logpass, whose root is a LinearLayout. */
public final class DialogAddChildAccountByLogpassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final EditText etLogin;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivCloseButton;

  /**
   * Private, so instances exist only after bind has found every view; the fields never change once
   * set.
   */
  private DialogAddChildAccountByLogpassBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnContinue, @NonNull EditText etLogin, @NonNull EditText etPassword, @NonNull ImageView ivBackButton, @NonNull ImageView ivCloseButton) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.etLogin = etLogin;
    this.etPassword = etPassword;
    this.ivBackButton = ivBackButton;
    this.ivCloseButton = ivCloseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddChildAccountByLogpassBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddChildAccountByLogpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than by the inflater, so inflate returns a binding either
    // way. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_add_child_account_by_logpass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddChildAccountByLogpassBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks to the throw below with id holding that lookup's id.
    // The lookups run in field order, so if both the login field and the close image are missing,
    // the login field is reported.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.etLogin;
      EditText etLogin = ViewBindings.findChildViewById(rootView, id);
      if (etLogin == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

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

      // Runs only when every lookup succeeded; the cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      return new DialogAddChildAccountByLogpassBinding((LinearLayout) rootView, btnContinue, etLogin, etPassword, ivBackButton, ivCloseButton);
    }
    // getResourceName turns the failed numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
