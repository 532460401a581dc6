/*
 * Exposes the app-wide navigation actions of the main graph to the favourite item selection
 * screen. Each static method forwards unchanged to the matching NavMainDirections factory and
 * returns its result, keeping no state of its own.
 */
package ru.sybetra.smarthome.services.favorites.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavMainDirections;

/**
 * Holds only static factories, each forwarding to NavMainDirections with no extra logic, so a
 * change to a global action there shows up here as well.
 */
public class FavouriteItemSelectionFragmentDirections {
  /**
   * Private so the class is never instantiated and is reached only through its static methods.
   */
  private FavouriteItemSelectionFragmentDirections() {
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalSplashFragment2() {
    return NavMainDirections.actionGlobalSplashFragment2();
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalActiveDevicesControlFragment() {
    return NavMainDirections.actionGlobalActiveDevicesControlFragment();
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalPasswordChangeFragment() {
    return NavMainDirections.actionGlobalPasswordChangeFragment();
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalProfileFragment() {
    return NavMainDirections.actionGlobalProfileFragment();
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalContractBalanceFragment() {
    return NavMainDirections.actionGlobalContractBalanceFragment();
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalUcamsPaymentFragment() {
    return NavMainDirections.actionGlobalUcamsPaymentFragment();
  }

  /**
   * This is the only factory with arguments: type must not be null while object may be, and both
   * reach NavMainDirections as given. It returns the concrete action class rather than plain
   * NavDirections.
   */
  @NonNull
  public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(
      @NonNull String type, @Nullable String object) {
    return NavMainDirections.actionGlobalMainFragment(type, object);
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalChooseTimezoneFragment() {
    return NavMainDirections.actionGlobalChooseTimezoneFragment();
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalNotificationFragment() {
    return NavMainDirections.actionGlobalNotificationFragment();
  }

  /**
   * It also returns the concrete action class, although it takes no arguments here.
   */
  @NonNull
  public static NavMainDirections.ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }
}
