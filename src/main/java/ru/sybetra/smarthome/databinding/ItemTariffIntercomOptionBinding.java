/*
 * Turns an inflated item_tariff_intercom_option view into an object with four typed fields, three
 * TextViews and a SwitchMaterial, under a LinearLayout root. Construction goes only through bind,
 * which is reached from the inflate overloads or called directly. bind looks up price, summary,
 * switcher and title in that order and throws NullPointerException naming the first missing one,
 * so a constructed instance has every field set.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.sybetra.smarthome.R;

/** Binding for item_tariff_intercom_option: an intercom tariff's extra option with its switch. */
public final class ItemTariffIntercomOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView summary;

  /**
   * The switch is only exposed. Its checked state and any listener are handled by the caller.
   */
  @NonNull
  public final SwitchMaterial switcher;

  @NonNull
  public final TextView title;

  private ItemTariffIntercomOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView price, @NonNull TextView summary, @NonNull SwitchMaterial switcher, @NonNull TextView title) {
    this.rootView = rootView;
    this.price = price;
    this.summary = summary;
    this.switcher = switcher;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTariffIntercomOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTariffIntercomOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tariff_intercom_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTariffIntercomOptionBinding bind(@NonNull View rootView) {
    // Tracks the ID under test so the message below can name it. For example, if summary is
    // absent, id is still R.id.summary when the block is left.
    int id;
    missingId: {
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.switcher;
      // The generic lookup assigns to SwitchMaterial, so a view of another class with this ID
      // throws ClassCastException.
      SwitchMaterial switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemTariffIntercomOptionBinding((LinearLayout) rootView, price, summary, switcher, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
