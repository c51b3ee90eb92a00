/*
 * Binds the view_home_video layout. inflate builds the view tree and hands its root to bind. bind
 * looks up twenty-eight views by id, in field order, and passes them with the root to the private
 * constructor. Every field is final, so each one points at the same view for the binding's
 * lifetime, and getRoot returns the root that was inflated or passed in. bind alone can be used on
 * a tree that already exists. An absent view stops construction with a NullPointerException naming
 * its id, so bind never returns a binding with null fields.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.example.liangmutian.randomtextviewlibrary.RandomTextView;
import com.tortador.c66app.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ViewHomeVideoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to FrameLayout, so the layout's top element
   * must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StandardGSYVideoPlayer detailPlayer;

  @NonNull
  public final TextView douhao1;

  @NonNull
  public final TextView douhao2;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final ImageView ivVideoBg;

  @NonNull
  public final LinearLayout llJackpotMoney;

  /**
   * num0 through num7 are eight RandomTextView fields bound to ids num0 to num7. Together with
   * douhao1, douhao2, ivPlay, rlContent, tvRoomName, tvRoomNum, tvVideoNum and unit, they are the
   * same ids and types that ViewHomeVideoDataMaskBinding binds.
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
  public final LinearLayout rlLoading;

  @NonNull
  public final ImageView toLeft;

  @NonNull
  public final ImageView toRight;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final AppCompatTextView tvMoney;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvRoomNum;

  @NonNull
  public final TextView tvVideoNum;

  @NonNull
  public final TextView unit;

  /**
   * viewPager, detailPlayer and ivVideoBg are also bound, under the same ids and types, by
   * ViewHomeVideoPlayBinding.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ViewHomeVideoBinding(@NonNull FrameLayout rootView,
      @NonNull StandardGSYVideoPlayer detailPlayer, @NonNull TextView douhao1,
      @NonNull TextView douhao2, @NonNull ImageView fullScreen, @NonNull ImageView ivLoading,
      @NonNull AppCompatImageView ivPlay, @NonNull ImageView ivVideoBg,
      @NonNull LinearLayout llJackpotMoney, @NonNull RandomTextView num0,
      @NonNull RandomTextView num1, @NonNull RandomTextView num2, @NonNull RandomTextView num3,
      @NonNull RandomTextView num4, @NonNull RandomTextView num5, @NonNull RandomTextView num6,
      @NonNull RandomTextView num7, @NonNull RadiusRelativeLayout rlContent,
      @NonNull LinearLayout rlLoading, @NonNull ImageView toLeft, @NonNull ImageView toRight,
      @NonNull TextView tvLoading, @NonNull AppCompatTextView tvMoney,
      @NonNull AppCompatTextView tvName, @NonNull TextView tvRoomName, @NonNull TextView tvRoomNum,
      @NonNull TextView tvVideoNum, @NonNull TextView unit, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.detailPlayer = detailPlayer;
    this.douhao1 = douhao1;
    this.douhao2 = douhao2;
    this.fullScreen = fullScreen;
    this.ivLoading = ivLoading;
    this.ivPlay = ivPlay;
    this.ivVideoBg = ivVideoBg;
    this.llJackpotMoney = llJackpotMoney;
    this.num0 = num0;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.rlContent = rlContent;
    this.rlLoading = rlLoading;
    this.toLeft = toLeft;
    this.toRight = toRight;
    this.tvLoading = tvLoading;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvRoomName = tvRoomName;
    this.tvRoomNum = tvRoomNum;
    this.tvVideoNum = tvVideoNum;
    this.unit = unit;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater returns the parent, not the layout root,
    // when it attaches. The parent is still passed so its LayoutParams type is used for the root's
    // layout attributes.
    View root = inflater.inflate(R.layout.view_home_video, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  /**
   * rootView's subtree, which findViewById searches including the root itself, must hold all
   * twenty-eight ids. If two views share an id, the one findViewById returns first is bound.
   */
  @NonNull
  public static ViewHomeVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw with id still holding the last id tried.
    missingId: {
      // The first null ends the search, so only one missing id is reported. For example, if num3
      // and unit were both absent, the message names only num3.
      id = R.id.detail_player;
      // findViewById is generic, so the result is cast to the variable's type here. A view of
      // another class under this id throws ClassCastException instead of reaching the null check.
      StandardGSYVideoPlayer detailPlayer = rootView.findViewById(id);
      if (detailPlayer == null) {
        break missingId;
      }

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

      id = R.id.full_screen;
      ImageView fullScreen = rootView.findViewById(id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_video_bg;
      ImageView ivVideoBg = rootView.findViewById(id);
      if (ivVideoBg == null) {
        break missingId;
      }

      id = R.id.ll_jackpot_money;
      LinearLayout llJackpotMoney = rootView.findViewById(id);
      if (llJackpotMoney == null) {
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

      id = R.id.rl_loading;
      LinearLayout rlLoading = rootView.findViewById(id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.to_left;
      ImageView toLeft = rootView.findViewById(id);
      if (toLeft == null) {
        break missingId;
      }

      id = R.id.to_right;
      ImageView toRight = rootView.findViewById(id);
      if (toRight == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_money;
      AppCompatTextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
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

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a non-FrameLayout root fails here
      // with ClassCastException rather than with the missing-view message.
      return new ViewHomeVideoBinding((FrameLayout) rootView, detailPlayer, douhao1, douhao2,
          fullScreen, ivLoading, ivPlay, ivVideoBg, llJackpotMoney, num0, num1, num2, num3, num4,
          num5, num6, num7, rlContent, rlLoading, toLeft, toRight, tvLoading, tvMoney, tvName,
          tvRoomName, tvRoomNum, tvVideoNum, unit, viewPager);
    }
    // getResourceName returns the full package:type/entry form, for example
    // "com.tortador.c66app:id/num0", so the message names the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported while binding, not later as a null field dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
