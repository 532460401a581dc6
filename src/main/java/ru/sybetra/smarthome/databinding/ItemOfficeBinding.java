/*
 * Binds the item_office layout, a LinearLayout holding four TextViews, to typed fields that a
 * caller fills with one office's data. inflate creates the views from the layout resource and
 * hands the root to bind, which is the only path that constructs the class. bind can also be
 * called on a view inflated elsewhere. Each field is final and set once in the private
 * constructor, so an instance keeps the same views for its whole life.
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
 * Holds the views of item_office: the office title, address, working hours and phone.
 */
public final class ItemOfficeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddressDescription;

  @NonNull
  public final TextView tvNumberDescription;

  @NonNull
  public final TextView tvOperatingDescription;

  @NonNull
  public final TextView tvTitleContent;

  private ItemOfficeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddressDescription, @NonNull TextView tvNumberDescription, @NonNull TextView tvOperatingDescription, @NonNull TextView tvTitleContent) {
    this.rootView = rootView;
    this.tvAddressDescription = tvAddressDescription;
    this.tvNumberDescription = tvNumberDescription;
    this.tvOperatingDescription = tvOperatingDescription;
    this.tvTitleContent = tvTitleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The returned root is detached and has no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_office, parent, false);
    // addView is called on parent here, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficeBinding bind(@NonNull View rootView) {
    // id holds the last ID looked up, so after a break it names the missing view.
    int id;
    // Lookups run in declaration order. If both tvAddressDescription and tvTitleContent were
    // absent, the message would name only tvAddressDescription, because it is checked first.
    missingId: {
      id = R.id.tvAddressDescription;
      TextView tvAddressDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDescription == null) {
        break missingId;
      }

      id = R.id.tvNumberDescription;
      TextView tvNumberDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberDescription == null) {
        break missingId;
      }

      id = R.id.tvOperatingDescription;
      TextView tvOperatingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOperatingDescription == null) {
        break missingId;
      }

      id = R.id.tvTitleContent;
      TextView tvTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContent == null) {
        break missingId;
      }

      return new ItemOfficeBinding((LinearLayout) rootView, tvAddressDescription, tvNumberDescription, tvOperatingDescription, tvTitleContent);
    }
    // The exception text is built from the resource name of the ID that failed. For example, it
    // ends in id/tvNumberDescription if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
