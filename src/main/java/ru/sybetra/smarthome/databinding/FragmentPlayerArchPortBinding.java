/*
 * Holds typed, non-null references to the views of the fragment_player_arch_port layout, so
 * callers reach them without their own id lookups. Callers get an instance from inflate, which
 * builds the layout and passes its root to bind, or call bind directly on a view that already
 * holds this layout. bind looks up each required child by id and stops at the first one that is
 * absent; the private constructor runs only after all lookups succeed. An instance keeps no state
 * beyond these final references.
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

public final class FragmentPlayerArchPortBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind passes the same cast root for
   * this field and for rootContainer, so both refer to one object.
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

  @NonNull
  public final FrameLayout frameLayout3;

  @NonNull
  public final ImageView playBtn;

  /**
   * Not found by id like the other fields: bind fills it with the root view itself.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final HorizontalScrollView scrollControlsArch;

  @NonNull
  public final MaterialButton settingsBtn;

  @NonNull
  public final TextView tSpeed;

  @NonNull
  public final ScalableTimebarView timebar;

  @NonNull
  public final TextView title;

  private FragmentPlayerArchPortBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton archBtn, @NonNull MaterialButton back,
      @NonNull MaterialButton btnFullscreen, @NonNull LinearLayout btnSpeed,
      @NonNull TableLayout buttonPanel, @NonNull MaterialButton calendarBtn,
      @NonNull FrameLayout container, @NonNull TableRow controlContainer,
      @NonNull ConstraintLayout controlLayout, @NonNull MaterialButton downloadBtn,
      @NonNull MaterialButton eventNext, @NonNull MaterialButton eventPrev,
      @NonNull MaterialButton favBtn, @NonNull FrameLayout frameLayout3,
      @NonNull ImageView playBtn, @NonNull ConstraintLayout rootContainer,
      @NonNull HorizontalScrollView scrollControlsArch, @NonNull MaterialButton settingsBtn,
      @NonNull TextView tSpeed, @NonNull ScalableTimebarView timebar, @NonNull TextView title) {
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
    this.frameLayout3 = frameLayout3;
    this.playBtn = playBtn;
    this.rootContainer = rootContainer;
    this.scrollControlsArch = scrollControlsArch;
    this.settingsBtn = settingsBtn;
    this.tSpeed = tSpeed;
    this.timebar = timebar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerArchPortBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent
    // and the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerArchPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build layout params from parent
    // without adding the view; the attaching is then done by hand below. When attachToParent is
    // true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_player_arch_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a layout that lacks a required view still throws here even
    // though its root has already been added to parent.
    return bind(root);
  }

  /**
   * Checks the required ids in a fixed order, alphabetical by id name. Each lookup's result is
   * cast to the declared type, including the app's ScalableTimebarView, so a view of another class
   * under a matching id ends in a ClassCastException rather than the missing-view error below.
   */
  @NonNull
  public static FragmentPlayerArchPortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so on leaving the block it holds exactly the id that failed;
    // if both back and title are absent, back is reported because it is checked first.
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

      id = R.id.frameLayout3;
      FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      // Cast rather than looked up, since rootContainer is the root itself; a root that is not a
      // ConstraintLayout throws ClassCastException here, before scrollControlsArch is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.scrollControlsArch;
      HorizontalScrollView scrollControlsArch = ViewBindings.findChildViewById(rootView, id);
      if (scrollControlsArch == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for rootView, giving the
      // same object as rootContainer.
      return new FragmentPlayerArchPortBinding((ConstraintLayout) rootView, archBtn, back,
          btnFullscreen, btnSpeed, buttonPanel, calendarBtn, container, controlContainer,
          controlLayout, downloadBtn, eventNext, eventPrev, favBtn, frameLayout3, playBtn,
          rootContainer, scrollControlsArch, settingsBtn, tSpeed, timebar, title);
    }
    // getResourceName gives the full name, such as ru.sybetra.smarthome:id/timebar when the
    // timebar lookup failed, so the message shows a readable id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
