/*
 * Keeps typed references to the views of a layout whose root is a SwipeRefreshLayout. The inflate
 * overloads create the layout and pass its root to bind. bind finds each required child by id,
 * throws naming the first one that is missing, and otherwise builds the immutable binding. The
 * root also fills the swipeRefreshLayout field, so getRoot and that field return the same object.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.PlaceholderLoadingView;

public final class FragmentSkudBinding implements ViewBinding {
  /**
   * Root of the layout, which is the same object as swipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final PlaceholderLoadingView clLoading;

  @NonNull
  public final RelativeLayout control;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final MaterialButton mbEventButton;

  @NonNull
  public final RecyclerView rvSkudBigItems;

  /**
   * Not found by id: bind assigns the root itself here, so this is never a separate child view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialButton switchViewBtn;

  private FragmentSkudBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull PlaceholderLoadingView clLoading, @NonNull RelativeLayout control,
      @NonNull LinearLayout llEmpty, @NonNull MaterialButton mbEventButton,
      @NonNull RecyclerView rvSkudBigItems, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull MaterialButton switchViewBtn) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.control = control;
    this.llEmpty = llEmpty;
    this.mbEventButton = mbEventButton;
    this.rvSkudBigItems = rvSkudBigItems;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.switchViewBtn = switchViewBtn;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSkudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; root is added to parent by hand only when attachToParent is
   * true, and that case needs a non-null parent.
   */
  @NonNull
  public static FragmentSkudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_skud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSkudBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so after a break the error names the missing view; for
    // example, if llEmpty is absent, the message ends with its resource name.
    int id;
    // Any break leaves this block early and goes to the throw after it, skipping construction.
    missingId: {
      id = R.id.clLoading;
      PlaceholderLoadingView clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.control;
      RelativeLayout control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.mb_event_button;
      MaterialButton mbEventButton = ViewBindings.findChildViewById(rootView, id);
      if (mbEventButton == null) {
        break missingId;
      }

      id = R.id.rvSkudBigItems;
      RecyclerView rvSkudBigItems = ViewBindings.findChildViewById(rootView, id);
      if (rvSkudBigItems == null) {
        break missingId;
      }

      // Uses the root instead of a lookup, so this step cannot break out, but it throws
      // ClassCastException if the root is not a SwipeRefreshLayout.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.switchViewBtn;
      MaterialButton switchViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchViewBtn == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; rootView and swipeRefreshLayout are passed as
      // the same object.
      return new FragmentSkudBinding((SwipeRefreshLayout) rootView, clLoading, control, llEmpty,
          mbEventButton, rvSkudBigItems, swipeRefreshLayout, switchViewBtn);
    }
    // getResourceName turns the last attempted id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
