/*
 * Binds the support-contact dialog layout to typed fields. inflate builds
 * R.layout.dialog_communication_with_support, and bind finds the close icon, three contact
 * buttons, two text views and the line image by ID. The private constructor is reached only from
 * bind, so an instance exists only when every listed view was found. Callers use the public fields
 * to reach the widgets and pass getRoot() to whatever shows the dialog.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogCommunicationWithSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton mbCall;

  @NonNull
  public final MaterialButton mbMail;

  @NonNull
  public final MaterialButton mbTelegram;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView vLine;

  private DialogCommunicationWithSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull MaterialButton mbCall, @NonNull MaterialButton mbMail,
      @NonNull MaterialButton mbTelegram, @NonNull TextView tvInfo, @NonNull TextView tvTitle,
      @NonNull ImageView vLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.mbCall = mbCall;
    this.mbMail = mbMail;
    this.mbTelegram = mbTelegram;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunicationWithSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunicationWithSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given but attaching is left to the next step. The inflater can then build
    // layout params for that parent, and bind still receives the layout's own root rather than the
    // parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_communication_with_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunicationWithSupportBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before it searches. A missing view therefore breaks out
    // with id holding that exact ID. Lookups run in field order, and the first absent view is the
    // one reported.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mbCall;
      MaterialButton mbCall = ViewBindings.findChildViewById(rootView, id);
      if (mbCall == null) {
        break missingId;
      }

      id = R.id.mbMail;
      MaterialButton mbMail = ViewBindings.findChildViewById(rootView, id);
      if (mbMail == null) {
        break missingId;
      }

      id = R.id.mbTelegram;
      MaterialButton mbTelegram = ViewBindings.findChildViewById(rootView, id);
      if (mbTelegram == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      ImageView vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new DialogCommunicationWithSupportBinding((ConstraintLayout) rootView, ivClose,
          mbCall, mbMail, mbTelegram, tvInfo, tvTitle, vLine);
    }
    // getResourceName turns the int ID into package:type/entry form. For example, if only tvInfo
    // is absent, id is R.id.tvInfo and the message ends with id/tvInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
