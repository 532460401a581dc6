/*
 * Lists where the Wi-Fi start page can navigate: its own action into the settings screen, plus the
 * shared actions also offered by the other screens' holders. The methods are static, keep no state
 * and only return NavDirections for a NavController to follow.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavGraphDirections;
import ru.sybetra.smarthome.R;

public class ConnectToWifiStartPageFragmentDirections {
  private ConnectToWifiStartPageFragmentDirections() {
  }

  /**
   * Built from a raw action id with no arguments, so the settings screen gets no input from the
   * start page through this action.
   */
  @NonNull
  public static NavDirections actionConnectToWifiStartPageFragment2ToConnectToWifiSettings() {
    return new ActionOnlyNavDirections(R.id.action_connectToWifiStartPageFragment2_to_connectToWifiSettings);
  }

  /**
   * Because this is forwarded, a change to a shared action in NavGraphDirections reaches this
   * screen without editing this class.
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
