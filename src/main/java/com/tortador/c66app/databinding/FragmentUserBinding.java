/*
 * Holds direct references to the views of R.layout.fragment_user, so callers can reach them
 * without repeated findViewById calls. Control enters through either inflate overload, which
 * inflates the layout and hands its root to bind; bind can also be called on its own with a view
 * tree inflated elsewhere. bind looks up each required id in turn and, only when all are present,
 * passes them to the private constructor, which stores them in final public fields. A missing view
 * stops the lookups at once and raises a NullPointerException naming that id. The layout root must
 * be a SmartRefreshLayout, and it serves as both getRoot() and the refreshLayout field.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.hjq.bar.TitleBar;
import com.hl.ui.widget.UserItemView;
import com.tortador.c66app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * <p> 我的
 */
public final class FragmentUserBinding implements ViewBinding {

    /**
     * Root of the bound tree, returned by getRoot; it is the same object as refreshLayout, because
     * bind passes the one cast root for both.
     */
    @NonNull
    private final com.scwang.smart.refresh.layout.SmartRefreshLayout rootView;

    @NonNull
    public final RadiusTextView bzjBtn;

    @NonNull
    public final ConstraintLayout clBalance;

    @NonNull
    public final UserItemView itemFundAccount;

    @NonNull
    public final UserItemView itemHelp;

    @NonNull
    public final UserItemView itemMore;

    @NonNull
    public final UserItemView itemSecurity;

    @NonNull
    public final UserItemView itemTransaction;

    @NonNull
    public final AppCompatImageView ivCopyId;

    @NonNull
    public final AppCompatImageView ivDeposit;

    @NonNull
    public final AppCompatImageView ivHeadEdit;

    @NonNull
    public final ImageView ivRefresh;

    /**
     * Declared only as View, so image-specific calls on the user head need a cast by the caller.
     */
    @NonNull
    public final View ivUserHead;

    @NonNull
    public final AppCompatImageView ivWithdraw;

    @NonNull
    public final LinearLayout layBalanceWithdrawable;

    @NonNull
    public final LinearLayout llBalance;

    /**
     * Not found by id: bind assigns the cast root here, so refreshLayout == rootView and replacing
     * one in the layout replaces both.
     */
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    @NonNull
    public final RadiusRelativeLayout rlBzj;

    @NonNull
    public final RadiusRelativeLayout rlDeposit;

    @NonNull
    public final RadiusRelativeLayout rlWithdraw;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvAdvance;

    @NonNull
    public final TextView tvAdvanceMoney;

    @NonNull
    public final TextView tvAdvanceUnit;

    @NonNull
    public final AppCompatTextView tvBalancePromoBonus;

    @NonNull
    public final AppCompatTextView tvBalanceTitle;

    @NonNull
    public final AppCompatTextView tvBalanceUnit;

    @NonNull
    public final AppCompatTextView tvBalanceValue;

    @NonNull
    public final AppCompatTextView tvBalanceWithdrawable;

    @NonNull
    public final AppCompatTextView tvBio;

    @NonNull
    public final TextView tvDays;

    @NonNull
    public final AppCompatTextView tvDeposit;

    @NonNull
    public final AppCompatTextView tvId;

    @NonNull
    public final TextView tvIdValue;

    @NonNull
    public final AppCompatTextView tvUserName;

    @NonNull
    public final AppCompatTextView tvWithdraw;

    private FragmentUserBinding(@NonNull com.scwang.smart.refresh.layout.SmartRefreshLayout rootView,
            @NonNull RadiusTextView bzjBtn, @NonNull ConstraintLayout clBalance,
            @NonNull UserItemView itemFundAccount, @NonNull UserItemView itemHelp,
            @NonNull UserItemView itemMore, @NonNull UserItemView itemSecurity,
            @NonNull UserItemView itemTransaction, @NonNull AppCompatImageView ivCopyId,
            @NonNull AppCompatImageView ivDeposit, @NonNull AppCompatImageView ivHeadEdit,
            @NonNull ImageView ivRefresh, @NonNull View ivUserHead,
            @NonNull AppCompatImageView ivWithdraw,
            @NonNull LinearLayout layBalanceWithdrawable, @NonNull LinearLayout llBalance,
            @NonNull com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
            @NonNull RadiusRelativeLayout rlBzj, @NonNull RadiusRelativeLayout rlDeposit,
            @NonNull RadiusRelativeLayout rlWithdraw, @NonNull TitleBar titleBar,
            @NonNull TextView tvAdvance, @NonNull TextView tvAdvanceMoney,
            @NonNull TextView tvAdvanceUnit, @NonNull AppCompatTextView tvBalancePromoBonus,
            @NonNull AppCompatTextView tvBalanceTitle, @NonNull AppCompatTextView tvBalanceUnit,
            @NonNull AppCompatTextView tvBalanceValue,
            @NonNull AppCompatTextView tvBalanceWithdrawable, @NonNull AppCompatTextView tvBio,
            @NonNull TextView tvDays, @NonNull AppCompatTextView tvDeposit,
            @NonNull AppCompatTextView tvId, @NonNull TextView tvIdValue,
            @NonNull AppCompatTextView tvUserName, @NonNull AppCompatTextView tvWithdraw) {
        this.rootView = rootView;
        this.bzjBtn = bzjBtn;
        this.clBalance = clBalance;
        this.itemFundAccount = itemFundAccount;
        this.itemHelp = itemHelp;
        this.itemMore = itemMore;
        this.itemSecurity = itemSecurity;
        this.itemTransaction = itemTransaction;
        this.ivCopyId = ivCopyId;
        this.ivDeposit = ivDeposit;
        this.ivHeadEdit = ivHeadEdit;
        this.ivRefresh = ivRefresh;
        this.ivUserHead = ivUserHead;
        this.ivWithdraw = ivWithdraw;
        this.layBalanceWithdrawable = layBalanceWithdrawable;
        this.llBalance = llBalance;
        this.refreshLayout = refreshLayout;
        this.rlBzj = rlBzj;
        this.rlDeposit = rlDeposit;
        this.rlWithdraw = rlWithdraw;
        this.titleBar = titleBar;
        this.tvAdvance = tvAdvance;
        this.tvAdvanceMoney = tvAdvanceMoney;
        this.tvAdvanceUnit = tvAdvanceUnit;
        this.tvBalancePromoBonus = tvBalancePromoBonus;
        this.tvBalanceTitle = tvBalanceTitle;
        this.tvBalanceUnit = tvBalanceUnit;
        this.tvBalanceValue = tvBalanceValue;
        this.tvBalanceWithdrawable = tvBalanceWithdrawable;
        this.tvBio = tvBio;
        this.tvDays = tvDays;
        this.tvDeposit = tvDeposit;
        this.tvId = tvId;
        this.tvIdValue = tvIdValue;
        this.tvUserName = tvUserName;
        this.tvWithdraw = tvWithdraw;
    }

    /**
     * Narrows the ViewBinding return type so callers get refresh-layout methods without a cast.
     */
    @Override
    @NonNull
    public com.scwang.smart.refresh.layout.SmartRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_*
     * XML attributes are dropped until the view is added somewhere.
     */
    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always called with attachToRoot false and parent is used only to build
     * LayoutParams, so the view returned is the layout root rather than parent, which bind needs.
     */
    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_user, parent, false);
        // If attachToParent is true and parent is null, addView throws a NullPointerException
        // after inflation has already happened.
        if (attachToParent) {
            parent.addView(root);
        }
        // Views added to parent are bound the same way as detached ones; bind does not care where
        // the tree hangs.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds every id below, for example a view the framework
     * inflated from this layout. It returns a fully populated binding or throws; there is no
     * partial or null result.
     */
    @NonNull
    public static FragmentUserBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the code after it can still read the last id
        // tried, which is the one that was missing.
        int id;
        // Any break leaves this block, skips the return at its end and falls through to the
        // exception code below.
        missingId: {
            id = R.id.bzj_btn;
            // findViewById checks rootView itself and then its descendants, returning the first
            // match; the assignment casts the result, so a view of the wrong class throws
            // ClassCastException here instead of taking the null path.
            RadiusTextView bzjBtn = rootView.findViewById(id);
            if (bzjBtn == null) {
                break missingId;
            }

            id = R.id.cl_balance;
            ConstraintLayout clBalance = rootView.findViewById(id);
            if (clBalance == null) {
                break missingId;
            }

            id = R.id.item_fund_account;
            UserItemView itemFundAccount = rootView.findViewById(id);
            if (itemFundAccount == null) {
                break missingId;
            }

            id = R.id.item_help;
            UserItemView itemHelp = rootView.findViewById(id);
            if (itemHelp == null) {
                break missingId;
            }

            id = R.id.item_more;
            UserItemView itemMore = rootView.findViewById(id);
            if (itemMore == null) {
                break missingId;
            }

            id = R.id.item_security;
            UserItemView itemSecurity = rootView.findViewById(id);
            if (itemSecurity == null) {
                break missingId;
            }

            id = R.id.item_transaction;
            UserItemView itemTransaction = rootView.findViewById(id);
            if (itemTransaction == null) {
                break missingId;
            }

            id = R.id.iv_copy_id;
            AppCompatImageView ivCopyId = rootView.findViewById(id);
            if (ivCopyId == null) {
                break missingId;
            }

            id = R.id.iv_deposit;
            AppCompatImageView ivDeposit = rootView.findViewById(id);
            if (ivDeposit == null) {
                break missingId;
            }

            id = R.id.iv_head_edit;
            AppCompatImageView ivHeadEdit = rootView.findViewById(id);
            if (ivHeadEdit == null) {
                break missingId;
            }

            id = R.id.iv_refresh;
            ImageView ivRefresh = rootView.findViewById(id);
            if (ivRefresh == null) {
                break missingId;
            }

            id = R.id.iv_user_head;
            View ivUserHead = rootView.findViewById(id);
            if (ivUserHead == null) {
                break missingId;
            }

            id = R.id.iv_withdraw;
            AppCompatImageView ivWithdraw = rootView.findViewById(id);
            if (ivWithdraw == null) {
                break missingId;
            }

            id = R.id.lay_balance_withdrawable;
            LinearLayout layBalanceWithdrawable = rootView.findViewById(id);
            if (layBalanceWithdrawable == null) {
                break missingId;
            }

            // The field name and the id differ: the lookup uses R.id.ll_banlance, so renaming the
            // id in the layout must be matched here.
            id = R.id.ll_banlance;
            LinearLayout llBalance = rootView.findViewById(id);
            if (llBalance == null) {
                break missingId;
            }

            // This cast has no null check, because rootView was declared non-null. A root of
            // another class throws ClassCastException here, but only after the fifteen lookups
            // above succeed; an earlier missing view raises the NullPointerException first.
            com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout = (com.scwang.smart.refresh.layout.SmartRefreshLayout) rootView;

            id = R.id.rl_bzj;
            RadiusRelativeLayout rlBzj = rootView.findViewById(id);
            if (rlBzj == null) {
                break missingId;
            }

            id = R.id.rl_deposit;
            RadiusRelativeLayout rlDeposit = rootView.findViewById(id);
            if (rlDeposit == null) {
                break missingId;
            }

            id = R.id.rl_withdraw;
            RadiusRelativeLayout rlWithdraw = rootView.findViewById(id);
            if (rlWithdraw == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_advance;
            TextView tvAdvance = rootView.findViewById(id);
            if (tvAdvance == null) {
                break missingId;
            }

            id = R.id.tv_advance_money;
            TextView tvAdvanceMoney = rootView.findViewById(id);
            if (tvAdvanceMoney == null) {
                break missingId;
            }

            id = R.id.tv_advance_unit;
            TextView tvAdvanceUnit = rootView.findViewById(id);
            if (tvAdvanceUnit == null) {
                break missingId;
            }

            id = R.id.tv_balance_promo_bonus;
            AppCompatTextView tvBalancePromoBonus = rootView.findViewById(id);
            if (tvBalancePromoBonus == null) {
                break missingId;
            }

            id = R.id.tv_balance_title;
            AppCompatTextView tvBalanceTitle = rootView.findViewById(id);
            if (tvBalanceTitle == null) {
                break missingId;
            }

            id = R.id.tv_balance_unit;
            AppCompatTextView tvBalanceUnit = rootView.findViewById(id);
            if (tvBalanceUnit == null) {
                break missingId;
            }

            id = R.id.tv_balance_value;
            AppCompatTextView tvBalanceValue = rootView.findViewById(id);
            if (tvBalanceValue == null) {
                break missingId;
            }

            id = R.id.tv_balance_withdrawable;
            AppCompatTextView tvBalanceWithdrawable = rootView.findViewById(id);
            if (tvBalanceWithdrawable == null) {
                break missingId;
            }

            id = R.id.tv_bio;
            AppCompatTextView tvBio = rootView.findViewById(id);
            if (tvBio == null) {
                break missingId;
            }

            id = R.id.tv_days;
            TextView tvDays = rootView.findViewById(id);
            if (tvDays == null) {
                break missingId;
            }

            id = R.id.tv_deposit;
            AppCompatTextView tvDeposit = rootView.findViewById(id);
            if (tvDeposit == null) {
                break missingId;
            }

            id = R.id.tv_id;
            AppCompatTextView tvId = rootView.findViewById(id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_id_value;
            TextView tvIdValue = rootView.findViewById(id);
            if (tvIdValue == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            AppCompatTextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            // Last required lookup; when it fails, id still holds R.id.tv_withdraw for the
            // message.
            id = R.id.tv_withdraw;
            AppCompatTextView tvWithdraw = rootView.findViewById(id);
            if (tvWithdraw == null) {
                break missingId;
            }

            // Reached only when no break fired. The root is cast again, giving the same object as
            // refreshLayout.
            return new FragmentUserBinding((com.scwang.smart.refresh.layout.SmartRefreshLayout) rootView,
                    bzjBtn, clBalance, itemFundAccount, itemHelp, itemMore, itemSecurity,
                    itemTransaction, ivCopyId, ivDeposit, ivHeadEdit, ivRefresh, ivUserHead,
                    ivWithdraw, layBalanceWithdrawable, llBalance, refreshLayout, rlBzj,
                    rlDeposit, rlWithdraw, titleBar, tvAdvance, tvAdvanceMoney, tvAdvanceUnit,
                    tvBalancePromoBonus, tvBalanceTitle, tvBalanceUnit, tvBalanceValue,
                    tvBalanceWithdrawable, tvBio, tvDays, tvDeposit, tvId, tvIdValue, tvUserName,
                    tvWithdraw);
        }
        // Worked case: if the layout lacks tv_bio, every lookup through tv_balance_withdrawable
        // succeeds, the tvBio check breaks with id = R.id.tv_bio, and getResourceName returns a
        // "package:id/tv_bio" style name.
        String missingId = rootView.getResources().getResourceName(id);
        // The message then reads "Missing required view with ID: " followed by that name; throwing
        // here means no caller ever holds a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
