/*
 * Gives typed access to the six child views of the fragment_login_validate layout. inflate builds
 * the view tree and hands it to bind. bind checks each id in turn, from btn_login to
 * tv_content_title, and throws on the first absent view. Only when all six are found does it
 * construct a binding whose fields are fixed for its lifetime.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.tortador.c66app.R;
import com.tortador.c66app.widget.CustomCountEditText;
import com.tortador.c66app.widget.CustomSelEditText;

public final class FragmentLoginValidateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RadiusTextView btnLogin;

  /**
   * Uses the CustomCountEditText class from this app's widget package, so the layout's et_code
   * view must be of that class for bind's cast to succeed.
   */
  @NonNull
  public final CustomCountEditText etCode;

  /**
   * The et_phone view must be a CustomSelEditText, the class bind casts it to.
   */
  @NonNull
  public final CustomSelEditText etPhone;

  @NonNull
  public final AppCompatImageView ivPagorB;

  @NonNull
  public final TextView tvContentDesc;

  @NonNull
  public final TextView tvContentTitle;

  /**
   * Only bind calls this, after confirming that none of the views is null.
   */
  private FragmentLoginValidateBinding(@NonNull RelativeLayout root,
      @NonNull RadiusTextView btnLogin, @NonNull CustomCountEditText etCode,
      @NonNull CustomSelEditText etPhone, @NonNull AppCompatImageView ivPagorB,
      @NonNull TextView tvContentDesc, @NonNull TextView tvContentTitle) {
    this.root = root;
    this.btnLogin = btnLogin;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivPagorB = ivPagorB;
    this.tvContentDesc = tvContentDesc;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLoginValidateBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build matching layout parameters. The optional attach
    // happens through addView, which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_login_validate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginValidateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labelled break carries the id of the first missing view out of the block. A layout
    // missing only tv_content_desc, for example, passes the first four checks and leaves with id
    // set to tv_content_desc.
    missingId: {
      id = R.id.btn_login;
      RadiusTextView btnLogin = (RadiusTextView) rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_code;
      CustomCountEditText etCode = (CustomCountEditText) rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      CustomSelEditText etPhone = (CustomSelEditText) rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_pagor_b;
      AppCompatImageView ivPagorB = (AppCompatImageView) rootView.findViewById(id);
      if (ivPagorB == null) {
        break missingId;
      }

      id = R.id.tv_content_desc;
      // Plain TextView is enough for this cast, so any TextView subclass in the layout also
      // succeeds.
      TextView tvContentDesc = (TextView) rootView.findViewById(id);
      if (tvContentDesc == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = (TextView) rootView.findViewById(id);
      if (tvContentTitle == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout, or this cast throws.
      return new FragmentLoginValidateBinding((RelativeLayout) rootView, btnLogin, etCode, etPhone,
          ivPagorB, tvContentDesc, tvContentTitle);
    }
    // Converts the stored id into its resource name so the exception identifies the view by its
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
