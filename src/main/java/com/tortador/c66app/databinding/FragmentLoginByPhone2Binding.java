/*
 * Gives typed access to the views of the fragment_login_by_phone2 layout. Either inflate overload
 * builds the view tree and passes it to bind. bind looks up seven child views by id in a fixed
 * order and throws on the first one that is absent. Otherwise it hands them to the private
 * constructor, so a returned binding never holds a null field. Each field is set once at
 * construction, and the binding keeps no other state.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.hl.ui.widget.SubmitButton2;
import com.hl.ui.widget.input.CustomCountEditText2;
import com.hl.ui.widget.input.IconTextView;
import com.tortador.c66app.R;
import com.tortador.c66app.widget.ThirdPartLoginView2;

public final class FragmentLoginByPhone2Binding implements ViewBinding {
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
  public final AppCompatTextView tvQuestion;

  @NonNull
  public final IconTextView tvSwitchMode;

  @NonNull
  public final ThirdPartLoginView2 viewQuickLogin;

  /**
   * Private, so instances come only from bind, after every argument has been found in the layout.
   */
  private FragmentLoginByPhone2Binding(@NonNull NestedScrollView root,
      @NonNull SubmitButton2 btnSubmit, @NonNull CustomCountEditText2 etAccountPhone,
      @NonNull CustomCountEditText2 etCaptcha, @NonNull CustomCountEditText2 etOtpCode,
      @NonNull AppCompatTextView tvQuestion, @NonNull IconTextView tvSwitchMode,
      @NonNull ThirdPartLoginView2 viewQuickLogin) {
    this.root = root;
    this.btnSubmit = btnSubmit;
    this.etAccountPhone = etAccountPhone;
    this.etCaptcha = etCaptcha;
    this.etOtpCode = etOtpCode;
    this.tvQuestion = tvQuestion;
    this.tvSwitchMode = tvSwitchMode;
    this.viewQuickLogin = viewQuickLogin;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLoginByPhone2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginByPhone2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout parameters
    // matching the parent's type, while attaching is left to the step below. If attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_login_by_phone2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginByPhone2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup stores its id before searching, so a null result breaks out with id still naming
    // that view. If several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.btn_submit;
      // findViewById searches rootView and its descendants. If a view with this id exists but has
      // another class, the cast throws ClassCastException instead of reaching the missing-view
      // report.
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

      id = R.id.view_quick_login;
      ThirdPartLoginView2 viewQuickLogin = (ThirdPartLoginView2) rootView.findViewById(id);
      if (viewQuickLogin == null) {
        break missingId;
      }

      // The root view itself must be a NestedScrollView, or this cast fails.
      return new FragmentLoginByPhone2Binding((NestedScrollView) rootView, btnSubmit, etAccountPhone,
          etCaptcha, etOtpCode, tvQuestion, tvSwitchMode, viewQuickLogin);
    }
    // getResourceName turns the numeric id into its package:type/entry name. A missing et_captcha
    // therefore yields a message ending in ":id/et_captcha".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
