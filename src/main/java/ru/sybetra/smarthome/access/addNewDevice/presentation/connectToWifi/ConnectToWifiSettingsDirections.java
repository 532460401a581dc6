/*
 * Holds the navigation actions of the Wi-Fi settings screen: a local step onward to the process
 * screen and the actions shared across the graph. Each method only returns a NavDirections value,
 * with no side effects, ready for NavController.navigate.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavGraphDirections;
import ru.sybetra.smarthome.R;

public class ConnectToWifiSettingsDirections {
  private ConnectToWifiSettingsDirections() {
  }

  /**
   * The id is resolved against the current destination when navigating, so this must be used while
   * the settings screen is shown. The argument bundle is empty.
   */
  @NonNull
  public static NavDirections actionConnectToWifiSettingsToConnectToWifiProcess() {
    return new ActionOnlyNavDirections(R.id.action_connectToWifiSettings_to_connectToWifiProcess);
  }

  /**
   * Shared actions are forwarded rather than rebuilt, which keeps their ids and arguments defined
   * in one place, NavGraphDirections.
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
