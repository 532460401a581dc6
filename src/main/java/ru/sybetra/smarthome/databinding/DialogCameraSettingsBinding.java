/*
 * Binds the 28 child views of the dialog_camera_settings layout, rooted in a CardView, to typed
 * public final fields so dialog code can read and change them directly. Either inflate overload
 * builds the view tree and passes it to bind, and bind can also wrap a tree inflated elsewhere
 * from the same layout. bind resolves the children one by one in a fixed order and constructs the
 * object only after all are found, so a built instance never holds a null field. The first missing
 * view ends the search with a NullPointerException naming its id.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;

import ru.sybetra.smarthome.R;

public final class DialogCameraSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast determines its type, so the layout's outermost element must
   * be a CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Field names follow the layout ids in camel case, e.g. cg_videofeed_type here and
   * tv_no_delay_hint for tvNoDelayHint.
   */
  @NonNull
  public final ChipGroup cgVideofeedType;

  @NonNull
  public final ConstraintLayout clBitrate;

  @NonNull
  public final ConstraintLayout clResolution;

  @NonNull
  public final ConstraintLayout clTimezone;

  /**
   * Named container, but it is one LinearLayout found below the root, not the root itself, which
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Declared as plain View, so whatever element carries dialog_divider in the layout satisfies the
   * lookup without a cast failure.
   */
  @NonNull
  public final View dialogDivider;

  @NonNull
  public final MaterialSwitch enableSound;

  @NonNull
  public final MaterialSwitch enableVideofeed;

  @NonNull
  public final ImageView ivBitrate;

  @NonNull
  public final ImageView ivResolution;

  @NonNull
  public final ImageView ivTimezone;

  @NonNull
  public final MaterialSwitch noDelay;

  /**
   * From ids option_1 to option_3; the digit after the underscore stays as a suffix, giving
   * option1 to option3.
   */
  @NonNull
  public final Chip option1;

  @NonNull
  public final Chip option2;

  @NonNull
  public final Chip option3;

  /**
   * The id plRtsp is already camel case and keeps its name, while plRtsp_hint becomes plRtspHint.
   */
  @NonNull
  public final MaterialSwitch plRtsp;

  @NonNull
  public final TextView plRtspHint;

  @NonNull
  public final MaterialSwitch switchNightMode;

  @NonNull
  public final MaterialSwitch transport;

  @NonNull
  public final TextView tvBitrate;

  @NonNull
  public final TextView tvBitrateTitle;

  @NonNull
  public final TextView tvNoDelayHint;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvResolutionTitle;

  @NonNull
  public final TextView tvTimezone;

  @NonNull
  public final TextView tvTimezoneTitle;

  @NonNull
  public final TextView tvUdpHint;

  @NonNull
  public final TextView tvVideofeedType;

  /**
   * Parameters are positional and many share a type (six MaterialSwitch, ten TextView), so the
   * call in bind must keep this exact order; a swapped pair would compile yet bind each field to
   * the other view.
   */
  private DialogCameraSettingsBinding(@NonNull CardView rootView,
      @NonNull ChipGroup cgVideofeedType, @NonNull ConstraintLayout clBitrate,
      @NonNull ConstraintLayout clResolution, @NonNull ConstraintLayout clTimezone,
      @NonNull LinearLayout container, @NonNull View dialogDivider,
      @NonNull MaterialSwitch enableSound, @NonNull MaterialSwitch enableVideofeed,
      @NonNull ImageView ivBitrate, @NonNull ImageView ivResolution,
      @NonNull ImageView ivTimezone, @NonNull MaterialSwitch noDelay, @NonNull Chip option1,
      @NonNull Chip option2, @NonNull Chip option3, @NonNull MaterialSwitch plRtsp,
      @NonNull TextView plRtspHint, @NonNull MaterialSwitch switchNightMode,
      @NonNull MaterialSwitch transport, @NonNull TextView tvBitrate,
      @NonNull TextView tvBitrateTitle, @NonNull TextView tvNoDelayHint,
      @NonNull TextView tvResolution, @NonNull TextView tvResolutionTitle,
      @NonNull TextView tvTimezone, @NonNull TextView tvTimezoneTitle,
      @NonNull TextView tvUdpHint, @NonNull TextView tvVideofeedType) {
    this.rootView = rootView;
    this.cgVideofeedType = cgVideofeedType;
    this.clBitrate = clBitrate;
    this.clResolution = clResolution;
    this.clTimezone = clTimezone;
    this.container = container;
    this.dialogDivider = dialogDivider;
    this.enableSound = enableSound;
    this.enableVideofeed = enableVideofeed;
    this.ivBitrate = ivBitrate;
    this.ivResolution = ivResolution;
    this.ivTimezone = ivTimezone;
    this.noDelay = noDelay;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.plRtsp = plRtsp;
    this.plRtspHint = plRtspHint;
    this.switchNightMode = switchNightMode;
    this.transport = transport;
    this.tvBitrate = tvBitrate;
    this.tvBitrateTitle = tvBitrateTitle;
    this.tvNoDelayHint = tvNoDelayHint;
    this.tvResolution = tvResolution;
    this.tvResolutionTitle = tvResolutionTitle;
    this.tvTimezone = tvTimezone;
    this.tvTimezoneTitle = tvTimezoneTitle;
    this.tvUdpHint = tvUdpHint;
    this.tvVideofeedType = tvVideofeedType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the inflated CardView rather than parent,
    // which bind relies on; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_camera_settings, parent, false);
    // When true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Every lookup first stores its id, so a break carries the id of the missing view out of the
    // block. Example: if tv_resolution is absent, the 22 views before it are found and discarded,
    // id is left as R.id.tv_resolution, and the five later ids are never looked up.
    missingId: {
      id = R.id.cg_videofeed_type;
      // findChildViewById returns a generic type, so if the element has another class in the
      // layout, this assignment throws ClassCastException instead of reaching the null check.
      ChipGroup cgVideofeedType = ViewBindings.findChildViewById(rootView, id);
      if (cgVideofeedType == null) {
        break missingId;
      }

      id = R.id.cl_bitrate;
      ConstraintLayout clBitrate = ViewBindings.findChildViewById(rootView, id);
      if (clBitrate == null) {
        break missingId;
      }

      id = R.id.cl_resolution;
      ConstraintLayout clResolution = ViewBindings.findChildViewById(rootView, id);
      if (clResolution == null) {
        break missingId;
      }

      id = R.id.cl_timezone;
      ConstraintLayout clTimezone = ViewBindings.findChildViewById(rootView, id);
      if (clTimezone == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dialog_divider;
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      id = R.id.enable_sound;
      MaterialSwitch enableSound = ViewBindings.findChildViewById(rootView, id);
      if (enableSound == null) {
        break missingId;
      }

      id = R.id.enable_videofeed;
      MaterialSwitch enableVideofeed = ViewBindings.findChildViewById(rootView, id);
      if (enableVideofeed == null) {
        break missingId;
      }

      id = R.id.iv_bitrate;
      ImageView ivBitrate = ViewBindings.findChildViewById(rootView, id);
      if (ivBitrate == null) {
        break missingId;
      }

      id = R.id.iv_resolution;
      ImageView ivResolution = ViewBindings.findChildViewById(rootView, id);
      if (ivResolution == null) {
        break missingId;
      }

      id = R.id.iv_timezone;
      ImageView ivTimezone = ViewBindings.findChildViewById(rootView, id);
      if (ivTimezone == null) {
        break missingId;
      }

      id = R.id.no_delay;
      MaterialSwitch noDelay = ViewBindings.findChildViewById(rootView, id);
      if (noDelay == null) {
        break missingId;
      }

      // Like every lookup here, this searches the whole tree below the root, so the chips are
      // found wherever they sit, not only inside cgVideofeedType.
      id = R.id.option_1;
      Chip option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option_2;
      Chip option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option_3;
      Chip option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.plRtsp;
      MaterialSwitch plRtsp = ViewBindings.findChildViewById(rootView, id);
      if (plRtsp == null) {
        break missingId;
      }

      id = R.id.plRtsp_hint;
      TextView plRtspHint = ViewBindings.findChildViewById(rootView, id);
      if (plRtspHint == null) {
        break missingId;
      }

      id = R.id.switch_night_mode;
      MaterialSwitch switchNightMode = ViewBindings.findChildViewById(rootView, id);
      if (switchNightMode == null) {
        break missingId;
      }

      id = R.id.transport;
      MaterialSwitch transport = ViewBindings.findChildViewById(rootView, id);
      if (transport == null) {
        break missingId;
      }

      id = R.id.tv_bitrate;
      TextView tvBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrate == null) {
        break missingId;
      }

      id = R.id.tv_bitrate_title;
      TextView tvBitrateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrateTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_delay_hint;
      TextView tvNoDelayHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDelayHint == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_resolution_title;
      TextView tvResolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionTitle == null) {
        break missingId;
      }

      id = R.id.tv_timezone;
      TextView tvTimezone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezone == null) {
        break missingId;
      }

      id = R.id.tv_timezone_title;
      TextView tvTimezoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_udp_hint;
      TextView tvUdpHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUdpHint == null) {
        break missingId;
      }

      id = R.id.tv_videofeed_type;
      TextView tvVideofeedType = ViewBindings.findChildViewById(rootView, id);
      if (tvVideofeedType == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a CardView; the argument list
      // must match the constructor's order one for one.
      return new DialogCameraSettingsBinding((CardView) rootView, cgVideofeedType, clBitrate,
          clResolution, clTimezone, container, dialogDivider, enableSound, enableVideofeed,
          ivBitrate, ivResolution, ivTimezone, noDelay, option1, option2, option3, plRtsp,
          plRtspHint, switchNightMode, transport, tvBitrate, tvBitrateTitle, tvNoDelayHint,
          tvResolution, tvResolutionTitle, tvTimezone, tvTimezoneTitle, tvUdpHint,
          tvVideofeedType);
    }
    // getResourceName gives a package:id/entry string, so the example above yields a message
    // ending in id/tv_resolution.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
