/*
 * Binds fragment_osm: a CoordinatorLayout root with an osmdroid MapView, a toolbar, four
 * ImageViews and a SwipeRefreshLayout. bind finds the seven views in a fixed order and throws on
 * the first absent one, naming its resource. inflate inflates the layout and passes its root to
 * bind, and getRoot returns that same root.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.osmdroid.views.MapView;

import ru.sybetra.smarthome.R;

/** Binding for fragment_osm: the public camera map with its toolbar and buttons. */
public final class FragmentOsmBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout root must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivDefaultPosition;

  @NonNull
  public final ImageView ivMapLayout;

  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomOut;

  /**
   * The osmdroid map view; the binding holds only the reference.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final Toolbar osmToolbar;

  @NonNull
  public final SwipeRefreshLayout srlCities;

  /**
   * Private so that instances come only from bind, with every view already found.
   */
  private FragmentOsmBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivDefaultPosition, @NonNull ImageView ivMapLayout, @NonNull ImageView ivZoomIn, @NonNull ImageView ivZoomOut, @NonNull MapView mapView, @NonNull Toolbar osmToolbar, @NonNull SwipeRefreshLayout srlCities) {
    this.rootView = rootView;
    this.ivDefaultPosition = ivDefaultPosition;
    this.ivMapLayout = ivMapLayout;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.mapView = mapView;
    this.osmToolbar = osmToolbar;
    this.srlCities = srlCities;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOsmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOsmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; the root is attached below when asked.
    View root = inflater.inflate(R.layout.fragment_osm, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOsmBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can name the view that was not found.
    int id;
    missingId: {
      id = R.id.ivDefaultPosition;
      ImageView ivDefaultPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultPosition == null) {
        break missingId;
      }

      id = R.id.ivMapLayout;
      ImageView ivMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivMapLayout == null) {
        break missingId;
      }

      id = R.id.ivZoomIn;
      ImageView ivZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomIn == null) {
        break missingId;
      }

      id = R.id.ivZoomOut;
      ImageView ivZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomOut == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.osmToolbar;
      Toolbar osmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (osmToolbar == null) {
        break missingId;
      }

      // srlCities is looked up as a child, unlike a root refresh layout, so it must sit somewhere
      // below the CoordinatorLayout.
      id = R.id.srlCities;
      SwipeRefreshLayout srlCities = ViewBindings.findChildViewById(rootView, id);
      if (srlCities == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new FragmentOsmBinding((CoordinatorLayout) rootView, ivDefaultPosition, ivMapLayout, ivZoomIn, ivZoomOut, mapView, osmToolbar, srlCities);
    }
    // For example, if only mapView is missing, the four ImageView lookups pass and this names
    // mapView's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
