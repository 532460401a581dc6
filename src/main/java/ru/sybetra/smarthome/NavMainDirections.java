/*
 * Builds the graph-wide navigation requests. Most factories wrap a single action id in an
 * ActionOnlyNavDirections. Two return typed classes that keep their arguments in a private
 * HashMap: ActionGlobalMainFragment needs a login and an open_page string at construction, and
 * ActionGlobalAccessMainFragment takes an optional tab that defaults to 0. MainFragmentDirections
 * forwards its actionGlobal methods to these factories, so any change here also changes what that
 * class returns.
 */
package ru.sybetra.smarthome;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class NavMainDirections {

    /**
     * The constructor is private: the class only groups static factories and the nested direction
     * types.
     */
    private NavMainDirections() {

    }

    public static NavDirections actionGlobalSplashFragment2() {
        return new ActionOnlyNavDirections(R.id.action_global_splashFragment2);
    }

    public static NavDirections actionGlobalActiveDevicesControlFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_activeDevicesControlFragment);
    }

    public static NavDirections actionGlobalPasswordChangeFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_passwordChangeFragment);
    }

    public static NavDirections actionGlobalProfileFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_profileFragment);
    }

    public static NavDirections actionGlobalContractBalanceFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_contractBalanceFragment);
    }

    public static NavDirections actionGlobalUcamsPaymentFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_ucamsPaymentFragment);
    }

    /**
     * Both strings must be non-null; the constructor throws IllegalArgumentException for either
     * null value.
     */
    public static ActionGlobalMainFragment actionGlobalMainFragment(@NonNull String login, @NonNull String openPage) {
        return new ActionGlobalMainFragment(login, openPage);
    }

    public static NavDirections actionGlobalChooseTimezoneFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_chooseTimezoneFragment);
    }

    public static NavDirections actionGlobalNotificationFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_notificationFragment);
    }

    /**
     * Starts with no tab stored. Call setTab on the result to choose one; otherwise 0 is used.
     */
    public static ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
        return new ActionGlobalAccessMainFragment();
    }

    public static NavDirections actionGlobalUcamsAddCameraFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_ucamsAddCameraFragment);
    }

    public static NavDirections actionGlobalFavouriteSelectionFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_favouriteSelectionFragment);
    }

    /**
     * Carries two required strings, stored under the Bundle keys "login" and "open_page". Note
     * that the second key is snake_case while its accessor is named getOpenPage.
     */
    public static class ActionGlobalMainFragment implements NavDirections {
        /**
         * Raw map from argument name to boxed value, read by the getters, getArguments, equals and
         * hashCode.
         */
        private final HashMap __arguments = new HashMap();

        /**
         * Checks run in order: login is validated and stored before openPage is checked. A null
         * openPage still throws, so no half-filled instance ever reaches a caller.
         */
        private ActionGlobalMainFragment(@NonNull String login, @NonNull String openPage) {
            if (login == null) {
                throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
            }
            __arguments.put("login", login);
            if (openPage == null) {
                throw new IllegalArgumentException("Argument \"open_page\" is marked as non-null but was passed a null value.");
            }
            __arguments.put("open_page", openPage);
        }

        @NonNull
        public ActionGlobalMainFragment setLogin(@NonNull String login) {
            if (login == null) {
                throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
            }
            this.__arguments.put("login", login);
            return this;
        }

        @NonNull
        public ActionGlobalMainFragment setOpenPage(@NonNull String openPage) {
            if (openPage == null) {
                throw new IllegalArgumentException("Argument \"open_page\" is marked as non-null but was passed a null value.");
            }
            this.__arguments.put("open_page", openPage);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Both keys are always present after construction, so the Bundle gets two string
            // entries, written with putString.
            if (__arguments.containsKey("login")) {
                String login = (String) __arguments.get("login");
                __result.putString("login", login);
            }
            if (__arguments.containsKey("open_page")) {
                String openPage = (String) __arguments.get("open_page");
                __result.putString("open_page", openPage);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getLogin() {
            return (String) __arguments.get("login");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getOpenPage() {
            return (String) __arguments.get("open_page");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalMainFragment that = (ActionGlobalMainFragment) object;
            // For each argument, key presence is compared first and then the value by
            // String.equals; the action id is checked last.
            if (__arguments.containsKey("login") != that.__arguments.containsKey("login")) {
                return false;
            }
            if (getLogin() != null ? !getLogin().equals(that.getLogin()) : that.getLogin() != null) {
                return false;
            }
            if (__arguments.containsKey("open_page") != that.__arguments.containsKey("open_page")) {
                return false;
            }
            if (getOpenPage() != null ? !getOpenPage().equals(that.getOpenPage()) : that.getOpenPage() != null) {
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
            // Each string hash is folded in with 31, with null counting as 0. For example, for
            // hashes L and P and action id A, the result is ((31+L)*31+P)*31+A, computed in
            // wrapping int arithmetic.
            result = 31 * result + (getLogin() != null ? getLogin().hashCode() : 0);
            result = 31 * result + (getOpenPage() != null ? getOpenPage().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionGlobalMainFragment(actionId=" + getActionId() + "){" +
                    "login=" + getLogin() +
                    ", openPage=" + getOpenPage() +
                    "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_global_mainFragment;
        }
    }

    /**
     * Carries an optional int tab. When the tab is absent, the Bundle and the getter both report 0
     * instead of leaving it out.
     */
    public static class ActionGlobalAccessMainFragment implements NavDirections {
        private final HashMap __arguments = new HashMap();

        /**
         * Leaves the map empty; the tab key appears only after setTab is called.
         */
        private ActionGlobalAccessMainFragment() {

        }

        /**
         * Stores the tab boxed as an Integer and returns this for chaining. Any int is accepted,
         * including 0.
         */
        @NonNull
        public ActionGlobalAccessMainFragment setTab(int tab) {
            this.__arguments.put("tab", tab);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (__arguments.containsKey("tab")) {
                int tab = (Integer) __arguments.get("tab");
                __result.putInt("tab", tab);
            } else {
                // Writes 0 when no tab was set, so the Bundle always contains a "tab" entry.
                __result.putInt("tab", 0);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        public int getTab() {
            // Same default as in getArguments when no tab was set
            if (!__arguments.containsKey("tab")) {
                return 0;
            }
            return (int) __arguments.get("tab");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalAccessMainFragment that = (ActionGlobalAccessMainFragment) object;
            // Key presence is compared before the value. An instance with no tab and one given
            // setTab(0) are therefore unequal, even though both report tab 0.
            if (__arguments.containsKey("tab") != that.__arguments.containsKey("tab")) {
                return false;
            }
            if (getTab() != that.getTab()) {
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
            // The two instances described above share a hash code, which still fits the equals
            // contract because only equal instances must hash alike.
            result = 31 * result + getTab();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionGlobalAccessMainFragment(actionId=" + getActionId() + "){" +
                    "tab=" + getTab() +
                    "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_global_accessMainFragment;
        }
    }
}
