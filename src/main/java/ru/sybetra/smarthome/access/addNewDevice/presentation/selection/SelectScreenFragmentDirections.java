/*
 * Gives the first selection screen its branches as NavDirections: one action to model selection,
 * one to the Wi-Fi start page, and the shared actions from NavGraphDirections. The caller chooses
 * which branch to follow and hands the value to a NavController. No state links the calls.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.selection;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavGraphDirections;
import ru.sybetra.smarthome.R;

public class SelectScreenFragmentDirections {
  private SelectScreenFragmentDirections() {
  }

  /**
   * Both local actions use ActionOnlyNavDirections, so neither branch passes arguments to its
   * destination.
   */
  @NonNull
  public static NavDirections actionFirstFragmentToSelectModelFragment2() {
    return new ActionOnlyNavDirections(R.id.action_FirstFragment_to_selectModelFragment2);
  }

  /**
   * Like the action above, this id resolves only from a destination that defines it. Otherwise
   * NavController.navigate throws IllegalArgumentException.
   */
  @NonNull
  public static NavDirections actionFirstFragmentToConnectToWifiStartPageFragment2() {
    return new ActionOnlyNavDirections(R.id.action_FirstFragment_to_connectToWifiStartPageFragment2);
  }

  /**
   * Shared actions come from NavGraphDirections, so they work from this screen and from the other
   * screens alike.
   */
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

  @NonNull
  public static NavDirections actionGlobalMenuYurikWizardFragment() {
    return NavGraphDirections.actionGlobalMenuYurikWizardFragment();
  }
}
