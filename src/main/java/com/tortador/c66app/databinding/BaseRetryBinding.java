/*
 * Inflates the base_retry layout and exposes its root, a state_empty TextView and a tv_reload
 * RadiusTextView. Unlike the other fields, container is not found by id; it is the root view
 * itself, so container and getRoot() return the same object. inflate passes the view to bind,
 * which throws an exception naming the first missing id.
 */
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
import com.tortador.c66app.R;

public final class BaseRetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final TextView stateEmpty;

  @NonNull
  public final RadiusTextView tvReload;

  private BaseRetryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat container, @NonNull TextView stateEmpty,
      @NonNull RadiusTextView tvReload) {
    this.rootView = rootView;
    this.container = container;
    this.stateEmpty = stateEmpty;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseRetryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither given parent layout params
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root. If attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.base_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRetryBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // container comes from a cast of rootView rather than a lookup, so this step cannot break
      // out. A root that is not a LinearLayoutCompat throws ClassCastException here, before any id
      // is checked.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.state_empty;
      TextView stateEmpty = rootView.findViewById(id);
      if (stateEmpty == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      RadiusTextView tvReload = rootView.findViewById(id);
      if (tvReload == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container, so both fields refer to
      // the same view.
      return new BaseRetryBinding((LinearLayoutCompat) rootView, container, stateEmpty, tvReload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
