/*
 * Binding whose only field, contentLayout, is the root LinearLayout itself, so bind does no id
 * lookup and can fail only on a null or non-LinearLayout root.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortador.c66app.R;

public final class ActivityAgqjGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private ActivityAgqjGameBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgqjGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgqjGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_agqj_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgqjGameBinding bind(@NonNull View rootView) {
    // Without this check, a null root would cast silently to null and yield a binding with null
    // fields, because no lookup touches it first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as the root, exposed under the layout's content name; a root that is not a
    // LinearLayout throws ClassCastException here.
    LinearLayout contentLayout = (LinearLayout) rootView;

    return new ActivityAgqjGameBinding((LinearLayout) rootView, contentLayout);
  }
}
