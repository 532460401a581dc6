/*
 * Wraps layout_cameras_big_map_btn, whose whole tree is one MaterialButton. bind therefore does no
 * id lookup and returns that button as both the root and bigMapBtn.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/**
 * Binds R.layout.layout_cameras_big_map_btn, whose root is a MaterialButton. The button is the root itself.
 */
public final class LayoutCamerasBigMapBtnBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Same object as rootView; both fields refer to the one inflated button.
   */
  @NonNull
  public final MaterialButton bigMapBtn;

  private LayoutCamerasBigMapBtnBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton bigMapBtn) {
    this.rootView = rootView;
    this.bigMapBtn = bigMapBtn;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCamerasBigMapBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCamerasBigMapBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overload paths, attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_cameras_big_map_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCamerasBigMapBtnBinding bind(@NonNull View rootView) {
    // Fails early with an exception named rootView when given null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The button is the layout's root (its id may be replaced by the include's).
    MaterialButton bigMapBtn = (MaterialButton) rootView;
    // The cast needs the given view to be a MaterialButton, else ClassCastException.
    return new LayoutCamerasBigMapBtnBinding((MaterialButton) rootView, bigMapBtn);
  }
}
