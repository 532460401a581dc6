/*
 * Gives typed access to the views of the fragment_intercom_choice layout: a CoordinatorLayout root
 * holding an error placeholder with a retry button, a refreshable RecyclerView and a toolbar. Both
 * inflate overloads inflate the layout and delegate to bind, which can also take a root inflated
 * elsewhere. bind checks the five required children in a fixed order and throws with the resource
 * name of the first one missing, so a returned binding has every field set.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class FragmentIntercomChoiceBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to CoordinatorLayout, so any other root
   * type throws ClassCastException there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout clErrorPlaceholder;

  @NonNull
  public final MaterialButton mbRetry;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final RecyclerView rvIntercoms;

  @NonNull
  public final Toolbar toolbar;

  private FragmentIntercomChoiceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clErrorPlaceholder, @NonNull MaterialButton mbRetry,
      @NonNull SwipeRefreshLayout refresher, @NonNull RecyclerView rvIntercoms,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clErrorPlaceholder = clErrorPlaceholder;
    this.mbRetry = mbRetry;
    this.refresher = refresher;
    this.rvIntercoms = rvIntercoms;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntercomChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercomChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while attachment
    // is done below so that bind gets the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_intercom_choice, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntercomChoiceBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was not found;
      // views after the first miss are never searched.
      id = R.id.cl_error_placeholder;
      ConstraintLayout clErrorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (clErrorPlaceholder == null) {
        break missingId;
      }

      id = R.id.mb_retry;
      MaterialButton mbRetry = ViewBindings.findChildViewById(rootView, id);
      if (mbRetry == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.rv_intercoms;
      RecyclerView rvIntercoms = ViewBindings.findChildViewById(rootView, id);
      if (rvIntercoms == null) {
        break missingId;
      }

      // The toolbar id comes from the am.fnet.smarthome R class instead of this package's R, so
      // that constant must match the id the layout gives its toolbar.
      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views, after which the root is cast
      // for the private field.
      return new FragmentIntercomChoiceBinding((CoordinatorLayout) rootView, clErrorPlaceholder,
          mbRetry, refresher, rvIntercoms, toolbar);
    }
    // getResourceName turns the int id into its full package:type/entry name; for example, a
    // missing rv_intercoms list is reported by that resource name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
