/*
 * Wraps item_tele_sensor_event_header. Both inflate paths end in bind, which finds the single
 * tvTitle child by id and builds the holder, or throws naming that id when it is absent.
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
 * Binding for item_tele_sensor_event_header, the date above a day's events.
 */
public final class ItemTeleSensorEventHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found among the root's descendants by id; the root itself is not matched.
   */
  @NonNull
  public final TextView tvTitle;

  private ItemTeleSensorEventHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeleSensorEventHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeleSensorEventHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards means bind always receives this layout's root,
    // whether or not attaching was requested. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tele_sensor_event_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeleSensorEventHeaderBinding bind(@NonNull View rootView) {
    // The first view that is not found is named in the exception below.
    int id;
    // With a single child, the labeled block still gives the same miss handling as the larger
    // bindings: break leaves id at R.id.tvTitle for the message.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ItemTeleSensorEventHeaderBinding((LinearLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
