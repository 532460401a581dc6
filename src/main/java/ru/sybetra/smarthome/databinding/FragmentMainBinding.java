/*
 * Turns the fragment_main layout into an object holding its root, a BottomNavigationView and the
 * view in field vp. The inflate overloads build the tree and pass its root to bind. bind finds two
 * ids beneath the root and throws a NullPointerException naming the first one missing; it takes
 * the third field from the root itself.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.sybetra.smarthome.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ConstraintLayout rootMainView;

  @NonNull
  public final ViewPager2 vp;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ConstraintLayout rootMainView,
      @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.rootMainView = rootMainView;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the manual addView below keeps root as the layout's top
    // view.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // parent must be non-null when this flag is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // No lookup is made here: rootMainView is the root cast to ConstraintLayout, so it is the
      // same object getRoot returns. findChildViewById searches only beneath the given view, so
      // the root could not be found by id.
      ConstraintLayout rootMainView = (ConstraintLayout) rootView;

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point, so only the casts can still fail, with
      // ClassCastException.
      return new FragmentMainBinding((ConstraintLayout) rootView, bottomNavigation, rootMainView, vp);
    }
    // id holds whichever of the two looked-up ids was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
