/*
 * Binds the views of the fragment_bgo_home2 layout to typed final fields, so callers reach each
 * widget without doing their own lookups. The inflate overloads build the view tree and pass its
 * root to bind. bind finds every required child by id, casts it, and hands all of them to the
 * private constructor in one positional call. The root itself must be a SmartRefreshLayout and is
 * held twice: as the private root returned by getRoot and as the public refreshLayout field. If
 * any required id is absent, bind stops at the first one and throws a NullPointerException that
 * names it, so a half-filled binding is never returned.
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

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusRelativeLayout;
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
 * Every field is final and set once in the constructor, so a binding refers to one inflated tree
 * for its whole life; a tree inflated again needs a new binding from inflate or bind.
 */
public final class FragmentBgoHome2Binding implements ViewBinding {
  /**
   * Private, so only getRoot exposes it; it is the same object as refreshLayout, since bind casts
   * the one root view for both.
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
  public final RecyclerView grBrand2;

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

  /**
   * Declared as a TextView, and bind casts to the same type; changing the type here without
   * changing the cast in bind breaks the build or the cast.
   */
  @NonNull
  public final TextView ivSearch;

  @NonNull
  public final CircleImageView ivUserHead;

  @NonNull
  public final ImageView ivVideoBg;

  @NonNull
  public final AppCompatImageView ivYearLimit21;

  @NonNull
  public final LinearLayout llJackpotMoney;

  @NonNull
  public final RadiusLinearLayout llMarquee;

  @NonNull
  public final LinearLayoutCompat llMoney;

  @NonNull
  public final LinearLayoutCompat llNoLogin;

  @NonNull
  public final RelativeLayout llUserinfo;

  @NonNull
  public final LinearLayoutCompat llWinNoData;

  @NonNull
  public final ScrollTextView marqueeview;

  /**
   * num0 through num7 are eight RandomTextView fields, each bound to its own id; because they
   * share a type, mixing up their order in the constructor call would compile without error and
   * silently swap widgets.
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
  public final RadiusRelativeLayout rlContent;

  @NonNull
  public final LinearLayout rlLoading;

  @NonNull
  public final TextView rlWinnerTitle;

  @NonNull
  public final RecyclerView rvMenuList;

  /**
   * Filled from the root itself rather than from an id lookup, so it is the same instance that
   * getRoot returns.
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
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvRoomNum;

  @NonNull
  public final TextView tvUserMoney;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVideoNum;

  @NonNull
  public final TextView unit;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only way to create a binding and the only place where each argument is
   * checked for null. Parameters are positional and many share a type, such as the eight
   * RandomTextView parameters num0 to num7, so adding or reordering one must be mirrored exactly
   * in the call inside bind.
   */
  private FragmentBgoHome2Binding(@NonNull SmartRefreshLayout rootView,
      @NonNull RadiusTextView btnJoin, @NonNull RadiusTextView btnLogin,
      @NonNull StandardGSYVideoPlayer detailPlayer, @NonNull TextView douhao1,
      @NonNull TextView douhao2, @NonNull ImageView fullScreen, @NonNull MyGrideView grBrand,
      @NonNull RecyclerView grBrand2, @NonNull AppCompatImageView ivLicenseBy,
      @NonNull ImageView ivLoading, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView ivNext, @NonNull AppCompatImageView ivPlay,
      @NonNull AppCompatImageView ivPre, @NonNull TextView ivSearch,
      @NonNull CircleImageView ivUserHead, @NonNull ImageView ivVideoBg,
      @NonNull AppCompatImageView ivYearLimit21, @NonNull LinearLayout llJackpotMoney,
      @NonNull RadiusLinearLayout llMarquee, @NonNull LinearLayoutCompat llMoney,
      @NonNull LinearLayoutCompat llNoLogin, @NonNull RelativeLayout llUserinfo,
      @NonNull LinearLayoutCompat llWinNoData, @NonNull ScrollTextView marqueeview,
      @NonNull RandomTextView num0, @NonNull RandomTextView num1, @NonNull RandomTextView num2,
      @NonNull RandomTextView num3, @NonNull RandomTextView num4, @NonNull RandomTextView num5,
      @NonNull RandomTextView num6, @NonNull RandomTextView num7, @NonNull Banner promBanner,
      @NonNull RadiusTextView readMoreNews, @NonNull RecyclerView recyclerNewsView,
      @NonNull RadiusRelativeLayout rlContent, @NonNull LinearLayout rlLoading,
      @NonNull TextView rlWinnerTitle, @NonNull RecyclerView rvMenuList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView toLeft,
      @NonNull ImageView toRight, @NonNull AppCompatTextView tvCopyright,
      @NonNull AppCompatTextView tvLicenseBy, @NonNull TextView tvLoading,
      @NonNull AppCompatTextView tvMoney, @NonNull AppCompatTextView tvName,
      @NonNull TextView tvPlayers, @NonNull TextView tvRoomName, @NonNull TextView tvRoomNum,
      @NonNull TextView tvUserMoney, @NonNull TextView tvUserName, @NonNull TextView tvVideoNum,
      @NonNull TextView unit, @NonNull ViewPager2 viewPager) {
    // Only stores references; nothing here checks for null, because bind has already rejected any
    // missing view before calling.
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.btnLogin = btnLogin;
    this.detailPlayer = detailPlayer;
    this.douhao1 = douhao1;
    this.douhao2 = douhao2;
    this.fullScreen = fullScreen;
    this.grBrand = grBrand;
    this.grBrand2 = grBrand2;
    this.ivLicenseBy = ivLicenseBy;
    this.ivLoading = ivLoading;
    this.ivLogo = ivLogo;
    this.ivNext = ivNext;
    this.ivPlay = ivPlay;
    this.ivPre = ivPre;
    this.ivSearch = ivSearch;
    this.ivUserHead = ivUserHead;
    this.ivVideoBg = ivVideoBg;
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
    this.tvRoomName = tvRoomName;
    this.tvRoomNum = tvRoomNum;
    this.tvUserMoney = tvUserMoney;
    this.tvUserName = tvUserName;
    this.tvVideoNum = tvVideoNum;
    this.unit = unit;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root view the binding was built from, which is the same object held in
   * refreshLayout.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not resolved against
   * any container and nothing is attached.
   */
  @NonNull
  public static FragmentBgoHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false; with true and a null
   * parent, the addView call throws a NullPointerException.
   */
  @NonNull
  public static FragmentBgoHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag, even when the caller asked to attach. With true,
    // LayoutInflater returns the parent rather than the inflated root, and bind would then search
    // and cast the wrong view. The parent is still passed so the root gets layout parameters
    // suited to it.
    View root = inflater.inflate(R.layout.fragment_bgo_home2, parent, false);
    // Attaching by hand after inflation gives the caller the attach result while root stays the
    // inflated layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here from bind as a NullPointerException; in the attach case, root
    // has already been added to parent by then.
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere as well as one from inflate; findViewById searches rootView
   * and all its descendants, so the required views may sit at any depth.
   */
  @NonNull
  public static FragmentBgoHome2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is assigned before each findViewById, so after a
    // break it still names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw below, so only the first missing id in this order is reported. For
    // example, with btn_join present and btn_login absent, the block exits with id equal to
    // R.id.btn_login, and the later ids are never searched.
    missingId: {
      id = R.id.btn_join;
      // A view that has this id but a different class fails at the cast with a ClassCastException
      // instead of the missing-id exception.
      RadiusTextView btnJoin = (RadiusTextView) rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_login;
      RadiusTextView btnLogin = (RadiusTextView) rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.detail_player;
      StandardGSYVideoPlayer detailPlayer = (StandardGSYVideoPlayer) rootView.findViewById(id);
      if (detailPlayer == null) {
        break missingId;
      }

      id = R.id.douhao1;
      TextView douhao1 = (TextView) rootView.findViewById(id);
      if (douhao1 == null) {
        break missingId;
      }

      id = R.id.douhao2;
      TextView douhao2 = (TextView) rootView.findViewById(id);
      if (douhao2 == null) {
        break missingId;
      }

      id = R.id.full_screen;
      ImageView fullScreen = (ImageView) rootView.findViewById(id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.gr_brand;
      MyGrideView grBrand = (MyGrideView) rootView.findViewById(id);
      if (grBrand == null) {
        break missingId;
      }

      id = R.id.gr_brand2;
      RecyclerView grBrand2 = (RecyclerView) rootView.findViewById(id);
      if (grBrand2 == null) {
        break missingId;
      }

      id = R.id.iv_license_by;
      AppCompatImageView ivLicenseBy = (AppCompatImageView) rootView.findViewById(id);
      if (ivLicenseBy == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = (ImageView) rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = (AppCompatImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_next;
      AppCompatImageView ivNext = (AppCompatImageView) rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = (AppCompatImageView) rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      AppCompatImageView ivPre = (AppCompatImageView) rootView.findViewById(id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_search;
      TextView ivSearch = (TextView) rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      CircleImageView ivUserHead = (CircleImageView) rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.iv_video_bg;
      ImageView ivVideoBg = (ImageView) rootView.findViewById(id);
      if (ivVideoBg == null) {
        break missingId;
      }

      id = R.id.iv_year_limit_21;
      AppCompatImageView ivYearLimit21 = (AppCompatImageView) rootView.findViewById(id);
      if (ivYearLimit21 == null) {
        break missingId;
      }

      id = R.id.ll_jackpot_money;
      LinearLayout llJackpotMoney = (LinearLayout) rootView.findViewById(id);
      if (llJackpotMoney == null) {
        break missingId;
      }

      id = R.id.ll_marquee;
      RadiusLinearLayout llMarquee = (RadiusLinearLayout) rootView.findViewById(id);
      if (llMarquee == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayoutCompat llMoney = (LinearLayoutCompat) rootView.findViewById(id);
      if (llMoney == null) {
        break missingId;
      }

      id = R.id.ll_no_login;
      LinearLayoutCompat llNoLogin = (LinearLayoutCompat) rootView.findViewById(id);
      if (llNoLogin == null) {
        break missingId;
      }

      id = R.id.ll_userinfo;
      RelativeLayout llUserinfo = (RelativeLayout) rootView.findViewById(id);
      if (llUserinfo == null) {
        break missingId;
      }

      id = R.id.ll_win_no_data;
      LinearLayoutCompat llWinNoData = (LinearLayoutCompat) rootView.findViewById(id);
      if (llWinNoData == null) {
        break missingId;
      }

      id = R.id.marqueeview;
      ScrollTextView marqueeview = (ScrollTextView) rootView.findViewById(id);
      if (marqueeview == null) {
        break missingId;
      }

      // The num fields are looked up in ascending order of their suffix, so if several are absent,
      // the lowest-numbered one is reported.
      id = R.id.num0;
      RandomTextView num0 = (RandomTextView) rootView.findViewById(id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num1;
      RandomTextView num1 = (RandomTextView) rootView.findViewById(id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      RandomTextView num2 = (RandomTextView) rootView.findViewById(id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      RandomTextView num3 = (RandomTextView) rootView.findViewById(id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num4;
      RandomTextView num4 = (RandomTextView) rootView.findViewById(id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num5;
      RandomTextView num5 = (RandomTextView) rootView.findViewById(id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num6;
      RandomTextView num6 = (RandomTextView) rootView.findViewById(id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num7;
      RandomTextView num7 = (RandomTextView) rootView.findViewById(id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.prom_banner;
      Banner promBanner = (Banner) rootView.findViewById(id);
      if (promBanner == null) {
        break missingId;
      }

      id = R.id.read_more_news;
      RadiusTextView readMoreNews = (RadiusTextView) rootView.findViewById(id);
      if (readMoreNews == null) {
        break missingId;
      }

      id = R.id.recyclerNewsView;
      RecyclerView recyclerNewsView = (RecyclerView) rootView.findViewById(id);
      if (recyclerNewsView == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RadiusRelativeLayout rlContent = (RadiusRelativeLayout) rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      LinearLayout rlLoading = (LinearLayout) rootView.findViewById(id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rl_winner_title;
      TextView rlWinnerTitle = (TextView) rootView.findViewById(id);
      if (rlWinnerTitle == null) {
        break missingId;
      }

      id = R.id.rv_menu_list;
      RecyclerView rvMenuList = (RecyclerView) rootView.findViewById(id);
      if (rvMenuList == null) {
        break missingId;
      }

      // The root is cast rather than searched, and id is not updated here. If the root is not a
      // SmartRefreshLayout, this throws a ClassCastException after every lookup above has already
      // succeeded.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.to_left;
      ImageView toLeft = (ImageView) rootView.findViewById(id);
      if (toLeft == null) {
        break missingId;
      }

      id = R.id.to_right;
      ImageView toRight = (ImageView) rootView.findViewById(id);
      if (toRight == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      AppCompatTextView tvCopyright = (AppCompatTextView) rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_license_by;
      AppCompatTextView tvLicenseBy = (AppCompatTextView) rootView.findViewById(id);
      if (tvLicenseBy == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = (TextView) rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_money;
      AppCompatTextView tvMoney = (AppCompatTextView) rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_players;
      TextView tvPlayers = (TextView) rootView.findViewById(id);
      if (tvPlayers == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = (TextView) rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_room_num;
      TextView tvRoomNum = (TextView) rootView.findViewById(id);
      if (tvRoomNum == null) {
        break missingId;
      }

      id = R.id.tv_userMoney;
      TextView tvUserMoney = (TextView) rootView.findViewById(id);
      if (tvUserMoney == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = (TextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_video_num;
      TextView tvVideoNum = (TextView) rootView.findViewById(id);
      if (tvVideoNum == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = (TextView) rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required view was found.
      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again and passed twice, as rootView and as refreshLayout; the argument
      // order must match the constructor's parameter list exactly.
      return new FragmentBgoHome2Binding((SmartRefreshLayout) rootView, btnJoin, btnLogin,
          detailPlayer, douhao1, douhao2, fullScreen, grBrand, grBrand2, ivLicenseBy, ivLoading,
          ivLogo, ivNext, ivPlay, ivPre, ivSearch, ivUserHead, ivVideoBg, ivYearLimit21,
          llJackpotMoney, llMarquee, llMoney, llNoLogin, llUserinfo, llWinNoData, marqueeview, num0,
          num1, num2, num3, num4, num5, num6, num7, promBanner, readMoreNews, recyclerNewsView,
          rlContent, rlLoading, rlWinnerTitle, rvMenuList, refreshLayout, toLeft, toRight,
          tvCopyright, tvLicenseBy, tvLoading, tvMoney, tvName, tvPlayers, tvRoomName, tvRoomNum,
          tvUserMoney, tvUserName, tvVideoNum, unit, viewPager);
    }
    // Reached only through a break, so id holds the failed lookup. getResourceName turns it into
    // the package:type/entry form, ending for example in id/btn_login, so the message names the
    // view rather than giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException, so callers see the same exception type whichever required view is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
