/*
 * Binds fragment_choose_timezone: a back ImageView, a title TextView, a search EditText, a
 * progress bar and the timezone RecyclerView under a LinearLayout root. The inflate overloads
 * inflate the layout and pass its root to bind. bind finds the five views by ID in field order and
 * returns a binding with every final field set, or throws naming the first missing one.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/**
 * Binds R.layout.fragment_choose_timezone, whose root is a LinearLayout. Every view is required: bind throws if one is absent.
 */
public final class FragmentChooseTimezoneBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTimezoneBack;

  @NonNull
  public final TextView tvTimezoneTitle;

  @NonNull
  public final EditText etTimezoneSearch;

  @NonNull
  public final ProgressBar pbTimezone;

  @NonNull
  public final RecyclerView rvTimezones;

  private FragmentChooseTimezoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTimezoneBack,
      @NonNull TextView tvTimezoneTitle,
      @NonNull EditText etTimezoneSearch,
      @NonNull ProgressBar pbTimezone,
      @NonNull RecyclerView rvTimezones) {
    this.rootView = rootView;
    this.ivTimezoneBack = ivTimezoneBack;
    this.tvTimezoneTitle = tvTimezoneTitle;
    this.etTimezoneSearch = etTimezoneSearch;
    this.pbTimezone = pbTimezone;
    this.rvTimezones = rvTimezones;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. It is added to parent below only when asked, and
    // a null parent with true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_choose_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTimezoneBinding bind(@NonNull View rootView) {
    int id;
    // If only rvTimezones is missing, the four earlier lookups succeed, id ends as
    // R.id.rvTimezones, and that name goes into the exception.
    missingId: {
      id = R.id.ivTimezoneBack;
      ImageView ivTimezoneBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTimezoneBack == null) {
        break missingId;
      }
      id = R.id.tvTimezoneTitle;
      TextView tvTimezoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezoneTitle == null) {
        break missingId;
      }
      id = R.id.etTimezoneSearch;
      EditText etTimezoneSearch = ViewBindings.findChildViewById(rootView, id);
      if (etTimezoneSearch == null) {
        break missingId;
      }
      id = R.id.pbTimezone;
      ProgressBar pbTimezone = ViewBindings.findChildViewById(rootView, id);
      if (pbTimezone == null) {
        break missingId;
      }
      id = R.id.rvTimezones;
      RecyclerView rvTimezones = ViewBindings.findChildViewById(rootView, id);
      if (rvTimezones == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentChooseTimezoneBinding((LinearLayout) rootView, ivTimezoneBack, tvTimezoneTitle, etTimezoneSearch, pbTimezone, rvTimezones);
    }
    // getResourceName gives the package:type/entry form of id; an ID unknown to these resources
    // throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
