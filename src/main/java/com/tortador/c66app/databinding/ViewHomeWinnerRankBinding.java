/*
 * Binds the view_home_winner_rank layout. inflate creates the view tree, and bind finds six
 * required children by ID: two arrow icons, a no-data container, a title, a RecyclerView and a
 * players label. It keeps them in public final fields next to the LinearLayout root. bind checks
 * the IDs one at a time and gives up at the first one absent.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortador.c66app.R;

public final class ViewHomeWinnerRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView nextIcon;

  @NonNull
  public final AppCompatImageView previousIcon;

  @NonNull
  public final LinearLayoutCompat noDataLayout;

  @NonNull
  public final TextView winnerTitle;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final TextView playersText;

  private ViewHomeWinnerRankBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView nextIcon, @NonNull AppCompatImageView previousIcon,
      @NonNull LinearLayoutCompat noDataLayout, @NonNull TextView winnerTitle,
      @NonNull RecyclerView menuList, @NonNull TextView playersText) {
    this.rootView = rootView;
    this.nextIcon = nextIcon;
    this.previousIcon = previousIcon;
    this.noDataLayout = noDataLayout;
    this.winnerTitle = winnerTitle;
    this.menuList = menuList;
    this.playersText = playersText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeWinnerRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeWinnerRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root even when a parent is given;
    // the optional addView then attaches it, so bind always starts from this layout's top element.
    View root = inflater.inflate(R.layout.view_home_winner_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeWinnerRankBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the last assigned id to the throw. If a layout lacks both iv_pre and
    // tv_players, only iv_pre is reported, because the lookups stop at the first miss.
    missingId: {
      id = R.id.iv_next;
      AppCompatImageView nextIcon = (AppCompatImageView) rootView.findViewById(id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      AppCompatImageView previousIcon = (AppCompatImageView) rootView.findViewById(id);
      if (previousIcon == null) {
        break missingId;
      }

      id = R.id.ll_win_no_data;
      LinearLayoutCompat noDataLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.rl_winner_title;
      TextView winnerTitle = (TextView) rootView.findViewById(id);
      if (winnerTitle == null) {
        break missingId;
      }

      id = R.id.rv_menu_list;
      // Only the view is found here; this binding sets no adapter or layout manager, so callers
      // must configure menuList before it can show rows.
      RecyclerView menuList = (RecyclerView) rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.tv_players;
      TextView playersText = (TextView) rootView.findViewById(id);
      if (playersText == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a LinearLayout; any other type throws
      // ClassCastException here, after all six lookups have passed.
      return new ViewHomeWinnerRankBinding((LinearLayout) rootView, nextIcon, previousIcon,
          noDataLayout, winnerTitle, menuList, playersText);
    }
    // The message uses the resource name rather than the raw integer, so a failure reads as the
    // ID's name, such as id/tv_players.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
