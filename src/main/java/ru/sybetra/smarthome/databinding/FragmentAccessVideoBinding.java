/*
 * Binds fragment_access_video to typed fields: the user's own account row with two icons and two
 * texts, the added-camera and child-account lists with their titles, and a button for adding a
 * child account. The inflate overloads inflate the layout and pass its root to bind, which
 * resolves each child by ID under the root and throws naming the first one missing. The
 * SwipeRefreshLayout is not looked up, because it is the root itself, so rootView and
 * srlAccessVideo hold the same object.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/** Binds the views of R.layout.fragment_access_video, whose root is a SwipeRefreshLayout. */
public final class FragmentAccessVideoBinding implements ViewBinding {
  /**
   * Same object as srlAccessVideo; getRoot returns it.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton btnAddChildAccount;

  @NonNull
  public final LinearLayout clMyAccount;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPerson;

  @NonNull
  public final RecyclerView rvAddedCams;

  @NonNull
  public final RecyclerView rvChildAccounts;

  /**
   * Set from the root view rather than from an ID lookup, so this field and getRoot give the same
   * SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout srlAccessVideo;

  @NonNull
  public final TextView tvAddedCamsTitle;

  @NonNull
  public final TextView tvChildAccountsTitle;

  @NonNull
  public final TextView tvMyAccountShareCount;

  @NonNull
  public final TextView tvMyAccountUsername;

  private FragmentAccessVideoBinding(@NonNull SwipeRefreshLayout rootView, @NonNull MaterialButton btnAddChildAccount, @NonNull LinearLayout clMyAccount, @NonNull ImageView ivArrow, @NonNull ImageView ivPerson, @NonNull RecyclerView rvAddedCams, @NonNull RecyclerView rvChildAccounts, @NonNull SwipeRefreshLayout srlAccessVideo, @NonNull TextView tvAddedCamsTitle, @NonNull TextView tvChildAccountsTitle, @NonNull TextView tvMyAccountShareCount, @NonNull TextView tvMyAccountUsername) {
    this.rootView = rootView;
    this.btnAddChildAccount = btnAddChildAccount;
    this.clMyAccount = clMyAccount;
    this.ivArrow = ivArrow;
    this.ivPerson = ivPerson;
    this.rvAddedCams = rvAddedCams;
    this.rvChildAccounts = rvChildAccounts;
    this.srlAccessVideo = srlAccessVideo;
    this.tvAddedCamsTitle = tvAddedCamsTitle;
    this.tvChildAccountsTitle = tvChildAccountsTitle;
    this.tvMyAccountShareCount = tvMyAccountShareCount;
    this.tvMyAccountUsername = tvMyAccountUsername;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true the root is added to parent next, and a null
    // parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_access_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that view's ID, so the exception reports only
    // the first missing view in this order.
    missingId: {
      id = R.id.btnAddChildAccount;
      MaterialButton btnAddChildAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddChildAccount == null) {
        break missingId;
      }

      id = R.id.clMyAccount;
      LinearLayout clMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (clMyAccount == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivPerson;
      ImageView ivPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.rvAddedCams;
      RecyclerView rvAddedCams = ViewBindings.findChildViewById(rootView, id);
      if (rvAddedCams == null) {
        break missingId;
      }

      id = R.id.rvChildAccounts;
      RecyclerView rvChildAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvChildAccounts == null) {
        break missingId;
      }

      // Taken by casting the root instead of by ID, because ViewBindings.findChildViewById
      // searches only the root's descendants and would not match the root itself. The cast throws
      // ClassCastException if the root is another type.
      SwipeRefreshLayout srlAccessVideo = (SwipeRefreshLayout) rootView;

      id = R.id.tvAddedCamsTitle;
      TextView tvAddedCamsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddedCamsTitle == null) {
        break missingId;
      }

      id = R.id.tvChildAccountsTitle;
      TextView tvChildAccountsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChildAccountsTitle == null) {
        break missingId;
      }

      id = R.id.tvMyAccountShareCount;
      TextView tvMyAccountShareCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAccountShareCount == null) {
        break missingId;
      }

      id = R.id.tvMyAccountUsername;
      TextView tvMyAccountUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAccountUsername == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as srlAccessVideo.
      return new FragmentAccessVideoBinding((SwipeRefreshLayout) rootView, btnAddChildAccount, clMyAccount, ivArrow, ivPerson, rvAddedCams, rvChildAccounts, srlAccessVideo, tvAddedCamsTitle, tvChildAccountsTitle, tvMyAccountShareCount, tvMyAccountUsername);
    }
    // Reached only through a break. If only tvMyAccountUsername is absent, every earlier lookup
    // succeeds, id ends as R.id.tvMyAccountUsername, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
