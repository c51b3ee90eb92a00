/*
 * Binds the view_withdrawal_store layout, a RadiusRelativeLayout card containing store name, store
 * address, address, phone and a divider line. inflate builds the tree and bind finds five required
 * children by ID, while the root itself is reused as cardLayout. The lookups run in a fixed order
 * and stop at the first one absent.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.tortador.c66app.R;

public final class ViewWithdrawalStoreBinding implements ViewBinding {
  @NonNull
  private final RadiusRelativeLayout rootView;

  @NonNull
  public final RadiusRelativeLayout cardLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView storeAddressText;

  @NonNull
  public final TextView storeNameText;

  private ViewWithdrawalStoreBinding(@NonNull RadiusRelativeLayout rootView,
      @NonNull RadiusRelativeLayout cardLayout, @NonNull TextView addressText,
      @NonNull View lineView, @NonNull TextView phoneText, @NonNull TextView storeAddressText,
      @NonNull TextView storeNameText) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.addressText = addressText;
    this.lineView = lineView;
    this.phoneText = phoneText;
    this.storeAddressText = storeAddressText;
    this.storeNameText = storeNameText;
  }

  @Override
  @NonNull
  public RadiusRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWithdrawalStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWithdrawalStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_withdrawal_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWithdrawalStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is the root itself, so cardLayout and rootView hold the same object and need no
      // lookup; a root of another class fails here with ClassCastException.
      RadiusRelativeLayout cardLayout = (RadiusRelativeLayout) rootView;

      id = R.id.tv_address;
      TextView addressText = (TextView) rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tv_line;
      // tv_line is kept as a plain View with no cast, so any widget type under that ID is
      // accepted.
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView phoneText = (TextView) rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.tv_store_address;
      TextView storeAddressText = (TextView) rootView.findViewById(id);
      if (storeAddressText == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView storeNameText = (TextView) rootView.findViewById(id);
      if (storeNameText == null) {
        break missingId;
      }

      // The constructor receives rootView twice, once as the private root returned by getRoot and
      // once as the public cardLayout.
      return new ViewWithdrawalStoreBinding((RadiusRelativeLayout) rootView, cardLayout, addressText,
          lineView, phoneText, storeAddressText, storeNameText);
    }
    // id holds the last ID tried, so the message names the first missing view, for example
    // id/tv_phone when the phone label is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
