/*
 * Gives typed access to the fragment_me layout, whose root is a single FrameLayout. bind does no
 * child lookups; it checks the root for null and exposes it twice, as getRoot() and as
 * frameLayout.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortador.c66app.R;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout frameLayout;

  private FragmentMeBinding(@NonNull FrameLayout root, @NonNull FrameLayout frameLayout) {
    this.root = root;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // This explicit check turns a null argument into a NullPointerException with the message
    // "rootView", instead of a failure at a later step.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as frameLayout, so both fields hold the same FrameLayout, and a root
    // of any other class makes this cast throw.
    FrameLayout frameLayout = (FrameLayout) rootView;

    return new FragmentMeBinding((FrameLayout) rootView, frameLayout);
  }
}
