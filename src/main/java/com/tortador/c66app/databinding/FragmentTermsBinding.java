/*
 * Binds the views of the fragment_terms layout to typed final fields so callers can reach them
 * without repeated lookups. The inflate overloads inflate the layout and pass its root to bind, or
 * a caller can pass an already inflated view straight to bind. bind resolves each child by id in a
 * fixed order, casts it and hands all of them to the private constructor. The first id that is not
 * found aborts the binding with a NullPointerException naming that id.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.tortador.c66app.R;

public final class FragmentTermsBinding implements ViewBinding {
  /**
   * This is the layout's top-level view itself. bind takes it from the view passed in rather than
   * looking it up by id, so it must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to every view it references in the
   * layout, so toggling it shows or hides those views together.
   */
  @NonNull
  public final Group groupLicense;

  @NonNull
  public final Group groupTerm;

  @NonNull
  public final AppCompatImageView ivLicenseBy;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivYearLimit21;

  @NonNull
  public final LinearLayout llTermUser;

  @NonNull
  public final NestedScrollView nsScroll;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvCopyright;

  @NonNull
  public final AppCompatTextView tvLicenseBy;

  @NonNull
  public final AppCompatTextView tvLicenseField1;

  @NonNull
  public final AppCompatTextView tvLicenseField2;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so that bind is the only way to build an instance, which guarantees every argument was
   * found and is non-null.
   */
  private FragmentTermsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clContent, @NonNull Group groupLicense, @NonNull Group groupTerm,
      @NonNull AppCompatImageView ivLicenseBy, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView ivYearLimit21, @NonNull LinearLayout llTermUser,
      @NonNull NestedScrollView nsScroll, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvCopyright,
      @NonNull AppCompatTextView tvLicenseBy, @NonNull AppCompatTextView tvLicenseField1,
      @NonNull AppCompatTextView tvLicenseField2, @NonNull AppCompatTextView tvTitle) {
    this.rootLayout = rootLayout;
    this.clContent = clContent;
    this.groupLicense = groupLicense;
    this.groupTerm = groupTerm;
    this.ivLicenseBy = ivLicenseBy;
    this.ivLogo = ivLogo;
    this.ivYearLimit21 = ivYearLimit21;
    this.llTermUser = llTermUser;
    this.nsScroll = nsScroll;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.tvCopyright = tvCopyright;
    this.tvLicenseBy = tvLicenseBy;
    this.tvLicenseField1 = tvLicenseField1;
    this.tvLicenseField2 = tvLicenseField2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root's layout_* attributes, so the caller must
    // attach the returned root itself, for example as a fragment's view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params. Attaching is
    // done separately below so that bind receives the inflated layout root rather than the parent
    // the inflater would otherwise return.
    View root = inflater.inflate(R.layout.fragment_terms, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup, so a break out of this labeled block skips the
    // constructor and reaches the error path with id naming the view whose lookup failed.
    missingId: {
      id = R.id.cl_content;
      // findViewById searches rootView and its descendants. A view of another class under this id
      // makes the cast throw ClassCastException before the null check is reached.
      ConstraintLayout clContent = (ConstraintLayout) rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.group_license;
      Group groupLicense = (Group) rootView.findViewById(id);
      if (groupLicense == null) {
        break missingId;
      }

      id = R.id.group_term;
      Group groupTerm = (Group) rootView.findViewById(id);
      if (groupTerm == null) {
        break missingId;
      }

      id = R.id.iv_license_by;
      AppCompatImageView ivLicenseBy = (AppCompatImageView) rootView.findViewById(id);
      if (ivLicenseBy == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = (AppCompatImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_year_limit_21;
      AppCompatImageView ivYearLimit21 = (AppCompatImageView) rootView.findViewById(id);
      if (ivYearLimit21 == null) {
        break missingId;
      }

      id = R.id.ll_term_user;
      LinearLayout llTermUser = (LinearLayout) rootView.findViewById(id);
      if (llTermUser == null) {
        break missingId;
      }

      id = R.id.ns_scroll;
      NestedScrollView nsScroll = (NestedScrollView) rootView.findViewById(id);
      if (nsScroll == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = (TitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = (AppCompatTextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      AppCompatTextView tvCopyright = (AppCompatTextView) rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_license_by;
      AppCompatTextView tvLicenseBy = (AppCompatTextView) rootView.findViewById(id);
      if (tvLicenseBy == null) {
        break missingId;
      }

      id = R.id.tv_license_field_1;
      AppCompatTextView tvLicenseField1 = (AppCompatTextView) rootView.findViewById(id);
      if (tvLicenseField1 == null) {
        break missingId;
      }

      id = R.id.tv_license_field_2;
      AppCompatTextView tvLicenseField2 = (AppCompatTextView) rootView.findViewById(id);
      if (tvLicenseField2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All lookups succeeded. The cast of rootView throws ClassCastException if the layout root
      // is not a ConstraintLayout.
      return new FragmentTermsBinding((ConstraintLayout) rootView, clContent, groupLicense,
          groupTerm, ivLicenseBy, ivLogo, ivYearLimit21, llTermUser, nsScroll, titleBar, tvContent,
          tvCopyright, tvLicenseBy, tvLicenseField1, tvLicenseField2, tvTitle);
    }
    // For example, if tv_content is absent the block breaks with id equal to R.id.tv_content.
    // getResourceName then returns the full package:id/tv_content name, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
