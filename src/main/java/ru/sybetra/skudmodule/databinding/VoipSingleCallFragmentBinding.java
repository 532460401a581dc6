/*
 * Binds the single-call screen. The constructor finds the remote name, the avatar, three view
 * stubs and the included button row, and it hides that row's answer button. The two setters store
 * a model and mark the binding dirty. The next rebind attaches the hang-up listener from the calls
 * model and the open listener from the controls model. Nothing here ever wires the answer button.
 */
package ru.sybetra.skudmodule.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.linphone.activities.voip.viewmodels.CallsViewModel;
import org.linphone.activities.voip.viewmodels.ControlsViewModel;

import ru.sybetra.skudmodule.R;

/**
 * Data binding of R.layout.voip_single_call_fragment: its buttons hang up through
 * callsViewModel and open the door through controlsViewModel. Made by the app's
 * DataBinderMapperImpl.
 */
public final class VoipSingleCallFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView remoteName;

  @NonNull
  public final FrameLayout voipContactAvatar;

  /**
   * Once a stub is inflated it is removed from the hierarchy, so these fields then refer to the
   * detached stub, not to its layout.
   */
  @NonNull
  public final ViewStub stubbedAudioRoutes;

  @NonNull
  public final ViewStub stubbedPausedCall;

  @NonNull
  public final ViewStub stubbedRemotelyPausedCall;

  @NonNull
  public final VoipCallButtonsBinding primaryButtons;

  @Nullable
  private ControlsViewModel controlsViewModel;

  @Nullable
  private CallsViewModel callsViewModel;

  /**
   * Starts true, so the first pending bind sets the hang-up and open listeners even if no setter
   * ran.
   */
  private boolean dirty = true;

  public VoipSingleCallFragmentBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    remoteName = root.findViewById(R.id.remote_name);
    voipContactAvatar = root.findViewById(R.id.voip_contact_avatar);
    stubbedAudioRoutes = root.findViewById(R.id.stubbed_audio_routes);
    stubbedPausedCall = root.findViewById(R.id.stubbed_paused_call);
    stubbedRemotelyPausedCall = root.findViewById(R.id.stubbed_remotely_paused_call);
    // The primary_buttons row must still contain an answer button, although it is hidden, because
    // bind throws when any of the three is missing.
    primaryButtons = VoipCallButtonsBinding.bind(root.findViewById(R.id.primary_buttons));
    // Set once at construction; executeBindings never touches answer, so it stays GONE with no
    // listener across rebinds.
    primaryButtons.answer.setVisibility(View.GONE);
    setRootTag(root);
  }

  @Nullable
  public ControlsViewModel getControlsViewModel() {
    return controlsViewModel;
  }

  /**
   * Takes effect on the open button only at the next executeBindings, which invalidateAll
   * requests.
   */
  public void setControlsViewModel(@Nullable ControlsViewModel controlsViewModel) {
    this.controlsViewModel = controlsViewModel;
    invalidateAll();
  }

  @Nullable
  public CallsViewModel getCallsViewModel() {
    return callsViewModel;
  }

  /**
   * A null model here clears the hang-up listener at the next rebind.
   */
  public void setCallsViewModel(@Nullable CallsViewModel callsViewModel) {
    this.callsViewModel = callsViewModel;
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Cleared first, so hasPendingBindings is false while and after this pass runs.
    dirty = false;
    ControlsViewModel controls = controlsViewModel;
    CallsViewModel calls = callsViewModel;
    // Unlike the incoming screen, only hang-up and open are wired; each lambda keeps the model
    // read at the start of this pass.
    primaryButtons.hangUp.setOnClickListener(calls == null ? null : v -> calls.hangUp());
    primaryButtons.open.setOnClickListener(controls == null ? null : v -> controls.open());
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id; the models reach this binding only through the typed setters.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing is observed, so there is never a field change to act
    // on.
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
