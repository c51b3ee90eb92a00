/*
 * Holds direct references to the views of R.layout.fragment_user_non_login. Either inflate
 * overload inflates that layout and passes the root to bind, which looks up six required ids in
 * order and builds the binding only when all exist. Otherwise it throws a NullPointerException
 * naming the first missing id. The root must be a LinearLayout.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.hjq.bar.TitleBar;
import com.tortador.c66app.R;
import com.tortador.c66app.widget.Item;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * <p> 我的未登录状态
 */
public final class FragmentUserNonLoginBinding implements ViewBinding {

    /**
     * The layout root, returned by getRoot; it is never looked up by id, only cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleImageView ivUserHead;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final RadiusTextView tvJoin;

    @NonNull
    public final Item tvRecord;

    @NonNull
    public final Item tvTerms;

    @NonNull
    public final AppCompatTextView tvUserName;

    private FragmentUserNonLoginBinding(@NonNull LinearLayout rootView,
            @NonNull CircleImageView ivUserHead, @NonNull TitleBar titleBar,
            @NonNull RadiusTextView tvJoin, @NonNull Item tvRecord, @NonNull Item tvTerms,
            @NonNull AppCompatTextView tvUserName) {
        this.rootView = rootView;
        this.ivUserHead = ivUserHead;
        this.titleBar = titleBar;
        this.tvJoin = tvJoin;
        this.tvRecord = tvRecord;
        this.tvTerms = tvTerms;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserNonLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies LayoutParams, since attachToRoot is always false; a true attachToParent
     * with a null parent fails at addView.
     */
    @NonNull
    public static FragmentUserNonLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_user_non_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserNonLoginBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_user_head;
            CircleImageView ivUserHead = rootView.findViewById(id);
            if (ivUserHead == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_join;
            RadiusTextView tvJoin = rootView.findViewById(id);
            if (tvJoin == null) {
                break missingId;
            }

            id = R.id.tv_record;
            Item tvRecord = rootView.findViewById(id);
            if (tvRecord == null) {
                break missingId;
            }

            id = R.id.tv_terms;
            Item tvTerms = rootView.findViewById(id);
            if (tvTerms == null) {
                break missingId;
            }

            // This id uses a camel-case entry, tv_userName, unlike the snake-case ids above, so it
            // must match the layout exactly.
            id = R.id.tv_userName;
            AppCompatTextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            // The LinearLayout cast comes after all lookups, so a root of another class throws
            // ClassCastException only when every view was found.
            return new FragmentUserNonLoginBinding((LinearLayout) rootView, ivUserHead, titleBar,
                    tvJoin, tvRecord, tvTerms, tvUserName);
        }
        // For example, if tv_terms is absent, the lookups end with id = R.id.tv_terms, and the
        // message ends in that entry's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
