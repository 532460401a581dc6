/*
 * Binds the fragment_player_arch layout to typed fields for its playback buttons, speed control,
 * timebar, containers and text views. Either inflate overload ends in bind, which requires
 * seventeen children found by ID plus the root itself. It also collects five more children that
 * may be absent. The first required child that is missing aborts binding with a
 * NullPointerException naming its ID. The optional ones are stored as found, so their fields can
 * be null. Unlike FragmentPlayerArchLandBinding, this class tolerates a missing flTimebar or
 * tvTimeLand and also exposes frameLayout3, scrollControlsArch and title.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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

public final class FragmentPlayerArchBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the same object is also published as rootContainer.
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
   * flTimebar, frameLayout3, scrollControlsArch, title and tvTimeLand are the nullable fields
   * here. Bind stores whatever their lookups returned without failing, so callers must null-check
   * them before use.
   */
  @Nullable
  public final FrameLayout flTimebar;

  @Nullable
  public final FrameLayout frameLayout3;

  @NonNull
  public final ImageView playBtn;

  /**
   * Not a looked-up child: bind sets it to the root view cast to ConstraintLayout, so it and
   * getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @Nullable
  public final HorizontalScrollView scrollControlsArch;

  @NonNull
  public final MaterialButton settingsBtn;

  @NonNull
  public final TextView tSpeed;

  @NonNull
  public final ScalableTimebarView timebar;

  @Nullable
  public final TextView title;

  @Nullable
  public final TextView tvTimeLand;

  private FragmentPlayerArchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton archBtn, @NonNull MaterialButton back,
      @NonNull MaterialButton btnFullscreen, @NonNull LinearLayout btnSpeed,
      @NonNull TableLayout buttonPanel, @NonNull MaterialButton calendarBtn,
      @NonNull FrameLayout container, @NonNull TableRow controlContainer,
      @NonNull ConstraintLayout controlLayout, @NonNull MaterialButton downloadBtn,
      @NonNull MaterialButton eventNext, @NonNull MaterialButton eventPrev,
      @NonNull MaterialButton favBtn, @Nullable FrameLayout flTimebar,
      @Nullable FrameLayout frameLayout3, @NonNull ImageView playBtn,
      @NonNull ConstraintLayout rootContainer,
      @Nullable HorizontalScrollView scrollControlsArch, @NonNull MaterialButton settingsBtn,
      @NonNull TextView tSpeed, @NonNull ScalableTimebarView timebar, @Nullable TextView title,
      @Nullable TextView tvTimeLand) {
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
    this.frameLayout3 = frameLayout3;
    this.playBtn = playBtn;
    this.rootContainer = rootContainer;
    this.scrollControlsArch = scrollControlsArch;
    this.settingsBtn = settingsBtn;
    this.tSpeed = tSpeed;
    this.timebar = timebar;
    this.title = title;
    this.tvTimeLand = tvTimeLand;
  }

  /**
   * Narrows the ViewBinding return type so callers get a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerArchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerArchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout's own root rather than parent,
    // which bind must search. A given parent still supplies layout parameters. When attachToParent
    // is true the view is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_arch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerArchBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first required one missing is reported by its ID.
    // Views that only some layout variants contain may be null.
    int id;
    // id is assigned before each required lookup so that a break leaves it naming the failing
    // view. For example, if archBtn through eventPrev resolve but favBtn is missing, id is
    // R.id.favBtn. No later lookup runs, so neither optional nor required views after it are
    // searched.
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

      // No null check: a missing flTimebar leaves null in the field and binding continues. Every
      // optional lookup passes its ID straight in, so id still holds the last required ID.
      FrameLayout flTimebar = ViewBindings.findChildViewById(rootView, R.id.flTimebar);

      FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, R.id.frameLayout3);

      id = R.id.playBtn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only below rootView, so a
      // lookup by the root's own ID would come back null. The cast throws ClassCastException here,
      // before settingsBtn, tSpeed and timebar are checked, if the root is not a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // Optional like flTimebar; null when the inflated layout has no view with this ID.
      HorizontalScrollView scrollControlsArch = ViewBindings.findChildViewById(rootView,
          R.id.scrollControlsArch);

      id = R.id.settingsBtn;
      MaterialButton settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      // Still required: a missing tSpeed breaks out with id set to R.id.tSpeed, even though the
      // optional views above were found.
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

      // title and tvTimeLand come last and are optional, so once timebar resolves bind can no
      // longer throw for a missing view.
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);

      TextView tvTimeLand = ViewBindings.findChildViewById(rootView, R.id.tvTimeLand);

      // rootView and rootContainer are passed as the same object. Each of the five optional
      // arguments may be null here.
      return new FragmentPlayerArchBinding((ConstraintLayout) rootView, archBtn, back, btnFullscreen,
          btnSpeed, buttonPanel, calendarBtn, container, controlContainer, controlLayout,
          downloadBtn, eventNext, eventPrev, favBtn, flTimebar, frameLayout3, playBtn, rootContainer,
          scrollControlsArch, settingsBtn, tSpeed, timebar, title, tvTimeLand);
    }
    // id holds the last required ID assigned, which is the one whose lookup returned null.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
