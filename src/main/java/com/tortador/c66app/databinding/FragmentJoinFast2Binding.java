/*
 * Inflates the fragment_join_fast2 layout, or wraps a view tree already built from it, and exposes
 * each required child view as a final, non-null field. Both inflate overloads funnel into bind,
 * which finds the views by ID in a fixed order and only then calls the private constructor, so an
 * object exists only when every view was found. If one is absent, binding stops at that ID and
 * throws a NullPointerException naming it.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;
import com.hl.ui.widget.PasswordRuleView;
import com.hl.ui.widget.SubmitButton2;
import com.hl.ui.widget.input.CustomCountEditText2;
import com.hl.ui.widget.input.IconTextView;
import com.tortador.c66app.R;
import com.tortador.c66app.widget.ThirdPartLoginView;

/**
 * 快捷注册
 */
public final class FragmentJoinFast2Binding implements ViewBinding {
    /**
     * Exposed through getRoot(); bind casts its argument to NestedScrollView after all lookups
     * succeed, so a different root type fails there with ClassCastException.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Each public field is set once in the constructor and is never null, because bind constructs
     * only after every lookup found its view.
     */
    @NonNull
    public final SubmitButton2 btnSubmit;

    @NonNull
    public final AppCompatTextView cdSendCode;

    @NonNull
    public final ConstraintLayout clInput;

    @NonNull
    public final CustomCountEditText2 etAccountPhone;

    @NonNull
    public final CustomCountEditText2 etOtpCode;

    @NonNull
    public final PasswordRuleView passwordRule;

    @NonNull
    public final AppCompatTextView tvQuestion;

    @NonNull
    public final AppCompatTextView tvRegister1;

    @NonNull
    public final AppCompatTextView tvRegister2;

    @NonNull
    public final IconTextView tvSwitchMode;

    @NonNull
    public final AppCompatTextView tvTermsNew;

    @NonNull
    public final PinView vcCode;

    @NonNull
    public final ThirdPartLoginView viewQuickLogin;

    /**
     * Private and reached only from bind; several parameters share the AppCompatTextView type, so
     * reordering them here or at the call would compile and silently bind the wrong views.
     */
    private FragmentJoinFast2Binding(@NonNull NestedScrollView rootView,
                                     @NonNull SubmitButton2 btnSubmit,
                                     @NonNull AppCompatTextView cdSendCode,
                                     @NonNull ConstraintLayout clInput,
                                     @NonNull CustomCountEditText2 etAccountPhone,
                                     @NonNull CustomCountEditText2 etOtpCode,
                                     @NonNull PasswordRuleView passwordRule,
                                     @NonNull AppCompatTextView tvQuestion,
                                     @NonNull AppCompatTextView tvRegister1,
                                     @NonNull AppCompatTextView tvRegister2,
                                     @NonNull IconTextView tvSwitchMode,
                                     @NonNull AppCompatTextView tvTermsNew, @NonNull PinView vcCode,
                                     @NonNull ThirdPartLoginView viewQuickLogin) {
        // Stores the live views themselves, so edits made through these fields act on the
        // displayed tree.
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.cdSendCode = cdSendCode;
        this.clInput = clInput;
        this.etAccountPhone = etAccountPhone;
        this.etOtpCode = etOtpCode;
        this.passwordRule = passwordRule;
        this.tvQuestion = tvQuestion;
        this.tvRegister1 = tvRegister1;
        this.tvRegister2 = tvRegister2;
        this.tvSwitchMode = tvSwitchMode;
        this.tvTermsNew = tvTermsNew;
        this.vcCode = vcCode;
        this.viewQuickLogin = viewQuickLogin;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJoinFast2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentJoinFast2Binding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params for the root while attachToRoot stays false; attaching, if
        // requested, happens once through addView.
        View root = inflater.inflate(R.layout.fragment_join_fast2, parent, false);
        // attachToParent true needs a non-null parent or addView throws NullPointerException; if
        // bind then fails, the root stays added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentJoinFast2Binding bind(@NonNull View rootView) {
        // Looks up every required view; the first missing one breaks out and is reported by its ID.
        int id;
        // A break leaves id at the failing lookup and jumps past the return to the throw; lookups
        // run top to bottom, so with both tv_question and vc_code missing only tv_question is
        // reported.
        missingId: {
            id = R.id.btn_submit;
            SubmitButton2 btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.cd_send_code;
            AppCompatTextView cdSendCode = rootView.findViewById(id);
            if (cdSendCode == null) {
                break missingId;
            }

            id = R.id.cl_input;
            ConstraintLayout clInput = rootView.findViewById(id);
            if (clInput == null) {
                break missingId;
            }

            id = R.id.et_account_phone;
            CustomCountEditText2 etAccountPhone = rootView.findViewById(id);
            if (etAccountPhone == null) {
                break missingId;
            }

            id = R.id.et_otp_code;
            CustomCountEditText2 etOtpCode = rootView.findViewById(id);
            if (etOtpCode == null) {
                break missingId;
            }

            id = R.id.password_rule;
            PasswordRuleView passwordRule = rootView.findViewById(id);
            if (passwordRule == null) {
                break missingId;
            }

            id = R.id.tv_question;
            AppCompatTextView tvQuestion = rootView.findViewById(id);
            if (tvQuestion == null) {
                break missingId;
            }

            id = R.id.tv_register_1;
            AppCompatTextView tvRegister1 = rootView.findViewById(id);
            if (tvRegister1 == null) {
                break missingId;
            }

            id = R.id.tv_register_2;
            AppCompatTextView tvRegister2 = rootView.findViewById(id);
            if (tvRegister2 == null) {
                break missingId;
            }

            id = R.id.tv_switch_mode;
            IconTextView tvSwitchMode = rootView.findViewById(id);
            if (tvSwitchMode == null) {
                break missingId;
            }

            id = R.id.tv_terms_new;
            AppCompatTextView tvTermsNew = rootView.findViewById(id);
            if (tvTermsNew == null) {
                break missingId;
            }

            id = R.id.vc_code;
            PinView vcCode = rootView.findViewById(id);
            if (vcCode == null) {
                break missingId;
            }

            id = R.id.view_quick_login;
            ThirdPartLoginView viewQuickLogin = rootView.findViewById(id);
            if (viewQuickLogin == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the argument order must match the
            // constructor's parameter order exactly.
            return new FragmentJoinFast2Binding((NestedScrollView) rootView, btnSubmit, cdSendCode,
                    clInput, etAccountPhone, etOtpCode, passwordRule, tvQuestion, tvRegister1,
                    tvRegister2, tvSwitchMode, tvTermsNew, vcCode, viewQuickLogin);
        }
        // Converts the numeric ID to its package:type/entry resource name for the message, so no
        // partial binding is ever returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
