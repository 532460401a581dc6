/*
 * Keeps the views of an inflated fragment_contract_balance tree in final fields, so a screen
 * reaches its amount and e-mail inputs, pay button, progress bar, services list and balance text
 * without repeated lookups. An instance comes from inflate, which inflates the layout and passes
 * the root to bind, or from bind on a tree that already exists. bind looks up twelve ids in a
 * fixed order and stops at the first one it cannot find, throwing with that view's resource name.
 * The object is built only when every lookup succeeds.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.infoBoardView.ui.InfoBoardView;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButton;

/**
 * Holds the views of fragment_contract_balance: the chosen contract, its balance and services, and the top-up form.
 */
public final class FragmentContractBalanceBinding implements ViewBinding {
  /**
   * The layout's top-level view, which getRoot returns; bind casts the given view to LinearLayout,
   * so a root of another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final InfoBoardView infoBoardView;

  @NonNull
  public final LinearButton lbContract;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final MaterialButton mbPay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final TextInputLayout tilAmount;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBalance;

  /**
   * Private so that bind is the only way to build an instance, which means every field holds a
   * view that was found and is non-null.
   */
  private FragmentContractBalanceBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText etAmount, @NonNull TextInputEditText etEmail, @NonNull InfoBoardView infoBoardView, @NonNull LinearButton lbContract, @NonNull LinearLayout llContent, @NonNull MaterialButton mbPay, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvServices, @NonNull TextInputLayout tilAmount, @NonNull TextInputLayout tilEmail, @NonNull Toolbar toolbar, @NonNull TextView tvBalance) {
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.etEmail = etEmail;
    this.infoBoardView = infoBoardView;
    this.lbContract = lbContract;
    this.llContent = llContent;
    this.mbPay = mbPay;
    this.progressBar = progressBar;
    this.rvServices = rvServices;
    this.tilAmount = tilAmount;
    this.tilEmail = tilEmail;
    this.toolbar = toolbar;
    this.tvBalance = tvBalance;
  }

  /**
   * The view a fragment hands back as its content; it is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentContractBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContractBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching under this method's control below, while a non-null parent
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_contract_balance, parent, false);
    // The root is added by hand when asked; a null parent with attachToParent true throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, whether by inflate or elsewhere. Each lookup
   * searches below rootView by id, and the first absent one leaves the block early. For example,
   * if only tvBalance is missing, the eleven earlier lookups succeed, id is left at
   * R.id.tvBalance, and the message ends with that resource's name.
   */
  @NonNull
  public static FragmentContractBalanceBinding bind(@NonNull View rootView) {
    // id holds the last ID looked up, so after a break it names the missing view.
    int id;
    // A labeled block: a break jumps past the return to the error path below, so no nested ifs are
    // needed.
    missingId: {
      id = R.id.etAmount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.infoBoardView;
      InfoBoardView infoBoardView = ViewBindings.findChildViewById(rootView, id);
      if (infoBoardView == null) {
        break missingId;
      }

      id = R.id.lbContract;
      LinearButton lbContract = ViewBindings.findChildViewById(rootView, id);
      if (lbContract == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.mbPay;
      MaterialButton mbPay = ViewBindings.findChildViewById(rootView, id);
      if (mbPay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvServices;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.tilAmount;
      TextInputLayout tilAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAmount == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      // The toolbar id is read from a separate R class, not the one imported above, and is
      // resolved against the same rootView.
      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the root is cast only at this point,
      // after the checks.
      return new FragmentContractBalanceBinding((LinearLayout) rootView, etAmount, etEmail, infoBoardView, lbContract, llContent, mbPay, progressBar, rvServices, tilAmount, tilEmail, toolbar, tvBalance);
    }
    // id still holds the value that failed, so the name in the message is that of the missing
    // view, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
