/*
 * Looks up the answer, hang-up and open buttons under the root of a button row and keeps them in
 * final fields for the call screens' bindings. bind fails with a NullPointerException when any of
 * the three ids is absent, so a built binding never holds a null button.
 */
package ru.sybetra.skudmodule.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.skudmodule.R;

/** Binds the views of R.layout.voip_call_buttons (included by both call screens). */
public final class VoipCallButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton answer;

  @NonNull
  public final MaterialButton hangUp;

  @NonNull
  public final MaterialButton open;

  private VoipCallButtonsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton answer,
      @NonNull MaterialButton hangUp, @NonNull MaterialButton open) {
    this.rootView = rootView;
    this.answer = answer;
    this.hangUp = hangUp;
    this.open = open;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipCallButtonsBinding bind(@NonNull View rootView) {
    // All three lookups run before the check, so one exception covers any missing button,
    // whichever it is.
    MaterialButton answer = ViewBindings.findChildViewById(rootView, R.id.answer);
    MaterialButton hangUp = ViewBindings.findChildViewById(rootView, R.id.hang_up);
    MaterialButton open = ViewBindings.findChildViewById(rootView, R.id.open);
    if (answer == null || hangUp == null || open == null) {
      throw new NullPointerException("Missing required view in voip_call_buttons");
    }
    // The cast throws ClassCastException if the row's root view is not a LinearLayout.
    return new VoipCallButtonsBinding((LinearLayout) rootView, answer, hangUp, open);
  }
}
