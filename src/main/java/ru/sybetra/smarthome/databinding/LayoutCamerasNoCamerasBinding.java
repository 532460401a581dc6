/*
 * Wraps layout_cameras_no_cameras, a LinearLayout holding two buttons and a text view. inflate
 * passes the inflated root to bind. bind looks up addCameraBtn, smallMapBtn and tvNoCameras by id
 * and takes clNoCameras straight from the root without a lookup. As a result, clNoCameras and
 * getRoot return the same view. A missing child stops binding with a NullPointerException naming
 * its resource.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/**
 * Binds R.layout.layout_cameras_no_cameras, whose root is a LinearLayout. Every view is required: bind throws if one is absent.
 */
public final class LayoutCamerasNoCamerasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addCameraBtn;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout clNoCameras;

  @NonNull
  public final MaterialButton smallMapBtn;

  @NonNull
  public final TextView tvNoCameras;

  private LayoutCamerasNoCamerasBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addCameraBtn,
      @NonNull LinearLayout clNoCameras,
      @NonNull MaterialButton smallMapBtn,
      @NonNull TextView tvNoCameras) {
    this.rootView = rootView;
    this.addCameraBtn = addCameraBtn;
    this.clNoCameras = clNoCameras;
    this.smallMapBtn = smallMapBtn;
    this.tvNoCameras = tvNoCameras;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCamerasNoCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the binding without attaching it anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCamerasNoCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cameras_no_cameras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCamerasNoCamerasBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is addCameraBtn, then smallMapBtn, then tvNoCameras. The first miss breaks out
    // with id set to that view's id.
    missingId: {
      id = R.id.addCameraBtn;
      MaterialButton addCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCameraBtn == null) {
        break missingId;
      }
      // The root itself (its id may be replaced by the include's).
      LinearLayout clNoCameras = (LinearLayout) rootView;
      // id is only reassigned for searched views. clNoCameras needs no id because it cannot be
      // missing once the root is a LinearLayout.
      id = R.id.smallMapBtn;
      MaterialButton smallMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (smallMapBtn == null) {
        break missingId;
      }
      id = R.id.tvNoCameras;
      TextView tvNoCameras = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCameras == null) {
        break missingId;
      }
      // The root is cast twice, here and for clNoCameras, and both casts need a LinearLayout.
      return new LayoutCamerasNoCamerasBinding((LinearLayout) rootView, addCameraBtn, clNoCameras, smallMapBtn, tvNoCameras);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
