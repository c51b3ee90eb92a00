/*
 * Binds R.layout.view_home_run_notice, a LinearLayout root, to a RadiusLinearLayout at
 * ll_marquee_notice and a ScrollTextView at marqueeview. inflate builds the tree and passes it to
 * bind, which returns an instance only when both views are found.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.hl.ui.widget.ScrollTextView;
import com.tortador.c66app.R;

public final class ViewHomeRunNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadiusLinearLayout noticeLayout;

  @NonNull
  public final ScrollTextView scrollText;

  private ViewHomeRunNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull RadiusLinearLayout noticeLayout, @NonNull ScrollTextView scrollText) {
    this.rootView = rootView;
    this.noticeLayout = noticeLayout;
    this.scrollText = scrollText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeRunNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeRunNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the layout root as the return value even when parent is given; the caller-requested
    // attach follows separately.
    View root = inflater.inflate(R.layout.view_home_run_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeRunNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order with id updated first, so if ll_marquee_notice is missing, marqueeview
    // is never searched and the error names ll_marquee_notice.
    missingId: {
      id = R.id.ll_marquee_notice;
      RadiusLinearLayout noticeLayout = rootView.findViewById(id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.marqueeview;
      ScrollTextView scrollText = rootView.findViewById(id);
      if (scrollText == null) {
        break missingId;
      }

      // Both lookups succeeded here; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ViewHomeRunNoticeBinding((LinearLayout) rootView, noticeLayout, scrollText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
