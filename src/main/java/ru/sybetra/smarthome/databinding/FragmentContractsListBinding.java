/*
 * Gives typed access to the views of the fragment_contracts_list layout: a LinearLayout root
 * holding an InfoBoardView, a ProgressBar, a RecyclerView and a Toolbar. Both inflate overloads
 * inflate the layout and hand the root to bind, and bind can also be called on a root that was
 * inflated elsewhere. bind looks up each required child by id and throws with the resource name of
 * the first one it cannot find, so a binding exists only when all four children are present.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.infoBoardView.ui.InfoBoardView;

public final class FragmentContractsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InfoBoardView infoBoardView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvContracts;

  @NonNull
  public final Toolbar toolbar;

  private FragmentContractsListBinding(@NonNull LinearLayout rootView,
      @NonNull InfoBoardView infoBoardView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvContracts, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.infoBoardView = infoBoardView;
    this.progressBar = progressBar;
    this.rvContracts = rvContracts;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContractsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContractsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false and attachment is done below; with true, inflate would return the parent, and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_contracts_list, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContractsListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id of the view
      // that was not found.
      id = R.id.infoBoardView;
      InfoBoardView infoBoardView = ViewBindings.findChildViewById(rootView, id);
      if (infoBoardView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvContracts;
      RecyclerView rvContracts = ViewBindings.findChildViewById(rootView, id);
      if (rvContracts == null) {
        break missingId;
      }

      // The toolbar id comes from the am.fnet.smarthome R class instead of this package's R, so
      // that constant must match the id the layout gives its toolbar.
      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentContractsListBinding((LinearLayout) rootView, infoBoardView, progressBar,
          rvContracts, toolbar);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a missing
    // RecyclerView is reported by its resource name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
