/*
 * Wraps an inflated customer row so callers reach its address and title texts. inflate builds it
 * from R.layout.item_inn_customer_info, attaches it on request and calls bind. bind checks address
 * and then title and throws NullPointerException naming the first absent ID.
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

/** Binding for item_inn_customer_info: a customer found by INN. */
public final class ItemInnCustomerInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView title;

  private ItemInnCustomerInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView address, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInnCustomerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInnCustomerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; attaching on request needs a non-null parent.
    View root = inflater.inflate(R.layout.item_inn_customer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInnCustomerInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup; with address found but title missing, the message names
    // R.id.title.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the row's top element to be a LinearLayout, or bind throws
      // ClassCastException.
      return new ItemInnCustomerInfoBinding((LinearLayout) rootView, address, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
