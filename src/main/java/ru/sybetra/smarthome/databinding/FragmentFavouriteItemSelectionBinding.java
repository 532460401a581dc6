/*
 * Gives typed access to the views of the fragment_favourite_item_selection layout: a
 * CoordinatorLayout root with an app bar, toolbar, refreshable RecyclerView, placeholder, action
 * button and problem-description text. Both inflate overloads inflate the layout and hand the root
 * to bind, which can also be used directly on a root inflated elsewhere. bind requires all seven
 * children and throws with the resource name of the first one it cannot find, so every public
 * field is non-null on a returned binding.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class FragmentFavouriteItemSelectionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton mbActionButton;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvProblemDescription;

  private FragmentFavouriteItemSelectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialButton mbActionButton,
      @NonNull LinearLayout placeholder, @NonNull SwipeRefreshLayout refresher,
      @NonNull RecyclerView rvItems, @NonNull Toolbar toolbar,
      @NonNull TextView tvProblemDescription) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.mbActionButton = mbActionButton;
    this.placeholder = placeholder;
    this.refresher = refresher;
    this.rvItems = rvItems;
    this.toolbar = toolbar;
    this.tvProblemDescription = tvProblemDescription;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouriteItemSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouriteItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while attachment
    // is deferred to the step below so that bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_favourite_item_selection, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteItemSelectionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup; a null result breaks out with id still naming that
      // view, and no later view is searched.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Resource names use underscores while the fields are camel case, for example
      // mb_action_button for mbActionButton and rv_items for rvItems, so a renamed id must be
      // changed here as well as in the layout.
      id = R.id.mb_action_button;
      MaterialButton mbActionButton = ViewBindings.findChildViewById(rootView, id);
      if (mbActionButton == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.rv_items;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      // The toolbar id comes from the am.fnet.smarthome R class instead of this package's R, so
      // that constant must match the id the layout gives its toolbar.
      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_problem_description;
      TextView tvProblemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemDescription == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, after which the root is cast for the
      // private field.
      return new FragmentFavouriteItemSelectionBinding((CoordinatorLayout) rootView, appbar,
          mbActionButton, placeholder, refresher, rvItems, toolbar, tvProblemDescription);
    }
    // getResourceName turns the int id into its full package:type/entry name; for example, a
    // missing refresher is reported by its resource name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
