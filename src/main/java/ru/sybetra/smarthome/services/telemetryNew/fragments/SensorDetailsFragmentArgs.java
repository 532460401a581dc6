/*
 * Carries one required navigation argument, a SensorModel stored under the key "sensor", into the
 * sensor details screen. The static factories read it from a Bundle or a SavedStateHandle and
 * reject a missing or null sensor with IllegalArgumentException. toBundle and toSavedStateHandle
 * write it back out. The Builder assembles an instance either from a sensor or by copying another
 * instance's map. Equality and hashing depend only on the stored sensor.
 */
package ru.sybetra.smarthome.services.telemetryNew.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel;

public class SensorDetailsFragmentArgs implements NavArgs {
  /**
   * Raw map from argument key to value. Every accessor casts entries back to SensorModel, so only
   * SensorModel values may be stored under "sensor".
   */
  private final HashMap arguments = new HashMap();

  private SensorDetailsFragmentArgs() {
  }

  /**
   * Copies the Builder's entries into this instance's own map, so later changes to the Builder do
   * not affect an instance already built.
   */
  private SensorDetailsFragmentArgs(@NonNull HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SensorDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SensorDetailsFragmentArgs __result = new SensorDetailsFragmentArgs();
    // Sets the bundle's class loader to this class's loader so that a Parcelable SensorModel can
    // be unmarshalled when it is read.
    bundle.setClassLoader(SensorDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("sensor")) {
      // Accepts only types that a Bundle can hold; any other SensorModel type ends in
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(SensorModel.class) ||
          Serializable.class.isAssignableFrom(SensorModel.class)) {
        SensorModel sensor = (SensorModel) bundle.get("sensor");
        if (sensor == null) {
          throw new IllegalArgumentException("Argument \"sensor\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("sensor", sensor);
      } else {
        throw new UnsupportedOperationException(SensorModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"sensor\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("RestrictTo")
  @NonNull
  @SuppressLint("RestrictedApi")
  public static SensorDetailsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    SensorDetailsFragmentArgs __result = new SensorDetailsFragmentArgs();
    if (savedStateHandle.contains("sensor")) {
      // SavedStateHandle.get returns the stored object through an unchecked cast, so this path
      // does no Parcelable or Serializable check.
      SensorModel sensor = savedStateHandle.get("sensor");
      if (sensor == null) {
        throw new IllegalArgumentException("Argument \"sensor\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("sensor", sensor);
    } else {
      throw new IllegalArgumentException("Required argument \"sensor\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public SensorModel getSensor() {
    return (SensorModel) arguments.get("sensor");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // If no sensor is stored, the returned Bundle is empty rather than an error.
    if (arguments.containsKey("sensor")) {
      SensorModel sensor = (SensorModel) arguments.get("sensor");
      // Parcelable takes priority when SensorModel is both Parcelable and Serializable. A null
      // sensor is also written through putParcelable, storing null under the key.
      if (Parcelable.class.isAssignableFrom(SensorModel.class) || sensor == null) {
        __result.putParcelable("sensor", (Parcelable) Parcelable.class.cast(sensor));
      } else if (Serializable.class.isAssignableFrom(SensorModel.class)) {
        __result.putSerializable("sensor", (Serializable) Serializable.class.cast(sensor));
      } else {
        throw new UnsupportedOperationException(SensorModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("RestrictTo")
  @NonNull
  @SuppressLint("RestrictedApi")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("sensor")) {
      SensorModel sensor = (SensorModel) arguments.get("sensor");
      // Uses the same priority as toBundle: Parcelable first, null through the Parcelable branch,
      // then Serializable.
      if (Parcelable.class.isAssignableFrom(SensorModel.class) || sensor == null) {
        __result.set("sensor", (Parcelable) Parcelable.class.cast(sensor));
      } else if (Serializable.class.isAssignableFrom(SensorModel.class)) {
        __result.set("sensor", (Serializable) Serializable.class.cast(sensor));
      } else {
        throw new UnsupportedOperationException(SensorModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SensorDetailsFragmentArgs that = (SensorDetailsFragmentArgs) object;
    // Two instances are equal only if both have or both lack the key and their sensors match by
    // SensorModel.equals, with null matching null.
    if (arguments.containsKey("sensor") != that.arguments.containsKey("sensor")) {
      return false;
    }
    if (getSensor() != null ? !getSensor().equals(that.getSensor()) : that.getSensor() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and adds the sensor's hash after multiplying by 31. With no sensor the result is
    // 31 * 1 + 0 = 31.
    int result = 1;
    result = 31 * result + (getSensor() != null ? getSensor().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SensorDetailsFragmentArgs{"
        + "sensor=" + getSensor()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SensorDetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SensorModel sensor) {
      // Rejects null so that build never sees a missing or null "sensor" entry from this
      // constructor.
      if (sensor == null) {
        throw new IllegalArgumentException("Argument \"sensor\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sensor", sensor);
    }

    @NonNull
    public SensorDetailsFragmentArgs build() {
      SensorDetailsFragmentArgs result = new SensorDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSensor(@NonNull SensorModel sensor) {
      // Rejects null in the same way as the constructor and returns this, so calls can be chained
      // before build.
      if (sensor == null) {
        throw new IllegalArgumentException("Argument \"sensor\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sensor", sensor);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SensorModel getSensor() {
      return (SensorModel) arguments.get("sensor");
    }
  }
}
