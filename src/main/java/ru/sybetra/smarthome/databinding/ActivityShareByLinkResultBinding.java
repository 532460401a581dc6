/*
 * Wraps activity_share_by_link_result, whose root view is also its SwipeRefreshLayout, and exposes
 * a button, an image and a status text found inside that root. inflate creates the tree and hands
 * it to bind. bind either returns a binding with every field set or throws, naming the first
 * required id that is absent.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding for activity_share_by_link_result; the root is the SwipeRefreshLayout itself. */
public final class ActivityShareByLinkResultBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivCatStatus;

  /**
   * The same object that getRoot returns, also exposed under the name of its layout id.
   */
  @NonNull
  public final SwipeRefreshLayout srlShareResultActivity;

  @NonNull
  public final TextView tvStatus;

  private ActivityShareByLinkResultBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnOk, @NonNull ImageView ivCatStatus,
      @NonNull SwipeRefreshLayout srlShareResultActivity, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivCatStatus = ivCatStatus;
    this.srlShareResultActivity = srlShareResultActivity;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareByLinkResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareByLinkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply layout params; the explicit
    // addView then attaches the root, which requires parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_share_by_link_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareByLinkResultBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the return to the throw, with id left at the id that was being
    // looked up.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivCatStatus;
      ImageView ivCatStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCatStatus == null) {
        break missingId;
      }

      // Not looked up: findChildViewById searches only the root's children, so the root itself is
      // taken by a cast. This step cannot fail, and id still holds the image's id until the next
      // lookup sets it.
      SwipeRefreshLayout srlShareResultActivity = (SwipeRefreshLayout) rootView;

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ActivityShareByLinkResultBinding((SwipeRefreshLayout) rootView, btnOk,
          ivCatStatus, srlShareResultActivity, tvStatus);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message names the view in readable form rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
