/*
 * Builds the navigation directions used to leave the SMS sign-in splash screen. Its one local
 * action leads to the main fragment and carries a login and an open-page string. Every other
 * factory hands off to NavMainDirections for a global action of the shared graph. Callers get a
 * NavDirections from a static factory and pass it to a NavController, which reads getActionId and
 * getArguments.
 */
package ru.sybetra.smarthome.splash.presenter;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;

public class SplashSmsAuthFragmentDirections {
  /**
   * The private constructor blocks instances, because the class exists only for its static
   * factories.
   */
  private SplashSmsAuthFragmentDirections() {
  }

  @NonNull
  public static ActionSplashSmsAuthFragmentToMainFragment actionSplashSmsAuthFragmentToMainFragment(
      @NonNull String login, @NonNull String openPage) {
    // Both arguments are required: a null for either makes the action's constructor throw
    // IllegalArgumentException, so no half-filled action is returned.
    return new ActionSplashSmsAuthFragmentToMainFragment(login, openPage);
  }

  @NonNull
  public static NavDirections actionGlobalSplashFragment2() {
    // Global actions are reused from the shared graph's directions, so this screen needs no action
    // ids of its own to reach those destinations.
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
  public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(@NonNull String login,
      @NonNull String openPage) {
    // Unlike the parameterless global actions, this one needs the same login and open-page pair as
    // the local action.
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

  public static class ActionSplashSmsAuthFragmentToMainFragment implements NavDirections {
    /**
     * Keys are the bundle argument names, so openPage is stored as "open_page". The constructor
     * fills both keys and the setters only replace them, so both are present in every instance.
     */
    private final HashMap arguments = new HashMap();

    private ActionSplashSmsAuthFragmentToMainFragment(@NonNull String login,
        @NonNull String openPage) {
      // Each argument is checked before it is stored, so a null login throws before anything is
      // put into the map.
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
    public ActionSplashSmsAuthFragmentToMainFragment setLogin(@NonNull String login) {
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      return this;
    }

    @NonNull
    public ActionSplashSmsAuthFragmentToMainFragment setOpenPage(@NonNull String openPage) {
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
      // A new Bundle is built on each call from the map, so changing the returned Bundle does not
      // change this action's arguments.
      Bundle __result = new Bundle();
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

    @Override
    @IdRes
    public int getActionId() {
      // The action id comes from the navigation graph resource. The NavController pairs it with
      // the Bundle from getArguments.
      return ru.sybetra.smarthome.R.id.action_splashSmsAuthFragment_to_mainFragment;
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
      ActionSplashSmsAuthFragmentToMainFragment that = (ActionSplashSmsAuthFragmentToMainFragment) object;
      // Each argument is compared first by whether its key is present and then by a null-tolerant
      // equals. The action id is compared last.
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
      // The hash is built in the usual 31-multiplier way over login, openPage and the action id.
      // Null values count as 0, so equal actions give equal hashes.
      result = 31 * result + (getLogin() != null ? getLogin().hashCode() : 0);
      result = 31 * result + (getOpenPage() != null ? getOpenPage().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The result reads like
      // "ActionSplashSmsAuthFragmentToMainFragment(actionId=<id>){login=<login>,
      // openPage=<page>}".
      return "ActionSplashSmsAuthFragmentToMainFragment(actionId=" + getActionId() + "){"
          + "login=" + getLogin()
          + ", openPage=" + getOpenPage()
          + "}";
    }
  }
}
