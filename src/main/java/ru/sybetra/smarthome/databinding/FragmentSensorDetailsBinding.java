/*
 * Wraps one inflated sensor-details layout and keeps typed references to its views, so callers do
 * not have to look them up again. Callers either use an inflate overload, which hands the new root
 * to bind, or call bind directly on a view tree they already have. bind looks up each child view
 * by id in a fixed order. If one is absent, it stops and throws an exception naming that id;
 * otherwise it passes all of them to the private constructor. A built instance is immutable,
 * because every view field is final and set exactly once.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import ru.sybetra.smarthome.R;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the layout root
 * through getRoot.
 */
public final class FragmentSensorDetailsBinding implements ViewBinding {
  /**
   * Root of the layout: the view given to bind, cast there to LinearLayout, and returned by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is required, because bind throws before construction if any of them is
   * missing, so none is null on a built instance.
   */
  @NonNull
  public final MaterialCardView cvSensorCard;

  @NonNull
  public final ImageView ivTelemetryType;

  @NonNull
  public final LinearLayout llMockLayout;

  @NonNull
  public final LinearLayout llMockSensorInfo;

  @NonNull
  public final LinearLayout llSensorInfo;

  @NonNull
  public final MaterialButton mbBack;

  @NonNull
  public final MaterialButton mbEdit;

  @NonNull
  public final MaterialButton mbFalseActivation;

  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final MaterialSwitch switchMockSensor;

  @NonNull
  public final MaterialSwitch switchSensor;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBatteryLevel;

  @NonNull
  public final TextView tvSensorAddress;

  @NonNull
  public final TextView tvSensorNumber;

  @NonNull
  public final TextView tvSensorTitle;

  @NonNull
  public final TextView tvSensorType;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private, so instances come only from bind, after every view has been found; the parameters
   * follow the same order as the lookups in bind.
   */
  private FragmentSensorDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvSensorCard, @NonNull ImageView ivTelemetryType,
      @NonNull LinearLayout llMockLayout, @NonNull LinearLayout llMockSensorInfo,
      @NonNull LinearLayout llSensorInfo, @NonNull MaterialButton mbBack,
      @NonNull MaterialButton mbEdit, @NonNull MaterialButton mbFalseActivation,
      @NonNull RecyclerView rvEvents, @NonNull MaterialSwitch switchMockSensor,
      @NonNull MaterialSwitch switchSensor, @NonNull Toolbar toolbar,
      @NonNull TextView tvBatteryLevel, @NonNull TextView tvSensorAddress,
      @NonNull TextView tvSensorNumber, @NonNull TextView tvSensorTitle,
      @NonNull TextView tvSensorType, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.cvSensorCard = cvSensorCard;
    this.ivTelemetryType = ivTelemetryType;
    this.llMockLayout = llMockLayout;
    this.llMockSensorInfo = llMockSensorInfo;
    this.llSensorInfo = llSensorInfo;
    this.mbBack = mbBack;
    this.mbEdit = mbEdit;
    this.mbFalseActivation = mbFalseActivation;
    this.rvEvents = rvEvents;
    this.switchMockSensor = switchMockSensor;
    this.switchSensor = switchSensor;
    this.toolbar = toolbar;
    this.tvBatteryLevel = tvBatteryLevel;
    this.tvSensorAddress = tvSensorAddress;
    this.tvSensorNumber = tvSensorNumber;
    this.tvSensorTitle = tvSensorTitle;
    this.tvSensorType = tvSensorType;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the layout is inflated without a parent and is
   * not attached anywhere.
   */
  @NonNull
  public static FragmentSensorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSensorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so parent only supplies
    // layout params and the call returns the inflated layout itself rather than parent.
    View root = inflater.inflate(R.layout.fragment_sensor_details, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so the returned references point into the same tree that now
    // sits in parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException if a required child is absent, and ClassCastException if rootView
   * is not a LinearLayout or if a view under a listed id is not of its field's type.
   */
  @NonNull
  public static FragmentSensorDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, and that id is what the error reports.
    int id;
    // Labeled block used as a single failure exit: any break skips the constructor call and falls
    // through to the throw below.
    missingId: {
      // Lookups run in field order, so if both mbEdit and rvEvents are missing, the error names
      // mbEdit because it is checked first.
      id = R.id.cv_sensor_card;
      MaterialCardView cvSensorCard = ViewBindings.findChildViewById(rootView, id);
      if (cvSensorCard == null) {
        break missingId;
      }

      id = R.id.ivTelemetryType;
      ImageView ivTelemetryType = ViewBindings.findChildViewById(rootView, id);
      if (ivTelemetryType == null) {
        break missingId;
      }

      id = R.id.ll_mock_layout;
      LinearLayout llMockLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMockLayout == null) {
        break missingId;
      }

      id = R.id.ll_mock_sensor_info;
      LinearLayout llMockSensorInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMockSensorInfo == null) {
        break missingId;
      }

      id = R.id.llSensorInfo;
      LinearLayout llSensorInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSensorInfo == null) {
        break missingId;
      }

      id = R.id.mbBack;
      MaterialButton mbBack = ViewBindings.findChildViewById(rootView, id);
      if (mbBack == null) {
        break missingId;
      }

      id = R.id.mbEdit;
      MaterialButton mbEdit = ViewBindings.findChildViewById(rootView, id);
      if (mbEdit == null) {
        break missingId;
      }

      id = R.id.mbFalseActivation;
      MaterialButton mbFalseActivation = ViewBindings.findChildViewById(rootView, id);
      if (mbFalseActivation == null) {
        break missingId;
      }

      id = R.id.rvEvents;
      RecyclerView rvEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvEvents == null) {
        break missingId;
      }

      id = R.id.switch_mock_sensor;
      MaterialSwitch switchMockSensor = ViewBindings.findChildViewById(rootView, id);
      if (switchMockSensor == null) {
        break missingId;
      }

      id = am.fnet.smarthome.R.id.switchSensor;
      MaterialSwitch switchSensor = ViewBindings.findChildViewById(rootView, id);
      if (switchSensor == null) {
        break missingId;
      }

      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBatteryLevel;
      TextView tvBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryLevel == null) {
        break missingId;
      }

      id = R.id.tvSensorAddress;
      TextView tvSensorAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorAddress == null) {
        break missingId;
      }

      id = R.id.tvSensorNumber;
      TextView tvSensorNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorNumber == null) {
        break missingId;
      }

      id = R.id.tvSensorTitle;
      TextView tvSensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorTitle == null) {
        break missingId;
      }

      id = R.id.tvSensorType;
      TextView tvSensorType = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorType == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the root itself is not looked up, only
      // cast.
      return new FragmentSensorDetailsBinding((LinearLayout) rootView, cvSensorCard,
          ivTelemetryType, llMockLayout, llMockSensorInfo, llSensorInfo, mbBack, mbEdit,
          mbFalseActivation, rvEvents, switchMockSensor, switchSensor, toolbar, tvBatteryLevel,
          tvSensorAddress, tvSensorNumber, tvSensorTitle, tvSensorType, tvToolbarTitle);
    }
    // Turns the numeric id into its full resource name; for example, if tvSensorType is missing,
    // id still equals R.id.tvSensorType and the name ends in id/tvSensorType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
