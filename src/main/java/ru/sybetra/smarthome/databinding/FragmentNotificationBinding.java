/*
 * Turns the fragment_notification layout into an object with final fields for five child views,
 * one of them the project's InfoBoardView, under a ConstraintLayout root. The inflate overloads
 * create the tree and call bind, which looks up each id in turn. bind constructs the object only
 * after every lookup succeeds, so no field is ever null. The first missing id aborts binding with
 * a NullPointerException that names it.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.infoBoardView.ui.InfoBoardView;

public final class FragmentNotificationBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InfoBoardView infoBoardView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvNotification;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, leaving bind as the only way to build an instance and guaranteeing all five views
   * were found.
   */
  private FragmentNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfoBoardView infoBoardView, @NonNull LinearLayout llEmpty,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvNotification,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.infoBoardView = infoBoardView;
    this.llEmpty = llEmpty;
    this.progressBar = progressBar;
    this.rvNotification = rvNotification;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent only lends layout params, and attaching is done
    // manually below so bind gets the layout's own root.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    // Requires a non-null parent when true; a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for the error message: with llEmpty and toolbar both absent, llEmpty is
      // the id reported.
      id = R.id.infoBoardView;
      InfoBoardView infoBoardView = ViewBindings.findChildViewById(rootView, id);
      if (infoBoardView == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvNotification;
      RecyclerView rvNotification = ViewBindings.findChildViewById(rootView, id);
      if (rvNotification == null) {
        break missingId;
      }

      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached after all five lookups passed. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentNotificationBinding((ConstraintLayout) rootView, infoBoardView, llEmpty,
          progressBar, rvNotification, toolbar);
    }
    // id still holds the value assigned just before the failed lookup, and its resource name goes
    // into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
