/*
 * Wraps one inflated camera search row so callers reach its favourite and preview images and its
 * number and title texts as typed fields. Both inflate overloads build the tree from
 * R.layout.item_camera_search and hand it to bind. bind checks the four IDs in declaration order
 * and returns a binding only when every one is present.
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

/**
 * Binds R.layout.item_camera_search, whose root is a LinearLayout. Every view is required: bind throws if one is absent.
 */
public final class ItemCameraSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearchFav;

  @NonNull
  public final ImageView ivSearchPreview;

  @NonNull
  public final TextView tvSearchNumber;

  @NonNull
  public final TextView tvSearchTitle;

  private ItemCameraSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSearchFav,
      @NonNull ImageView ivSearchPreview,
      @NonNull TextView tvSearchNumber,
      @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.ivSearchFav = ivSearchFav;
    this.ivSearchPreview = ivSearchPreview;
    this.tvSearchNumber = tvSearchNumber;
    this.tvSearchTitle = tvSearchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no parent-derived layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the addView below attaches only on request, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_camera_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraSearchBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so a break leaves it on the first absent view. For
    // example, with both images found but tvSearchNumber missing, the message names
    // R.id.tvSearchNumber and tvSearchTitle is never checked.
    int id;
    missingId: {
      id = R.id.ivSearchFav;
      ImageView ivSearchFav = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchFav == null) {
        break missingId;
      }
      id = R.id.ivSearchPreview;
      ImageView ivSearchPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchPreview == null) {
        break missingId;
      }
      id = R.id.tvSearchNumber;
      TextView tvSearchNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchNumber == null) {
        break missingId;
      }
      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }
      // The cast requires the row's top element to be a LinearLayout, or bind throws
      // ClassCastException.
      return new ItemCameraSearchBinding((LinearLayout) rootView, ivSearchFav, ivSearchPreview, tvSearchNumber, tvSearchTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
