/*
 * Builds the navigation actions that leave the first splash screen: argument-free actions to
 * account selection and account entry, one action to the main screen that carries a login and an
 * open-page string, and global actions passed through to NavMainDirections. The main-screen action
 * stores its arguments in a map keyed by the graph's argument names and rejects null when built or
 * updated. When asked, it copies the map into a Bundle, and its equals and hashCode compare both
 * arguments and the action id.
 */
package ru.sybetra.smarthome.splash.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;

/**
 * Only static factories; the private constructor blocks instances.
 */
public class SplashFragmentDirections {
  private SplashFragmentDirections() {
  }

  /**
   * ActionOnlyNavDirections carries just the action id and an empty argument set, which suits
   * destinations that take no arguments.
   */
  @NonNull
  public static NavDirections actionSplashFragmentToSelectAccountFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_selectAccountFragment);
  }

  @NonNull
  public static NavDirections actionSplashFragmentToSplashEnterAccFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_splashEnterAccFragment);
  }

  /**
   * Both strings must be non-null; otherwise the constructor throws IllegalArgumentException and
   * no action is created.
   */
  @NonNull
  public static ActionSplashFragmentToMainFragment actionSplashFragmentToMainFragment(
      @NonNull String login, @NonNull String openPage) {
    return new ActionSplashFragmentToMainFragment(login, openPage);
  }

  /**
   * Global factories return NavMainDirections' result for the same name unchanged, so their routes
   * are defined in one place.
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
   * Returns NavMainDirections' typed action, which this file's equals treats as a different class
   * from ActionSplashFragmentToMainFragment.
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

  /**
   * Carries login and open page to the main screen; every instance holds both values from
   * construction on.
   */
  public static class ActionSplashFragmentToMainFragment implements NavDirections {
    /**
     * Keys follow the graph's names ("open_page", not openPage); the raw map needs String casts on
     * read.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Stores login before checking openPage, so a null openPage still throws and the partly filled
     * object never escapes.
     */
    private ActionSplashFragmentToMainFragment(@NonNull String login, @NonNull String openPage) {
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
     * Replaces the stored login and returns this, so setters chain, e.g.
     * setLogin(a).setOpenPage(b).
     */
    @NonNull
    public ActionSplashFragmentToMainFragment setLogin(@NonNull String login) {
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      return this;
    }

    @NonNull
    public ActionSplashFragmentToMainFragment setOpenPage(@NonNull String openPage) {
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
      // Copies only present keys; because the constructor fills both, the Bundle always gets the
      // two strings.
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
      // Returns the stored value cast from the raw map; it is never null here because every write
      // path rejects null.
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
      ActionSplashFragmentToMainFragment that = (ActionSplashFragmentToMainFragment) object;
      if (arguments.containsKey("login") != that.arguments.containsKey("login")) {
        return false;
      }
      // After checking that both sides have the key, compares the values, treating two nulls as
      // equal; the action id is compared last.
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
      // Starting from 1 with multiplier 31: login "a" (hash 97) gives 128, openPage "b" (98) gives
      // 128 * 31 + 98 = 4066, and the result is 4066 * 31 + actionId, wrapping on int overflow.
      result = 31 * result + (getLogin() != null ? getLogin().hashCode() : 0);
      result = 31 * result + (getOpenPage() != null ? getOpenPage().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Output looks like ActionSplashFragmentToMainFragment(actionId=<id>){login=a, openPage=b}.
      return "ActionSplashFragmentToMainFragment(actionId=" + getActionId() + "){"
          + "login=" + getLogin()
          + ", openPage=" + getOpenPage()
          + "}";
    }

    @Override
    public int getActionId() {
      // The graph action triggered; it takes part in equals and hashCode.
      return R.id.action_splashFragment_to_mainFragment;
    }
  }
}
