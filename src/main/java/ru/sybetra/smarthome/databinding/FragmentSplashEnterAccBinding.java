/*
 * Keeps typed references to the views of the fragment_splash_enter_acc layout, plus a nested
 * binding for an included sub-layout. Unlike the other bindings, the root is kept as a plain View.
 * Two views, guideline and view, are optional: bind looks them up but never fails on them, so they
 * may be null. Every other lookup is required and makes bind throw an exception naming the first
 * missing id. The inflate overloads send the new root through the same bind path.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.sybetra.smarthome.R;

public final class FragmentSplashEnterAccBinding implements ViewBinding {
  /**
   * Kept as a plain View, so bind does no cast on the root and accepts any root type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView code;

  @NonNull
  public final TextInputLayout codeTIL;

  @NonNull
  public final TextView country;

  @NonNull
  public final LinearLayout countrySelector;

  @NonNull
  public final TextView coutryTitle;

  /**
   * Nullable: bind stores whatever the lookup returns, so callers must check for null before use.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  /**
   * Not a raw view but the binding of the included layout, built by
   * FragmentSplashSocialLoginBinding.bind on the include's root view.
   */
  @NonNull
  public final FragmentSplashSocialLoginBinding include2;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final TextInputEditText login;

  @NonNull
  public final RelativeLayout loginLL;

  @NonNull
  public final MaterialButton nextBtn;

  @NonNull
  public final TextInputEditText passField;

  @NonNull
  public final TextInputLayout passTIL;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAgreeing;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView vers;

  /**
   * Optional like guideline; null when the lookup finds nothing.
   */
  @Nullable
  public final View view;

  /**
   * Required, unlike view; a missing view1 makes bind throw.
   */
  @NonNull
  public final View view1;

  /**
   * Parameters follow the lookup order in bind; guideline and view are the only ones allowed to be
   * null.
   */
  private FragmentSplashEnterAccBinding(@NonNull View rootView,
      @NonNull AutoCompleteTextView code, @NonNull TextInputLayout codeTIL,
      @NonNull TextView country, @NonNull LinearLayout countrySelector,
      @NonNull TextView coutryTitle, @Nullable Guideline guideline, @NonNull ImageView imageView,
      @NonNull FragmentSplashSocialLoginBinding include2, @NonNull ImageView ivFlag,
      @NonNull TextInputEditText login, @NonNull RelativeLayout loginLL,
      @NonNull MaterialButton nextBtn, @NonNull TextInputEditText passField,
      @NonNull TextInputLayout passTIL, @NonNull TabLayout tabs,
      @NonNull TextInputLayout textInputLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvAgreeing, @NonNull TextView tvTerms, @NonNull TextView vers,
      @Nullable View view, @NonNull View view1) {
    this.rootView = rootView;
    this.code = code;
    this.codeTIL = codeTIL;
    this.country = country;
    this.countrySelector = countrySelector;
    this.coutryTitle = coutryTitle;
    this.guideline = guideline;
    this.imageView = imageView;
    this.include2 = include2;
    this.ivFlag = ivFlag;
    this.login = login;
    this.loginLL = loginLL;
    this.nextBtn = nextBtn;
    this.passField = passField;
    this.passTIL = passTIL;
    this.tabs = tabs;
    this.textInputLayout = textInputLayout;
    this.toolbar = toolbar;
    this.tvAgreeing = tvAgreeing;
    this.tvTerms = tvTerms;
    this.vers = vers;
    this.view = view;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashEnterAccBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds root to parent by hand when attachToParent is true, so
   * parent must then be non-null.
   */
  @NonNull
  public static FragmentSplashEnterAccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash_enter_acc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashEnterAccBinding bind(@NonNull View rootView) {
    // Holds the id of the current required lookup, so after a break the error can name the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.code;
      AutoCompleteTextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeTIL;
      TextInputLayout codeTIL = ViewBindings.findChildViewById(rootView, id);
      if (codeTIL == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.countrySelector;
      LinearLayout countrySelector = ViewBindings.findChildViewById(rootView, id);
      if (countrySelector == null) {
        break missingId;
      }

      id = R.id.coutryTitle;
      TextView coutryTitle = ViewBindings.findChildViewById(rootView, id);
      if (coutryTitle == null) {
        break missingId;
      }

      // Present only in some layout variants
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      // The optional guideline lookup above neither sets id nor breaks, so id still holds
      // R.id.coutryTitle until this line; that does no harm because the optional lookup can never
      // reach the throw.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The include is first found as a plain View; if it is missing, bind breaks here with
      // include2's id.
      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind on the included root, so that sub-layout's views
      // are resolved by its own rules; any exception it throws passes straight out of this method.
      FragmentSplashSocialLoginBinding binding_include2 = FragmentSplashSocialLoginBinding.bind(include2);

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.login;
      TextInputEditText login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginLL;
      RelativeLayout loginLL = ViewBindings.findChildViewById(rootView, id);
      if (loginLL == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.passField;
      TextInputEditText passField = ViewBindings.findChildViewById(rootView, id);
      if (passField == null) {
        break missingId;
      }

      id = R.id.passTIL;
      TextInputLayout passTIL = ViewBindings.findChildViewById(rootView, id);
      if (passTIL == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = am.fnet.smarthome.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAgreeing;
      TextView tvAgreeing = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeing == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.vers;
      TextView vers = ViewBindings.findChildViewById(rootView, id);
      if (vers == null) {
        break missingId;
      }

      // Present only in some layout variants
      View view = ViewBindings.findChildViewById(rootView, R.id.view);

      // As with guideline, the optional view lookup above leaves id untouched, so id is only moved
      // on here.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when all twenty required lookups succeed; guideline and view are passed on
      // even if null, and rootView is passed without a cast.
      return new FragmentSplashEnterAccBinding(rootView, code, codeTIL, country, countrySelector,
          coutryTitle, guideline, imageView, binding_include2, ivFlag, login, loginLL, nextBtn,
          passField, passTIL, tabs, textInputLayout, toolbar, tvAgreeing, tvTerms, vers, view,
          view1);
    }
    // Uses getResourceName on the last required id tried; for example, if tabs is missing, the
    // name ends in id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
