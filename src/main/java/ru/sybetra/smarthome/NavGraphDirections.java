/*
 * Supplies argument-free navigation directions for actions declared at graph level. Each static
 * method wraps one action id in an ActionOnlyNavDirections, whose argument Bundle is empty. The
 * private constructor blocks instantiation, and the methods share no state, so they can be called
 * in any order.
 */
package ru.sybetra.smarthome;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class NavGraphDirections {

    private NavGraphDirections() {

    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalAddCamInter() {
        return new ActionOnlyNavDirections(R.id.action_global_add_cam_inter);
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalAddCamInterStart() {
        return new ActionOnlyNavDirections(R.id.action_global_add_cam_inter_start);
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalMenuScreenFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_menuScreenFragment);
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalSelectTariffAndPaymentFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_selectTariffAndPaymentFragment);
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalUcamsPaymentFragment() {
        // Uses the same action id resource as NavMainDirections.actionGlobalUcamsPaymentFragment.
        return new ActionOnlyNavDirections(R.id.action_global_ucamsPaymentFragment);
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalFinishResult() {
        return new ActionOnlyNavDirections(R.id.action_global_FinishResult);
    }

    @SuppressWarnings("unused")
    public static NavDirections actionGlobalMenuYurikWizardFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_menuYurikWizardFragment);
    }
}
