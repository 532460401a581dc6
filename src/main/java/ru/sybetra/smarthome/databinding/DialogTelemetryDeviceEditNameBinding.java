/*
 * Binds the device-rename dialog layout. inflate builds
 * R.layout.dialog_telemetry_device_edit_name, and bind resolves the name EditText, the close icon,
 * the OK button and the title into final fields. The fields are set once in the private
 * constructor. They always refer to views found inside getRoot(), because every lookup searches
 * only that root's descendants.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogTelemetryDeviceEditNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etDeviceName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton mbOk;

  @NonNull
  public final TextView tvTitle;

  private DialogTelemetryDeviceEditNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etDeviceName, @NonNull ImageView ivClose, @NonNull MaterialButton mbOk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etDeviceName = etDeviceName;
    this.ivClose = ivClose;
    this.mbOk = mbOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTelemetryDeviceEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The result is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTelemetryDeviceEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_telemetry_device_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTelemetryDeviceEditNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etDeviceName;
      EditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mbOk;
      MaterialButton mbOk = ViewBindings.findChildViewById(rootView, id);
      if (mbOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views. The root is cast to
      // ConstraintLayout at this point.
      return new DialogTelemetryDeviceEditNameBinding((ConstraintLayout) rootView, etDeviceName,
          ivClose, mbOk, tvTitle);
    }
    // Example: a layout without mbOk stops after etDeviceName and ivClose are found. This leaves
    // id as R.id.mbOk, so the message names id/mbOk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
