/*
 * Binds the view_home_video_data_mask layout. inflate builds the tree and passes its root to bind,
 * which finds sixteen views by id in field order and hands them to the private constructor. Every
 * id and field type here also appears in ViewHomeVideoBinding, but this layout has no
 * detailPlayer, viewPager, rlLoading or llJackpotMoney. The first absent id throws a
 * NullPointerException naming it, so a returned binding has no null fields.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.example.liangmutian.randomtextviewlibrary.RandomTextView;
import com.tortador.c66app.R;

public final class ViewHomeVideoDataMaskBinding implements ViewBinding {
  /**
   * Reached only through getRoot. bind casts the root to FrameLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView douhao1;

  @NonNull
  public final TextView douhao2;

  @NonNull
  public final AppCompatImageView ivPlay;

  /**
   * num0 to num7 are eight RandomTextView fields bound to ids num0 to num7, with the same types as
   * in ViewHomeVideoBinding.
   */
  @NonNull
  public final RandomTextView num0;

  @NonNull
  public final RandomTextView num1;

  @NonNull
  public final RandomTextView num2;

  @NonNull
  public final RandomTextView num3;

  @NonNull
  public final RandomTextView num4;

  @NonNull
  public final RandomTextView num5;

  @NonNull
  public final RandomTextView num6;

  @NonNull
  public final RandomTextView num7;

  @NonNull
  public final RadiusRelativeLayout rlContent;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvRoomNum;

  @NonNull
  public final TextView tvVideoNum;

  @NonNull
  public final TextView unit;

  /**
   * Called only from bind, after all sixteen lookups have returned non-null.
   */
  private ViewHomeVideoDataMaskBinding(@NonNull FrameLayout rootView, @NonNull TextView douhao1,
      @NonNull TextView douhao2, @NonNull AppCompatImageView ivPlay, @NonNull RandomTextView num0,
      @NonNull RandomTextView num1, @NonNull RandomTextView num2, @NonNull RandomTextView num3,
      @NonNull RandomTextView num4, @NonNull RandomTextView num5, @NonNull RandomTextView num6,
      @NonNull RandomTextView num7, @NonNull RadiusRelativeLayout rlContent,
      @NonNull TextView tvRoomName, @NonNull TextView tvRoomNum, @NonNull TextView tvVideoNum,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.douhao1 = douhao1;
    this.douhao2 = douhao2;
    this.ivPlay = ivPlay;
    this.num0 = num0;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.rlContent = rlContent;
    this.tvRoomName = tvRoomName;
    this.tvRoomNum = tvRoomNum;
    this.tvVideoNum = tvVideoNum;
    this.unit = unit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeVideoDataMaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and has no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeVideoDataMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind needs, not the
    // parent. The parent still supplies the LayoutParams type.
    View root = inflater.inflate(R.layout.view_home_video_data_mask, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Each found view is cast to its variable's type, so a view of another class under one of these
   * ids throws ClassCastException before the null check.
   */
  @NonNull
  public static ViewHomeVideoDataMaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break skips the return and lands at the throw, with id set to the lookup that failed.
    missingId: {
      // The lookup order decides which id is reported. If douhao1 and douhao2 are found but
      // iv_play is not, the message names iv_play, and later ids are never checked.
      id = R.id.douhao1;
      TextView douhao1 = rootView.findViewById(id);
      if (douhao1 == null) {
        break missingId;
      }

      id = R.id.douhao2;
      TextView douhao2 = rootView.findViewById(id);
      if (douhao2 == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.num0;
      RandomTextView num0 = rootView.findViewById(id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num1;
      RandomTextView num1 = rootView.findViewById(id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      RandomTextView num2 = rootView.findViewById(id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      RandomTextView num3 = rootView.findViewById(id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num4;
      RandomTextView num4 = rootView.findViewById(id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num5;
      RandomTextView num5 = rootView.findViewById(id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num6;
      RandomTextView num6 = rootView.findViewById(id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num7;
      RandomTextView num7 = rootView.findViewById(id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RadiusRelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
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

      id = R.id.tv_video_num;
      TextView tvVideoNum = rootView.findViewById(id);
      if (tvVideoNum == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup has succeeded.
      return new ViewHomeVideoDataMaskBinding((FrameLayout) rootView, douhao1, douhao2, ivPlay,
          num0, num1, num2, num3, num4, num5, num6, num7, rlContent, tvRoomName, tvRoomNum,
          tvVideoNum, unit);
    }
    // Yields the package:type/entry form, for example "com.tortador.c66app:id/unit".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
