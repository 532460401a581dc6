/*
 * Gives typed access to the views of dialog_thermo_notif_add: a device field, plus a switch, an
 * edit text and a TextInputLayout for each of the low and top temperatures, and a save button. The
 * inflate overloads inflate the layout and hand its root to bind. bind looks up all eight views by
 * ID under that root and either builds the binding or throws. Fields are final and set only in the
 * private constructor, so a binding refers to one inflated tree for its whole life.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.sybetra.smarthome.R;

/**
 * Binding for dialog_thermo_notif_add, the sheet that sets a device's temperature thresholds.
 */
public final class DialogThermoNotifAddBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView devTE;

  @NonNull
  public final TextInputEditText lowTempEd;

  @NonNull
  public final MaterialSwitch lowTempSw;

  @NonNull
  public final TextInputLayout lowTempTIL;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final TextInputEditText topTempEd;

  @NonNull
  public final MaterialSwitch topTempSw;

  @NonNull
  public final TextInputLayout topTempTIL;

  private DialogThermoNotifAddBinding(@NonNull LinearLayout rootView, @NonNull AutoCompleteTextView devTE, @NonNull TextInputEditText lowTempEd, @NonNull MaterialSwitch lowTempSw, @NonNull TextInputLayout lowTempTIL, @NonNull MaterialButton saveBtn, @NonNull TextInputEditText topTempEd, @NonNull MaterialSwitch topTempSw, @NonNull TextInputLayout topTempTIL) {
    this.rootView = rootView;
    this.devTE = devTE;
    this.lowTempEd = lowTempEd;
    this.lowTempSw = lowTempSw;
    this.lowTempTIL = lowTempTIL;
    this.saveBtn = saveBtn;
    this.topTempEd = topTempEd;
    this.topTempSw = topTempSw;
    this.topTempTIL = topTempTIL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThermoNotifAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given a parent's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThermoNotifAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true the root is added to parent
    // afterwards, and that throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_thermo_notif_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThermoNotifAddBinding bind(@NonNull View rootView) {
    // The first view that is not found is named in the exception below.
    int id;
    // Lookups run in field order: devTE, lowTempEd, lowTempSw, lowTempTIL, saveBtn, topTempEd,
    // topTempSw, topTempTIL. For example, a layout lacking both switches reports lowTempSw,
    // because its break comes first and topTempSw is never looked up.
    missingId: {
      id = R.id.devTE;
      AutoCompleteTextView devTE = ViewBindings.findChildViewById(rootView, id);
      if (devTE == null) {
        break missingId;
      }

      id = R.id.lowTempEd;
      TextInputEditText lowTempEd = ViewBindings.findChildViewById(rootView, id);
      if (lowTempEd == null) {
        break missingId;
      }

      id = R.id.lowTempSw;
      MaterialSwitch lowTempSw = ViewBindings.findChildViewById(rootView, id);
      if (lowTempSw == null) {
        break missingId;
      }

      id = R.id.lowTempTIL;
      TextInputLayout lowTempTIL = ViewBindings.findChildViewById(rootView, id);
      if (lowTempTIL == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.topTempEd;
      TextInputEditText topTempEd = ViewBindings.findChildViewById(rootView, id);
      if (topTempEd == null) {
        break missingId;
      }

      id = R.id.topTempSw;
      MaterialSwitch topTempSw = ViewBindings.findChildViewById(rootView, id);
      if (topTempSw == null) {
        break missingId;
      }

      id = R.id.topTempTIL;
      TextInputLayout topTempTIL = ViewBindings.findChildViewById(rootView, id);
      if (topTempTIL == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new DialogThermoNotifAddBinding((LinearLayout) rootView, devTE, lowTempEd, lowTempSw, lowTempTIL, saveBtn, topTempEd, topTempSw, topTempTIL);
    }
    // getResourceName returns the full package:type/entry name of the missing ID, which becomes
    // the end of the message. It throws Resources.NotFoundException instead if these resources do
    // not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
