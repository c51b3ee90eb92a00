package com.example.hl_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.hl_ui.R;

/**
 * Binds R.layout.view_customer_field_text, a &lt;merge&gt; layout whose views are added straight into its host
 * view ({@link com.hl.ui.widget.CustomFieldText}); the root is that host. All views are required.
 */
public final class ViewCustomerFieldTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View ivSelect;

  @NonNull
  public final TextView tvFieldName;

  @NonNull
  public final TextView tvValue;

  private ViewCustomerFieldTextBinding(@NonNull View rootView,
      @NonNull View ivSelect,
      @NonNull TextView tvFieldName,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvFieldName = tvFieldName;
    this.tvValue = tvValue;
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
  public static ViewCustomerFieldTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_customer_field_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomerFieldTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, so the exception reports only the first missing view.
    missingId: {
      id = R.id.iv_select;
      View ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_field_name;
      TextView tvFieldName = rootView.findViewById(id);
      if (tvFieldName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      return new ViewCustomerFieldTextBinding(rootView, ivSelect, tvFieldName, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
