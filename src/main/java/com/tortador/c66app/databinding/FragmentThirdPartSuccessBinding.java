/*
 * Binds the views of the fragment_third_part_success layout, whose root is a NestedScrollView, to
 * typed final fields. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves each child by id in a fixed order, casts it and passes everything to the private
 * constructor. The first id not found aborts with a NullPointerException naming it. The included
 * license section is not stored as a plain view but wrapped in a LayoutLicensedBinding, so its
 * children are reached through licenseBinding.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.hl.ui.widget.UserItemView;
import com.hl.ui.widget.input.IconTextView;
import com.tortador.c66app.R;

public final class FragmentThirdPartSuccessBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final RadiusTextView btnHome;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final IconTextView itStatus;

  @NonNull
  public final UserItemView itemLoginName;

  @NonNull
  public final UserItemView itemPassword;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final ImageView ivRegistPromo;

  @NonNull
  public final RadiusLinearLayout llDownloadPic;

  @NonNull
  public final LinearLayoutCompat llInfo;

  /**
   * This is the nested binding built from the view with id ll_license. There is no field for that
   * view itself, only the binding wrapped around it.
   */
  @NonNull
  public final LayoutLicensedBinding licenseBinding;

  /**
   * Holds the same NestedScrollView as root, because bind assigns the root view here instead of
   * searching for a child by id.
   */
  @NonNull
  public final NestedScrollView nsScroll;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvNote1;

  @NonNull
  public final AppCompatTextView tvRegistPromo;

  /**
   * Private so that only bind creates instances, after every required view has been found.
   */
  private FragmentThirdPartSuccessBinding(@NonNull NestedScrollView root,
      @NonNull RadiusTextView btnHome, @NonNull ConstraintLayout clContent,
      @NonNull FrameLayout flClose, @NonNull IconTextView itStatus,
      @NonNull UserItemView itemLoginName, @NonNull UserItemView itemPassword,
      @NonNull AppCompatImageView ivDownload, @NonNull AppCompatImageView ivLogo,
      @NonNull ImageView ivRegistPromo, @NonNull RadiusLinearLayout llDownloadPic,
      @NonNull LinearLayoutCompat llInfo, @NonNull LayoutLicensedBinding licenseBinding,
      @NonNull NestedScrollView nsScroll, @NonNull AppCompatTextView tvDownload,
      @NonNull AppCompatTextView tvNote1, @NonNull AppCompatTextView tvRegistPromo) {
    this.root = root;
    this.btnHome = btnHome;
    this.clContent = clContent;
    this.flClose = flClose;
    this.itStatus = itStatus;
    this.itemLoginName = itemLoginName;
    this.itemPassword = itemPassword;
    this.ivDownload = ivDownload;
    this.ivLogo = ivLogo;
    this.ivRegistPromo = ivRegistPromo;
    this.llDownloadPic = llDownloadPic;
    this.llInfo = llInfo;
    this.licenseBinding = licenseBinding;
    this.nsScroll = nsScroll;
    this.tvDownload = tvDownload;
    this.tvNote1 = tvNote1;
    this.tvRegistPromo = tvRegistPromo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentThirdPartSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are ignored, and the caller must attach
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdPartSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params and the inflater
    // returns the layout root, not the parent. Attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_third_part_success, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThirdPartSuccessBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so breaking out of this labeled block skips the constructor
    // and leaves id naming the view that was not found.
    missingId: {
      id = R.id.btn_home;
      RadiusTextView btnHome = (RadiusTextView) rootView.findViewById(id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = (ConstraintLayout) rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fl_close;
      FrameLayout flClose = (FrameLayout) rootView.findViewById(id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.it_Status;
      IconTextView itStatus = (IconTextView) rootView.findViewById(id);
      if (itStatus == null) {
        break missingId;
      }

      id = R.id.item_login_name;
      UserItemView itemLoginName = (UserItemView) rootView.findViewById(id);
      if (itemLoginName == null) {
        break missingId;
      }

      id = R.id.item_password;
      UserItemView itemPassword = (UserItemView) rootView.findViewById(id);
      if (itemPassword == null) {
        break missingId;
      }

      id = R.id.iv_download;
      AppCompatImageView ivDownload = (AppCompatImageView) rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = (AppCompatImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_regist_promo;
      ImageView ivRegistPromo = (ImageView) rootView.findViewById(id);
      if (ivRegistPromo == null) {
        break missingId;
      }

      id = R.id.ll_download_pic;
      RadiusLinearLayout llDownloadPic = (RadiusLinearLayout) rootView.findViewById(id);
      if (llDownloadPic == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayoutCompat llInfo = (LinearLayoutCompat) rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_license;
      // Kept as a plain View because it is only passed on to LayoutLicensedBinding.bind. A missing
      // ll_license breaks out like any other child before that bind is attempted.
      View llLicense = rootView.findViewById(id);
      if (llLicense == null) {
        break missingId;
      }
      LayoutLicensedBinding licenseBinding = LayoutLicensedBinding.bind(llLicense);

      // No lookup and no null check here: the root itself serves as the scroll view. The cast
      // throws ClassCastException if the layout root is a different class.
      NestedScrollView nsScroll = (NestedScrollView) rootView;

      id = R.id.tv_download;
      AppCompatTextView tvDownload = (AppCompatTextView) rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_note1;
      AppCompatTextView tvNote1 = (AppCompatTextView) rootView.findViewById(id);
      if (tvNote1 == null) {
        break missingId;
      }

      id = R.id.tv_regist_promo;
      AppCompatTextView tvRegistPromo = (AppCompatTextView) rootView.findViewById(id);
      if (tvRegistPromo == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so root and nsScroll end up referring to the
      // same view object.
      return new FragmentThirdPartSuccessBinding((NestedScrollView) rootView, btnHome, clContent,
          flClose, itStatus, itemLoginName, itemPassword, ivDownload, ivLogo, ivRegistPromo,
          llDownloadPic, llInfo, licenseBinding, nsScroll, tvDownload, tvNote1, tvRegistPromo);
    }
    // For example, if ll_license is absent the block breaks with id equal to R.id.ll_license. The
    // message then ends with its full package:id/ll_license resource name, and the later lookups
    // are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
