/*
 * Wraps a layout whose root is itself an ImageView, so the binding has no child fields. bind only
 * checks the root for null and casts it. inflate builds the view from
 * R.layout.item_desk_person_image and attaches it on request.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

/**
 * The binding of item_desk_person_image: the header picture of the sessions list, with no child views.
 */
public final class ItemDeskPersonImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemDeskPersonImageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeskPersonImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeskPersonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; attaching on request needs a non-null parent.
    View root = inflater.inflate(R.layout.item_desk_person_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeskPersonImageBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so null is checked here and throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout root is not a ImageView.
    return new ItemDeskPersonImageBinding((ImageView) rootView);
  }
}
