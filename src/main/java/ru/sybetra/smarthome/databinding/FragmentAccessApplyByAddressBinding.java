/*
 * Binds the address-search screen layout. inflate builds
 * R.layout.fragment_access_apply_by_address, and bind resolves eight child views into final
 * fields: the search field with its clear and close icons and its container, a progress bar, the
 * address RecyclerView, the toolbar and a not-found text. The root LinearLayout is reachable only
 * through getRoot(). A missing child aborts binding with a NullPointerException naming its ID.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class FragmentAccessApplyByAddressBinding implements ViewBinding {
  /**
   * Root LinearLayout. The cast in bind throws ClassCastException if the layout root has another
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClose;

  /**
   * Container for the search row. It is found by ID among the root's descendants, so it is a
   * different view from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Address list. bind only looks it up and does not set an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvAddresses;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNotFound;

  private FragmentAccessApplyByAddressBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull ImageView ivClose,
      @NonNull LinearLayout llSearch, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvAddresses, @NonNull Toolbar toolbar, @NonNull TextView tvNotFound) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.llSearch = llSearch;
    this.progressBar = progressBar;
    this.rvAddresses = rvAddresses;
    this.toolbar = toolbar;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessApplyByAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessApplyByAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the root can be attached explicitly. With
    // attachToParent true and a null parent, addView is called on null.
    View root = inflater.inflate(R.layout.fragment_access_apply_by_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessApplyByAddressBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in field order. The block exits at the first null, so views after it are
    // never searched.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvAddresses;
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      // Unlike the other IDs here, the toolbar ID comes from a different R class. bind still fails
      // if no descendant carries that ID.
      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      return new FragmentAccessApplyByAddressBinding((LinearLayout) rootView, etSearch, ivClear,
          ivClose, llSearch, progressBar, rvAddresses, toolbar, tvNotFound);
    }
    // Example: if rvAddresses is absent, the first five lookups succeed and id is left as
    // R.id.rvAddresses. The message then ends in id/rvAddresses, and toolbar and tvNotFound are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
