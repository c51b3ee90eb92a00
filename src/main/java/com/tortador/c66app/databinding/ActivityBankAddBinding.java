/*
 * View binding for the bank add form. inflate builds the tree detached, attaches it when asked,
 * and calls bind. bind looks up ten required children by id, in the order the constructor takes
 * them, and throws a NullPointerException with the resource name of the first one that is missing.
 * Two field names differ from their ids: etPassword comes from et_epassword and selBankIcon comes
 * from llSelBank. The root must be a LinearLayoutCompat.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.hjq.bar.TitleBar;
import com.hl.ui.widget.CustomFieldText;
import com.hl.ui.widget.input.CustomCountEditText2;
import com.tortador.c66app.R;
import com.tortador.c66app.widget.CustomClearEditText;

public final class ActivityBankAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RadiusTextView btnNext;

  @NonNull
  public final CustomCountEditText2 etAmountName;

  @NonNull
  public final CustomCountEditText2 etAmountNumber;

  @NonNull
  public final CustomCountEditText2 etBank;

  @NonNull
  public final CustomClearEditText etPassword;

  @NonNull
  public final CustomFieldText etName;

  @NonNull
  public final CustomFieldText etPhone;

  @NonNull
  public final AppCompatImageView selBankIcon;

  @NonNull
  public final RadiusRelativeLayout rlSelBank;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so a binding exists only after bind has found all ten views, and the public fields
   * are never null.
   */
  private ActivityBankAddBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RadiusTextView btnNext, @NonNull CustomCountEditText2 etAmountName,
      @NonNull CustomCountEditText2 etAmountNumber, @NonNull CustomCountEditText2 etBank,
      @NonNull CustomClearEditText etPassword, @NonNull CustomFieldText etName,
      @NonNull CustomFieldText etPhone, @NonNull AppCompatImageView selBankIcon,
      @NonNull RadiusRelativeLayout rlSelBank, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etAmountName = etAmountName;
    this.etAmountNumber = etAmountNumber;
    this.etBank = etBank;
    this.etPassword = etPassword;
    this.etName = etName;
    this.etPhone = etPhone;
    this.selBankIcon = selBankIcon;
    this.rlSelBank = rlSelBank;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only on request; with attachToParent true, a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_bank_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each findViewById result is cast to the declared type when assigned, so a layout view of
      // another class throws ClassCastException instead of taking the missing-id path.
      id = R.id.btn_next;
      RadiusTextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_amount_name;
      CustomCountEditText2 etAmountName = rootView.findViewById(id);
      if (etAmountName == null) {
        break missingId;
      }

      id = R.id.et_amount_number;
      CustomCountEditText2 etAmountNumber = rootView.findViewById(id);
      if (etAmountNumber == null) {
        break missingId;
      }

      id = R.id.et_bank;
      CustomCountEditText2 etBank = rootView.findViewById(id);
      if (etBank == null) {
        break missingId;
      }

      // Bound from id et_epassword, so renaming the field does not need a layout change, but
      // renaming the id does.
      id = R.id.et_epassword;
      CustomClearEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_name;
      CustomFieldText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      CustomFieldText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      // Found through id llSelBank and typed as AppCompatImageView, so that id in the layout must
      // name an image view even though its name suggests a container.
      id = R.id.llSelBank;
      AppCompatImageView selBankIcon = rootView.findViewById(id);
      if (selBankIcon == null) {
        break missingId;
      }

      // A separate id from llSelBank; both views must exist, or binding stops at whichever is
      // missing first.
      id = R.id.rl_sel_bank;
      RadiusRelativeLayout rlSelBank = rootView.findViewById(id);
      if (rlSelBank == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the argument order must match the
      // constructor's parameter list, since several arguments share a type.
      return new ActivityBankAddBinding((LinearLayoutCompat) rootView, btnNext, etAmountName,
          etAmountNumber, etBank, etPassword, etName, etPhone, selBankIcon, rlSelBank, titleBar);
    }
    // id still holds the last id attempted, so the message names exactly the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
