/*
 * Binds the access screen layout, a FrameLayout root holding a TabLayout and a ViewPager2. inflate
 * builds R.layout.fragment_access, and bind resolves the two children by ID. The root is stored
 * both as rootView and as flAccessRoot, because child lookup cannot find the root's own ID.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.sybetra.smarthome.R;

public final class FragmentAccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as getRoot(). It comes from the cast root, not from an ID lookup.
   */
  @NonNull
  public final FrameLayout flAccessRoot;

  @NonNull
  public final TabLayout tlAccess;

  @NonNull
  public final ViewPager2 vpAccess;

  private FragmentAccessBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAccessRoot,
      @NonNull TabLayout tlAccess, @NonNull ViewPager2 vpAccess) {
    this.rootView = rootView;
    this.flAccessRoot = flAccessRoot;
    this.tlAccess = tlAccess;
    this.vpAccess = vpAccess;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before the lookups. A root that is not a FrameLayout throws
      // ClassCastException even when both children exist.
      FrameLayout flAccessRoot = (FrameLayout) rootView;

      id = R.id.tlAccess;
      TabLayout tlAccess = ViewBindings.findChildViewById(rootView, id);
      if (tlAccess == null) {
        break missingId;
      }

      id = R.id.vpAccess;
      ViewPager2 vpAccess = ViewBindings.findChildViewById(rootView, id);
      if (vpAccess == null) {
        break missingId;
      }

      return new FragmentAccessBinding((FrameLayout) rootView, flAccessRoot, tlAccess, vpAccess);
    }
    // Only tlAccess or vpAccess can be named here, since the root needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
