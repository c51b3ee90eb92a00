/*
 * Binds R.layout.view_home_news, whose root is a LinearLayout, to a RadiusTextView and a
 * RecyclerView. inflate creates the tree and calls bind. bind finds read_more_news, then
 * recyclerNewsView, and throws on the first one absent.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.tortador.c66app.R;

public final class ViewHomeNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadiusTextView readMoreButton;

  @NonNull
  public final RecyclerView newsList;

  private ViewHomeNewsBinding(@NonNull LinearLayout rootView,
      @NonNull RadiusTextView readMoreButton, @NonNull RecyclerView newsList) {
    this.rootView = rootView;
    this.readMoreButton = readMoreButton;
    this.newsList = newsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; adding to it is done by the next step, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_home_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeNewsBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each search, if read_more_news is found but recyclerNewsView is
    // not, the error names recyclerNewsView.
    missingId: {
      id = R.id.read_more_news;
      RadiusTextView readMoreButton = rootView.findViewById(id);
      if (readMoreButton == null) {
        break missingId;
      }

      id = R.id.recyclerNewsView;
      RecyclerView newsList = rootView.findViewById(id);
      if (newsList == null) {
        break missingId;
      }

      return new ViewHomeNewsBinding((LinearLayout) rootView, readMoreButton, newsList);
    }
    // Runs only after a break, turning the failing ID into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
