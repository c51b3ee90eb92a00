/*
 * Gives typed access to the views of the fragment_login_by_phone layout. inflate builds the tree
 * and passes it to bind. bind resolves eleven child views by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The constructor stores each view and
 * then copies three of them into second fields. A copied field and its original hold the very same
 * view object, so code that uses either name acts on one widget.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.hl.ui.widget.SubmitButton2;
import com.hl.ui.widget.input.CustomCountEditText2;
import com.hl.ui.widget.input.IconTextView;
import com.tortador.c66app.R;
import com.tortador.c66app.widget.ThirdPartLoginView;

public final class FragmentLoginByPhoneBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final SubmitButton2 btnSubmit;

  @NonNull
  public final CustomCountEditText2 etAccountPhone;

  @NonNull
  public final CustomCountEditText2 etCaptcha;

  @NonNull
  public final CustomCountEditText2 etOtpCode;

  @NonNull
  public final FrameLayout flClose;

  /**
   * The view with id iv_logo must be a LinearLayoutCompat, because bind casts it to that class.
   */
  @NonNull
  public final LinearLayoutCompat ivLogo;

  @NonNull
  public final AppCompatTextView tvQuestion;

  @NonNull
  public final IconTextView tvSwitchMode;

  @NonNull
  public final AppCompatTextView tvTermsNew;

  /**
   * This is the ThirdPartLoginView class, not the ThirdPartLoginView2 used by the phone2 binding,
   * so the layout must declare a view of this exact class.
   */
  @NonNull
  public final ThirdPartLoginView viewQuickLogin;

  @NonNull
  public final LinearLayoutCompat viewllQuickLogin;

  /** The names LoginFragment reads these views by: the account, the password / OTP code and the
   *  quick-login view. */
  @NonNull
  public final CustomCountEditText2 etAccount;

  /**
   * Refers to the same view as etOtpCode, not to a separate input.
   */
  @NonNull
  public final CustomCountEditText2 etPassword;

  /**
   * Refers to the same view as viewQuickLogin.
   */
  @NonNull
  public final ThirdPartLoginView constantView;

  /**
   * Takes no arguments for the three copied fields; they are filled from arguments already passed
   * in.
   */
  private FragmentLoginByPhoneBinding(@NonNull NestedScrollView root,
      @NonNull SubmitButton2 btnSubmit, @NonNull CustomCountEditText2 etAccountPhone,
      @NonNull CustomCountEditText2 etCaptcha, @NonNull CustomCountEditText2 etOtpCode,
      @NonNull FrameLayout flClose, @NonNull LinearLayoutCompat ivLogo,
      @NonNull AppCompatTextView tvQuestion, @NonNull IconTextView tvSwitchMode,
      @NonNull AppCompatTextView tvTermsNew, @NonNull ThirdPartLoginView viewQuickLogin,
      @NonNull LinearLayoutCompat viewllQuickLogin) {
    this.root = root;
    this.btnSubmit = btnSubmit;
    this.etAccountPhone = etAccountPhone;
    this.etCaptcha = etCaptcha;
    this.etOtpCode = etOtpCode;
    this.flClose = flClose;
    this.ivLogo = ivLogo;
    this.tvQuestion = tvQuestion;
    this.tvSwitchMode = tvSwitchMode;
    this.tvTermsNew = tvTermsNew;
    this.viewQuickLogin = viewQuickLogin;
    this.viewllQuickLogin = viewllQuickLogin;
    // These copies reuse constructor arguments rather than looking anything up again, so they can
    // never differ from etAccountPhone, etOtpCode and viewQuickLogin, and they can never be null.
    this.etAccount = etAccountPhone;
    this.etPassword = etOtpCode;
    this.constantView = viewQuickLogin;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView below throws, so callers attaching
    // must supply a parent.
    View root = inflater.inflate(R.layout.fragment_login_by_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginByPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of these checks decides which id is reported. For example, if both fl_close and
    // tv_terms_new are absent, the message names fl_close, since it is checked first.
    missingId: {
      id = R.id.btn_submit;
      SubmitButton2 btnSubmit = (SubmitButton2) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_account_phone;
      CustomCountEditText2 etAccountPhone = (CustomCountEditText2) rootView.findViewById(id);
      if (etAccountPhone == null) {
        break missingId;
      }

      id = R.id.et_captcha;
      CustomCountEditText2 etCaptcha = (CustomCountEditText2) rootView.findViewById(id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.id.et_otp_code;
      CustomCountEditText2 etOtpCode = (CustomCountEditText2) rootView.findViewById(id);
      if (etOtpCode == null) {
        break missingId;
      }

      id = R.id.fl_close;
      FrameLayout flClose = (FrameLayout) rootView.findViewById(id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      LinearLayoutCompat ivLogo = (LinearLayoutCompat) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_question;
      AppCompatTextView tvQuestion = (AppCompatTextView) rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_switch_mode;
      IconTextView tvSwitchMode = (IconTextView) rootView.findViewById(id);
      if (tvSwitchMode == null) {
        break missingId;
      }

      id = R.id.tv_terms_new;
      AppCompatTextView tvTermsNew = (AppCompatTextView) rootView.findViewById(id);
      if (tvTermsNew == null) {
        break missingId;
      }

      id = R.id.view_quick_login;
      ThirdPartLoginView viewQuickLogin = (ThirdPartLoginView) rootView.findViewById(id);
      if (viewQuickLogin == null) {
        break missingId;
      }

      id = R.id.viewll_quick_login;
      LinearLayoutCompat viewllQuickLogin = (LinearLayoutCompat) rootView.findViewById(id);
      if (viewllQuickLogin == null) {
        break missingId;
      }

      // The root must itself be a NestedScrollView for this cast to succeed.
      return new FragmentLoginByPhoneBinding((NestedScrollView) rootView, btnSubmit, etAccountPhone,
          etCaptcha, etOtpCode, flClose, ivLogo, tvQuestion, tvSwitchMode, tvTermsNew,
          viewQuickLogin, viewllQuickLogin);
    }
    // The id left by the break is turned into its resource name, so the exception text shows the
    // layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
