/*
 * Gives the result screen a NavDirections value for each navigation action it can take, all taken
 * from NavGraphDirections. A caller passes the returned object to a NavController, which reads its
 * action id and arguments to move to the destination. The class holds no state, so the methods can
 * be called in any order and any number of times.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavGraphDirections;

public class AddCameraIntercomResultFragmentDirections {
  /**
   * Private so the class serves only as a static holder and is never instantiated.
   */
  private AddCameraIntercomResultFragmentDirections() {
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
