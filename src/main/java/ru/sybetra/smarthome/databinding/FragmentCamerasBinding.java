/*
 * Binds fragment_cameras: the camera RecyclerView, a SwipeRefreshLayout, a LinearLayout named
 * control, group, search and view-switch buttons, a sort text, a loading placeholder and two
 * included layouts. bind finds each view by ID under the FrameLayout root. For each include it
 * finds the include's root as a plain View and passes it to that layout's own binding's bind, so
 * both nested bindings are built before this one. Any child not found ends in a
 * NullPointerException naming it.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import ru.sybetra.smarthome.databinding.LayoutCamerasBigMapBtnBinding;
import ru.sybetra.smarthome.databinding.LayoutCamerasNoCamerasBinding;
import ru.sybetra.smarthome.views.PlaceholderLoadingView;

import ru.sybetra.smarthome.R;

/**
 * Binds R.layout.fragment_cameras, whose root is a FrameLayout; bigMapBtn and clNoCameras are its
 * included layouts, bound by their own bindings. Every view is required: bind throws if one is absent.
 */
public final class FragmentCamerasBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included map-button layout; its views are reached through this field,
   * for example bigMapBtn.getRoot().
   */
  @NonNull
  public final LayoutCamerasBigMapBtnBinding bigMapBtn;

  /**
   * A project-defined view type, looked up like the platform views.
   */
  @NonNull
  public final PlaceholderLoadingView clLoading;

  /**
   * Nested binding for the included no-cameras layout, stored as a binding rather than as a raw
   * View.
   */
  @NonNull
  public final LayoutCamerasNoCamerasBinding clNoCameras;

  @NonNull
  public final LinearLayout control;

  @NonNull
  public final MaterialButton groupsBtn;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final MaterialButton searchBtn;

  @NonNull
  public final TextView sort;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final MaterialButton switchViewBtn;

  private FragmentCamerasBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutCamerasBigMapBtnBinding bigMapBtn,
      @NonNull PlaceholderLoadingView clLoading,
      @NonNull LayoutCamerasNoCamerasBinding clNoCameras,
      @NonNull LinearLayout control,
      @NonNull MaterialButton groupsBtn,
      @NonNull RecyclerView rv,
      @NonNull MaterialButton searchBtn,
      @NonNull TextView sort,
      @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull MaterialButton switchViewBtn) {
    this.rootView = rootView;
    this.bigMapBtn = bigMapBtn;
    this.clLoading = clLoading;
    this.clNoCameras = clNoCameras;
    this.control = control;
    this.groupsBtn = groupsBtn;
    this.rv = rv;
    this.searchBtn = searchBtn;
    this.sort = sort;
    this.swipeContainer = swipeContainer;
    this.switchViewBtn = switchViewBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. With attachToParent true the root is added to parent afterwards, and a
    // null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cameras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCamerasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include's root carries this ID in the outer layout, so it is found here first and then
      // bound by its own binding.
      id = R.id.bigMapBtn;
      View bigMapBtnView = ViewBindings.findChildViewById(rootView, id);
      if (bigMapBtnView == null) {
        break missingId;
      }
      // Any exception from LayoutCamerasBigMapBtnBinding.bind propagates out of this method before
      // the remaining lookups run.
      LayoutCamerasBigMapBtnBinding binding_bigMapBtn = LayoutCamerasBigMapBtnBinding.bind(bigMapBtnView);
      id = R.id.clLoading;
      PlaceholderLoadingView clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      id = R.id.clNoCameras;
      View clNoCamerasView = ViewBindings.findChildViewById(rootView, id);
      if (clNoCamerasView == null) {
        break missingId;
      }
      // Same pattern as bigMapBtn: a failure inside the nested bind stops this method before
      // control and the later views are looked up.
      LayoutCamerasNoCamerasBinding binding_clNoCameras = LayoutCamerasNoCamerasBinding.bind(clNoCamerasView);
      id = R.id.control;
      LinearLayout control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }
      id = R.id.groupsBtn;
      MaterialButton groupsBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupsBtn == null) {
        break missingId;
      }
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }
      id = R.id.searchBtn;
      MaterialButton searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }
      id = R.id.sort;
      TextView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }
      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }
      id = R.id.switchViewBtn;
      MaterialButton switchViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchViewBtn == null) {
        break missingId;
      }
      // The nested bindings, not the raw include views, go into bigMapBtn and clNoCameras. The
      // root cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentCamerasBinding((FrameLayout) rootView, binding_bigMapBtn, clLoading, binding_clNoCameras, control, groupsBtn, rv, searchBtn, sort, swipeContainer, switchViewBtn);
    }
    // Reached only through a break; id names the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
