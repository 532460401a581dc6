/*
 * Binds fragment_active_devices_control: an InfoBoardView, a progress bar, a RecyclerView of
 * devices and a toolbar under a LinearLayout root. inflate inflates the layout and passes its root
 * to bind. bind finds the four children by ID in that order and either builds the binding or
 * throws naming the first one missing.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.infoBoardView.ui.InfoBoardView;

/**
 * Holds the views of fragment_active_devices_control: toolbar, progress, error board and the sessions list.
 */
public final class FragmentActiveDevicesControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The project's own InfoBoardView type, looked up the same way as the platform views.
   */
  @NonNull
  public final InfoBoardView infoBoardView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final Toolbar toolbar;

  private FragmentActiveDevicesControlBinding(@NonNull LinearLayout rootView, @NonNull InfoBoardView infoBoardView, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvDevices, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.infoBoardView = infoBoardView;
    this.progressBar = progressBar;
    this.rvDevices = rvDevices;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActiveDevicesControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActiveDevicesControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added to parent, which throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_active_devices_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActiveDevicesControlBinding bind(@NonNull View rootView) {
    // id holds the last ID looked up, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.infoBoardView;
      InfoBoardView infoBoardView = ViewBindings.findChildViewById(rootView, id);
      if (infoBoardView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDevices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      // Only this ID is read from the am.fnet.smarthome R class rather than
      // ru.sybetra.smarthome.R. The toolbar must carry that ID, and a missing toolbar is reported
      // under that resource's name.
      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All four views were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentActiveDevicesControlBinding((LinearLayout) rootView, infoBoardView, progressBar, rvDevices, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
