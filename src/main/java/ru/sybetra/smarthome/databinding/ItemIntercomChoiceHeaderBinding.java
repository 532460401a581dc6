/*
 * Wraps the item_intercom_choice_header layout, whose root is itself a single TextView, so getRoot
 * and tvChoiceHeader return the same view. Both inflate overloads create the view and delegate to
 * bind, the only method that builds an instance.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

/** Binding for item_intercom_choice_header.xml. */
public final class ItemIntercomChoiceHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvChoiceHeader;

  private ItemIntercomChoiceHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvChoiceHeader) {
    this.rootView = rootView;
    this.tvChoiceHeader = tvChoiceHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntercomChoiceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntercomChoiceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_intercom_choice_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntercomChoiceHeaderBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check the binding would be built with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView tvChoiceHeader = (TextView) rootView;
    return new ItemIntercomChoiceHeaderBinding((TextView) rootView, tvChoiceHeader);
  }
}
