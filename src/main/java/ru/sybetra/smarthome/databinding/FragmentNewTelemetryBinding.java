/*
 * Turns the fragment_new_telemetry layout, rooted in a LinearLayout, into an object with final
 * fields for eight child views. The inflate overloads create the tree and hand its root to bind.
 * bind looks up each id in sequence, including a ShimmerFrameLayout from the project's own views
 * package. It builds the object only when all eight lookups succeed; otherwise it throws a
 * NullPointerException naming the first missing id. The fields are set once and refer to views
 * inside the tree returned by getRoot.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.shimmer.ShimmerFrameLayout;

public final class FragmentNewTelemetryBinding implements ViewBinding {
  /**
   * Kept private and exposed typed as LinearLayout through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout glShimmer;

  @NonNull
  public final MaterialButton mbChangeAddress;

  @NonNull
  public final MaterialButton mbSwitchView;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final ShimmerFrameLayout sflMockLayout;

  @NonNull
  public final SwipeRefreshLayout srlSensors;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private, so instances are created only by bind, which passes only non-null, already-found
   * views.
   */
  private FragmentNewTelemetryBinding(@NonNull LinearLayout rootView, @NonNull GridLayout glShimmer,
      @NonNull MaterialButton mbChangeAddress, @NonNull MaterialButton mbSwitchView,
      @NonNull RecyclerView rvDevices, @NonNull ShimmerFrameLayout sflMockLayout,
      @NonNull SwipeRefreshLayout srlSensors, @NonNull Toolbar toolbar,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.glShimmer = glShimmer;
    this.mbChangeAddress = mbChangeAddress;
    this.mbSwitchView = mbSwitchView;
    this.rvDevices = rvDevices;
    this.sflMockLayout = sflMockLayout;
    this.srlSensors = srlSensors;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewTelemetryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: the root is neither attached nor
    // given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // without adding it. The optional attach is done separately so the returned root stays the
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_new_telemetry, parent, false);
    // A null parent together with true here throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewTelemetryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if glShimmer and rvDevices are both absent, the error
      // names glShimmer. Some ids here are camelCase and one is snake_case; each must match the
      // layout exactly.
      id = R.id.glShimmer;
      GridLayout glShimmer = ViewBindings.findChildViewById(rootView, id);
      if (glShimmer == null) {
        break missingId;
      }

      id = R.id.mbChangeAddress;
      MaterialButton mbChangeAddress = ViewBindings.findChildViewById(rootView, id);
      if (mbChangeAddress == null) {
        break missingId;
      }

      id = R.id.mbSwitchView;
      MaterialButton mbSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (mbSwitchView == null) {
        break missingId;
      }

      id = R.id.rvDevices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.sfl_mock_layout;
      // The field type must match the class declared in the layout for this id. Otherwise the
      // generic return of findChildViewById fails with ClassCastException at this assignment.
      ShimmerFrameLayout sflMockLayout = ViewBindings.findChildViewById(rootView, id);
      if (sflMockLayout == null) {
        break missingId;
      }

      id = R.id.srlSensors;
      SwipeRefreshLayout srlSensors = ViewBindings.findChildViewById(rootView, id);
      if (srlSensors == null) {
        break missingId;
      }

      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException after all eight lookups have passed.
      return new FragmentNewTelemetryBinding((LinearLayout) rootView, glShimmer, mbChangeAddress,
          mbSwitchView, rvDevices, sflMockLayout, srlSensors, toolbar, tvToolbarTitle);
    }
    // Reached only through a break, so id is the first id whose lookup returned null.
    // getResourceName resolves it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
