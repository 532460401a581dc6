/*
 * Binds the views of the fragment_profile layout to typed final fields, so callers reach them
 * without repeated lookups. Callers get an instance from either inflate overload, which inflates
 * the layout and passes the root to bind, or from bind directly on a tree that is already
 * inflated. bind looks up each required child by id in a fixed order. It builds the object only if
 * every lookup succeeds; otherwise it throws, naming the first id that was not found. Once built,
 * the instance holds no state besides these view references.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButton;

/**
 * Every field is final and is assigned once in the private constructor, so instances come only
 * from inflate or bind and never change afterwards.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind stores this same object in rootProfileView
   * as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDeta2il;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearButton lbAppVersion;

  @NonNull
  public final LinearButton lbDevices;

  @NonNull
  public final LinearButton lbFeedback;

  @NonNull
  public final LinearButton lbLanguageChange;

  @NonNull
  public final LinearButton lbLogout;

  @NonNull
  public final LinearButton lbNotification;

  @NonNull
  public final LinearButton lbOffices;

  @NonNull
  public final LinearButton lbSetting;

  @NonNull
  public final LinearButton lbUserAgreement;

  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final LinearLayout llAboutNew;

  @NonNull
  public final ConstraintLayout mbDetail;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it refers to the same
   * ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout rootProfileView;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvContract;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvInstagram;

  @NonNull
  public final TextView tvLdin;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPayed;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvTelegram;

  @NonNull
  public final TextView tvToolbar;

  @NonNull
  public final TextView tvVk;

  /**
   * Private, so the only caller is bind, which passes only views it has already checked for null.
   * The argument order here must match the order of the call in bind.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnDeta2il,
      @NonNull ImageView imageView3, @NonNull ImageView ivLogo, @NonNull LinearButton lbAppVersion,
      @NonNull LinearButton lbDevices, @NonNull LinearButton lbFeedback,
      @NonNull LinearButton lbLanguageChange, @NonNull LinearButton lbLogout,
      @NonNull LinearButton lbNotification, @NonNull LinearButton lbOffices,
      @NonNull LinearButton lbSetting, @NonNull LinearButton lbUserAgreement,
      @NonNull FrameLayout linearLayout, @NonNull LinearLayout llAboutNew,
      @NonNull ConstraintLayout mbDetail, @NonNull ConstraintLayout rootProfileView,
      @NonNull TextView textView9, @NonNull TextView tvContract, @NonNull TextView tvFacebook,
      @NonNull TextView tvInstagram, @NonNull TextView tvLdin, @NonNull TextView tvOk,
      @NonNull TextView tvPayed, @NonNull TextView tvSite, @NonNull TextView tvTelegram,
      @NonNull TextView tvToolbar, @NonNull TextView tvVk) {
    this.rootView = rootView;
    this.btnDeta2il = btnDeta2il;
    this.imageView3 = imageView3;
    this.ivLogo = ivLogo;
    this.lbAppVersion = lbAppVersion;
    this.lbDevices = lbDevices;
    this.lbFeedback = lbFeedback;
    this.lbLanguageChange = lbLanguageChange;
    this.lbLogout = lbLogout;
    this.lbNotification = lbNotification;
    this.lbOffices = lbOffices;
    this.lbSetting = lbSetting;
    this.lbUserAgreement = lbUserAgreement;
    this.linearLayout = linearLayout;
    this.llAboutNew = llAboutNew;
    this.mbDetail = mbDetail;
    this.rootProfileView = rootProfileView;
    this.textView9 = textView9;
    this.tvContract = tvContract;
    this.tvFacebook = tvFacebook;
    this.tvInstagram = tvInstagram;
    this.tvLdin = tvLdin;
    this.tvOk = tvOk;
    this.tvPayed = tvPayed;
    this.tvSite = tvSite;
    this.tvTelegram = tvTelegram;
    this.tvToolbar = tvToolbar;
    this.tvVk = tvVk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout root itself
    // rather than the parent. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching is done by hand after inflating. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind either returns a full binding or throws, so a root that lacks any required child never
    // yields a partial object.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // that failed, and the code after the block turns it into a name. Example: if lbOffices is
    // missing, the first nine lookups succeed, id is set to R.id.lbOffices, the null check breaks
    // out, and the exception message names lbOffices.
    missingId: {
      id = R.id.btnDeta2il;
      ImageView btnDeta2il = ViewBindings.findChildViewById(rootView, id);
      if (btnDeta2il == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lbAppVersion;
      LinearButton lbAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (lbAppVersion == null) {
        break missingId;
      }

      // The resource id is lb_devices in snake_case, while the field is lbDevices;
      // lb_language_change below maps to lbLanguageChange the same way.
      id = R.id.lb_devices;
      LinearButton lbDevices = ViewBindings.findChildViewById(rootView, id);
      if (lbDevices == null) {
        break missingId;
      }

      id = R.id.lbFeedback;
      LinearButton lbFeedback = ViewBindings.findChildViewById(rootView, id);
      if (lbFeedback == null) {
        break missingId;
      }

      id = R.id.lb_language_change;
      LinearButton lbLanguageChange = ViewBindings.findChildViewById(rootView, id);
      if (lbLanguageChange == null) {
        break missingId;
      }

      id = R.id.lbLogout;
      LinearButton lbLogout = ViewBindings.findChildViewById(rootView, id);
      if (lbLogout == null) {
        break missingId;
      }

      id = R.id.lbNotification;
      LinearButton lbNotification = ViewBindings.findChildViewById(rootView, id);
      if (lbNotification == null) {
        break missingId;
      }

      id = R.id.lbOffices;
      LinearButton lbOffices = ViewBindings.findChildViewById(rootView, id);
      if (lbOffices == null) {
        break missingId;
      }

      id = R.id.lbSetting;
      LinearButton lbSetting = ViewBindings.findChildViewById(rootView, id);
      if (lbSetting == null) {
        break missingId;
      }

      id = R.id.lbUserAgreement;
      LinearButton lbUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (lbUserAgreement == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      FrameLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llAboutNew;
      LinearLayout llAboutNew = ViewBindings.findChildViewById(rootView, id);
      if (llAboutNew == null) {
        break missingId;
      }

      id = R.id.mbDetail;
      ConstraintLayout mbDetail = ViewBindings.findChildViewById(rootView, id);
      if (mbDetail == null) {
        break missingId;
      }

      // The root is taken by a cast instead of a lookup. If the root is not a ConstraintLayout,
      // this line throws ClassCastException.
      ConstraintLayout rootProfileView = (ConstraintLayout) rootView;

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tvContract;
      TextView tvContract = ViewBindings.findChildViewById(rootView, id);
      if (tvContract == null) {
        break missingId;
      }

      id = R.id.tvFacebook;
      TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tvInstagram;
      TextView tvInstagram = ViewBindings.findChildViewById(rootView, id);
      if (tvInstagram == null) {
        break missingId;
      }

      id = R.id.tvLdin;
      TextView tvLdin = ViewBindings.findChildViewById(rootView, id);
      if (tvLdin == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvPayed;
      TextView tvPayed = ViewBindings.findChildViewById(rootView, id);
      if (tvPayed == null) {
        break missingId;
      }

      id = R.id.tvSite;
      TextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tvTelegram;
      TextView tvTelegram = ViewBindings.findChildViewById(rootView, id);
      if (tvTelegram == null) {
        break missingId;
      }

      id = R.id.tvToolbar;
      TextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbar == null) {
        break missingId;
      }

      id = R.id.tvVk;
      TextView tvVk = ViewBindings.findChildViewById(rootView, id);
      if (tvVk == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The root is cast again for the rootView
      // field, so rootView and rootProfileView are one object.
      return new FragmentProfileBinding((ConstraintLayout) rootView, btnDeta2il, imageView3, ivLogo,
          lbAppVersion, lbDevices, lbFeedback, lbLanguageChange, lbLogout, lbNotification,
          lbOffices, lbSetting, lbUserAgreement, linearLayout, llAboutNew, mbDetail,
          rootProfileView, textView9, tvContract, tvFacebook, tvInstagram, tvLdin, tvOk, tvPayed,
          tvSite, tvTelegram, tvToolbar, tvVk);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException signals that the layout lacks a view this class requires, and the
    // caller gets no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
