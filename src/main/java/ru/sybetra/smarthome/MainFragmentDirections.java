/*
 * Builds the navigation requests that leave the main screen. Each static factory returns a
 * NavDirections whose getActionId names a navigation action resource and whose getArguments packs
 * that action's arguments into a Bundle. Actions without arguments use ActionOnlyNavDirections
 * directly. The four nested classes keep their arguments in a private HashMap keyed by argument
 * name: the constructor fills it, setters overwrite it, getters read it and getArguments converts
 * it. The actionGlobal methods forward to NavMainDirections, so the graph-wide actions can also be
 * reached through this class.
 */
package ru.sybetra.smarthome;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.sybetra.skudmodule.Models.SkudRequestModel;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs;
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel;

public class MainFragmentDirections {

    /**
     * The constructor is private, so the class is never instantiated and only serves its static
     * factories.
     */
    private MainFragmentDirections() {

    }

    /**
     * The request model must not be null: the nested constructor throws IllegalArgumentException
     * before anything is stored.
     */
    public static ActionMainFragmentToApplicationDetailsFragment actionMainFragmentToApplicationDetailsFragment(@NonNull SkudRequestModel application) {
        return new ActionMainFragmentToApplicationDetailsFragment(application);
    }

    /**
     * contractID is a primitive, so no null check applies; any int, including 0 or a negative
     * value, is stored unchanged.
     */
    public static ActionMainFragmentToIntercomChoiceFragment actionMainFragmentToIntercomChoiceFragment(int contractID) {
        return new ActionMainFragmentToIntercomChoiceFragment(contractID);
    }

    /**
     * With no arguments, ActionOnlyNavDirections carries only the action id, and its argument
     * Bundle is empty.
     */
    public static NavDirections actionMainFragmentToStoryFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_storyFragment);
    }

    public static ActionMainFragmentToIntercomSharingKeysFragment actionMainFragmentToIntercomSharingKeysFragment(@NonNull IntercomSharingKeysArgs screenInfo) {
        return new ActionMainFragmentToIntercomSharingKeysFragment(screenInfo);
    }

    public static NavDirections actionMainFragmentToUcamsAddCameraFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_ucamsAddCameraFragment);
    }

    public static NavDirections actionMainFragmentToAddIntercomFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_addIntercomFragment);
    }

    public static ActionMainFragmentToDeviceDetailsFragment actionMainFragmentToDeviceDetailsFragment(@NonNull SensorModel sensor) {
        return new ActionMainFragmentToDeviceDetailsFragment(sensor);
    }

    /**
     * This method and every actionGlobal method below return whatever the NavMainDirections
     * factory of the same name returns, so the two classes cannot drift apart for these actions.
     */
    @SuppressWarnings("unused")
    public static NavDirections actionGlobalSplashFragment2() {
        return NavMainDirections.actionGlobalSplashFragment2();
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalActiveDevicesControlFragment() {
        return NavMainDirections.actionGlobalActiveDevicesControlFragment();
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalPasswordChangeFragment() {
        return NavMainDirections.actionGlobalPasswordChangeFragment();
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalProfileFragment() {
        return NavMainDirections.actionGlobalProfileFragment();
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalContractBalanceFragment() {
        return NavMainDirections.actionGlobalContractBalanceFragment();
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalUcamsPaymentFragment() {
        return NavMainDirections.actionGlobalUcamsPaymentFragment();
    }

    /**
     * The null checks for login and openPage run in the NavMainDirections.ActionGlobalMainFragment
     * constructor, not here.
     */
    @SuppressWarnings("unused")
    public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(@NonNull String login, @NonNull String openPage) {
        return NavMainDirections.actionGlobalMainFragment(login, openPage);
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalChooseTimezoneFragment() {
        return NavMainDirections.actionGlobalChooseTimezoneFragment();
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalNotificationFragment() {
        return NavMainDirections.actionGlobalNotificationFragment();
    }

    /**
     * Returns the typed class rather than plain NavDirections, so a caller can chain setTab; if
     * setTab is never called, the tab argument falls back to 0.
     */
    @SuppressWarnings("unused")
    public static NavMainDirections.ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
        return NavMainDirections.actionGlobalAccessMainFragment();
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalUcamsAddCameraFragment() {
        return NavMainDirections.actionGlobalUcamsAddCameraFragment();
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalFavouriteSelectionFragment() {
        return NavMainDirections.actionGlobalFavouriteSelectionFragment();
    }

    /**
     * Carries one required request model under the key "application", which is also the Bundle key
     * written by getArguments.
     */
    public static class ActionMainFragmentToApplicationDetailsFragment implements NavDirections {
        /**
         * Raw map from argument name to boxed value. The getters, getArguments, equals and
         * hashCode all read from it, so its contents alone decide what is sent and compared.
         */
        private final HashMap __arguments = new HashMap();

        /**
         * Only the outer factory can call this constructor, so every instance starts with the key
         * present and its value non-null.
         */
        private ActionMainFragmentToApplicationDetailsFragment(@NonNull SkudRequestModel application) {
            if (application == null) {
                throw new IllegalArgumentException("Argument \"application\" is marked as non-null but was passed a null value.");
            }
            __arguments.put("application", application);
        }

        /**
         * Replaces the stored value and returns this for chaining. Repeating the null check keeps
         * the value non-null after construction as well.
         */
        @NonNull
        public ActionMainFragmentToApplicationDetailsFragment setApplication(@NonNull SkudRequestModel application) {
            if (application == null) {
                throw new IllegalArgumentException("Argument \"application\" is marked as non-null but was passed a null value.");
            }
            this.__arguments.put("application", application);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor always puts this key, so in practice this branch always runs and the
            // Bundle gets exactly one entry.
            if (__arguments.containsKey("application")) {
                SkudRequestModel application = (SkudRequestModel) __arguments.get("application");
                // The Bundle writer is chosen from the declared class, not the runtime object. A
                // Parcelable type uses putParcelable, otherwise a Serializable type uses
                // putSerializable, and any other type throws UnsupportedOperationException. A null
                // value also goes to putParcelable, because Parcelable.class.cast(null) succeeds
                // for any type.
                if (Parcelable.class.isAssignableFrom(SkudRequestModel.class) || application == null) {
                    __result.putParcelable("application", Parcelable.class.cast(application));
                } else if (Serializable.class.isAssignableFrom(SkudRequestModel.class)) {
                    __result.putSerializable("application", Serializable.class.cast(application));
                } else {
                    throw new UnsupportedOperationException(SkudRequestModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        /**
         * Returns the same reference held in the map. Casting out of the raw HashMap is why the
         * unchecked warning is suppressed.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public SkudRequestModel getApplication() {
            return (SkudRequestModel) __arguments.get("application");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMainFragmentToApplicationDetailsFragment that = (ActionMainFragmentToApplicationDetailsFragment) object;
            // Two instances are equal only when three things hold: both have the key or both lack
            // it, the values match by the model's own equals (null matching null), and the action
            // ids are equal.
            if (__arguments.containsKey("application") != that.__arguments.containsKey("application")) {
                return false;
            }
            if (getApplication() != null ? !getApplication().equals(that.getApplication()) : that.getApplication() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Mixes the value hash and the action id with the usual multiplier 31, with a null
            // value counting as 0. Both inputs are also compared in equals, so equal instances get
            // equal hashes.
            int result = 1;
            result = 31 * result + (getApplication() != null ? getApplication().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Produces text such as
            // ActionMainFragmentToApplicationDetailsFragment(actionId=<id>){application=<model
            // toString>} for logging and debugging.
            return "ActionMainFragmentToApplicationDetailsFragment(actionId=" + getActionId() + "){" +
                    "application=" + getApplication() +
                    "}";
        }

        /**
         * Each class returns a fixed resource id, which the navigation graph maps to this action.
         */
        @Override
        public int getActionId() {
            return R.id.action_mainFragment_to_applicationDetailsFragment;
        }
    }

    /**
     * Holds contractID boxed as an Integer under the key "contractID", with the same map-based
     * layout as the object-typed actions.
     */
    public static class ActionMainFragmentToIntercomChoiceFragment implements NavDirections {
        private final HashMap __arguments = new HashMap();

        private ActionMainFragmentToIntercomChoiceFragment(int contractID) {
            // Autoboxing stores an Integer here; getArguments and getContractID unbox it back to
            // int.
            __arguments.put("contractID", contractID);
        }

        @NonNull
        public ActionMainFragmentToIntercomChoiceFragment setContractID(int contractID) {
            this.__arguments.put("contractID", contractID);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (__arguments.containsKey("contractID")) {
                // Unboxes the value and writes it with putInt. For example, contractID 42 becomes
                // the int 42 under "contractID" in the Bundle.
                int contractID = (Integer) __arguments.get("contractID");
                __result.putInt("contractID", contractID);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        public int getContractID() {
            // The constructor always stores this key, so the cast finds an Integer to unbox.
            return (int) __arguments.get("contractID");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMainFragmentToIntercomChoiceFragment that = (ActionMainFragmentToIntercomChoiceFragment) object;
            if (__arguments.containsKey("contractID") != that.__arguments.containsKey("contractID")) {
                return false;
            }
            // This is a primitive comparison, so it needs none of the null handling used for
            // object-typed arguments.
            if (getContractID() != that.getContractID()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // The int serves directly as its own hash. For example, contractID 5 gives 31*1+5 =
            // 36, and then 36*31 plus the action id.
            result = 31 * result + getContractID();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionMainFragmentToIntercomChoiceFragment(actionId=" + getActionId() + "){" +
                    "contractID=" + getContractID() +
                    "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_mainFragment_to_intercomChoiceFragment;
        }
    }

    /**
     * Follows the same pattern as the application action, but the parameter screenInfo is stored
     * under the snake_case key "screen_info". That key is also used in the Bundle and in the
     * null-check message.
     */
    public static class ActionMainFragmentToIntercomSharingKeysFragment implements NavDirections {
        private final HashMap __arguments = new HashMap();

        private ActionMainFragmentToIntercomSharingKeysFragment(@NonNull IntercomSharingKeysArgs screenInfo) {
            if (screenInfo == null) {
                throw new IllegalArgumentException("Argument \"screen_info\" is marked as non-null but was passed a null value.");
            }
            __arguments.put("screen_info", screenInfo);
        }

        @NonNull
        public ActionMainFragmentToIntercomSharingKeysFragment setScreenInfo(@NonNull IntercomSharingKeysArgs screenInfo) {
            if (screenInfo == null) {
                throw new IllegalArgumentException("Argument \"screen_info\" is marked as non-null but was passed a null value.");
            }
            this.__arguments.put("screen_info", screenInfo);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (__arguments.containsKey("screen_info")) {
                IntercomSharingKeysArgs screenInfo = (IntercomSharingKeysArgs) __arguments.get("screen_info");
                // Uses the same declared-type choice between the Parcelable and Serializable
                // writers as the application argument, with null again routed to putParcelable.
                if (Parcelable.class.isAssignableFrom(IntercomSharingKeysArgs.class) || screenInfo == null) {
                    __result.putParcelable("screen_info", Parcelable.class.cast(screenInfo));
                } else if (Serializable.class.isAssignableFrom(IntercomSharingKeysArgs.class)) {
                    __result.putSerializable("screen_info", Serializable.class.cast(screenInfo));
                } else {
                    throw new UnsupportedOperationException(IntercomSharingKeysArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public IntercomSharingKeysArgs getScreenInfo() {
            return (IntercomSharingKeysArgs) __arguments.get("screen_info");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMainFragmentToIntercomSharingKeysFragment that = (ActionMainFragmentToIntercomSharingKeysFragment) object;
            if (__arguments.containsKey("screen_info") != that.__arguments.containsKey("screen_info")) {
                return false;
            }
            // Compares through IntercomSharingKeysArgs.equals, so whether two directions are equal
            // depends on how that class defines equality.
            if (getScreenInfo() != null ? !getScreenInfo().equals(that.getScreenInfo()) : that.getScreenInfo() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getScreenInfo() != null ? getScreenInfo().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionMainFragmentToIntercomSharingKeysFragment(actionId=" + getActionId() + "){" +
                    "screenInfo=" + getScreenInfo() +
                    "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_mainFragment_to_intercomSharingKeysFragment;
        }
    }

    /**
     * Carries a required sensor model under the key "sensor" and follows the same non-null, Bundle
     * and equality rules as the other object-typed actions.
     */
    public static class ActionMainFragmentToDeviceDetailsFragment implements NavDirections {
        private final HashMap __arguments = new HashMap();

        private ActionMainFragmentToDeviceDetailsFragment(@NonNull SensorModel sensor) {
            if (sensor == null) {
                throw new IllegalArgumentException("Argument \"sensor\" is marked as non-null but was passed a null value.");
            }
            __arguments.put("sensor", sensor);
        }

        @NonNull
        public ActionMainFragmentToDeviceDetailsFragment setSensor(@NonNull SensorModel sensor) {
            if (sensor == null) {
                throw new IllegalArgumentException("Argument \"sensor\" is marked as non-null but was passed a null value.");
            }
            this.__arguments.put("sensor", sensor);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (__arguments.containsKey("sensor")) {
                SensorModel sensor = (SensorModel) __arguments.get("sensor");
                // Same declared-type dispatch as the other object arguments: Parcelable first,
                // then Serializable, otherwise an exception.
                if (Parcelable.class.isAssignableFrom(SensorModel.class) || sensor == null) {
                    __result.putParcelable("sensor", Parcelable.class.cast(sensor));
                } else if (Serializable.class.isAssignableFrom(SensorModel.class)) {
                    __result.putSerializable("sensor", Serializable.class.cast(sensor));
                } else {
                    throw new UnsupportedOperationException(SensorModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public SensorModel getSensor() {
            return (SensorModel) __arguments.get("sensor");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMainFragmentToDeviceDetailsFragment that = (ActionMainFragmentToDeviceDetailsFragment) object;
            if (__arguments.containsKey("sensor") != that.__arguments.containsKey("sensor")) {
                return false;
            }
            if (getSensor() != null ? !getSensor().equals(that.getSensor()) : that.getSensor() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getSensor() != null ? getSensor().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionMainFragmentToDeviceDetailsFragment(actionId=" + getActionId() + "){" +
                    "sensor=" + getSensor() +
                    "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_mainFragment_to_deviceDetailsFragment;
        }
    }
}
