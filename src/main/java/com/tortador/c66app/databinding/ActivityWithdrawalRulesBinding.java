/*
 * Inflates the activity_withdrawal_rules layout and holds typed references to its
 * LinearLayoutCompat root and seventeen child views found by id. Most views come in parallel sets
 * for kyc, phone and wallet: an icon, a status image, a status text and a container each. There
 * are also two extra kyc RelativeLayouts, two plain Views and the TitleBar. inflate goes through
 * bind, which checks the seventeen ids in the order the fields are declared and constructs the
 * instance only when all of them exist.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.tortador.c66app.R;

public final class ActivityWithdrawalRulesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView iconKyc;

  @NonNull
  public final AppCompatImageView iconPhone;

  @NonNull
  public final AppCompatImageView iconWallet;

  /**
   * The status images are typed ImageView while the icons above are AppCompatImageView. The
   * declared type is what bind casts each found view to.
   */
  @NonNull
  public final ImageView ivKycStatus;

  @NonNull
  public final ImageView ivPhoneStatus;

  @NonNull
  public final ImageView ivWalletStatus;

  @NonNull
  public final LinearLayoutCompat llKyc;

  /**
   * Named with an ll prefix but typed RelativeLayout. The view with this id must be a
   * RelativeLayout or subclass, or bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final RelativeLayout llKycInfo;

  @NonNull
  public final RelativeLayout llKycLine;

  @NonNull
  public final LinearLayoutCompat llPhone;

  @NonNull
  public final LinearLayoutCompat llWallet;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvKycStatus;

  /**
   * Typed only as View, so the layout may use any view class for tv_line_kyc and tv_line_wallet.
   * Nothing text-specific is reachable through these two fields.
   */
  @NonNull
  public final View tvLineKyc;

  @NonNull
  public final View tvLineWallet;

  @NonNull
  public final AppCompatTextView tvPhoneStatus;

  @NonNull
  public final AppCompatTextView tvWalletStatus;

  /**
   * Takes the eighteen views in the same order bind finds them. Several parameters share a type,
   * such as the three ImageView status images, so swapping two arguments would compile and quietly
   * bind the wrong views.
   */
  private ActivityWithdrawalRulesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView iconKyc, @NonNull AppCompatImageView iconPhone,
      @NonNull AppCompatImageView iconWallet, @NonNull ImageView ivKycStatus,
      @NonNull ImageView ivPhoneStatus, @NonNull ImageView ivWalletStatus,
      @NonNull LinearLayoutCompat llKyc, @NonNull RelativeLayout llKycInfo,
      @NonNull RelativeLayout llKycLine, @NonNull LinearLayoutCompat llPhone,
      @NonNull LinearLayoutCompat llWallet, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView tvKycStatus, @NonNull View tvLineKyc,
      @NonNull View tvLineWallet, @NonNull AppCompatTextView tvPhoneStatus,
      @NonNull AppCompatTextView tvWalletStatus) {
    this.rootView = rootView;
    this.iconKyc = iconKyc;
    this.iconPhone = iconPhone;
    this.iconWallet = iconWallet;
    this.ivKycStatus = ivKycStatus;
    this.ivPhoneStatus = ivPhoneStatus;
    this.ivWalletStatus = ivWalletStatus;
    this.llKyc = llKyc;
    this.llKycInfo = llKycInfo;
    this.llKycLine = llKycLine;
    this.llPhone = llPhone;
    this.llWallet = llWallet;
    this.titleBar = titleBar;
    this.tvKycStatus = tvKycStatus;
    this.tvLineKyc = tvLineKyc;
    this.tvLineWallet = tvLineWallet;
    this.tvPhoneStatus = tvPhoneStatus;
    this.tvWalletStatus = tvWalletStatus;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalRulesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root for bind. If attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_withdrawal_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalRulesBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each step sets id before its lookup and breaks on null, so the first missing view in
    // declaration order is the one reported.
    missingId: {
      id = R.id.icon_kyc;
      AppCompatImageView iconKyc = rootView.findViewById(id);
      if (iconKyc == null) {
        break missingId;
      }

      id = R.id.icon_phone;
      AppCompatImageView iconPhone = rootView.findViewById(id);
      if (iconPhone == null) {
        break missingId;
      }

      id = R.id.icon_wallet;
      AppCompatImageView iconWallet = rootView.findViewById(id);
      if (iconWallet == null) {
        break missingId;
      }

      id = R.id.iv_kyc_status;
      ImageView ivKycStatus = rootView.findViewById(id);
      if (ivKycStatus == null) {
        break missingId;
      }

      id = R.id.iv_phone_status;
      ImageView ivPhoneStatus = rootView.findViewById(id);
      if (ivPhoneStatus == null) {
        break missingId;
      }

      id = R.id.iv_wallet_status;
      ImageView ivWalletStatus = rootView.findViewById(id);
      if (ivWalletStatus == null) {
        break missingId;
      }

      id = R.id.ll_kyc;
      LinearLayoutCompat llKyc = rootView.findViewById(id);
      if (llKyc == null) {
        break missingId;
      }

      id = R.id.ll_kyc_info;
      RelativeLayout llKycInfo = rootView.findViewById(id);
      if (llKycInfo == null) {
        break missingId;
      }

      id = R.id.ll_kyc_line;
      RelativeLayout llKycLine = rootView.findViewById(id);
      if (llKycLine == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayoutCompat llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_wallet;
      LinearLayoutCompat llWallet = rootView.findViewById(id);
      if (llWallet == null) {
        break missingId;
      }

      // A missing title_bar is only reported if all eleven earlier views were found, since the
      // first failing lookup ends the block.
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_kyc_status;
      AppCompatTextView tvKycStatus = rootView.findViewById(id);
      if (tvKycStatus == null) {
        break missingId;
      }

      id = R.id.tv_line_kyc;
      View tvLineKyc = rootView.findViewById(id);
      if (tvLineKyc == null) {
        break missingId;
      }

      id = R.id.tv_line_wallet;
      View tvLineWallet = rootView.findViewById(id);
      if (tvLineWallet == null) {
        break missingId;
      }

      id = R.id.tv_phone_status;
      AppCompatTextView tvPhoneStatus = rootView.findViewById(id);
      if (tvPhoneStatus == null) {
        break missingId;
      }

      id = R.id.tv_wallet_status;
      AppCompatTextView tvWalletStatus = rootView.findViewById(id);
      if (tvWalletStatus == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root that is not a LinearLayoutCompat throws
      // ClassCastException here, after every lookup has passed.
      return new ActivityWithdrawalRulesBinding((LinearLayoutCompat) rootView, iconKyc, iconPhone,
          iconWallet, ivKycStatus, ivPhoneStatus, ivWalletStatus, llKyc, llKycInfo, llKycLine,
          llPhone, llWallet, titleBar, tvKycStatus, tvLineKyc, tvLineWallet, tvPhoneStatus,
          tvWalletStatus);
    }
    // Reached only through a break. It converts the failing numeric id to its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
