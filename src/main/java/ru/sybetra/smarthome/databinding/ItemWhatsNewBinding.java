/*
 * Wraps item_whats_new, a LinearLayout with a button, a picture and two text views. inflate builds
 * the tree and hands its root to bind. bind resolves btnNext, pic, text and title in that order
 * and constructs the holder only when all four are found. The holder exposes the same references;
 * it attaches no listeners and keeps no other state.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/**
 * Binding for item_whats_new, with a LinearLayout root.
 */
public final class ItemWhatsNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A MaterialButton from the Material Components library; this class sets no click handler on it.
   */
  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private ItemWhatsNewBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnNext,
      @NonNull ImageView pic, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.pic = pic;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes layout params here, and the call returns this layout's root.
    // Attaching is done separately below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhatsNewBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id set to that view's id. If pic and title are both
    // missing, the message names pic, because it is checked first.
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Needs a LinearLayout root, or the cast throws ClassCastException.
      return new ItemWhatsNewBinding((LinearLayout) rootView, btnNext, pic, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
