/*
 * Binds the views of the fragment_reader_qr layout, including a camera PreviewView and two
 * Guideline views, to typed final fields. inflate builds the tree detached unless asked to attach
 * it, then hands its root to bind. bind looks up each of the eight children in order and either
 * builds the binding or throws for the first child not found.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class FragmentReaderQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appCompatImageView2;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Guidelines are fetched like any other view, so a layout without guideline3 or guideline4 makes
   * bind fail even though they are only layout helpers.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView tvQrScannerPrompt;

  @NonNull
  public final TextView tvQrScannerPromptInfo;

  /**
   * Reached only from bind, which passes views it has already checked for null, in this exact
   * order.
   */
  private FragmentReaderQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appCompatImageView2, @NonNull FrameLayout frameLayout,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull ImageView ivBackButton,
      @NonNull PreviewView previewView, @NonNull TextView tvQrScannerPrompt,
      @NonNull TextView tvQrScannerPromptInfo) {
    this.rootView = rootView;
    this.appCompatImageView2 = appCompatImageView2;
    this.frameLayout = frameLayout;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.ivBackButton = ivBackButton;
    this.previewView = previewView;
    this.tvQrScannerPrompt = tvQrScannerPrompt;
    this.tvQrScannerPromptInfo = tvQrScannerPromptInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReaderQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReaderQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the layout root. The parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_reader_qr, parent, false);
    // When attachToParent is true, a null parent causes a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReaderQrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being looked up, so a break leaves it at the missing one. For
    // example, if previewView is absent, the first five lookups pass, id becomes R.id.previewView,
    // and that name ends up in the message.
    missingId: {
      id = R.id.appCompatImageView2;
      ImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tvQrScannerPrompt;
      TextView tvQrScannerPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvQrScannerPrompt == null) {
        break missingId;
      }

      id = R.id.tvQrScannerPromptInfo;
      TextView tvQrScannerPromptInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvQrScannerPromptInfo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout whose root is another type fails
      // with ClassCastException.
      return new FragmentReaderQrBinding((ConstraintLayout) rootView, appCompatImageView2,
          frameLayout, guideline3, guideline4, ivBackButton, previewView, tvQrScannerPrompt,
          tvQrScannerPromptInfo);
    }
    // The numeric id is converted to its resource name so the exception text is readable; an id
    // with no name throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
