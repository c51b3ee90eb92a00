/*
 * Binds the root FrameLayout of R.layout.view_home_game_type to typed fields for one
 * RadiusFrameLayout, one MyGrideView and one RecyclerView. inflate creates the tree and passes it
 * to bind. bind searches the three IDs in order and either builds the instance or throws a
 * NullPointerException for the first ID it cannot find.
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

public final class ViewHomeGameTypeBinding implements ViewBinding {
  /**
   * Same View object bind received; the cast in bind throws ClassCastException if the layout root
   * is not a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadiusFrameLayout defaultFrame;

  @NonNull
  public final MyGrideView brandGrid;

  @NonNull
  public final RecyclerView brandList;

  private ViewHomeGameTypeBinding(@NonNull FrameLayout rootView,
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
  public static ViewHomeGameTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeGameTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root even when parent is given, because attaching is left to
    // the next step; with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_home_game_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeGameTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so leaving the block early keeps the ID
    // that came back null.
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

      return new ViewHomeGameTypeBinding((FrameLayout) rootView, defaultFrame, brandGrid,
          brandList);
    }
    // Reached only by a break; the message carries the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
