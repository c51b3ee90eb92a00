/*
 * Gives typed access to the fragment_new_news layout: a NestedScrollView root holding a
 * RecyclerView and a RadiusTextView. inflate builds the tree and calls bind. bind looks up the two
 * children and either returns a binding holding both or throws, naming the missing one.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.tortador.c66app.R;

public final class FragmentNewNewsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final RadiusTextView btnShowMore;

  @NonNull
  public final RecyclerView rvNews;

  /**
   * Reached only after bind has found both views, so neither argument is null.
   */
  private FragmentNewNewsBinding(@NonNull NestedScrollView root,
      @NonNull RadiusTextView btnShowMore, @NonNull RecyclerView rvNews) {
    this.root = root;
    this.btnShowMore = btnShowMore;
    this.rvNews = rvNews;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNewNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the optional attach goes through addView below, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // btn_show_more is checked before rv_news, so if both are absent the message names
    // btn_show_more.
    missingId: {
      id = R.id.btn_show_more;
      RadiusTextView btnShowMore = (RadiusTextView) rootView.findViewById(id);
      if (btnShowMore == null) {
        break missingId;
      }

      id = R.id.rv_news;
      RecyclerView rvNews = (RecyclerView) rootView.findViewById(id);
      if (rvNews == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed.
      return new FragmentNewNewsBinding((NestedScrollView) rootView, btnShowMore, rvNews);
    }
    // Reached only by a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
