/*
 * Binds the root FrameLayout of R.layout.view_home_game_type_v2 to typed fields. The three IDs and
 * field types are the same as in ViewHomeGameTypeBinding, so that layout must declare fl_default,
 * gr_brand and gr_brand2 with matching view classes. Callers go through inflate, which calls bind,
 * or call bind directly on an existing tree.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusFrameLayout;
import com.hl.ui.widget.MyGrideView;
import com.tortador.c66app.R;

public final class ViewHomeGameTypeV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadiusFrameLayout defaultFrame;

  @NonNull
  public final MyGrideView brandGrid;

  @NonNull
  public final RecyclerView brandList;

  private ViewHomeGameTypeV2Binding(@NonNull FrameLayout rootView,
      @NonNull RadiusFrameLayout defaultFrame, @NonNull MyGrideView brandGrid,
      @NonNull RecyclerView brandList) {
    this.rootView = rootView;
    this.defaultFrame = defaultFrame;
    this.brandGrid = brandGrid;
    this.brandList = brandList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeGameTypeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeGameTypeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only; the returned View is this layout's root,
    // which bind then casts to FrameLayout.
    View root = inflater.inflate(R.layout.view_home_game_type_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeGameTypeV2Binding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order and stop at the first null, e.g. a missing gr_brand means
    // gr_brand2 is never looked up.
    missingId: {
      id = R.id.fl_default;
      RadiusFrameLayout defaultFrame = rootView.findViewById(id);
      if (defaultFrame == null) {
        break missingId;
      }

      id = R.id.gr_brand;
      MyGrideView brandGrid = rootView.findViewById(id);
      if (brandGrid == null) {
        break missingId;
      }

      id = R.id.gr_brand2;
      RecyclerView brandList = rootView.findViewById(id);
      if (brandList == null) {
        break missingId;
      }

      return new ViewHomeGameTypeV2Binding((FrameLayout) rootView, defaultFrame, brandGrid,
          brandList);
    }
    // id still holds the ID that failed, so the exception names exactly that view rather than the
    // last one in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
