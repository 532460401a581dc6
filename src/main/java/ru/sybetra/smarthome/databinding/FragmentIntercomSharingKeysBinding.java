/*
 * Turns the fragment_intercom_sharing_keys layout, whose root is a CoordinatorLayout, into an
 * object with one final field per child view. The inflate overloads create the view tree and
 * delegate to bind. bind looks up fourteen ids in a fixed order and builds the object through the
 * private constructor only after every lookup has succeeded. A failed lookup ends in a
 * NullPointerException carrying the resource name of the first missing id, so partly bound
 * instances never exist. The fields never change after construction and all refer to descendants
 * of the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.sybetra.smarthome.R;

public final class FragmentIntercomSharingKeysBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, so callers get the root typed as CoordinatorLayout without
   * casting.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout clAddKeys;

  @NonNull
  public final MaterialCardView cvAccess;

  @NonNull
  public final LinearLayout llAccess;

  @NonNull
  public final LinearLayout llScrollContainer;

  @NonNull
  public final MaterialButton mbAddKey;

  @NonNull
  public final MaterialButton mbInfo;

  @NonNull
  public final MaterialButton mbShareAccess;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final RecyclerView rvKeys;

  @NonNull
  public final RecyclerView rvSharedGuests;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDescription;

  /**
   * Callers cannot invoke this directly. bind is the only path, and it passes only references it
   * has checked for null.
   */
  private FragmentIntercomSharingKeysBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clAddKeys, @NonNull MaterialCardView cvAccess,
      @NonNull LinearLayout llAccess, @NonNull LinearLayout llScrollContainer,
      @NonNull MaterialButton mbAddKey, @NonNull MaterialButton mbInfo,
      @NonNull MaterialButton mbShareAccess, @NonNull LinearLayout placeholder,
      @NonNull SwipeRefreshLayout refresher, @NonNull RecyclerView rvKeys,
      @NonNull RecyclerView rvSharedGuests, @NonNull Toolbar toolbar, @NonNull TextView tvAddress,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.clAddKeys = clAddKeys;
    this.cvAccess = cvAccess;
    this.llAccess = llAccess;
    this.llScrollContainer = llScrollContainer;
    this.mbAddKey = mbAddKey;
    this.mbInfo = mbInfo;
    this.mbShareAccess = mbShareAccess;
    this.placeholder = placeholder;
    this.refresher = refresher;
    this.rvKeys = rvKeys;
    this.rvSharedGuests = rvSharedGuests;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root that bind received. The fields are views found beneath it, not copies.
    return rootView;
  }

  @NonNull
  public static FragmentIntercomSharingKeysBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercomSharingKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the inflater never attaches the root itself. parent
    // then only supplies layout params, and the root handed to bind is the layout's top view.
    View root = inflater.inflate(R.layout.fragment_intercom_sharing_keys, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks any required id, bind throws here; when attachToParent was true, the
    // root has already been added to parent by then.
    return bind(root);
  }

  @NonNull
  public static FragmentIntercomSharingKeysBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before the lookup, so that after a break id names the view that could
      // not be found.
      id = R.id.cl_add_keys;
      ConstraintLayout clAddKeys = ViewBindings.findChildViewById(rootView, id);
      if (clAddKeys == null) {
        break missingId;
      }

      id = R.id.cv_access;
      MaterialCardView cvAccess = ViewBindings.findChildViewById(rootView, id);
      if (cvAccess == null) {
        break missingId;
      }

      id = R.id.ll_access;
      LinearLayout llAccess = ViewBindings.findChildViewById(rootView, id);
      if (llAccess == null) {
        break missingId;
      }

      id = R.id.ll_scroll_container;
      LinearLayout llScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (llScrollContainer == null) {
        break missingId;
      }

      id = R.id.mb_add_key;
      MaterialButton mbAddKey = ViewBindings.findChildViewById(rootView, id);
      if (mbAddKey == null) {
        break missingId;
      }

      id = R.id.mb_info;
      MaterialButton mbInfo = ViewBindings.findChildViewById(rootView, id);
      if (mbInfo == null) {
        break missingId;
      }

      id = R.id.mb_share_access;
      MaterialButton mbShareAccess = ViewBindings.findChildViewById(rootView, id);
      if (mbShareAccess == null) {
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

      id = R.id.rv_keys;
      RecyclerView rvKeys = ViewBindings.findChildViewById(rootView, id);
      if (rvKeys == null) {
        break missingId;
      }

      id = R.id.rv_shared_guests;
      RecyclerView rvSharedGuests = ViewBindings.findChildViewById(rootView, id);
      if (rvSharedGuests == null) {
        break missingId;
      }

      // Like the other ids, this must resolve to a view beneath the root, or binding stops here
      // and later views are not looked up.
      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null. The cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentIntercomSharingKeysBinding((CoordinatorLayout) rootView, clAddKeys,
          cvAccess, llAccess, llScrollContainer, mbAddKey, mbInfo, mbShareAccess, placeholder,
          refresher, rvKeys, rvSharedGuests, toolbar, tvAddress, tvDescription);
    }
    // Only reached by a break. The message is built from the resource name of the id that failed,
    // for example ending in "tv_address" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
