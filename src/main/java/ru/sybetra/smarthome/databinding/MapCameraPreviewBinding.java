/*
 * Wraps map_camera_preview, a LinearLayout with an image and a name text. Both inflate overloads
 * end in bind. bind finds ivCameraPreviewMap and then tvCameraNameMap and returns a holder of them
 * with the root, or throws naming the first missing id.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding for map_camera_preview: a camera's picture and name in a map bubble. */
public final class MapCameraPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is held; this class loads no image into it.
   */
  @NonNull
  public final ImageView ivCameraPreviewMap;

  @NonNull
  public final TextView tvCameraNameMap;

  private MapCameraPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCameraPreviewMap, @NonNull TextView tvCameraNameMap) {
    this.rootView = rootView;
    this.ivCameraPreviewMap = ivCameraPreviewMap;
    this.tvCameraNameMap = tvCameraNameMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true here would make the inflater return parent rather than this layout's root, so
    // the root is added separately below. That add needs a non-null parent.
    View root = inflater.inflate(R.layout.map_camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCameraPreviewBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks to the throw with id still naming the view just searched. For example, a
    // missing ivCameraPreviewMap means the name text is never looked up.
    missingId: {
      id = R.id.ivCameraPreviewMap;
      ImageView ivCameraPreviewMap = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraPreviewMap == null) {
        break missingId;
      }

      id = R.id.tvCameraNameMap;
      TextView tvCameraNameMap = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraNameMap == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new MapCameraPreviewBinding((LinearLayout) rootView, ivCameraPreviewMap, tvCameraNameMap);
    }
    // getResourceName gives the full package:type/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
