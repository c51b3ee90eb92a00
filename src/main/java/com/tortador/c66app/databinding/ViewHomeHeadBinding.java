/*
 * Binds the header layout R.layout.view_home_head, whose root is a RelativeLayout, to eleven typed
 * child references: two RadiusTextView buttons, three image views of differing classes, a
 * CircleImageView, two LinearLayoutCompat containers, a nested RelativeLayout and two TextViews.
 * inflate builds the tree and always returns the result of bind. bind resolves all eleven IDs
 * once, in constructor order, and the constructor runs only when every lookup succeeded. Fields
 * are final and public, so holders read views straight from the binding after creation.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.tortador.c66app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewHomeHeadBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the View given to bind, cast to RelativeLayout, so a different root
   * class throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadiusTextView joinButton;

  @NonNull
  public final RadiusTextView loginButton;

  @NonNull
  public final ImageView depositIcon;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final CircleImageView userHeadImage;

  @NonNull
  public final LinearLayoutCompat moneyLayout;

  @NonNull
  public final LinearLayoutCompat noLoginLayout;

  @NonNull
  public final RelativeLayout userInfoLayout;

  @NonNull
  public final TextView userMoneyText;

  @NonNull
  public final TextView userNameText;

  private ViewHomeHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull RadiusTextView joinButton, @NonNull RadiusTextView loginButton,
      @NonNull ImageView depositIcon, @NonNull AppCompatImageView logoImage,
      @NonNull ImageView refreshIcon, @NonNull CircleImageView userHeadImage,
      @NonNull LinearLayoutCompat moneyLayout, @NonNull LinearLayoutCompat noLoginLayout,
      @NonNull RelativeLayout userInfoLayout, @NonNull TextView userMoneyText,
      @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.joinButton = joinButton;
    this.loginButton = loginButton;
    this.depositIcon = depositIcon;
    this.logoImage = logoImage;
    this.refreshIcon = refreshIcon;
    this.userHeadImage = userHeadImage;
    this.moneyLayout = moneyLayout;
    this.noLoginLayout = noLoginLayout;
    this.userInfoLayout = userInfoLayout;
    this.userMoneyText = userMoneyText;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root; inflating with attach
    // true would return parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.view_home_head, parent, false);
    if (attachToParent) {
      // Manual attach step; attachToParent true with a null parent throws here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeHeadBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before findViewById, so a break leaves id on the view that
    // was not found. Example: if btn_join through iv_user_head resolve but ll_money is null, the
    // error names ll_money and the remaining five IDs are never searched.
    missingId: {
      id = R.id.btn_join;
      RadiusTextView joinButton = rootView.findViewById(id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.btn_login;
      RadiusTextView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.iv_deposit;
      ImageView depositIcon = rootView.findViewById(id);
      if (depositIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView refreshIcon = rootView.findViewById(id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      CircleImageView userHeadImage = rootView.findViewById(id);
      if (userHeadImage == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayoutCompat moneyLayout = rootView.findViewById(id);
      if (moneyLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_login;
      LinearLayoutCompat noLoginLayout = rootView.findViewById(id);
      if (noLoginLayout == null) {
        break missingId;
      }

      id = R.id.ll_userinfo;
      RelativeLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_userMoney;
      TextView userMoneyText = rootView.findViewById(id);
      if (userMoneyText == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null, so every @NonNull field is filled.
      return new ViewHomeHeadBinding((RelativeLayout) rootView, joinButton, loginButton,
          depositIcon, logoImage, refreshIcon, userHeadImage, moneyLayout, noLoginLayout,
          userInfoLayout, userMoneyText, userNameText);
    }
    // Turns the failing int ID into its resource name so the NullPointerException text identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
