/*
 * Keeps typed references to the seven views of the fragment_sms_auth layout, whose root is a
 * ConstraintLayout and which includes the custom PinCodeView. The inflate overloads create the
 * layout and send its root to bind. bind checks each view by id in a fixed order and throws naming
 * the first one it cannot find. Only when all are present does it build the immutable binding
 * through the private constructor.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.pinCodeView.PinCodeView;

public final class FragmentSmsAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper, not a drawn widget, yet bind still requires it and fails
   * if it is absent.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView enterPinTv;

  @NonNull
  public final MaterialButton nextBtn;

  /**
   * Custom view type; a view of another type under this id makes bind fail with ClassCastException
   * on assignment.
   */
  @NonNull
  public final PinCodeView pinCodeView;

  @NonNull
  public final TextView resendCodeTv;

  @NonNull
  public final TextView smsSentTv;

  @NonNull
  public final TextView wrongCodeMessage;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private FragmentSmsAuthBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView enterPinTv, @NonNull MaterialButton nextBtn,
      @NonNull PinCodeView pinCodeView, @NonNull TextView resendCodeTv,
      @NonNull TextView smsSentTv, @NonNull TextView wrongCodeMessage) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.enterPinTv = enterPinTv;
    this.nextBtn = nextBtn;
    this.pinCodeView = pinCodeView;
    this.resendCodeTv = resendCodeTv;
    this.smsSentTv = smsSentTv;
    this.wrongCodeMessage = wrongCodeMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds root to parent by hand when attachToParent is true,
   * which then needs a non-null parent.
   */
  @NonNull
  public static FragmentSmsAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sms_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsAuthBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw after the block can report which view was
    // missing.
    int id;
    missingId: {
      // Order matters for the error: if both nextBtn and sms_sent_tv are missing, the message
      // names nextBtn because its lookup comes first.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.enter_pin_tv;
      TextView enterPinTv = ViewBindings.findChildViewById(rootView, id);
      if (enterPinTv == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.pin_code_view;
      PinCodeView pinCodeView = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeView == null) {
        break missingId;
      }

      id = R.id.resend_code_tv;
      TextView resendCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeTv == null) {
        break missingId;
      }

      id = R.id.sms_sent_tv;
      TextView smsSentTv = ViewBindings.findChildViewById(rootView, id);
      if (smsSentTv == null) {
        break missingId;
      }

      id = R.id.wrong_code_message;
      TextView wrongCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (wrongCodeMessage == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; casting the root throws ClassCastException if
      // it is not a ConstraintLayout.
      return new FragmentSmsAuthBinding((ConstraintLayout) rootView, barrier, enterPinTv, nextBtn,
          pinCodeView, resendCodeTv, smsSentTv, wrongCodeMessage);
    }
    // Builds the message from the resource name of the last id tried, which is the one that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
