/*
 * Wraps the inflated search section header, a LinearLayout with one required TextView, so callers
 * set the header text through tvSearchHeader. inflate builds the tree from
 * R.layout.item_camera_search_divider, attaches it on request and calls bind. bind finds the text
 * view or throws NullPointerException naming its ID.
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

import ru.sybetra.smarthome.R;

/**
 * Binds R.layout.item_camera_search_divider, whose root is a LinearLayout. Every view is required: bind throws if one is absent.
 */
public final class ItemCameraSearchDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSearchHeader;

  private ItemCameraSearchDividerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSearchHeader) {
    this.rootView = rootView;
    this.tvSearchHeader = tvSearchHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraSearchDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraSearchDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_camera_search_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraSearchDividerBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean tvSearchHeader is absent, so the message
    // always names R.id.tvSearchHeader.
    missingId: {
      id = R.id.tvSearchHeader;
      TextView tvSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHeader == null) {
        break missingId;
      }
      // The cast requires the header layout's root to be a LinearLayout.
      return new ItemCameraSearchDividerBinding((LinearLayout) rootView, tvSearchHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
