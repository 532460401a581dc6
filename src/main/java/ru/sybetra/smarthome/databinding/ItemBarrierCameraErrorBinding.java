/*
 * Wraps the inflated error block, a FrameLayout holding one required ImageView. bind also serves
 * layouts that include this block: ItemBarrierSmallBinding finds the included root and passes it
 * here, and gets back a ready-made nested binding.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding for item_barrier_camera_error: the placeholder icon over a barrier's camera block. */
public final class ItemBarrierCameraErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivError;

  private ItemBarrierCameraErrorBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivError) {
    this.rootView = rootView;
    this.ivError = ivError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarrierCameraErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent only on request, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_barrier_camera_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarrierCameraErrorBinding bind(@NonNull View rootView) {
    // With only one required child the check is inline; if ivError is absent, the
    // NullPointerException names its resource ID.
    int id = R.id.ivError;
    ImageView ivError = ViewBindings.findChildViewById(rootView, id);
    if (ivError == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the block's root to be a FrameLayout, which holds both here and when the
    // root comes from an include.
    return new ItemBarrierCameraErrorBinding((FrameLayout) rootView, ivError);
  }
}
