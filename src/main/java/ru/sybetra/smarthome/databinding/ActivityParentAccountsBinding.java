/*
 * Gives typed access to the three required views of activity_parent_accounts under a LinearLayout
 * root: a list, its pull-to-refresh wrapper and a toolbar. Both inflate overloads build the view
 * tree and pass it to bind. bind looks up each view by id inside that tree and either returns a
 * complete binding or throws naming the first id it could not find.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding for activity_parent_accounts: the accounts that share their cameras with the user. */
public final class ActivityParentAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvParentAccounts;

  @NonNull
  public final SwipeRefreshLayout srlParentAccounts;

  @NonNull
  public final Toolbar toolbarParentAccounts;

  /**
   * Private, so bind is the only way to create an instance; it stores the views it is given
   * without checking them again.
   */
  private ActivityParentAccountsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvParentAccounts, @NonNull SwipeRefreshLayout srlParentAccounts, @NonNull Toolbar toolbarParentAccounts) {
    this.rootView = rootView;
    this.rvParentAccounts = rvParentAccounts;
    this.srlParentAccounts = srlParentAccounts;
    this.toolbarParentAccounts = toolbarParentAccounts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParentAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParentAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can create layout params that suit it.
    // Attaching is done by hand on the next lines, so calling with attachToParent true and a null
    // parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.activity_parent_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParentAccountsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the id that was not
    // found. The lookups run in field order, so if the list and the toolbar are both absent, the
    // list's id is the one reported.
    missingId: {
      id = R.id.rvParentAccounts;
      RecyclerView rvParentAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvParentAccounts == null) {
        break missingId;
      }

      id = R.id.srlParentAccounts;
      SwipeRefreshLayout srlParentAccounts = ViewBindings.findChildViewById(rootView, id);
      if (srlParentAccounts == null) {
        break missingId;
      }

      id = R.id.toolbarParentAccounts;
      Toolbar toolbarParentAccounts = ViewBindings.findChildViewById(rootView, id);
      if (toolbarParentAccounts == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityParentAccountsBinding((LinearLayout) rootView, rvParentAccounts, srlParentAccounts, toolbarParentAccounts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
