/*
 * Binds the view_home_video_play layout. inflate builds the tree and passes its root to bind. bind
 * uses the root itself as container and looks up detailPlayer, ivVideoBg and viewPager by id, in
 * that order. container and getRoot return the same FrameLayout object. The first absent id ends
 * binding with a NullPointerException naming it.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tortador.c66app.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ViewHomeVideoPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is the same object as rootView; bind casts the root instead of looking it up.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final StandardGSYVideoPlayer detailPlayer;

  @NonNull
  public final ImageView ivVideoBg;

  @NonNull
  public final ViewPager2 viewPager;

  private ViewHomeVideoPlayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull StandardGSYVideoPlayer detailPlayer, @NonNull ImageView ivVideoBg,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.detailPlayer = detailPlayer;
    this.ivVideoBg = ivVideoBg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.view_home_video_play, parent, false);
    // This requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeVideoPlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a non-FrameLayout root throws ClassCastException before ids are
      // checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.detail_player;
      // The view under detail_player must be a StandardGSYVideoPlayer, or this assignment throws
      // ClassCastException.
      StandardGSYVideoPlayer detailPlayer = rootView.findViewById(id);
      if (detailPlayer == null) {
        break missingId;
      }

      id = R.id.iv_video_bg;
      ImageView ivVideoBg = rootView.findViewById(id);
      if (ivVideoBg == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewHomeVideoPlayBinding((FrameLayout) rootView, container, detailPlayer, ivVideoBg,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named. For example, if both iv_video_bg and view_pager are
    // absent, only iv_video_bg is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
