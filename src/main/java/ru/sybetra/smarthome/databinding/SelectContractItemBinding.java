/*
 * Wraps an inflated select_contract_item row so callers reach its root LinearLayout and four
 * TextViews directly. Both inflate overloads build the row without attaching it, add it to the
 * parent only when asked, and then pass it to bind. bind looks up each child by id in a fixed
 * order and creates the binding only when all four are found. Otherwise it throws, naming the
 * first id it could not find.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding of select_contract_item: one contract row with up to two addresses and a counter. */
public final class SelectContractItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are filled once in the constructor and never change, so one binding belongs to
   * exactly one inflated row.
   */
  @NonNull
  public final TextView addressQuantity;

  @NonNull
  public final TextView contractID;

  @NonNull
  public final TextView firstAddress;

  @NonNull
  public final TextView secondAddress;

  private SelectContractItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressQuantity, @NonNull TextView contractID,
      @NonNull TextView firstAddress, @NonNull TextView secondAddress) {
    this.rootView = rootView;
    this.addressQuantity = addressQuantity;
    this.contractID = contractID;
    this.firstAddress = firstAddress;
    this.secondAddress = secondAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectContractItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectContractItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row itself rather than the parent, while the
    // parent still supplies layout params. Adding it by hand afterwards keeps the returned root
    // the row.
    View root = inflater.inflate(R.layout.select_contract_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectContractItemBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was missing. For example, if contractID is absent, the block is left with id =
    // R.id.contractID and the message names that id, even though addressQuantity was found.
    int id;
    missingId: {
      id = R.id.addressQuantity;
      TextView addressQuantity = ViewBindings.findChildViewById(rootView, id);
      if (addressQuantity == null) {
        break missingId;
      }

      id = R.id.contractID;
      TextView contractID = ViewBindings.findChildViewById(rootView, id);
      if (contractID == null) {
        break missingId;
      }

      id = R.id.firstAddress;
      TextView firstAddress = ViewBindings.findChildViewById(rootView, id);
      if (firstAddress == null) {
        break missingId;
      }

      id = R.id.secondAddress;
      TextView secondAddress = ViewBindings.findChildViewById(rootView, id);
      if (secondAddress == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SelectContractItemBinding((LinearLayout) rootView, addressQuantity, contractID,
          firstAddress, secondAddress);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, which makes
    // the exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
