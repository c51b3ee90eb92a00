package com.example.hl_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.hl_ui.R;

/**
 * Binds R.layout.layout_pwd_rule, a &lt;merge&gt; layout whose views are added straight into its host
 * view ({@link com.hl.ui.widget.PasswordRuleView}); the root is that host. All views are required.
 */
public final class LayoutPwdRuleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView it1;

  @NonNull
  public final TextView it2;

  @NonNull
  public final TextView it3;

  private LayoutPwdRuleBinding(@NonNull View rootView,
      @NonNull TextView it1,
      @NonNull TextView it2,
      @NonNull TextView it3) {
    this.rootView = rootView;
    this.it1 = it1;
    this.it2 = it2;
    this.it3 = it3;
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
  public static LayoutPwdRuleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_pwd_rule, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPwdRuleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, so the exception reports only the first missing view.
    missingId: {
      id = R.id.it1;
      TextView it1 = rootView.findViewById(id);
      if (it1 == null) {
        break missingId;
      }

      id = R.id.it2;
      TextView it2 = rootView.findViewById(id);
      if (it2 == null) {
        break missingId;
      }

      id = R.id.it3;
      TextView it3 = rootView.findViewById(id);
      if (it3 == null) {
        break missingId;
      }

      return new LayoutPwdRuleBinding(rootView, it1, it2, it3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
