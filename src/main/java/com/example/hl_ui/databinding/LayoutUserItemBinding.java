/*
 * Gives typed access to the user item's two ImageViews, three TextViews and one plain View.
 * inflate puts the layout's views into the host parent and passes that parent to bind. bind checks
 * the six ids in field order and returns a binding rooted at that host, or throws naming the first
 * id it could not find.
 */
package com.example.hl_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.hl_ui.R;

/**
 * Binds R.layout.layout_user_item, a &lt;merge&gt; layout whose views are added straight into its host
 * view ({@link com.hl.ui.widget.UserItemView}); the root is that host. All views are required.
 */
public final class LayoutUserItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvNotifyCount;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final View viewPoint;

  private LayoutUserItemBinding(@NonNull View rootView,
      @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight,
      @NonNull TextView tvLeft,
      @NonNull TextView tvNotifyCount,
      @NonNull TextView tvRight,
      @NonNull View viewPoint) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.tvLeft = tvLeft;
    this.tvNotifyCount = tvNotifyCount;
    this.tvRight = tvRight;
    this.viewPoint = viewPoint;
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
  public static LayoutUserItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this two-argument inflate attaches the views to it, which a merge
    // layout requires; the result would be parent itself, so it is ignored and parent is bound
    // directly.
    inflater.inflate(R.layout.layout_user_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutUserItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, so the exception reports only the first missing view.
    missingId: {
      id = R.id.iv_left;
      // Each lookup searches the whole subtree of rootView, so views that were in the host before
      // inflation can also match these ids.
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_notify_count;
      TextView tvNotifyCount = rootView.findViewById(id);
      if (tvNotifyCount == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = rootView.findViewById(id);
      if (viewPoint == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views, so every @NonNull field holds a
      // real view.
      return new LayoutUserItemBinding(rootView, ivLeft, ivRight, tvLeft, tvNotifyCount, tvRight, viewPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, without tv_notify_count in the layout the message ends with that entry's full
    // resource name, and the views found before it are discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
