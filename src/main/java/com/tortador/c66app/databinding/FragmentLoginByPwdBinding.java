/*
 * Gives typed access to the five child views of the fragment_login_by_pwd layout, whose root is a
 * RelativeLayout. inflate creates the tree and calls bind. bind looks up each child by id and
 * either returns a binding with every field set or throws, naming the first view it could not
 * find. Fields are final, and nothing here changes them after construction.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.tortador.c66app.R;
import com.tortador.c66app.widget.CustomClearEditText;
import com.tortador.c66app.widget.CustomPwdEditText;

public final class FragmentLoginByPwdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RadiusTextView btnLogin;

  @NonNull
  public final CustomClearEditText etLoginAccount;

  @NonNull
  public final CustomPwdEditText etLoginPwd;

  @NonNull
  public final AppCompatImageView ivPagorB;

  @NonNull
  public final AppCompatTextView tvForgetPwd;

  /**
   * Receives only views that bind has already checked for null, so it does no checking of its own.
   */
  private FragmentLoginByPwdBinding(@NonNull RelativeLayout root, @NonNull RadiusTextView btnLogin,
      @NonNull CustomClearEditText etLoginAccount, @NonNull CustomPwdEditText etLoginPwd,
      @NonNull AppCompatImageView ivPagorB, @NonNull AppCompatTextView tvForgetPwd) {
    this.root = root;
    this.btnLogin = btnLogin;
    this.etLoginAccount = etLoginAccount;
    this.etLoginPwd = etLoginPwd;
    this.ivPagorB = ivPagorB;
    this.tvForgetPwd = tvForgetPwd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLoginByPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Skips the parent, so the root's layout parameters come only from the layout itself, not from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginByPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when attaching is wanted, because attaching is done by
    // addView below. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_by_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginByPwdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labelled block is left by break as soon as a lookup returns null. The id last assigned
    // then identifies the missing view for the message after the block.
    missingId: {
      id = R.id.btn_login;
      RadiusTextView btnLogin = (RadiusTextView) rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_login_account;
      CustomClearEditText etLoginAccount = (CustomClearEditText) rootView.findViewById(id);
      if (etLoginAccount == null) {
        break missingId;
      }

      id = R.id.et_login_pwd;
      // The view with id et_login_pwd must be a CustomPwdEditText. A view of another class throws
      // ClassCastException here rather than being reported as missing.
      CustomPwdEditText etLoginPwd = (CustomPwdEditText) rootView.findViewById(id);
      if (etLoginPwd == null) {
        break missingId;
      }

      id = R.id.iv_pagor_b;
      AppCompatImageView ivPagorB = (AppCompatImageView) rootView.findViewById(id);
      if (ivPagorB == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      AppCompatTextView tvForgetPwd = (AppCompatTextView) rootView.findViewById(id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new FragmentLoginByPwdBinding((RelativeLayout) rootView, btnLogin, etLoginAccount,
          etLoginPwd, ivPagorB, tvForgetPwd);
    }
    // Reached only through a break, so id always holds the id of a view that findViewById could
    // not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
