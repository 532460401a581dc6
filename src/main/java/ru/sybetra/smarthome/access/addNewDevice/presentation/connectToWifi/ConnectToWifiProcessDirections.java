/*
 * Supplies the Wi-Fi process screen's navigation actions as NavDirections. One local action is
 * built from its resource id, and the shared actions are forwarded to NavGraphDirections. Callers
 * hand the result to a NavController, and since nothing is stored, calls may come in any order.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavGraphDirections;
import ru.sybetra.smarthome.R;

public class ConnectToWifiProcessDirections {
  private ConnectToWifiProcessDirections() {
  }

  /**
   * ActionOnlyNavDirections carries only the action id and an empty argument bundle, so the target
   * receives no arguments. Navigating with it from a destination that does not own this action
   * throws IllegalArgumentException.
   */
  @NonNull
  public static NavDirections actionConnectToWifiProcessToUcamsAddCameraFragment() {
    return new ActionOnlyNavDirections(R.id.action_connectToWifiProcess_to_ucamsAddCameraFragment);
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

  @NonNull
  public static NavDirections actionGlobalMenuYurikWizardFragment() {
    return NavGraphDirections.actionGlobalMenuYurikWizardFragment();
  }
}
