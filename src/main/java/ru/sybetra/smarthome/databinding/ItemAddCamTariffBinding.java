/*
 * Wraps an inflated tariff card so callers reach its two LinearLayouts, the connect button and the
 * price and title texts as typed fields instead of repeated lookups. Both inflate overloads build
 * the tree from R.layout.item_add_cam_tariff and end in bind. bind checks the five IDs in a fixed
 * order and builds the binding only when all are found. At the first absent ID it throws
 * NullPointerException naming that resource, so removing or renaming an ID in the layout fails at
 * bind time, not later at use.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/** Binding for item_add_cam_tariff: a tariff with its features, options and price. */
public final class ItemAddCamTariffBinding implements ViewBinding {
  /**
   * bind casts the root to CardView, so the layout's top element must be a CardView or bind throws
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout intercomOptions;

  @NonNull
  public final MaterialButton mbConnect;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private ItemAddCamTariffBinding(@NonNull CardView rootView, @NonNull LinearLayout container, @NonNull LinearLayout intercomOptions, @NonNull MaterialButton mbConnect, @NonNull TextView price, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.intercomOptions = intercomOptions;
    this.mbConnect = mbConnect;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddCamTariffBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent is there to turn the root's layout attributes into layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddCamTariffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a given parent only supplies layout params, and the addView
    // below does the attaching. With attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_add_cam_tariff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddCamTariffBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so a break leaves it on the absent view. For example,
    // with container and intercomOptions found but mbConnect missing, the message names
    // R.id.mbConnect and price is never checked.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.intercomOptions;
      LinearLayout intercomOptions = ViewBindings.findChildViewById(rootView, id);
      if (intercomOptions == null) {
        break missingId;
      }

      id = R.id.mbConnect;
      MaterialButton mbConnect = ViewBindings.findChildViewById(rootView, id);
      if (mbConnect == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemAddCamTariffBinding((CardView) rootView, container, intercomOptions, mbConnect, price, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
