/*
 * Holds typed, non-null references to the views of the fragment_player_live_port layout: inflate
 * builds the layout and passes its root to bind, which looks up each required child by id and
 * throws on the first absent one before any instance exists. Compared with the landscape live
 * binding, it adds controlContainer, scrollControlsLive and title. Its controlLayout is a
 * TableLayout rather than a ConstraintLayout, so code that touches that field must match the
 * orientation it bound.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class FragmentPlayerLivePortBinding implements ViewBinding {
  /**
   * The value getRoot returns; rootContainer refers to the same object.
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
  public final TableRow controlContainer;

  /**
   * Typed as a TableLayout here, so a layout that declares another class under this id fails in
   * bind with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final TableLayout controlLayout;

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
  public final HorizontalScrollView scrollControlsLive;

  @NonNull
  public final MaterialButton settingsBtn;

  @NonNull
  public final TextView title;

  /**
   * Called only by bind, after each looked-up argument has passed its null check.
   */
  private FragmentPlayerLivePortBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton archBtn, @NonNull MaterialButton back,
      @NonNull MaterialButton btnFullscreen, @NonNull TableRow controlContainer,
      @NonNull TableLayout controlLayout, @NonNull MaterialButton eventsBtn,
      @NonNull MaterialButton favBtn, @NonNull ViewPager livePager, @NonNull MaterialButton openBtn,
      @NonNull ConstraintLayout rootContainer, @NonNull HorizontalScrollView scrollControlsLive,
      @NonNull MaterialButton settingsBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.archBtn = archBtn;
    this.back = back;
    this.btnFullscreen = btnFullscreen;
    this.controlContainer = controlContainer;
    this.controlLayout = controlLayout;
    this.eventsBtn = eventsBtn;
    this.favBtn = favBtn;
    this.livePager = livePager;
    this.openBtn = openBtn;
    this.rootContainer = rootContainer;
    this.scrollControlsLive = scrollControlsLive;
    this.settingsBtn = settingsBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerLivePortBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so no layout params are set and the caller must add the root to a view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerLivePortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching; parent only supplies layout params. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_player_live_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attaching, so a missing required view throws even though the root may already
    // sit inside parent.
    return bind(root);
  }

  /**
   * Checks eleven child ids in alphabetical order and uses the root itself for rootContainer. Only
   * a root that is a ConstraintLayout with all of them present yields a binding.
   */
  @NonNull
  public static FragmentPlayerLivePortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is reassigned before each lookup, a layout missing both scrollControlsLive and
    // title reports scrollControlsLive, the earlier of the two.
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

      id = R.id.controlContainer;
      TableRow controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.controlLayout;
      TableLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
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

      // Cast rather than looked up; a root of another class throws ClassCastException before
      // scrollControlsLive is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.scrollControlsLive;
      HorizontalScrollView scrollControlsLive = ViewBindings.findChildViewById(rootView, id);
      if (scrollControlsLive == null) {
        break missingId;
      }

      id = R.id.settingsBtn;
      MaterialButton settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; rootView and rootContainer get the same
      // cast root.
      return new FragmentPlayerLivePortBinding((ConstraintLayout) rootView, archBtn, back,
          btnFullscreen, controlContainer, controlLayout, eventsBtn, favBtn, livePager, openBtn,
          rootContainer, scrollControlsLive, settingsBtn, title);
    }
    // getResourceName returns the full name, for example ru.sybetra.smarthome:id/title when that
    // lookup failed, which the exception message then shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
