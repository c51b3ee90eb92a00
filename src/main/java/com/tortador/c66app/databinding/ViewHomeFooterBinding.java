/*
 * Wraps the footer layout's root LinearLayout and keeps typed references to its two image views
 * and two text views, so callers use fields instead of repeated lookups. The inflate methods build
 * the tree from R.layout.view_home_footer and hand it to bind, or a caller can call bind on a tree
 * it already has. bind looks up each child once, so a returned instance has all four fields set.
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
import androidx.viewbinding.ViewBinding;

import com.tortador.c66app.R;

public final class ViewHomeFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView licenseByIcon;

  @NonNull
  public final AppCompatImageView yearLimitIcon;

  @NonNull
  public final AppCompatTextView copyrightText;

  @NonNull
  public final AppCompatTextView licenseByText;

  private ViewHomeFooterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView licenseByIcon, @NonNull AppCompatImageView yearLimitIcon,
      @NonNull AppCompatTextView copyrightText, @NonNull AppCompatTextView licenseByText) {
    this.rootView = rootView;
    this.licenseByIcon = licenseByIcon;
    this.yearLimitIcon = yearLimitIcon;
    this.copyrightText = copyrightText;
    this.licenseByText = licenseByText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from parent's layout params but
    // still returns the layout's own root, not parent. Attaching is done by hand below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_home_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeFooterBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup, so a break leaves it naming the missing view.
    // Example: if iv_license_by and iv_year_limit_21 are found but tv_copyright is not, the error
    // names tv_copyright and tv_license_by is never searched.
    missingId: {
      id = R.id.iv_license_by;
      AppCompatImageView licenseByIcon = rootView.findViewById(id);
      if (licenseByIcon == null) {
        break missingId;
      }

      id = R.id.iv_year_limit_21;
      AppCompatImageView yearLimitIcon = rootView.findViewById(id);
      if (yearLimitIcon == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      AppCompatTextView copyrightText = rootView.findViewById(id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.tv_license_by;
      AppCompatTextView licenseByText = rootView.findViewById(id);
      if (licenseByText == null) {
        break missingId;
      }

      return new ViewHomeFooterBinding((LinearLayout) rootView, licenseByIcon, yearLimitIcon,
          copyrightText, licenseByText);
    }
    // getResourceName turns the int ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
