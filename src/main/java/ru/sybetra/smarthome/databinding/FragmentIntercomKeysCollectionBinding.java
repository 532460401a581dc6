/*
 * Turns the fragment_intercom_keys_collection layout into an object whose final fields point at
 * its child views, so callers need no id lookups of their own. Both inflate overloads build the
 * view tree and pass its root to bind. bind resolves eleven ids in a fixed order and calls the
 * private constructor only when all of them are found. If one is missing it throws a
 * NullPointerException naming that id, so any instance that exists holds non-null references, all
 * inside the tree returned by getRoot.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.sybetra.smarthome.R;

public final class FragmentIntercomKeysCollectionBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, typed as the ConstraintLayout that bind casts the
   * root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialCardView cvFailImage;

  @NonNull
  public final MaterialCardView errorToast;

  @NonNull
  public final ImageView ivIntercomKeyPerson;

  @NonNull
  public final MaterialButton mbRetry;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvErrorText;

  @NonNull
  public final TextView tvKeyPropmpt;

  @NonNull
  public final TextView tvTimerTitle;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentIntercomKeysCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialCardView cvFailImage,
      @NonNull MaterialCardView errorToast, @NonNull ImageView ivIntercomKeyPerson,
      @NonNull MaterialButton mbRetry, @NonNull TextView timerText, @NonNull Toolbar toolbar,
      @NonNull TextView tvErrorDescription, @NonNull TextView tvErrorText,
      @NonNull TextView tvKeyPropmpt, @NonNull TextView tvTimerTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cvFailImage = cvFailImage;
    this.errorToast = errorToast;
    this.ivIntercomKeyPerson = ivIntercomKeyPerson;
    this.mbRetry = mbRetry;
    this.timerText = timerText;
    this.toolbar = toolbar;
    this.tvErrorDescription = tvErrorDescription;
    this.tvErrorText = tvErrorText;
    this.tvKeyPropmpt = tvKeyPropmpt;
    this.tvTimerTitle = tvTimerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Every public field is a descendant of this view, because bind looks each one up beneath it.
    return rootView;
  }

  @NonNull
  public static FragmentIntercomKeysCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercomKeysCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only to build the root's layout
    // params. Attaching, when asked for, happens below, and bind therefore receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_intercom_keys_collection, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntercomKeysCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids are checked in this order, so if several are missing the first one in this
      // sequence is reported. For example, with both mb_retry and tv_error_text absent, the
      // message names mb_retry.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cv_fail_image;
      MaterialCardView cvFailImage = ViewBindings.findChildViewById(rootView, id);
      if (cvFailImage == null) {
        break missingId;
      }

      id = R.id.error_toast;
      MaterialCardView errorToast = ViewBindings.findChildViewById(rootView, id);
      if (errorToast == null) {
        break missingId;
      }

      id = R.id.iv_intercom_key_person;
      ImageView ivIntercomKeyPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivIntercomKeyPerson == null) {
        break missingId;
      }

      id = R.id.mb_retry;
      MaterialButton mbRetry = ViewBindings.findChildViewById(rootView, id);
      if (mbRetry == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_error_description;
      TextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      id = R.id.tv_error_text;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      id = R.id.tv_key_propmpt;
      TextView tvKeyPropmpt = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyPropmpt == null) {
        break missingId;
      }

      id = R.id.tv_timer_title;
      TextView tvTimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout, even when every
      // child id was found.
      return new FragmentIntercomKeysCollectionBinding((ConstraintLayout) rootView, appBarLayout,
          cvFailImage, errorToast, ivIntercomKeyPerson, mbRetry, timerText, toolbar,
          tvErrorDescription, tvErrorText, tvKeyPropmpt, tvTimerTitle);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null.
    // getResourceName turns it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
