package com.example.hl_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.hl_ui.R;

/**
 * Binds R.layout.layout_progress_item, a &lt;merge&gt; layout whose views are added straight into its host
 * view ({@link com.hl.ui.widget.ProgressItemView}); the root is that host. All views are required.
 */
public final class LayoutProgressItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final View viewSelect;

  @NonNull
  public final View viewStateBg;

  private LayoutProgressItemBinding(@NonNull View rootView,
      @NonNull TextView tvState,
      @NonNull View viewSelect,
      @NonNull View viewStateBg) {
    this.rootView = rootView;
    this.tvState = tvState;
    this.viewSelect = viewSelect;
    this.viewStateBg = viewStateBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A merge layout needs its parent: the views are added to it and it becomes the root.
   */
  @NonNull
  public static LayoutProgressItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_progress_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProgressItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, so the exception reports only the first missing view.
    missingId: {
      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = rootView.findViewById(id);
      if (viewSelect == null) {
        break missingId;
      }

      id = R.id.view_state_bg;
      View viewStateBg = rootView.findViewById(id);
      if (viewStateBg == null) {
        break missingId;
      }

      return new LayoutProgressItemBinding(rootView, tvState, viewSelect, viewStateBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
