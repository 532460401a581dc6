/*
 * Gives a caller typed handles on one item_pay_contract row: the LinearLayout llServices plus
 * three TextViews. Creation flows from inflate to bind to the private constructor. bind refuses to
 * build the object unless all four child IDs resolve, and otherwise throws NullPointerException
 * with the name of the first missing ID.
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

/**
 * Holds the views of item_pay_contract: title, address, the "current" badge and the row of service
 * icons (llServices has a fixed height that sizes the icons).
 */
public final class ItemPayContractBinding implements ViewBinding {
  /**
   * The root LinearLayout is kept private and exposed only through getRoot, which returns the
   * narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the other fields, llServices is a container. Its children are not bound here, so
   * anything placed in it is managed by the caller.
   */
  @NonNull
  public final LinearLayout llServices;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitle;

  private ItemPayContractBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llServices, @NonNull TextView tvAddress, @NonNull TextView tvSelect, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llServices = llServices;
    this.tvAddress = tvAddress;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the root manually attaches it to the parent.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_pay_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayContractBinding bind(@NonNull View rootView) {
    // id holds the last ID looked up, so after a break it names the missing view.
    int id;
    missingId: {
      // Checked first. The order of these four checks decides which ID the exception names when
      // several are missing.
      id = R.id.llServices;
      LinearLayout llServices = ViewBindings.findChildViewById(rootView, id);
      if (llServices == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemPayContractBinding((LinearLayout) rootView, llServices, tvAddress, tvSelect, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
