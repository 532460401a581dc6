/*
 * Binds the fragment_player_arch_land layout to typed fields for the same playback controls as
 * FragmentPlayerArchBinding, but with every field non-null. Either inflate overload ends in bind,
 * which resolves nineteen required children in a fixed order and uses the root itself as
 * rootContainer. It throws NullPointerException naming the first ID not found. Compared with the
 * other player binding, flTimebar and tvTimeLand are required here, and there are no frameLayout3,
 * scrollControlsArch or title fields.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.player.TimeBar.ScalableTimebarView;

public final class FragmentPlayerArchLandBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; rootContainer refers to this same object.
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
  public final LinearLayout btnSpeed;

  @NonNull
  public final TableLayout buttonPanel;

  @NonNull
  public final MaterialButton calendarBtn;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TableRow controlContainer;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final MaterialButton downloadBtn;

  @NonNull
  public final MaterialButton eventNext;

  @NonNull
  public final MaterialButton eventPrev;

  @NonNull
  public final MaterialButton favBtn;

  /**
   * Non-null here because bind refuses to build the instance without it, so code holding this
   * binding may use it without the check the other player binding needs.
   */
  @NonNull
  public final FrameLayout flTimebar;

  @NonNull
  public final ImageView playBtn;

  /**
   * Set from the root view itself, not from a lookup, so it is never a separate child.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final MaterialButton settingsBtn;

  @NonNull
  public final TextView tSpeed;

  @NonNull
  public final ScalableTimebarView timebar;

  /**
   * Required in this class: a layout lacking tvTimeLand cannot be bound at all.
   */
  @NonNull
  public final TextView tvTimeLand;

  private FragmentPlayerArchLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton archBtn, @NonNull MaterialButton back,
      @NonNull MaterialButton btnFullscreen, @NonNull LinearLayout btnSpeed,
      @NonNull TableLayout buttonPanel, @NonNull MaterialButton calendarBtn,
      @NonNull FrameLayout container, @NonNull TableRow controlContainer,
      @NonNull ConstraintLayout controlLayout, @NonNull MaterialButton downloadBtn,
      @NonNull MaterialButton eventNext, @NonNull MaterialButton eventPrev,
      @NonNull MaterialButton favBtn, @NonNull FrameLayout flTimebar,
      @NonNull ImageView playBtn, @NonNull ConstraintLayout rootContainer,
      @NonNull MaterialButton settingsBtn, @NonNull TextView tSpeed,
      @NonNull ScalableTimebarView timebar, @NonNull TextView tvTimeLand) {
    this.rootView = rootView;
    this.archBtn = archBtn;
    this.back = back;
    this.btnFullscreen = btnFullscreen;
    this.btnSpeed = btnSpeed;
    this.buttonPanel = buttonPanel;
    this.calendarBtn = calendarBtn;
    this.container = container;
    this.controlContainer = controlContainer;
    this.controlLayout = controlLayout;
    this.downloadBtn = downloadBtn;
    this.eventNext = eventNext;
    this.eventPrev = eventPrev;
    this.favBtn = favBtn;
    this.flTimebar = flTimebar;
    this.playBtn = playBtn;
    this.rootContainer = rootContainer;
    this.settingsBtn = settingsBtn;
    this.tSpeed = tSpeed;
    this.timebar = timebar;
    this.tvTimeLand = tvTimeLand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached form: no parent, so the root gets no parent layout parameters and is not attached.
   */
  @NonNull
  public static FragmentPlayerArchLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerArchLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so root stays the layout's own root for bind. A true
    // attachToParent adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_arch_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerArchLandBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each required lookup first stores its ID in id, so the throw below names exactly the view
    // that broke out. If favBtn resolves but flTimebar does not, id is R.id.flTimebar and the
    // lookups from playBtn onward never run.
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

      id = R.id.btnSpeed;
      LinearLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      TableLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.calendarBtn;
      MaterialButton calendarBtn = ViewBindings.findChildViewById(rootView, id);
      if (calendarBtn == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.controlContainer;
      TableRow controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.controlLayout;
      ConstraintLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.downloadBtn;
      MaterialButton downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.eventNext;
      MaterialButton eventNext = ViewBindings.findChildViewById(rootView, id);
      if (eventNext == null) {
        break missingId;
      }

      id = R.id.eventPrev;
      MaterialButton eventPrev = ViewBindings.findChildViewById(rootView, id);
      if (eventPrev == null) {
        break missingId;
      }

      id = R.id.favBtn;
      MaterialButton favBtn = ViewBindings.findChildViewById(rootView, id);
      if (favBtn == null) {
        break missingId;
      }

      // Checked like every other child here; this is where this class differs from the other
      // player binding, which accepts a null flTimebar.
      id = R.id.flTimebar;
      FrameLayout flTimebar = ViewBindings.findChildViewById(rootView, id);
      if (flTimebar == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken directly. The cast
      // throws ClassCastException, before the remaining lookups, if the root is not a
      // ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.settingsBtn;
      MaterialButton settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.tSpeed;
      TextView tSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tSpeed == null) {
        break missingId;
      }

      id = R.id.timebar;
      ScalableTimebarView timebar = ViewBindings.findChildViewById(rootView, id);
      if (timebar == null) {
        break missingId;
      }

      // Last required lookup; getting past it means all nineteen children were found.
      id = R.id.tvTimeLand;
      TextView tvTimeLand = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLand == null) {
        break missingId;
      }

      // rootView and rootContainer are passed as the same object; every other argument is a
      // non-null child found above.
      return new FragmentPlayerArchLandBinding((ConstraintLayout) rootView, archBtn, back,
          btnFullscreen, btnSpeed, buttonPanel, calendarBtn, container, controlContainer,
          controlLayout, downloadBtn, eventNext, eventPrev, favBtn, flTimebar, playBtn,
          rootContainer, settingsBtn, tSpeed, timebar, tvTimeLand);
    }
    // getResourceName turns the numeric ID left in id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
