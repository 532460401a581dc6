/*
 * Wraps the inflated dialog_select_contract layout so callers get its root LinearLayout and the
 * contracts RecyclerView as typed fields. Callers either use an inflate overload, which ends in
 * bind, or call bind on a view tree they already hold. bind is where the one required child is
 * looked up and checked.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding of dialog_select_contract: the list of contracts a phone number may log in to. */
public final class DialogSelectContractBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed back unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contractsRv;

  private DialogSelectContractBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contractsRv) {
    this.rootView = rootView;
    this.contractsRv = contractsRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectContractBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it, and attaching is
    // done separately below. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_select_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectContractBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.contracts_rv;
      RecyclerView contractsRv = ViewBindings.findChildViewById(rootView, id);
      if (contractsRv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given tree's root is not a LinearLayout.
      return new DialogSelectContractBinding((LinearLayout) rootView, contractsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
