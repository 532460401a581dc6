/*
 * Binds the offices screen layout to typed references for its five child views, so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, which resolves every child
 * once and either returns a populated instance or throws. All fields are final, so a binding stays
 * tied to the one view tree it was built from.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.infoBoardView.ui.InfoBoardView;

public final class FragmentOfficesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etCities;

  @NonNull
  public final InfoBoardView ibvEmpty;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextInputLayout tilCities;

  @NonNull
  public final Toolbar toolbar;

  private FragmentOfficesBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etCities, @NonNull InfoBoardView ibvEmpty,
      @NonNull RecyclerView rv, @NonNull TextInputLayout tilCities, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.etCities = etCities;
    this.ibvEmpty = ibvEmpty;
    this.rv = rv;
    this.tilCities = tilCities;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfficesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfficesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a given parent only supplies layout parameters for the root.
    // Adding the view by hand afterwards keeps root as the layout's own root, which bind must
    // search. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_offices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfficesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the missing
    // view. If etCities resolves but ibvEmpty does not, the lookups for rv, tilCities and toolbar
    // never run and the message names ibvEmpty.
    missingId: {
      id = R.id.etCities;
      TextInputEditText etCities = ViewBindings.findChildViewById(rootView, id);
      if (etCities == null) {
        break missingId;
      }

      id = R.id.ibvEmpty;
      InfoBoardView ibvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ibvEmpty == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tilCities;
      TextInputLayout tilCities = ViewBindings.findChildViewById(rootView, id);
      if (tilCities == null) {
        break missingId;
      }

      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentOfficesBinding((LinearLayout) rootView, etCities, ibvEmpty, rv, tilCities,
          toolbar);
    }
    // getResourceName turns the numeric ID into its full package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
