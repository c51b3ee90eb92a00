/*
 * Holds direct references to the views of R.layout.fragment_verify_code, so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes the root to
 * bind; bind can also wrap a tree inflated elsewhere. bind resolves ten required ids in order and
 * builds the binding only if every one is found. Otherwise it throws a NullPointerException naming
 * the first missing id. The layout root must be a LinearLayoutCompat, and it is what getRoot
 * returns.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;
import com.hjq.bar.TitleBar;
import com.hl.ui.widget.ChangePhoneProgressView;
import com.hl.ui.widget.CountdownView;
import com.hl.ui.widget.SubmitButton2;
import com.tortador.c66app.R;

/**
 * Immutable once built: every field is final and set once by the private constructor, which only
 * bind calls.
 */
public final class FragmentVerifyCodeBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final SubmitButton2 btnSubmit;

    @NonNull
    public final CountdownView cdSendCode;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final NestedScrollView nsScroll;

    @NonNull
    public final PinView pinCode;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final AppCompatTextView tvQuestion;

    @NonNull
    public final AppCompatTextView tvRegister1;

    @NonNull
    public final AppCompatTextView tvRegister2;

    @NonNull
    public final ChangePhoneProgressView viewPhoneProgress;

    /**
     * Receives views that bind has already checked for null, so every field here is non-null for
     * the life of the binding.
     */
    private FragmentVerifyCodeBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull SubmitButton2 btnSubmit, @NonNull CountdownView cdSendCode,
            @NonNull ConstraintLayout clContent, @NonNull NestedScrollView nsScroll,
            @NonNull PinView pinCode, @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvQuestion,
            @NonNull AppCompatTextView tvRegister1, @NonNull AppCompatTextView tvRegister2,
            @NonNull ChangePhoneProgressView viewPhoneProgress) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.cdSendCode = cdSendCode;
        this.clContent = clContent;
        this.nsScroll = nsScroll;
        this.pinCode = pinCode;
        this.titleBar = titleBar;
        this.tvQuestion = tvQuestion;
        this.tvRegister1 = tvRegister1;
        this.tvRegister2 = tvRegister2;
        this.viewPhoneProgress = viewPhoneProgress;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the view itself, so the result is always the layout root;
     * attaching happens only through the explicit addView, which requires a non-null parent when
     * attachToParent is true.
     */
    @NonNull
    public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_verify_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches rootView and its descendants; a view found under an id but of another
     * class throws ClassCastException at its assignment instead of reaching the missing-id path.
     */
    @NonNull
    public static FragmentVerifyCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_submit;
            SubmitButton2 btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.cd_send_code;
            CountdownView cdSendCode = rootView.findViewById(id);
            if (cdSendCode == null) {
                break missingId;
            }

            id = R.id.cl_content;
            ConstraintLayout clContent = rootView.findViewById(id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.ns_scroll;
            NestedScrollView nsScroll = rootView.findViewById(id);
            if (nsScroll == null) {
                break missingId;
            }

            id = R.id.pin_code;
            PinView pinCode = rootView.findViewById(id);
            if (pinCode == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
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

            // Last required lookup; a failure here leaves id = R.id.view_phone_progress for the
            // message.
            id = R.id.view_phone_progress;
            ChangePhoneProgressView viewPhoneProgress = rootView.findViewById(id);
            if (viewPhoneProgress == null) {
                break missingId;
            }

            // The cast runs only after all ten views were found; a root that is not a
            // LinearLayoutCompat then throws ClassCastException.
            return new FragmentVerifyCodeBinding((LinearLayoutCompat) rootView, btnSubmit, cdSendCode,
                    clContent, nsScroll, pinCode, titleBar, tvQuestion, tvRegister1, tvRegister2,
                    viewPhoneProgress);
        }
        // Worked case: with pin_code absent, btn_submit through ns_scroll are found, the pinCode
        // check breaks with id = R.id.pin_code, and the exception text is "Missing required view
        // with ID: " plus that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
