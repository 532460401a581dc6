/*
 * Wraps item_widget_config, a LinearLayout row with a radio button and a name text. inflate
 * creates the row and passes its root to bind, which finds rbWidgetObject and then tvObjectName.
 * bind then builds the holder, or throws naming the missing id.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding of item_widget_config: one object (intercom, hub or barrier) of a widget's set-up list. */
public final class ItemWidgetConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a reference is held; this class never reads or sets the button's checked state.
   */
  @NonNull
  public final RadioButton rbWidgetObject;

  @NonNull
  public final TextView tvObjectName;

  private ItemWidgetConfigBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbWidgetObject,
      @NonNull TextView tvObjectName) {
    this.rootView = rootView;
    this.rbWidgetObject = rbWidgetObject;
    this.tvObjectName = tvObjectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent serves for layout params and the layout's own root is
    // returned. parent is added to only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_widget_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetConfigBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup exits with id holding its own id, so a missing rbWidgetObject skips the
    // tvObjectName search entirely.
    missingId: {
      id = R.id.rbWidgetObject;
      RadioButton rbWidgetObject = ViewBindings.findChildViewById(rootView, id);
      if (rbWidgetObject == null) {
        break missingId;
      }

      id = R.id.tvObjectName;
      TextView tvObjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectName == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new ItemWidgetConfigBinding((LinearLayout) rootView, rbWidgetObject, tvObjectName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
