/*
 * Exposes the seven required views of activity_widget_config under a LinearLayout root: a toolbar,
 * a name field, a hint text, two buttons, a refresh wrapper and a list. Callers use either inflate
 * overload, which creates the view tree and hands it to bind. bind resolves each view by id within
 * that tree in declaration order. It returns a binding only when all seven are present; otherwise
 * it throws a NullPointerException carrying the resource name of the first absent one.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding of activity_widget_config: the set-up screen shared by the intercom, guard and barrier widgets. */
public final class ActivityWidgetConfigBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which is typed as LinearLayout so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbarWidgetConfig;

  @NonNull
  public final EditText etCustomName;

  @NonNull
  public final TextView tvNoUserHint;

  @NonNull
  public final Button btnWidgetConfigLogin;

  @NonNull
  public final SwipeRefreshLayout srlWidgetConfig;

  @NonNull
  public final RecyclerView rvWidgetObjects;

  @NonNull
  public final Button btnObjectWidgetize;

  /**
   * Private, so every instance passes through bind's checks; the constructor itself stores the
   * references unchecked.
   */
  private ActivityWidgetConfigBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbarWidgetConfig, @NonNull EditText etCustomName, @NonNull TextView tvNoUserHint, @NonNull Button btnWidgetConfigLogin, @NonNull SwipeRefreshLayout srlWidgetConfig, @NonNull RecyclerView rvWidgetObjects, @NonNull Button btnObjectWidgetize) {
    this.rootView = rootView;
    this.toolbarWidgetConfig = toolbarWidgetConfig;
    this.etCustomName = etCustomName;
    this.tvNoUserHint = tvNoUserHint;
    this.btnWidgetConfigLogin = btnWidgetConfigLogin;
    this.srlWidgetConfig = srlWidgetConfig;
    this.rvWidgetObjects = rvWidgetObjects;
    this.btnObjectWidgetize = btnObjectWidgetize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no parent-specific layout params and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by hand afterwards keeps inflate returning the binding
    // rather than the parent, while a non-null parent still supplies layout params; a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_widget_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetConfigBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps to the throw with id still holding the id of the lookup that failed.
    // Because the seven lookups run in field order, if both the name field and the list were
    // absent, the name field's id would be reported.
    missingId: {
      id = R.id.toolbarWidgetConfig;
      Toolbar toolbarWidgetConfig = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetConfig == null) {
        break missingId;
      }

      id = R.id.etCustomName;
      EditText etCustomName = ViewBindings.findChildViewById(rootView, id);
      if (etCustomName == null) {
        break missingId;
      }

      id = R.id.tvNoUserHint;
      TextView tvNoUserHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoUserHint == null) {
        break missingId;
      }

      id = R.id.btnWidgetConfigLogin;
      Button btnWidgetConfigLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWidgetConfigLogin == null) {
        break missingId;
      }

      id = R.id.srlWidgetConfig;
      SwipeRefreshLayout srlWidgetConfig = ViewBindings.findChildViewById(rootView, id);
      if (srlWidgetConfig == null) {
        break missingId;
      }

      id = R.id.rvWidgetObjects;
      RecyclerView rvWidgetObjects = ViewBindings.findChildViewById(rootView, id);
      if (rvWidgetObjects == null) {
        break missingId;
      }

      id = R.id.btnObjectWidgetize;
      Button btnObjectWidgetize = ViewBindings.findChildViewById(rootView, id);
      if (btnObjectWidgetize == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // inflated root is some other view type.
      return new ActivityWidgetConfigBinding((LinearLayout) rootView, toolbarWidgetConfig, etCustomName, tvNoUserHint, btnWidgetConfigLogin, srlWidgetConfig, rvWidgetObjects, btnObjectWidgetize);
    }
    // getResourceName yields the package-qualified name of the missing id, which is appended to
    // the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
