/*
 * Inflates the fragment_join_fast layout, or wraps a tree built from it, and holds each required
 * child view in a final field. Unlike the other join bindings in this package, its root is a
 * RelativeLayout, and bind casts to that type only after finding all the views by ID. The first ID
 * with no matching view ends binding with a NullPointerException that names it.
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
import com.tortador.c66app.widget.CustomClearEditText;
import com.tortador.c66app.widget.CustomCountEditText;
import com.tortador.c66app.widget.CustomPwdEditText;

/**
 * 快捷注册
 */
public final class FragmentJoinFastBinding implements ViewBinding {
    /**
     * Returned by getRoot(); the layout's root must be a RelativeLayout, or the cast in bind
     * throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RadiusTextView btnAccountNext;

    /**
     * etAccountLoginname and etOtpCode share the CustomClearEditText type, so only the
     * constructor's parameter order keeps them apart.
     */
    @NonNull
    public final CustomClearEditText etAccountLoginname;

    @NonNull
    public final CustomCountEditText etAccountPhone;

    @NonNull
    public final CustomPwdEditText etAccountPwd;

    @NonNull
    public final CustomClearEditText etOtpCode;

    @NonNull
    public final AppCompatImageView ivPagorB;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; only bind calls it, after every view is found, so no field is ever null.
     */
    private FragmentJoinFastBinding(@NonNull RelativeLayout rootView,
                                    @NonNull RadiusTextView btnAccountNext,
                                    @NonNull CustomClearEditText etAccountLoginname,
                                    @NonNull CustomCountEditText etAccountPhone,
                                    @NonNull CustomPwdEditText etAccountPwd,
                                    @NonNull CustomClearEditText etOtpCode,
                                    @NonNull AppCompatImageView ivPagorB,
                                    @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAccountNext = btnAccountNext;
        this.etAccountLoginname = etAccountLoginname;
        this.etAccountPhone = etAccountPhone;
        this.etAccountPwd = etAccountPwd;
        this.etOtpCode = etOtpCode;
        this.ivPagorB = ivPagorB;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJoinFastBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so XML layout params on the root are ignored and the view is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentJoinFastBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_join_fast, parent, false);
        // parent must be non-null when attachToParent is true; the view is attached before bind,
        // so it stays attached if binding then fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentJoinFastBinding bind(@NonNull View rootView) {
        // Looks up every required view; the first missing one breaks out and is reported by its ID.
        int id;
        // The break leaves id at the failing lookup; with both et_account_pwd and tv_title
        // missing, et_account_pwd is checked first and is the one reported.
        missingId: {
            id = R.id.btn_account_next;
            RadiusTextView btnAccountNext = rootView.findViewById(id);
            if (btnAccountNext == null) {
                break missingId;
            }

            id = R.id.et_account_loginname;
            CustomClearEditText etAccountLoginname = rootView.findViewById(id);
            if (etAccountLoginname == null) {
                break missingId;
            }

            id = R.id.et_account_phone;
            CustomCountEditText etAccountPhone = rootView.findViewById(id);
            if (etAccountPhone == null) {
                break missingId;
            }

            id = R.id.et_account_pwd;
            CustomPwdEditText etAccountPwd = rootView.findViewById(id);
            if (etAccountPwd == null) {
                break missingId;
            }

            id = R.id.et_otp_code;
            CustomClearEditText etOtpCode = rootView.findViewById(id);
            if (etOtpCode == null) {
                break missingId;
            }

            id = R.id.iv_pagor_b;
            AppCompatImageView ivPagorB = rootView.findViewById(id);
            if (ivPagorB == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new FragmentJoinFastBinding((RelativeLayout) rootView, btnAccountNext,
                    etAccountLoginname, etAccountPhone, etAccountPwd, etOtpCode, ivPagorB, tvTitle);
        }
        // Turns the ID into its package:type/entry name for the message instead of returning a
        // partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
