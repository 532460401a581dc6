/*
 * Holds typed references to the five required views of activity_termo_notifications under a
 * CoordinatorLayout root: an add button, a list, a refresh wrapper, a text view and a toolbar.
 * Both inflate overloads end in bind. bind resolves the views one by one inside the root and
 * either constructs the binding or throws a NullPointerException for the first view it cannot
 * find. Nothing is cached, so each bind call repeats every lookup.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import ru.sybetra.smarthome.R;

/**
 * Binding for activity_termo_notifications, a hub's temperature notifications.
 */
public final class ActivityTermoNotificationsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addBtn;

  @NonNull
  public final RecyclerView notifRV;

  @NonNull
  public final SwipeRefreshLayout swiper;

  @NonNull
  public final TextView textHolder;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind, after all five lookups have returned non-null views.
   */
  private ActivityTermoNotificationsBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton addBtn, @NonNull RecyclerView notifRV, @NonNull SwipeRefreshLayout swiper, @NonNull TextView textHolder, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.notifRV = notifRV;
    this.swiper = swiper;
    this.textHolder = textHolder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermoNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermoNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params during inflation; attaching, when asked for,
    // happens separately below and fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_termo_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermoNotificationsBinding bind(@NonNull View rootView) {
    // The first view that is not found is named in the exception below.
    int id;
    // The order of the lookups decides which id is reported: with both the add button and the
    // toolbar absent, the message names the add button.
    missingId: {
      id = R.id.addBtn;
      FloatingActionButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.notifRV;
      RecyclerView notifRV = ViewBindings.findChildViewById(rootView, id);
      if (notifRV == null) {
        break missingId;
      }

      id = R.id.swiper;
      SwipeRefreshLayout swiper = ViewBindings.findChildViewById(rootView, id);
      if (swiper == null) {
        break missingId;
      }

      id = R.id.textHolder;
      TextView textHolder = ViewBindings.findChildViewById(rootView, id);
      if (textHolder == null) {
        break missingId;
      }

      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; the cast throws ClassCastException if the inflated
      // root is not a CoordinatorLayout.
      return new ActivityTermoNotificationsBinding((CoordinatorLayout) rootView, addBtn, notifRV, swiper, textHolder, toolbar);
    }
    // The numeric id left in id by the failed step is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
