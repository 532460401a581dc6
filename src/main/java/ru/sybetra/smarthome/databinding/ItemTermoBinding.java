/*
 * Wraps item_termo, an expandable chart row. inflate builds the view tree and hands its root to
 * bind, which resolves five children in a fixed order and returns a holder of them. The inflated
 * root is kept in rootView_ and served by getRoot. The public rootView field holds the child whose
 * id is R.id.rootView, so the two are different views.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cachapa.expandablelayout.ExpandableLayout;
import ru.sybetra.smarthome.R;

/**
 * Binding for item_termo, one expandable thermo chart row. The row's header has the id rootView, so the root is rootView_.
 */
public final class ItemTermoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final ImageView expandBtn;

  /**
   * An ExpandableLayout from the expandablelayout library; this class only hands it out and never
   * changes its state.
   */
  @NonNull
  public final ExpandableLayout expandableLayout;

  /**
   * A descendant found by R.id.rootView, not getRoot's view. Code that needs the row's root must
   * call getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private ItemTermoBinding(@NonNull LinearLayout rootView_, @NonNull FrameLayout chartContainer, @NonNull ImageView expandBtn, @NonNull ExpandableLayout expandableLayout, @NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.chartContainer = chartContainer;
    this.expandBtn = expandBtn;
    this.expandableLayout = expandableLayout;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns rootView_, the inflated root, not the rootView field.
    return rootView_;
  }

  @NonNull
  public static ItemTermoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTermoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_termo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTermoBinding bind(@NonNull View rootView) {
    // The first view that is not found is named in the exception below.
    int id;
    // Lookups run chartContainer, expandBtn, expandableLayout, rootView, title. If expandBtn is
    // missing, id stays R.id.expandBtn, the last three searches never run, and the exception names
    // that id.
    missingId: {
      id = R.id.chartContainer;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.expandBtn;
      ImageView expandBtn = ViewBindings.findChildViewById(rootView, id);
      if (expandBtn == null) {
        break missingId;
      }

      id = R.id.expandableLayout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Held in a local named header to keep it apart from the method's rootView parameter, which
      // is the inflated root.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemTermoBinding((LinearLayout) rootView, chartContainer, expandBtn, expandableLayout, header, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
