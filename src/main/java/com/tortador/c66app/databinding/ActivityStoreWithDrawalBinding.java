package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.github.nukc.stateview.StateView;
import com.hjq.bar.TitleBar;
import com.tortador.c66app.R;

/**
 * Holds the views of activity_store_with_drawal. Every field is non-null because bind refuses to
 * build an instance while any of them is missing.
 */
public final class ActivityStoreWithDrawalBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rcType;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvWithdrawTitle;

  @NonNull
  public final ViewPager2 vpDeposit;

  private ActivityStoreWithDrawalBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rcType, @NonNull StateView stateView, @NonNull TitleBar titleBar,
      @NonNull TextView tvMoney, @NonNull TextView tvWithdrawTitle,
      @NonNull ViewPager2 vpDeposit) {
    this.rootView = rootView;
    this.rcType = rcType;
    this.stateView = stateView;
    this.titleBar = titleBar;
    this.tvMoney = tvMoney;
    this.tvWithdrawTitle = tvWithdrawTitle;
    this.vpDeposit = vpDeposit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreWithDrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false here, so parent only supplies layout params and attaching is
   * done by hand. Passing true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityStoreWithDrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_store_with_drawal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreWithDrawalBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in field order and the block is left at the first absent view, so only that one
    // is reported even when several are missing.
    missingId: {
      id = R.id.rc_type;
      RecyclerView rcType = rootView.findViewById(id);
      if (rcType == null) {
        break missingId;
      }

      id = R.id.stateView;
      StateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_title;
      TextView tvWithdrawTitle = rootView.findViewById(id);
      if (tvWithdrawTitle == null) {
        break missingId;
      }

      id = R.id.vp_deposit;
      ViewPager2 vpDeposit = rootView.findViewById(id);
      if (vpDeposit == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayoutCompat.
      return new ActivityStoreWithDrawalBinding((LinearLayoutCompat) rootView, rcType, stateView,
          titleBar, tvMoney, tvWithdrawTitle, vpDeposit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
