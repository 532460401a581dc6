/*
 * Builds the navigation actions that leave the password-entry splash screen: one local action to
 * the main screen that carries a login and an open-page string, plus global actions passed
 * straight through to NavMainDirections. The local action keeps its arguments in a map keyed by
 * the destination's argument names. It rejects null at construction and in each setter, and copies
 * the map into a Bundle when the navigator asks for arguments. Equality and hash cover both
 * arguments and the action id, so two instances built from the same values compare equal.
 */
package ru.sybetra.smarthome.splash.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;

/**
 * Holds only static factories; the private constructor keeps the class from being instantiated.
 */
public class SplashEnterPassFragmentDirections {
  private SplashEnterPassFragmentDirections() {
  }

  /**
   * Both strings are required; a null for either makes the constructor throw
   * IllegalArgumentException instead of returning an action.
   */
  @NonNull
  public static ActionSplashEnterPassFragmentToMainFragment actionSplashEnterPassFragmentToMainFragment(
      @NonNull String login, @NonNull String openPage) {
    return new ActionSplashEnterPassFragmentToMainFragment(login, openPage);
  }

  /**
   * Each global factory below returns whatever NavMainDirections returns for the same name, so a
   * change to a global route there shows up here too.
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

  /**
   * Returns NavMainDirections' own typed action, not this file's class, so this file's equals
   * rejects it even when login and open page match.
   */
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

  public static class ActionSplashEnterPassFragmentToMainFragment implements NavDirections {
    /**
     * Keys are the destination argument names "login" and "open_page"; the map is raw, so readers
     * cast values back to String.
     */
    private final HashMap arguments = new HashMap();

    private ActionSplashEnterPassFragmentToMainFragment(@NonNull String login,
        @NonNull String openPage) {
      // login is checked and stored before open_page is checked; a null openPage still throws, so
      // the half-filled instance is never handed out.
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      if (openPage == null) {
        throw new IllegalArgumentException("Argument \"open_page\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("open_page", openPage);
    }

    /**
     * Overwrites the existing entry and returns this, so calls chain, e.g.
     * setLogin(a).setOpenPage(b).
     */
    @NonNull
    public ActionSplashEnterPassFragmentToMainFragment setLogin(@NonNull String login) {
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      return this;
    }

    @NonNull
    public ActionSplashEnterPassFragmentToMainFragment setOpenPage(@NonNull String openPage) {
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
      // Copies only keys present in the map; the constructor always stores both, so the Bundle
      // ends up with two strings.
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
      ActionSplashEnterPassFragmentToMainFragment that = (ActionSplashEnterPassFragmentToMainFragment) object;
      // Checks key presence first, then the value (two nulls count as equal), then the action id;
      // the first mismatch returns false.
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
      // Folds values in a fixed order with multiplier 31: login "ab" (hash 3105) gives 31 + 3105 =
      // 3136, openPage "a" (97) gives 3136 * 31 + 97 = 97313, then 97313 * 31 + actionId; int
      // overflow wraps silently.
      result = 31 * result + (getLogin() != null ? getLogin().hashCode() : 0);
      result = 31 * result + (getOpenPage() != null ? getOpenPage().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text like ...(actionId=<id>){login=a, openPage=b}, with the Java-style field name
      // openPage rather than the bundle key.
      return "ActionSplashEnterPassFragmentToMainFragment(actionId=" + getActionId() + "){"
          + "login=" + getLogin()
          + ", openPage=" + getOpenPage()
          + "}";
    }

    /**
     * The graph action this object triggers; equals and hashCode both include it.
     */
    @Override
    public int getActionId() {
      return R.id.action_splashEnterPassFragment_to_mainFragment;
    }
  }
}
