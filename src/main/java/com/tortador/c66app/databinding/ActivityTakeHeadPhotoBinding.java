/*
 * Inflates the activity_take_head_photo layout and keeps typed references to its
 * LinearLayoutCompat root and six child views, each found by id once. Both inflate overloads end
 * in bind. bind resolves each id in turn and calls the private constructor only when every lookup
 * succeeded, so no instance holds a null view. bind also works on a view inflated elsewhere,
 * provided its root is a LinearLayoutCompat.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.github.cliven.circlecamerapreview.CircleCameraPreview;
import com.hjq.bar.TitleBar;
import com.tortador.c66app.R;

public final class ActivityTakeHeadPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RadiusTextView btnAccountNext;

  @NonNull
  public final CircleCameraPreview circleCameraPreview;

  @NonNull
  public final RadiusLinearLayout ivCarrmor;

  @NonNull
  public final AppCompatImageView ivPagorB;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvScanNotice;

  private ActivityTakeHeadPhotoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RadiusTextView btnAccountNext,
      @NonNull CircleCameraPreview circleCameraPreview,
      @NonNull RadiusLinearLayout ivCarrmor, @NonNull AppCompatImageView ivPagorB,
      @NonNull TitleBar titleBar, @NonNull TextView tvScanNotice) {
    this.rootView = rootView;
    this.btnAccountNext = btnAccountNext;
    this.circleCameraPreview = circleCameraPreview;
    this.ivCarrmor = ivCarrmor;
    this.ivPagorB = ivPagorB;
    this.titleBar = titleBar;
    this.tvScanNotice = tvScanNotice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakeHeadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching, so the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakeHeadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach false it returns the layout root
    // itself rather than the parent, which is what bind needs. The parent, if any, only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.activity_take_head_photo, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakeHeadPhotoBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the first view not
    // found. For example, if btn_account_next exists but circleCameraPreview does not, id is
    // R.id.circleCameraPreview when the block is left.
    missingId: {
      id = R.id.btn_account_next;
      RadiusTextView btnAccountNext = rootView.findViewById(id);
      if (btnAccountNext == null) {
        break missingId;
      }

      id = R.id.circleCameraPreview;
      CircleCameraPreview circleCameraPreview = rootView.findViewById(id);
      if (circleCameraPreview == null) {
        break missingId;
      }

      id = R.id.iv_carrmor;
      RadiusLinearLayout ivCarrmor = rootView.findViewById(id);
      if (ivCarrmor == null) {
        break missingId;
      }

      id = R.id.iv_pagor_b;
      AppCompatImageView ivPagorB = rootView.findViewById(id);
      if (ivPagorB == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_scan_notice;
      TextView tvScanNotice = rootView.findViewById(id);
      if (tvScanNotice == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root that is not a LinearLayoutCompat throws
      // ClassCastException here, after all six lookups succeed.
      return new ActivityTakeHeadPhotoBinding((LinearLayoutCompat) rootView, btnAccountNext,
          circleCameraPreview, ivCarrmor, ivPagorB, titleBar, tvScanNotice);
    }
    // Reached only through a break. It turns the numeric id into its resource name so the
    // exception message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
