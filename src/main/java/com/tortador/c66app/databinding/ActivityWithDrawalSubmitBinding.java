package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.hjq.bar.TitleBar;
import com.tortador.c66app.R;

/**
 * Views of activity_with_drawal_submit. tvFinish must be a RadiusTextView while tvRecord may be
 * any TextView; a different widget type at either id throws ClassCastException on assignment.
 */
public final class ActivityWithDrawalSubmitBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RadiusTextView tvFinish;

  @NonNull
  public final TextView tvRecord;

  private ActivityWithDrawalSubmitBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TitleBar titleBar, @NonNull RadiusTextView tvFinish, @NonNull TextView tvRecord) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvFinish = tvFinish;
    this.tvRecord = tvRecord;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithDrawalSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent only contributes layout params, then adds the root to
   * parent when asked. A null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static ActivityWithDrawalSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_with_drawal_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithDrawalSubmitBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Checked in the order title_bar, tv_finish, tv_record. The first absent one is the id named
    // in the exception.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      RadiusTextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = rootView.findViewById(id);
      if (tvRecord == null) {
        break missingId;
      }

      return new ActivityWithDrawalSubmitBinding((LinearLayoutCompat) rootView, titleBar, tvFinish,
          tvRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
