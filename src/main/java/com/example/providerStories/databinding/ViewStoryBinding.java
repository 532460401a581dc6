/*
 * Holds typed references to the views of the view_story layout: a MotionLayout root with an image,
 * an action button, title and description texts and a WebView. inflate creates the layout and
 * passes its root to bind. bind looks up the five children by id in a fixed order and builds the
 * holder only when all are found; the first missing one ends the search with a
 * NullPointerException naming its resource id.
 */
package com.example.providerStories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.providerStories.R;
import com.google.android.material.button.MaterialButton;

public final class ViewStoryBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView ivStory;

  @NonNull
  public final MaterialButton mbAction;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView ytWebView;

  private ViewStoryBinding(@NonNull MotionLayout rootView, @NonNull ImageView ivStory,
      @NonNull MaterialButton mbAction, @NonNull TextView tvDescription, @NonNull TextView tvTitle,
      @NonNull WebView ytWebView) {
    this.rootView = rootView;
    this.ivStory = ivStory;
    this.mbAction = mbAction;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.ytWebView = ytWebView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so the inflated root, not the parent, comes back; it is attached
    // below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id on the missing view; for example, with
    // no tvTitle the search stops there and the error names R.id.tvTitle.
    missingId: {
      id = R.id.ivStory;
      ImageView ivStory = ViewBindings.findChildViewById(rootView, id);
      if (ivStory == null) {
        break missingId;
      }

      id = R.id.mbAction;
      MaterialButton mbAction = ViewBindings.findChildViewById(rootView, id);
      if (mbAction == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ytWebView;
      WebView ytWebView = ViewBindings.findChildViewById(rootView, id);
      if (ytWebView == null) {
        break missingId;
      }

      // The root is cast to MotionLayout, so a root of another type throws ClassCastException.
      return new ViewStoryBinding((MotionLayout) rootView, ivStory, mbAction, tvDescription,
          tvTitle, ytWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
