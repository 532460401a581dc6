/*
 * Provides the model-selection screen's navigation targets as NavDirections. There is a local
 * action to the menu screen and the shared actions forwarded to NavGraphDirections. Nothing is
 * stored; callers pass the value to a NavController to move.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.selection;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavGraphDirections;
import ru.sybetra.smarthome.R;

public class SelectModelFragmentDirections {
  private SelectModelFragmentDirections() {
  }

  /**
   * Differs from actionGlobalMenuScreenFragment below because it uses this screen's own action id.
   * Any options set on that action in the graph apply instead of the shared action's options.
   */
  @NonNull
  public static NavDirections actionSelectModelFragmentToMenuScreenFragment() {
    return new ActionOnlyNavDirections(R.id.action_selectModelFragment_to_menuScreenFragment);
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
   * Both menu methods here lead by name to the menu screen, but through different action ids, so
   * each brings its own graph options.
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
