/*
 * Gives typed access to the eight child views of the dialog_camera_options_menu layout, rooted in
 * a CardView and including a ShimmerFrameLayout from the app's own views package. The inflate
 * methods build the tree and hand it to bind, which can also wrap a tree inflated elsewhere. bind
 * resolves the children in a fixed order and either returns a fully populated instance or throws a
 * NullPointerException naming the first missing id.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.shimmer.ShimmerFrameLayout;

public final class DialogCameraOptionsMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot; every public field refers to a view that bind found beneath it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each field name is its layout id in camel case, e.g. camera_options_shimmer here and
   * mb_reboot_camera for mbRebootCamera.
   */
  @NonNull
  public final ShimmerFrameLayout cameraOptionsShimmer;

  @NonNull
  public final LinearLayout llLoadedOptions;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final MaterialButton mbCameraInfo;

  @NonNull
  public final MaterialButton mbCameraSettings;

  @NonNull
  public final MaterialButton mbRebootCamera;

  @NonNull
  public final MaterialButton mbRenameCamera;

  @NonNull
  public final MaterialButton mbUpgradeCamera;

  /**
   * Arguments are positional and five share the MaterialButton type, so bind must pass them in
   * this order; a swap would still compile but put buttons in the wrong fields.
   */
  private DialogCameraOptionsMenuBinding(@NonNull CardView rootView,
      @NonNull ShimmerFrameLayout cameraOptionsShimmer, @NonNull LinearLayout llLoadedOptions,
      @NonNull LinearLayout llOptions, @NonNull MaterialButton mbCameraInfo,
      @NonNull MaterialButton mbCameraSettings, @NonNull MaterialButton mbRebootCamera,
      @NonNull MaterialButton mbRenameCamera, @NonNull MaterialButton mbUpgradeCamera) {
    this.rootView = rootView;
    this.cameraOptionsShimmer = cameraOptionsShimmer;
    this.llLoadedOptions = llLoadedOptions;
    this.llOptions = llOptions;
    this.mbCameraInfo = mbCameraInfo;
    this.mbCameraSettings = mbCameraSettings;
    this.mbRebootCamera = mbRebootCamera;
    this.mbRenameCamera = mbRenameCamera;
    this.mbUpgradeCamera = mbUpgradeCamera;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraOptionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraOptionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of parent, while parent, if given, still
    // provides layout params; with attachToParent true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.dialog_camera_options_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraOptionsMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup so the code after the block knows which view was missing.
    // Example: with mb_rename_camera absent, the six earlier views are found, the break leaves id
    // equal to R.id.mb_rename_camera, and mb_upgrade_camera is not searched.
    missingId: {
      id = R.id.camera_options_shimmer;
      // The layout must use this ShimmerFrameLayout class at this id; an element of another class
      // makes the assignment throw ClassCastException.
      ShimmerFrameLayout cameraOptionsShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cameraOptionsShimmer == null) {
        break missingId;
      }

      id = R.id.ll_loaded_options;
      LinearLayout llLoadedOptions = ViewBindings.findChildViewById(rootView, id);
      if (llLoadedOptions == null) {
        break missingId;
      }

      id = R.id.ll_options;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.mb_camera_info;
      MaterialButton mbCameraInfo = ViewBindings.findChildViewById(rootView, id);
      if (mbCameraInfo == null) {
        break missingId;
      }

      id = R.id.mb_camera_settings;
      MaterialButton mbCameraSettings = ViewBindings.findChildViewById(rootView, id);
      if (mbCameraSettings == null) {
        break missingId;
      }

      id = R.id.mb_reboot_camera;
      MaterialButton mbRebootCamera = ViewBindings.findChildViewById(rootView, id);
      if (mbRebootCamera == null) {
        break missingId;
      }

      id = R.id.mb_rename_camera;
      MaterialButton mbRenameCamera = ViewBindings.findChildViewById(rootView, id);
      if (mbRenameCamera == null) {
        break missingId;
      }

      id = R.id.mb_upgrade_camera;
      MaterialButton mbUpgradeCamera = ViewBindings.findChildViewById(rootView, id);
      if (mbUpgradeCamera == null) {
        break missingId;
      }

      return new DialogCameraOptionsMenuBinding((CardView) rootView, cameraOptionsShimmer,
          llLoadedOptions, llOptions, mbCameraInfo, mbCameraSettings, mbRebootCamera, mbRenameCamera,
          mbUpgradeCamera);
    }
    // Produces a package:id/entry name, so the example above ends the message with
    // id/mb_rename_camera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
