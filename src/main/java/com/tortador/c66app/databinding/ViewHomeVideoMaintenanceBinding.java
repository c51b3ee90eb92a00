/*
 * Binds the view_home_video_maintenance layout. inflate builds the tree and passes its root to
 * bind. bind takes the root itself as container and looks up six more views by id before calling
 * the private constructor. Because container is the cast root, the container field and getRoot
 * return the same FrameLayout object. The first missing id stops binding with a
 * NullPointerException naming it.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortador.c66app.R;

public final class ViewHomeVideoMaintenanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root view itself, not a child found by id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivMaintenanceBg;

  /**
   * Declared as FrameLayout, so the view under ll_main_content must be a FrameLayout or one of its
   * subclasses, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout llMainContent;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvRoomNum;

  @NonNull
  public final TextView tvTime;

  private ViewHomeVideoMaintenanceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView ivMaintenanceBg,
      @NonNull FrameLayout llMainContent, @NonNull LinearLayout llTime,
      @NonNull TextView tvRoomName, @NonNull TextView tvRoomNum, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.container = container;
    this.ivMaintenanceBg = ivMaintenanceBg;
    this.llMainContent = llMainContent;
    this.llTime = llTime;
    this.tvRoomName = tvRoomName;
    this.tvRoomNum = tvRoomNum;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeVideoMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeVideoMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.view_home_video_maintenance, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeVideoMaintenanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // container comes from a cast with no lookup, so it can never be reported missing. A
      // non-FrameLayout root fails here with ClassCastException before any id is checked.
      FrameLayout container = (FrameLayout) rootView;

      // Lookups run in field order, and the first null is the only id named in the message.
      id = R.id.iv_maintenance_bg;
      ImageView ivMaintenanceBg = rootView.findViewById(id);
      if (ivMaintenanceBg == null) {
        break missingId;
      }

      id = R.id.ll_main_content;
      FrameLayout llMainContent = rootView.findViewById(id);
      if (llMainContent == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_room_num;
      TextView tvRoomNum = rootView.findViewById(id);
      if (tvRoomNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ViewHomeVideoMaintenanceBinding((FrameLayout) rootView, container, ivMaintenanceBg,
          llMainContent, llTime, tvRoomName, tvRoomNum, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown after the labeled block is left by a break, with id holding the lookup that returned
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
