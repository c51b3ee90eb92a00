/*
 * Gives typed access to the views of the fragment_more layout, whose root is a LinearLayoutCompat.
 * inflate builds the tree and hands it to bind. bind fetches seven children: five UserItemViews, a
 * TitleBar and a RadiusTextView. It throws at the first missing id, so a returned binding has
 * every field non-null. The fields are final and set only in the constructor.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.hjq.bar.TitleBar;
import com.hl.ui.widget.UserItemView;
import com.tortador.c66app.R;

public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final UserItemView itemDevTools;

  @NonNull
  public final UserItemView itemLicense;

  @NonNull
  public final UserItemView itemPagcor;

  @NonNull
  public final UserItemView itemPrivacy;

  @NonNull
  public final UserItemView itemTerm;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RadiusTextView tvSignOut;

  /**
   * Private and called only from bind, once all seven lookups have succeeded.
   */
  private FragmentMoreBinding(@NonNull LinearLayoutCompat root,
      @NonNull UserItemView itemDevTools, @NonNull UserItemView itemLicense,
      @NonNull UserItemView itemPagcor, @NonNull UserItemView itemPrivacy,
      @NonNull UserItemView itemTerm, @NonNull TitleBar titleBar,
      @NonNull RadiusTextView tvSignOut) {
    this.root = root;
    this.itemDevTools = itemDevTools;
    this.itemLicense = itemLicense;
    this.itemPagcor = itemPagcor;
    this.itemPrivacy = itemPrivacy;
    this.itemTerm = itemTerm;
    this.titleBar = titleBar;
    this.tvSignOut = tvSignOut;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is neither attached nor sized by a parent's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater create suitable layout parameters without attaching.
    // When attachToParent is true, the addView call that follows requires that parent.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run in the order written, so when several ids are absent the message names the
    // earliest. For instance, if item_license and tv_sign_out are both gone, item_license is
    // reported.
    missingId: {
      id = R.id.item_dev_tools;
      // All five item views must be UserItemView instances; a view of another class with one of
      // these ids makes the cast throw ClassCastException.
      UserItemView itemDevTools = (UserItemView) rootView.findViewById(id);
      if (itemDevTools == null) {
        break missingId;
      }

      id = R.id.item_license;
      UserItemView itemLicense = (UserItemView) rootView.findViewById(id);
      if (itemLicense == null) {
        break missingId;
      }

      id = R.id.item_pagcor;
      UserItemView itemPagcor = (UserItemView) rootView.findViewById(id);
      if (itemPagcor == null) {
        break missingId;
      }

      id = R.id.item_privacy;
      UserItemView itemPrivacy = (UserItemView) rootView.findViewById(id);
      if (itemPrivacy == null) {
        break missingId;
      }

      id = R.id.item_term;
      UserItemView itemTerm = (UserItemView) rootView.findViewById(id);
      if (itemTerm == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = (TitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_sign_out;
      RadiusTextView tvSignOut = (RadiusTextView) rootView.findViewById(id);
      if (tvSignOut == null) {
        break missingId;
      }

      // Requires the root view to be a LinearLayoutCompat.
      return new FragmentMoreBinding((LinearLayoutCompat) rootView, itemDevTools, itemLicense,
          itemPagcor, itemPrivacy, itemTerm, titleBar, tvSignOut);
    }
    // id still holds the value assigned just before the failed lookup, so the message names that
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
