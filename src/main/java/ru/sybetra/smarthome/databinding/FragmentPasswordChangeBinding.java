/*
 * Binds the password change screen layout, giving typed access to three text input layouts, their
 * three edit fields, the change button and the toolbar. Either inflate overload ends in bind,
 * which resolves all eight children in a fixed order. It then either builds the instance or throws
 * NullPointerException naming the first ID it could not find. The one-argument inflate is the
 * detached form, the same as passing a null parent and false.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.sybetra.smarthome.R;

public final class FragmentPasswordChangeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton mbChangePassword;

  @NonNull
  public final TextInputEditText tetConfirmNewPassword;

  @NonNull
  public final TextInputEditText tetCurrentPassword;

  @NonNull
  public final TextInputEditText tetNewPassword;

  /**
   * The input layouts and edit fields are separate lookups by their own IDs, so each of the six
   * must be present on its own for bind to succeed.
   */
  @NonNull
  public final TextInputLayout tilConfirmNewPassword;

  @NonNull
  public final TextInputLayout tilCurrentPassword;

  @NonNull
  public final TextInputLayout tilNewPassword;

  @NonNull
  public final Toolbar toolbar;

  private FragmentPasswordChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton mbChangePassword,
      @NonNull TextInputEditText tetConfirmNewPassword,
      @NonNull TextInputEditText tetCurrentPassword, @NonNull TextInputEditText tetNewPassword,
      @NonNull TextInputLayout tilConfirmNewPassword, @NonNull TextInputLayout tilCurrentPassword,
      @NonNull TextInputLayout tilNewPassword, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mbChangePassword = mbChangePassword;
    this.tetConfirmNewPassword = tetConfirmNewPassword;
    this.tetCurrentPassword = tetCurrentPassword;
    this.tetNewPassword = tetNewPassword;
    this.tilConfirmNewPassword = tilConfirmNewPassword;
    this.tilCurrentPassword = tilCurrentPassword;
    this.tilNewPassword = tilNewPassword;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout parameters from inflation, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so root stays the layout's own root for
    // bind. A true flag adds it to parent by hand and so requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_password_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordChangeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // id is set before every lookup so the throw below names the failing view. If the button and
    // the confirm field resolve but tetCurrentPassword is missing, id holds
    // R.id.tetCurrentPassword. The remaining five lookups are skipped.
    missingId: {
      id = R.id.mbChangePassword;
      MaterialButton mbChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (mbChangePassword == null) {
        break missingId;
      }

      id = R.id.tetConfirmNewPassword;
      TextInputEditText tetConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tetConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.tetCurrentPassword;
      TextInputEditText tetCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tetCurrentPassword == null) {
        break missingId;
      }

      id = R.id.tetNewPassword;
      TextInputEditText tetNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tetNewPassword == null) {
        break missingId;
      }

      id = R.id.tilConfirmNewPassword;
      TextInputLayout tilConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.tilCurrentPassword;
      TextInputLayout tilCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilCurrentPassword == null) {
        break missingId;
      }

      id = R.id.tilNewPassword;
      TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword == null) {
        break missingId;
      }

      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all eight children were found. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentPasswordChangeBinding((ConstraintLayout) rootView, mbChangePassword,
          tetConfirmNewPassword, tetCurrentPassword, tetNewPassword, tilConfirmNewPassword,
          tilCurrentPassword, tilNewPassword, toolbar);
    }
    // The numeric ID is turned into its resource name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
