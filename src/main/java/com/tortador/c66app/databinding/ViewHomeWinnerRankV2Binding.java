/*
 * Binds the view_home_winner_rank_v2 layout using the same six IDs as ViewHomeWinnerRankBinding,
 * so the two classes differ only in which layout resource they inflate. inflate builds the tree
 * and bind finds each child by ID. bind stores the previous and next icons, the no-data container,
 * the title, the RecyclerView and the players label as public final fields. The first ID not found
 * ends the lookup with an exception naming it.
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

public final class ViewHomeWinnerRankV2Binding implements ViewBinding {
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

  private ViewHomeWinnerRankV2Binding(@NonNull LinearLayout rootView,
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
  public static ViewHomeWinnerRankV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeWinnerRankV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The layout is inflated detached so the
    // returned view is its own root, and is added to parent afterwards only when requested.
    View root = inflater.inflate(R.layout.view_home_winner_rank_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeWinnerRankV2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block collects all six views before the constructor runs, so a binding object
    // exists only when every required view was found.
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
      // ll_win_no_data is cast to LinearLayoutCompat, and rl_winner_title to TextView. A view of a
      // different class under either ID fails with ClassCastException rather than the missing-ID
      // message.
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
      // menuList is returned without an adapter or layout manager; the caller must attach both
      // before the list can display anything.
      RecyclerView menuList = (RecyclerView) rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.tv_players;
      TextView playersText = (TextView) rootView.findViewById(id);
      if (playersText == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, which matches what getRoot declares it returns.
      return new ViewHomeWinnerRankV2Binding((LinearLayout) rootView, nextIcon, previousIcon,
          noDataLayout, winnerTitle, menuList, playersText);
    }
    // Reached only by a break, with id still holding the ID whose lookup returned null;
    // getResourceName turns it into a readable name such as id/iv_next.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
