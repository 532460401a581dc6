/*
 * Gives the second wizard screen only the shared navigation actions, each forwarded to
 * NavGraphDirections, with no local action of its own. The methods hold no state and return
 * NavDirections for a NavController to follow.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.wizard;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavGraphDirections;

public class MenuYurikWizardFragmentDirections {
  /**
   * Private so the class is used only through its static methods.
   */
  private MenuYurikWizardFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalAddCamInter() {
    return NavGraphDirections.actionGlobalAddCamInter();
  }

  @NonNull
  public static NavDirections actionGlobalAddCamInterStart() {
    return NavGraphDirections.actionGlobalAddCamInterStart();
  }

  @NonNull
  public static NavDirections actionGlobalMenuScreenFragment() {
    return NavGraphDirections.actionGlobalMenuScreenFragment();
  }

  @NonNull
  public static NavDirections actionGlobalSelectTariffAndPaymentFragment() {
    return NavGraphDirections.actionGlobalSelectTariffAndPaymentFragment();
  }

  @NonNull
  public static NavDirections actionGlobalUcamsPaymentFragment() {
    return NavGraphDirections.actionGlobalUcamsPaymentFragment();
  }

  @NonNull
  public static NavDirections actionGlobalFinishResult() {
    return NavGraphDirections.actionGlobalFinishResult();
  }

  /**
   * Leads by name to this same screen through the shared action, so following it from here opens
   * another instance unless the graph's options prevent that.
   */
  @NonNull
  public static NavDirections actionGlobalMenuYurikWizardFragment() {
    return NavGraphDirections.actionGlobalMenuYurikWizardFragment();
  }
}
