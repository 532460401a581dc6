/*
 * Returns the tariff and payment screen's navigation actions, including a self action and the
 * shared ones from NavGraphDirections. The class keeps no state, and each method only yields a
 * NavDirections value for a NavController.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.selection;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavGraphDirections;
import ru.sybetra.smarthome.R;

public class SelectTariffAndPaymentFragmentDirections {
  private SelectTariffAndPaymentFragmentDirections() {
  }

  /**
   * A self action targets the same destination, so following it puts another copy of this screen
   * on the back stack unless the graph's options for the action say otherwise. No arguments are
   * passed.
   */
  @NonNull
  public static NavDirections actionSelectTariffAndPaymentFragmentSelf() {
    return new ActionOnlyNavDirections(R.id.action_selectTariffAndPaymentFragment_self);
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

  /**
   * Leads by name to this same screen, but through the shared action id rather than the self
   * action above.
   */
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
