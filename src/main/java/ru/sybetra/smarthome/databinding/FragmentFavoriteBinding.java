/*
 * Gives typed access to the views of the fragment_favorite layout, whose FrameLayout root holds an
 * app bar with a collapsing toolbar, a refreshable RecyclerView, a placeholder, DozorView,
 * ProviderStoriesView and several buttons. Both inflate overloads inflate the layout and delegate
 * to bind, which can also take a root inflated elsewhere. bind runs fifteen lookups in a fixed
 * order and stops at the first missing view, throwing with its resource name. The root itself is
 * exposed twice, as getRoot and as rootFavoriteView, and both refer to the same object.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.dalmevia.videodozor.DozorView;
import ru.sybetra.providerStories.ui.ProviderStoriesView;
import ru.sybetra.smarthome.R;

public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addBtn;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout ctl;

  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final ExtendedFloatingActionButton delBtn;

  @NonNull
  public final DozorView dozorView;

  @NonNull
  public final FrameLayout fabBkg;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final MaterialButton mbAddWidget;

  @NonNull
  public final FloatingActionButton menuBtn;

  @NonNull
  public final RecyclerView parentRV;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final ProviderStoriesView providerStoriesView;

  @NonNull
  public final FrameLayout rootFavoriteView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private FragmentFavoriteBinding(@NonNull FrameLayout rootView,
      @NonNull ExtendedFloatingActionButton addBtn, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout ctl, @NonNull CardView cvContainer,
      @NonNull ExtendedFloatingActionButton delBtn, @NonNull DozorView dozorView,
      @NonNull FrameLayout fabBkg, @NonNull LinearLayout headLayout,
      @NonNull MaterialButton mbAddWidget, @NonNull FloatingActionButton menuBtn,
      @NonNull RecyclerView parentRV, @NonNull LinearLayout placeholder,
      @NonNull ProviderStoriesView providerStoriesView, @NonNull FrameLayout rootFavoriteView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.appBarLayout = appBarLayout;
    this.ctl = ctl;
    this.cvContainer = cvContainer;
    this.delBtn = delBtn;
    this.dozorView = dozorView;
    this.fabBkg = fabBkg;
    this.headLayout = headLayout;
    this.mbAddWidget = mbAddWidget;
    this.menuBtn = menuBtn;
    this.parentRV = parentRV;
    this.placeholder = placeholder;
    this.providerStoriesView = providerStoriesView;
    this.rootFavoriteView = rootFavoriteView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachment
    // is done by hand below so that bind always receives the layout root, never the parent.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups stop at the first miss, so when several views are absent only the earliest in this
      // sequence is named in the exception; addBtn is checked before all the others.
      id = R.id.addBtn;
      ExtendedFloatingActionButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      // Several resource names differ from the field names they fill, such as app_bar_layout for
      // appBarLayout, cv_container for cvContainer, head_layout for headLayout and mb_add_widget
      // for mbAddWidget, so renaming an id in the layout means changing the R.id reference here
      // too.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ctl;
      CollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.cv_container;
      CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.delBtn;
      ExtendedFloatingActionButton delBtn = ViewBindings.findChildViewById(rootView, id);
      if (delBtn == null) {
        break missingId;
      }

      id = R.id.dozorView;
      DozorView dozorView = ViewBindings.findChildViewById(rootView, id);
      if (dozorView == null) {
        break missingId;
      }

      id = R.id.fabBkg;
      FrameLayout fabBkg = ViewBindings.findChildViewById(rootView, id);
      if (fabBkg == null) {
        break missingId;
      }

      id = R.id.head_layout;
      LinearLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.mb_add_widget;
      MaterialButton mbAddWidget = ViewBindings.findChildViewById(rootView, id);
      if (mbAddWidget == null) {
        break missingId;
      }

      id = R.id.menuBtn;
      FloatingActionButton menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.parentRV;
      RecyclerView parentRV = ViewBindings.findChildViewById(rootView, id);
      if (parentRV == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.providerStoriesView;
      ProviderStoriesView providerStoriesView = ViewBindings.findChildViewById(rootView, id);
      if (providerStoriesView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, and id is left unchanged, so this step can
      // never take the missing-view path; a root that is not a FrameLayout throws
      // ClassCastException here instead.
      FrameLayout rootFavoriteView = (FrameLayout) rootView;

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The toolbar id comes from the am.fnet.smarthome R class instead of this package's R, so
      // that constant must match the id the layout gives its toolbar.
      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null views; the root is cast again for
      // the private field, which gives the same object as rootFavoriteView.
      return new FragmentFavoriteBinding((FrameLayout) rootView, addBtn, appBarLayout, ctl, cvContainer,
          delBtn, dozorView, fabBkg, headLayout, mbAddWidget, menuBtn, parentRV, placeholder,
          providerStoriesView, rootFavoriteView, swipeRefreshLayout, toolbar);
    }
    // Example: if delBtn is absent, id still equals R.id.delBtn from the assignment before its
    // lookup, so the message ends with that view's resource name, and dozorView and later views
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
