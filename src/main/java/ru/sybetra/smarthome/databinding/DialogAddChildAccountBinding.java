/*
 * Binds the views of the dialog_add_child_account layout, whose root is a CardView, to typed
 * public final fields so callers reach them without repeated lookups. Both inflate methods end in
 * bind, and bind can also wrap a view already inflated from that layout. bind searches for the
 * seven children in turn and builds the object only when all are found, otherwise throwing a
 * NullPointerException naming the missing id.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class DialogAddChildAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the inflated root to CardView, so
   * the layout's top element must be one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clAddCamera;

  @NonNull
  public final ConstraintLayout clByLogpass;

  @NonNull
  public final ImageView ivCloseButton;

  @NonNull
  public final ImageView ivPerson;

  @NonNull
  public final ImageView ivPerson1;

  @NonNull
  public final TextView tvAddByLogpassHint;

  @NonNull
  public final TextView tvTitle;

  private DialogAddChildAccountBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clAddCamera, @NonNull ConstraintLayout clByLogpass,
      @NonNull ImageView ivCloseButton, @NonNull ImageView ivPerson,
      @NonNull ImageView ivPerson1, @NonNull TextView tvAddByLogpassHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clAddCamera = clAddCamera;
    this.clByLogpass = clByLogpass;
    this.ivCloseButton = ivCloseButton;
    this.ivPerson = ivPerson;
    this.ivPerson1 = ivPerson1;
    this.tvAddByLogpassHint = tvAddByLogpassHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddChildAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddChildAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so LayoutInflater returns the inflated root itself rather than
    // the parent; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_add_child_account, parent, false);
    // Attaching is done by hand afterwards; with attachToParent true, parent must be non-null
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddChildAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that failed. For
    // example, if ivPerson is missing, the three views found before it are dropped, ivPerson1 and
    // the rest are never searched, and id still holds R.id.ivPerson.
    missingId: {
      id = R.id.clAddCamera;
      ConstraintLayout clAddCamera = ViewBindings.findChildViewById(rootView, id);
      if (clAddCamera == null) {
        break missingId;
      }

      id = R.id.clByLogpass;
      ConstraintLayout clByLogpass = ViewBindings.findChildViewById(rootView, id);
      if (clByLogpass == null) {
        break missingId;
      }

      id = R.id.ivCloseButton;
      ImageView ivCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseButton == null) {
        break missingId;
      }

      id = R.id.ivPerson;
      ImageView ivPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.ivPerson1;
      ImageView ivPerson1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPerson1 == null) {
        break missingId;
      }

      id = R.id.tvAddByLogpassHint;
      TextView tvAddByLogpassHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAddByLogpassHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAddChildAccountBinding((CardView) rootView, clAddCamera, clByLogpass,
          ivCloseButton, ivPerson, ivPerson1, tvAddByLogpassHint, tvTitle);
    }
    // getResourceName yields a package:type/entry string, so for the example above the message
    // ends in id/ivPerson.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
