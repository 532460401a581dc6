/*
 * Builds the navigation actions that leave the phone-entry splash screen: one to password entry
 * with an optional login, one to the main screen that needs a login and an open-page string, and
 * global actions passed through to NavMainDirections. Each local action stores its arguments in a
 * map keyed by the graph's argument names, validates setters against null and copies the map into
 * a Bundle on request. The password-entry action starts empty and writes the text "null" for login
 * when none was set, while the main-screen action always has both values. Equality and hash come
 * from the stored arguments plus the action id.
 */
package ru.sybetra.smarthome.splash.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;

public class SplashPhoneFragmentDirections {
  private SplashPhoneFragmentDirections() {
  }

  /**
   * Takes no parameters because login is optional for this action; callers add it with setLogin.
   */
  @NonNull
  public static ActionSplashPhoneFragmentToSplashEnterPassFragment actionSplashPhoneFragmentToSplashEnterPassFragment(
      ) {
    return new ActionSplashPhoneFragmentToSplashEnterPassFragment();
  }

  /**
   * Both strings are mandatory; a null makes the constructor throw IllegalArgumentException.
   */
  @NonNull
  public static ActionSplashPhoneFragmentToMainFragment actionSplashPhoneFragmentToMainFragment(
      @NonNull String login, @NonNull String openPage) {
    return new ActionSplashPhoneFragmentToMainFragment(login, openPage);
  }

  /**
   * Each global factory returns NavMainDirections' result for the same name, so the global routes
   * live in one place.
   */
  @NonNull
  public static NavDirections actionGlobalSplashFragment2() {
    return NavMainDirections.actionGlobalSplashFragment2();
  }

  @NonNull
  public static NavDirections actionGlobalActiveDevicesControlFragment() {
    return NavMainDirections.actionGlobalActiveDevicesControlFragment();
  }

  @NonNull
  public static NavDirections actionGlobalPasswordChangeFragment() {
    return NavMainDirections.actionGlobalPasswordChangeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    return NavMainDirections.actionGlobalProfileFragment();
  }

  @NonNull
  public static NavDirections actionGlobalContractBalanceFragment() {
    return NavMainDirections.actionGlobalContractBalanceFragment();
  }

  @NonNull
  public static NavDirections actionGlobalUcamsPaymentFragment() {
    return NavMainDirections.actionGlobalUcamsPaymentFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(
      @NonNull String login, @NonNull String openPage) {
    return NavMainDirections.actionGlobalMainFragment(login, openPage);
  }

  @NonNull
  public static NavDirections actionGlobalChooseTimezoneFragment() {
    return NavMainDirections.actionGlobalChooseTimezoneFragment();
  }

  @NonNull
  public static NavDirections actionGlobalNotificationFragment() {
    return NavMainDirections.actionGlobalNotificationFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  @NonNull
  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  @NonNull
  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  /**
   * Password-entry action whose only argument, login, may be left unset.
   */
  public static class ActionSplashPhoneFragmentToSplashEnterPassFragment implements NavDirections {
    /**
     * Raw map keyed by "login"; an absent key means the caller never called setLogin.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Leaves the map empty; getArguments then falls back to the default login.
     */
    private ActionSplashPhoneFragmentToSplashEnterPassFragment() {
    }

    /**
     * Rejects null, stores login and returns this for chaining.
     */
    @NonNull
    public ActionSplashPhoneFragmentToSplashEnterPassFragment setLogin(@NonNull String login) {
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // With a stored login the Bundle gets that value; otherwise the else branch supplies a
      // default, so the Bundle always has a "login" entry.
      if (arguments.containsKey("login")) {
        String login = (String) arguments.get("login");
        __result.putString("login", login);
      } else {
        // The default is the four-letter text "null", not a null reference, so the receiving
        // screen always reads a non-null string.
        __result.putString("login", "null");
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLogin() {
      // Reads the map directly, so it returns null when setLogin was never called, unlike
      // getArguments, which supplies "null" text.
      return (String) arguments.get("login");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSplashPhoneFragmentToSplashEnterPassFragment that = (ActionSplashPhoneFragmentToSplashEnterPassFragment) object;
      // Compares the map, not the Bundle: an unset login and setLogin("null") produce the same
      // Bundle but are not equal here.
      if (arguments.containsKey("login") != that.arguments.containsKey("login")) {
        return false;
      }
      if (getLogin() != null ? !getLogin().equals(that.getLogin()) : that.getLogin() != null) {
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
      // Unset login contributes 0: 31 * (31 + 0) + actionId = 961 + actionId; with login "a" (hash
      // 97) it is 31 * 128 + actionId = 3968 + actionId.
      result = 31 * result + (getLogin() != null ? getLogin().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // An unset login prints as login=null, the same text a stored "null" string would print.
      return "ActionSplashPhoneFragmentToSplashEnterPassFragment(actionId=" + getActionId() + "){"
          + "login=" + getLogin()
          + "}";
    }

    @Override
    public int getActionId() {
      // The graph action triggered; equals and hashCode include it.
      return R.id.action_splashPhoneFragment_to_splashEnterPassFragment;
    }
  }

  /**
   * Main-screen action; unlike the password-entry action, both arguments are required from
   * construction.
   */
  public static class ActionSplashPhoneFragmentToMainFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * login is stored before openPage is checked; a null openPage still throws, so no half-built
     * object is returned.
     */
    private ActionSplashPhoneFragmentToMainFragment(@NonNull String login,
        @NonNull String openPage) {
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      if (openPage == null) {
        throw new IllegalArgumentException("Argument \"open_page\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("open_page", openPage);
    }

    @NonNull
    public ActionSplashPhoneFragmentToMainFragment setLogin(@NonNull String login) {
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      return this;
    }

    @NonNull
    public ActionSplashPhoneFragmentToMainFragment setOpenPage(@NonNull String openPage) {
      if (openPage == null) {
        throw new IllegalArgumentException("Argument \"open_page\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("open_page", openPage);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Copies only present keys; both are always present after construction, so the Bundle has
      // two strings and needs no default.
      if (arguments.containsKey("login")) {
        String login = (String) arguments.get("login");
        __result.putString("login", login);
      }
      if (arguments.containsKey("open_page")) {
        String openPage = (String) arguments.get("open_page");
        __result.putString("open_page", openPage);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLogin() {
      // Never null here, because the constructor and setters reject null.
      return (String) arguments.get("login");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOpenPage() {
      return (String) arguments.get("open_page");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSplashPhoneFragmentToMainFragment that = (ActionSplashPhoneFragmentToMainFragment) object;
      // Checks presence and value for login, then for open_page, then the action id; the first
      // mismatch returns false.
      if (arguments.containsKey("login") != that.arguments.containsKey("login")) {
        return false;
      }
      if (getLogin() != null ? !getLogin().equals(that.getLogin()) : that.getLogin() != null) {
        return false;
      }
      if (arguments.containsKey("open_page") != that.arguments.containsKey("open_page")) {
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
      // Example: login "ab" (3105) gives 31 + 3105 = 3136, openPage "a" (97) gives 3136 * 31 + 97
      // = 97313, then 97313 * 31 + actionId, wrapping on overflow.
      result = 31 * result + (getLogin() != null ? getLogin().hashCode() : 0);
      result = 31 * result + (getOpenPage() != null ? getOpenPage().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the Java field name openPage, not the bundle key open_page.
      return "ActionSplashPhoneFragmentToMainFragment(actionId=" + getActionId() + "){"
          + "login=" + getLogin()
          + ", openPage=" + getOpenPage()
          + "}";
    }

    @Override
    public int getActionId() {
      // The graph action triggered; it is part of equality and the hash.
      return R.id.action_splashPhoneFragment_to_mainFragment;
    }
  }
}
