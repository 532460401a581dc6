/*
 * Returns the wizard menu screen's navigation actions as NavDirections: a local self action and
 * the shared actions forwarded to NavGraphDirections. Nothing is held between calls, so any method
 * can be used whenever the screen is current.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.wizard;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavGraphDirections;
import ru.sybetra.smarthome.R;

public class MenuWizardFragmentDirections {
  private MenuWizardFragmentDirections() {
  }

  /**
   * Uses the menuScreenFragment self action id. Following it re-enters that action's destination,
   * as set in the graph, with an empty argument bundle.
   */
  @NonNull
  public static NavDirections actionMenuScreenFragmentSelf() {
    return new ActionOnlyNavDirections(R.id.action_menuScreenFragment_self);
  }

  @NonNull
  public static NavDirections actionGlobalAddCamInter() {
    return NavGraphDirections.actionGlobalAddCamInter();
  }

  @NonNull
  public static NavDirections actionGlobalAddCamInterStart() {
    return NavGraphDirections.actionGlobalAddCamInterStart();
  }

  /**
   * Unlike the self action above, this uses the shared action id, so the graph's options for the
   * shared action apply.
   */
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
