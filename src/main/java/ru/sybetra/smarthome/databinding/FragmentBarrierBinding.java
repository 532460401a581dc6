/*
 * Binds fragment_barrier: a FrameLayout root with a SwipeRefreshLayout, a RecyclerView of barriers
 * and a text for when there are none. Only the three-argument inflate exists, so callers pass a
 * parent or null and the attach flag. inflate hands the root to bind, which finds the three views
 * by ID and throws naming the first one absent.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding for fragment_barrier: the paged barrier grid with its refresher and empty text. */
public final class FragmentBarrierBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvBarriers;

  @NonNull
  public final SwipeRefreshLayout srlBarriers;

  @NonNull
  public final TextView tvNoBarriers;

  private FragmentBarrierBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvBarriers,
      @NonNull SwipeRefreshLayout srlBarriers, @NonNull TextView tvNoBarriers) {
    this.rootView = rootView;
    this.rvBarriers = rvBarriers;
    this.srlBarriers = srlBarriers;
    this.tvNoBarriers = tvNoBarriers;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true; a null
    // parent with true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_barrier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarrierBinding bind(@NonNull View rootView) {
    int id;
    // Order here is rvBarriers, srlBarriers, tvNoBarriers. A break leaves id at the failing one,
    // so with srlBarriers missing the message names srlBarriers even if tvNoBarriers is missing
    // too.
    missingId: {
      id = R.id.rvBarriers;
      RecyclerView rvBarriers = ViewBindings.findChildViewById(rootView, id);
      if (rvBarriers == null) {
        break missingId;
      }

      id = R.id.srlBarriers;
      SwipeRefreshLayout srlBarriers = ViewBindings.findChildViewById(rootView, id);
      if (srlBarriers == null) {
        break missingId;
      }

      id = R.id.tvNoBarriers;
      TextView tvNoBarriers = ViewBindings.findChildViewById(rootView, id);
      if (tvNoBarriers == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentBarrierBinding((FrameLayout) rootView, rvBarriers, srlBarriers, tvNoBarriers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
