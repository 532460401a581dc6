/*
 * Binds the incoming-call screen. The constructor finds the caller name, the avatar and the
 * included button row. Each view-model setter stores its model and marks the binding dirty. On the
 * next rebind, executeBindings wires the answer and hang-up buttons to the calls model and the
 * open button to the controls model. The dirty flag links invalidateAll, executeBindings and
 * hasPendingBindings.
 */
package ru.sybetra.skudmodule.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.linphone.activities.voip.viewmodels.CallsViewModel;
import org.linphone.activities.voip.viewmodels.ControlsViewModel;

import ru.sybetra.skudmodule.R;

/**
 * Data binding of R.layout.voip_call_incoming_fragment: its buttons answer and hang up through
 * callsViewModel and open the door through controlsViewModel. Made by the app's
 * DataBinderMapperImpl.
 */
public final class VoipCallIncomingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView callerName;

  @NonNull
  public final FrameLayout avatar;

  @NonNull
  public final VoipCallButtonsBinding buttons;

  @Nullable
  private ControlsViewModel controlsViewModel;

  @Nullable
  private CallsViewModel callsViewModel;

  /**
   * Starts true, so the first pending bind wires the listeners even if no setter was called; with
   * both models null, the buttons then get null listeners.
   */
  private boolean dirty = true;

  public VoipCallIncomingFragmentBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // The 0 is the count of observed local fields; with none, onFieldChange has nothing to report.
    super(bindingComponent, root, 0);
    callerName = root.findViewById(R.id.caller_name);
    avatar = root.findViewById(R.id.avatar);
    // The buttons row must carry all three buttons, or bind throws and the constructor fails.
    buttons = VoipCallButtonsBinding.bind(root.findViewById(R.id.buttons));
    // Tags the root view with this binding so the binding can be found again from the view.
    setRootTag(root);
  }

  @Nullable
  public ControlsViewModel getControlsViewModel() {
    return controlsViewModel;
  }

  /**
   * Only schedules a rebind: a listener built from the new model takes effect after
   * executeBindings runs, not at this call.
   */
  public void setControlsViewModel(@Nullable ControlsViewModel controlsViewModel) {
    this.controlsViewModel = controlsViewModel;
    invalidateAll();
  }

  @Nullable
  public CallsViewModel getCallsViewModel() {
    return callsViewModel;
  }

  public void setCallsViewModel(@Nullable CallsViewModel callsViewModel) {
    this.callsViewModel = callsViewModel;
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Cleared before the listeners are set, so hasPendingBindings reports false once this pass has
    // started.
    dirty = false;
    // The models are copied into locals so each lambda keeps this pass's model; a later setter
    // call reaches the buttons only when the next rebind replaces the listeners.
    ControlsViewModel controls = controlsViewModel;
    CallsViewModel calls = callsViewModel;
    // A null calls model clears both the answer and hang-up listeners, so setCallsViewModel(null)
    // leaves those taps doing nothing after the rebind.
    buttons.answer.setOnClickListener(calls == null ? null : v -> calls.answer());
    buttons.hangUp.setOnClickListener(calls == null ? null : v -> calls.hangUp());
    buttons.open.setOnClickListener(controls == null ? null : v -> controls.open());
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, so the models can be set only through the typed setters, not by
    // a variable id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }
}
