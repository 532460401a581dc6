/*
 * Binds fragment_sybetra_contacts: a LinearLayout root with a call button, a toolbar and two
 * texts. bind looks up the four views in a fixed order and stops at the first missing one,
 * throwing with its resource name. inflate inflates the layout without attaching and passes the
 * root to bind, and getRoot returns that root.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/** Binds the views of R.layout.fragment_sybetra_contacts, whose root is a LinearLayout. */
public final class FragmentSybetraContactsBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind; another root type throws ClassCastException at
   * construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mbCall;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContactsPhone;

  @NonNull
  public final TextView tvContactsText;

  /**
   * Private so that bind is the only caller, and only after all four views were found.
   */
  private FragmentSybetraContactsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton mbCall,
      @NonNull Toolbar toolbar, @NonNull TextView tvContactsPhone, @NonNull TextView tvContactsText) {
    this.rootView = rootView;
    this.mbCall = mbCall;
    this.toolbar = toolbar;
    this.tvContactsPhone = tvContactsPhone;
    this.tvContactsText = tvContactsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSybetraContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSybetraContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the next lines, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_sybetra_contacts, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSybetraContactsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path after the block can name the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.mbCall;
      MaterialButton mbCall = ViewBindings.findChildViewById(rootView, id);
      if (mbCall == null) {
        break missingId;
      }

      // Unlike some other bindings, the toolbar id here comes from the R class imported above.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContactsPhone;
      TextView tvContactsPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsPhone == null) {
        break missingId;
      }

      id = R.id.tvContactsText;
      TextView tvContactsText = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new FragmentSybetraContactsBinding((LinearLayout) rootView, mbCall, toolbar,
          tvContactsPhone, tvContactsText);
    }
    // For example, if only tvContactsText is missing, the three earlier lookups pass and this
    // resolves tvContactsText's name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
