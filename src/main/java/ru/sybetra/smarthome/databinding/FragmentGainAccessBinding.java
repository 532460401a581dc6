/*
 * Gives typed access to the views of the fragment_gain_access layout: a ConstraintLayout root with
 * a status image, an action button, two text views and a guideline. Both inflate overloads inflate
 * the layout and delegate to bind, which can also be called on a root inflated elsewhere. bind
 * requires four of the children and throws with the resource name of the first missing one, while
 * guideline2 is looked up without that check and may be null on the returned binding.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class FragmentGainAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only field that can be null after bind, so callers must check it before use.
   */
  @Nullable
  public final Guideline guideline2;

  @NonNull
  public final AppCompatImageView ivCatStatus;

  @NonNull
  public final MaterialButton mbAction;

  @NonNull
  public final TextView tvAccessGainResult;

  @NonNull
  public final TextView tvStatus;

  private FragmentGainAccessBinding(@NonNull ConstraintLayout rootView,
      @Nullable Guideline guideline2, @NonNull AppCompatImageView ivCatStatus,
      @NonNull MaterialButton mbAction, @NonNull TextView tvAccessGainResult,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.ivCatStatus = ivCatStatus;
    this.mbAction = mbAction;
    this.tvAccessGainResult = tvAccessGainResult;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGainAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGainAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while attachment
    // is done below so that bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_gain_access, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGainAccessBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Optional: may be absent in some layout variants.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, R.id.guideline2);

      // The guideline lookup neither sets id nor breaks, so this is the first id that can reach
      // the error path, and the exception can never name guideline2.
      id = R.id.ivCatStatus;
      AppCompatImageView ivCatStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCatStatus == null) {
        break missingId;
      }

      id = R.id.mbAction;
      MaterialButton mbAction = ViewBindings.findChildViewById(rootView, id);
      if (mbAction == null) {
        break missingId;
      }

      id = R.id.tvAccessGainResult;
      TextView tvAccessGainResult = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessGainResult == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // guideline2 is passed through as found, possibly null, while the other four views are known
      // to be non-null at this point.
      return new FragmentGainAccessBinding((ConstraintLayout) rootView, guideline2, ivCatStatus,
          mbAction, tvAccessGainResult, tvStatus);
    }
    // getResourceName turns the int id into its full package:type/entry name, so, for example, a
    // missing tvStatus is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
