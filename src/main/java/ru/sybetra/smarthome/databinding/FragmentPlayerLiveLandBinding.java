/*
 * Holds typed, non-null references to the views of the fragment_player_live_land layout, in the
 * same pattern as the other bindings: inflate builds the layout and hands its root to bind, which
 * checks each required id and builds the instance only if none is absent. Unlike the portrait live
 * binding, it has no controlContainer, scrollControlsLive or title, and its controlLayout is a
 * ConstraintLayout rather than a TableLayout.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class FragmentPlayerLiveLandBinding implements ViewBinding {
  /**
   * The same object as rootContainer, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton archBtn;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final MaterialButton btnFullscreen;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final MaterialButton eventsBtn;

  @NonNull
  public final MaterialButton favBtn;

  @NonNull
  public final ViewPager livePager;

  @NonNull
  public final MaterialButton openBtn;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final MaterialButton settingsBtn;

  /**
   * Reached only from bind, once every looked-up view has been checked against null.
   */
  private FragmentPlayerLiveLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton archBtn, @NonNull MaterialButton back,
      @NonNull MaterialButton btnFullscreen, @NonNull ConstraintLayout controlLayout,
      @NonNull MaterialButton eventsBtn, @NonNull MaterialButton favBtn,
      @NonNull ViewPager livePager, @NonNull MaterialButton openBtn,
      @NonNull ConstraintLayout rootContainer, @NonNull MaterialButton settingsBtn) {
    this.rootView = rootView;
    this.archBtn = archBtn;
    this.back = back;
    this.btnFullscreen = btnFullscreen;
    this.controlLayout = controlLayout;
    this.eventsBtn = eventsBtn;
    this.favBtn = favBtn;
    this.livePager = livePager;
    this.openBtn = openBtn;
    this.rootContainer = rootContainer;
    this.settingsBtn = settingsBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerLiveLandBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerLiveLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so attaching happens by hand below; parent still lets the inflater
    // build layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_player_live_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eight child ids in alphabetical order. If eventsBtn and openBtn are both absent,
   * the message names eventsBtn, because it is checked first.
   */
  @NonNull
  public static FragmentPlayerLiveLandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.archBtn;
      MaterialButton archBtn = ViewBindings.findChildViewById(rootView, id);
      if (archBtn == null) {
        break missingId;
      }

      id = R.id.back;
      MaterialButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnFullscreen;
      MaterialButton btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.controlLayout;
      ConstraintLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.eventsBtn;
      MaterialButton eventsBtn = ViewBindings.findChildViewById(rootView, id);
      if (eventsBtn == null) {
        break missingId;
      }

      id = R.id.favBtn;
      MaterialButton favBtn = ViewBindings.findChildViewById(rootView, id);
      if (favBtn == null) {
        break missingId;
      }

      id = R.id.livePager;
      ViewPager livePager = ViewBindings.findChildViewById(rootView, id);
      if (livePager == null) {
        break missingId;
      }

      id = R.id.openBtn;
      MaterialButton openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another class throws ClassCastException before
      // settingsBtn is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.settingsBtn;
      MaterialButton settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      return new FragmentPlayerLiveLandBinding((ConstraintLayout) rootView, archBtn, back,
          btnFullscreen, controlLayout, eventsBtn, favBtn, livePager, openBtn, rootContainer,
          settingsBtn);
    }
    // Turns the failed id into its full resource name, such as ru.sybetra.smarthome:id/livePager,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
