/*
 * Binds the views of the fragment_bgo_home layout to typed final fields, so callers can reach them
 * without doing their own lookups. Either inflate overload inflates the layout and hands its root
 * to bind. bind looks up each required child by ID, stops at the first one that is absent and
 * throws an exception naming it; otherwise it passes every view to the private constructor. The
 * root must itself be a SmartRefreshLayout, and the refreshLayout field holds that same root
 * object. All fields are final and set once, in the constructor.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.aries.ui.view.radius.RadiusTextView;
import com.example.liangmutian.randomtextviewlibrary.RandomTextView;
import com.hl.ui.widget.MyGrideView;
import com.hl.ui.widget.ScrollTextView;
import com.tortador.c66app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The constructor is private, so instances come only from bind, which returns only after every
 * lookup has found its view; a field of a live instance is therefore never null.
 */
public final class FragmentBgoHomeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as refreshLayout,
   * because bind casts the root itself instead of looking it up by ID.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RadiusTextView btnJoin;

  @NonNull
  public final RadiusTextView btnLogin;

  @NonNull
  public final StandardGSYVideoPlayer detailPlayer;

  @NonNull
  public final TextView douhao1;

  @NonNull
  public final TextView douhao2;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final MyGrideView grBrand;

  @NonNull
  public final ImageView ivDeposit;

  @NonNull
  public final AppCompatImageView ivLicenseBy;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatImageView ivPre;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * Typed as TextView despite its iv prefix, so the view with ID iv_search must be a TextView or a
   * subclass; otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView ivSearch;

  @NonNull
  public final CircleImageView ivUserHead;

  @NonNull
  public final ImageView ivVideoDefault;

  @NonNull
  public final AppCompatImageView ivYearLimit21;

  @NonNull
  public final LinearLayout llJackpotMoney;

  @NonNull
  public final LinearLayout llMarquee;

  @NonNull
  public final LinearLayoutCompat llMoney;

  @NonNull
  public final LinearLayoutCompat llNoLogin;

  /**
   * The prefix does not match the widget type here, or for rlLoading (a LinearLayout) and
   * rlWinnerTitle (a TextView); the view in the layout must be assignable to the declared type,
   * not to the type the prefix suggests.
   */
  @NonNull
  public final RelativeLayout llUserinfo;

  @NonNull
  public final LinearLayoutCompat llWinNoData;

  @NonNull
  public final ScrollTextView marqueeview;

  /**
   * num0 through num7 are eight separate fields bound from IDs num0 to num7 and looked up in that
   * order; they are not held in an array, so code that treats them as a sequence must name each
   * one.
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
  public final Banner promBanner;

  @NonNull
  public final RadiusTextView readMoreNews;

  @NonNull
  public final RecyclerView recyclerNewsView;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final LinearLayout rlLoading;

  @NonNull
  public final TextView rlWinnerTitle;

  @NonNull
  public final RecyclerView rvMenuList;

  /**
   * Not a separate child view: bind assigns the root itself here, so refreshLayout and getRoot()
   * return the same instance.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView toLeft;

  @NonNull
  public final ImageView toRight;

  @NonNull
  public final AppCompatTextView tvCopyright;

  @NonNull
  public final AppCompatTextView tvLicenseBy;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final AppCompatTextView tvMoney;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvPlayers;

  @NonNull
  public final TextView tvUserMoney;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView unit;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter order must match the argument order of the single call in bind. Many neighbouring
   * parameters share a type, such as the eight RandomTextViews or the runs of TextViews, so
   * swapping two of them would still compile and would bind the wrong views without any error.
   */
  private FragmentBgoHomeBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RadiusTextView btnJoin, @NonNull RadiusTextView btnLogin,
      @NonNull StandardGSYVideoPlayer detailPlayer, @NonNull TextView douhao1,
      @NonNull TextView douhao2, @NonNull ImageView fullScreen, @NonNull MyGrideView grBrand,
      @NonNull ImageView ivDeposit, @NonNull AppCompatImageView ivLicenseBy,
      @NonNull ImageView ivLoading, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView ivNext, @NonNull AppCompatImageView ivPlay,
      @NonNull AppCompatImageView ivPre, @NonNull ImageView ivRefresh, @NonNull TextView ivSearch,
      @NonNull CircleImageView ivUserHead, @NonNull ImageView ivVideoDefault,
      @NonNull AppCompatImageView ivYearLimit21, @NonNull LinearLayout llJackpotMoney,
      @NonNull LinearLayout llMarquee, @NonNull LinearLayoutCompat llMoney,
      @NonNull LinearLayoutCompat llNoLogin, @NonNull RelativeLayout llUserinfo,
      @NonNull LinearLayoutCompat llWinNoData, @NonNull ScrollTextView marqueeview,
      @NonNull RandomTextView num0, @NonNull RandomTextView num1, @NonNull RandomTextView num2,
      @NonNull RandomTextView num3, @NonNull RandomTextView num4, @NonNull RandomTextView num5,
      @NonNull RandomTextView num6, @NonNull RandomTextView num7, @NonNull Banner promBanner,
      @NonNull RadiusTextView readMoreNews, @NonNull RecyclerView recyclerNewsView,
      @NonNull RelativeLayout rlContent, @NonNull LinearLayout rlLoading,
      @NonNull TextView rlWinnerTitle, @NonNull RecyclerView rvMenuList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView toLeft,
      @NonNull ImageView toRight, @NonNull AppCompatTextView tvCopyright,
      @NonNull AppCompatTextView tvLicenseBy, @NonNull TextView tvLoading,
      @NonNull AppCompatTextView tvMoney, @NonNull AppCompatTextView tvName,
      @NonNull TextView tvPlayers, @NonNull TextView tvUserMoney, @NonNull TextView tvUserName,
      @NonNull TextView unit, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.btnLogin = btnLogin;
    this.detailPlayer = detailPlayer;
    this.douhao1 = douhao1;
    this.douhao2 = douhao2;
    this.fullScreen = fullScreen;
    this.grBrand = grBrand;
    this.ivDeposit = ivDeposit;
    this.ivLicenseBy = ivLicenseBy;
    this.ivLoading = ivLoading;
    this.ivLogo = ivLogo;
    this.ivNext = ivNext;
    this.ivPlay = ivPlay;
    this.ivPre = ivPre;
    this.ivRefresh = ivRefresh;
    this.ivSearch = ivSearch;
    this.ivUserHead = ivUserHead;
    this.ivVideoDefault = ivVideoDefault;
    this.ivYearLimit21 = ivYearLimit21;
    this.llJackpotMoney = llJackpotMoney;
    this.llMarquee = llMarquee;
    this.llMoney = llMoney;
    this.llNoLogin = llNoLogin;
    this.llUserinfo = llUserinfo;
    this.llWinNoData = llWinNoData;
    this.marqueeview = marqueeview;
    this.num0 = num0;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.promBanner = promBanner;
    this.readMoreNews = readMoreNews;
    this.recyclerNewsView = recyclerNewsView;
    this.rlContent = rlContent;
    this.rlLoading = rlLoading;
    this.rlWinnerTitle = rlWinnerTitle;
    this.rvMenuList = rvMenuList;
    this.refreshLayout = refreshLayout;
    this.toLeft = toLeft;
    this.toRight = toRight;
    this.tvCopyright = tvCopyright;
    this.tvLicenseBy = tvLicenseBy;
    this.tvLoading = tvLoading;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvPlayers = tvPlayers;
    this.tvUserMoney = tvUserMoney;
    this.tvUserName = tvUserName;
    this.unit = unit;
    this.viewPager = viewPager;
  }

  /**
   * Narrows ViewBinding's View return type to SmartRefreshLayout, so callers can use
   * refresh-layout methods on the root without a cast.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container to build LayoutParams from and the root's
   * layout_ attributes are not applied; use the three-argument form when the destination parent is
   * known.
   */
  @NonNull
  public static FragmentBgoHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBgoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting LayoutParams; attachToRoot
    // stays false because with true inflate would return the parent, and bind must receive the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_bgo_home, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown after the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree came from this layout, including one inflated elsewhere. Each
   * findViewById call searches rootView and its descendants. The method returns a binding or
   * throws; it never returns null.
   */
  @NonNull
  public static FragmentBgoHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the
    // exception below, which names its ID.
    int id;
    // Breaking out of this labelled block skips the return, so the throw below is reached only
    // with id holding the ID whose lookup came back null. For example, if btn_join is found but
    // btn_login is not, id is R.id.btn_login at the break, and no later lookup runs.
    missingId: {
      id = R.id.btn_join;
      // The result of findViewById is cast to the declared type on assignment; a view of an
      // unrelated class with this ID throws a ClassCastException here instead of producing the
      // missing-view message.
      RadiusTextView btnJoin = rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_login;
      RadiusTextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.detail_player;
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

      id = R.id.gr_brand;
      MyGrideView grBrand = rootView.findViewById(id);
      if (grBrand == null) {
        break missingId;
      }

      id = R.id.iv_deposit;
      ImageView ivDeposit = rootView.findViewById(id);
      if (ivDeposit == null) {
        break missingId;
      }

      id = R.id.iv_license_by;
      AppCompatImageView ivLicenseBy = rootView.findViewById(id);
      if (ivLicenseBy == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_next;
      AppCompatImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      AppCompatImageView ivPre = rootView.findViewById(id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_search;
      TextView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      CircleImageView ivUserHead = rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.iv_video_default;
      ImageView ivVideoDefault = rootView.findViewById(id);
      if (ivVideoDefault == null) {
        break missingId;
      }

      id = R.id.iv_year_limit_21;
      AppCompatImageView ivYearLimit21 = rootView.findViewById(id);
      if (ivYearLimit21 == null) {
        break missingId;
      }

      id = R.id.ll_jackpot_money;
      LinearLayout llJackpotMoney = rootView.findViewById(id);
      if (llJackpotMoney == null) {
        break missingId;
      }

      id = R.id.ll_marquee;
      LinearLayout llMarquee = rootView.findViewById(id);
      if (llMarquee == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayoutCompat llMoney = rootView.findViewById(id);
      if (llMoney == null) {
        break missingId;
      }

      id = R.id.ll_no_login;
      LinearLayoutCompat llNoLogin = rootView.findViewById(id);
      if (llNoLogin == null) {
        break missingId;
      }

      id = R.id.ll_userinfo;
      RelativeLayout llUserinfo = rootView.findViewById(id);
      if (llUserinfo == null) {
        break missingId;
      }

      id = R.id.ll_win_no_data;
      LinearLayoutCompat llWinNoData = rootView.findViewById(id);
      if (llWinNoData == null) {
        break missingId;
      }

      id = R.id.marqueeview;
      ScrollTextView marqueeview = rootView.findViewById(id);
      if (marqueeview == null) {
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

      id = R.id.prom_banner;
      Banner promBanner = rootView.findViewById(id);
      if (promBanner == null) {
        break missingId;
      }

      id = R.id.read_more_news;
      RadiusTextView readMoreNews = rootView.findViewById(id);
      if (readMoreNews == null) {
        break missingId;
      }

      id = R.id.recyclerNewsView;
      RecyclerView recyclerNewsView = rootView.findViewById(id);
      if (recyclerNewsView == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      LinearLayout rlLoading = rootView.findViewById(id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rl_winner_title;
      TextView rlWinnerTitle = rootView.findViewById(id);
      if (rlWinnerTitle == null) {
        break missingId;
      }

      id = R.id.rv_menu_list;
      RecyclerView rvMenuList = rootView.findViewById(id);
      if (rvMenuList == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and only after every earlier lookup has succeeded.
      // A root that is not a SmartRefreshLayout throws a ClassCastException here, unless a missing
      // view above has already led to the NullPointerException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // Lookups resume after the cast, so a missing view from to_left onward is still reported by
      // its ID, provided the root cast succeeded.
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

      id = R.id.tv_copyright;
      AppCompatTextView tvCopyright = rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_license_by;
      AppCompatTextView tvLicenseBy = rootView.findViewById(id);
      if (tvLicenseBy == null) {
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

      id = R.id.tv_players;
      TextView tvPlayers = rootView.findViewById(id);
      if (tvPlayers == null) {
        break missingId;
      }

      id = R.id.tv_userMoney;
      TextView tvUserMoney = rootView.findViewById(id);
      if (tvUserMoney == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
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

      // rootView and refreshLayout go in as the same object. The argument order mirrors the
      // constructor's parameter list one for one and must be kept in step with it.
      return new FragmentBgoHomeBinding((SmartRefreshLayout) rootView, btnJoin, btnLogin,
          detailPlayer, douhao1, douhao2, fullScreen, grBrand, ivDeposit, ivLicenseBy, ivLoading,
          ivLogo, ivNext, ivPlay, ivPre, ivRefresh, ivSearch, ivUserHead, ivVideoDefault,
          ivYearLimit21, llJackpotMoney, llMarquee, llMoney, llNoLogin, llUserinfo, llWinNoData,
          marqueeview, num0, num1, num2, num3, num4, num5, num6, num7, promBanner, readMoreNews,
          recyclerNewsView, rlContent, rlLoading, rlWinnerTitle, rvMenuList, refreshLayout, toLeft,
          toRight, tvCopyright, tvLicenseBy, tvLoading, tvMoney, tvName, tvPlayers, tvUserMoney,
          tvUserName, unit, viewPager);
    }
    // getResourceName returns the full name, e.g. "com.tortador.c66app:id/tv_money" when tv_money is
    // absent, so the message identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, not as an
    // InflateException, so callers that catch only inflation errors will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
