/*
 * Inflates the step-progress merge layout into a caller's parent and then binds it: bind looks up
 * five required views by id in a fixed order, stops at the first one that is absent and throws
 * naming that id. The resulting binding keeps the host view as its root and holds the five views
 * as final fields.
 */
package com.example.hl_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.hl_ui.R;

/**
 * Binds R.layout.layout_change_phone_progress, a &lt;merge&gt; layout whose views are added straight into its host
 * view ({@link com.hl.ui.widget.ChangePhoneProgressView}); the root is that host. All views are required.
 */
public final class LayoutChangePhoneProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvStepTwo;

  @NonNull
  public final View viewSelect;

  @NonNull
  public final View viewStepLine;

  @NonNull
  public final View viewStepOne;

  @NonNull
  public final View viewStepTwo;

  private LayoutChangePhoneProgressBinding(@NonNull View rootView,
      @NonNull TextView tvStepTwo,
      @NonNull View viewSelect,
      @NonNull View viewStepLine,
      @NonNull View viewStepOne,
      @NonNull View viewStepTwo) {
    this.rootView = rootView;
    this.tvStepTwo = tvStepTwo;
    this.viewSelect = viewSelect;
    this.viewStepLine = viewStepLine;
    this.viewStepOne = viewStepOne;
    this.viewStepTwo = viewStepTwo;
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
  public static LayoutChangePhoneProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here, before
    // inflation is tried.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the merged views to parent, so bind(parent) finds them as
    // its descendants.
    inflater.inflate(R.layout.layout_change_phone_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutChangePhoneProgressBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break it holds the missing one; for
    // example, if view_step_line is absent, the first two lookups succeed, id becomes
    // R.id.view_step_line and the message names it.
    int id;
    missingId: {
      id = R.id.tv_step_two;
      TextView tvStepTwo = rootView.findViewById(id);
      if (tvStepTwo == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = rootView.findViewById(id);
      if (viewSelect == null) {
        break missingId;
      }

      id = R.id.view_step_line;
      View viewStepLine = rootView.findViewById(id);
      if (viewStepLine == null) {
        break missingId;
      }

      id = R.id.view_step_one;
      View viewStepOne = rootView.findViewById(id);
      if (viewStepOne == null) {
        break missingId;
      }

      id = R.id.view_step_two;
      View viewStepTwo = rootView.findViewById(id);
      if (viewStepTwo == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new LayoutChangePhoneProgressBinding(rootView, tvStepTwo, viewSelect, viewStepLine, viewStepOne, viewStepTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
