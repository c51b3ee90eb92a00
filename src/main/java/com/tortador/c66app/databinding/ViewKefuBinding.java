/*
 * Binds the view_kefu layout, whose LinearLayout root holds one required ImageView with ID
 * iv_open; inflate creates the tree and bind looks that view up and stores it as openIcon.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortador.c66app.R;

public final class ViewKefuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView openIcon;

  private ViewKefuBinding(@NonNull LinearLayout rootView, @NonNull ImageView openIcon) {
    this.rootView = rootView;
    this.openIcon = openIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKefuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKefuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is its own root and not the
    // parent; addView attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_kefu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKefuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_open;
      ImageView openIcon = (ImageView) rootView.findViewById(id);
      if (openIcon == null) {
        break missingId;
      }

      return new ViewKefuBinding((LinearLayout) rootView, openIcon);
    }
    // Only iv_open can be missing, so the message always names that ID when this line is reached.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
