/*
 * Binds the fragment_bgo_home_v3 layout, whose root is a SmartRefreshLayout containing one
 * required LinearLayoutCompat with ID content. inflate hands the inflated root to bind, which
 * finds content, throws naming the ID if it is absent, and otherwise builds the binding.
 * refreshLayout and getRoot() return the same root object.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.tortador.c66app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBgoHomeV3Binding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentBgoHomeV3Binding(@NonNull SmartRefreshLayout rootView,
      @NonNull LinearLayoutCompat content, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.content = content;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBgoHomeV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBgoHomeV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than the parent; if
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_bgo_home_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBgoHomeV3Binding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below, which names its ID.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayoutCompat content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The cast runs only after content has been found, so a root of another class that also
      // lacks content yields the missing-view NullPointerException rather than a
      // ClassCastException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentBgoHomeV3Binding((SmartRefreshLayout) rootView, content, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
