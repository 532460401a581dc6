/*
 * Binds fragment_camera_search: a search EditText, a back ImageView, a progress bar, a results
 * RecyclerView and an empty-result text under a LinearLayout root. The inflate overloads inflate
 * the layout and give its root to bind. bind looks up the five views in field order and returns a
 * binding only when all are present, otherwise it throws naming the first gap.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/**
 * Binds R.layout.fragment_camera_search, whose root is a LinearLayout. Every view is required: bind throws if one is absent.
 */
public final class FragmentCameraSearchBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCameraSearch;

  @NonNull
  public final ImageView ivCameraSearchBack;

  @NonNull
  public final ProgressBar pbCameraSearch;

  @NonNull
  public final RecyclerView rvCameraSearch;

  @NonNull
  public final TextView tvCameraSearchEmpty;

  private FragmentCameraSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCameraSearch,
      @NonNull ImageView ivCameraSearchBack,
      @NonNull ProgressBar pbCameraSearch,
      @NonNull RecyclerView rvCameraSearch,
      @NonNull TextView tvCameraSearchEmpty) {
    this.rootView = rootView;
    this.etCameraSearch = etCameraSearch;
    this.ivCameraSearchBack = ivCameraSearchBack;
    this.pbCameraSearch = pbCameraSearch;
    this.rvCameraSearch = rvCameraSearch;
    this.tvCameraSearchEmpty = tvCameraSearchEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is left detached, with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. Attaching happens below only on request, and a
    // null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_camera_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters only for the message. With both pbCameraSearch and tvCameraSearchEmpty
    // absent, id stops at R.id.pbCameraSearch and that is the ID reported.
    missingId: {
      id = R.id.etCameraSearch;
      EditText etCameraSearch = ViewBindings.findChildViewById(rootView, id);
      if (etCameraSearch == null) {
        break missingId;
      }
      id = R.id.ivCameraSearchBack;
      ImageView ivCameraSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSearchBack == null) {
        break missingId;
      }
      id = R.id.pbCameraSearch;
      ProgressBar pbCameraSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbCameraSearch == null) {
        break missingId;
      }
      id = R.id.rvCameraSearch;
      RecyclerView rvCameraSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvCameraSearch == null) {
        break missingId;
      }
      id = R.id.tvCameraSearchEmpty;
      TextView tvCameraSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSearchEmpty == null) {
        break missingId;
      }
      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentCameraSearchBinding((LinearLayout) rootView, etCameraSearch, ivCameraSearchBack, pbCameraSearch, rvCameraSearch, tvCameraSearchEmpty);
    }
    // Turns the numeric ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
