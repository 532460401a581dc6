/*
 * Wraps the player_placeholder layout. inflate() creates the views, bind() finds the spinner under
 * a given root and keeps both views, and getRoot() returns the root so it can be added to a
 * parent.
 */
package ru.sybetra.simpleplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.simpleplayer.R;

/**
 * Binds R.layout.player_placeholder: a dark FrameLayout with a spinner in its middle.
 */
public final class PlayerPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbPlaceholder;

  private PlayerPlaceholderBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbPlaceholder) {
    this.rootView = rootView;
    this.pbPlaceholder = pbPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root; it is added to
    // parent afterwards, and parent must then not be null.
    View root = inflater.inflate(R.layout.player_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPlaceholderBinding bind(@NonNull View rootView) {
    ProgressBar pbPlaceholder = ViewBindings.findChildViewById(rootView, R.id.pbPlaceholder);
    // A layout without pbPlaceholder fails here with the missing id's name, rather than later when
    // the spinner is first used.
    if (pbPlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.pbPlaceholder));
    }
    // The root must be a FrameLayout; a root of any other type throws ClassCastException.
    return new PlayerPlaceholderBinding((FrameLayout) rootView, pbPlaceholder);
  }
}
