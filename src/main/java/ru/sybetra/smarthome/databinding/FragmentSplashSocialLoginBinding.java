/*
 * Binds fragment_splash_social_login, whose root LinearLayout is the only view the binding keeps.
 * bind checks the root for null and casts it; inflate inflates the layout and passes the root to
 * bind.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

/**
 * Binding of fragment_splash_social_login, included in the log-in form as include2. The layout
 * holds no views with ids, so the binding has only its root.
 */
public final class FragmentSplashSocialLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private so that instances come only from bind.
   */
  private FragmentSplashSocialLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashSocialLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashSocialLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_splash_social_login, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashSocialLoginBinding bind(@NonNull View rootView) {
    // The only check bind makes, since there are no child views to look up; a null root fails here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new FragmentSplashSocialLoginBinding((LinearLayout) rootView);
  }
}
