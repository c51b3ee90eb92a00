/*
 * View binding for the account details layout. inflate builds the view tree detached, attaches it
 * if asked, and hands it to bind. bind looks up six required children by id in a fixed order and
 * keeps them with the root in final fields. The first missing child throws a NullPointerException
 * naming that id's resource name; the labelled block gives every lookup one shared failure path.
 * The root must be a LinearLayoutCompat, or the cast in bind fails.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.tortador.c66app.R;
import com.tortador.c66app.widget.Item;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Item itemEmail;

  @NonNull
  public final Item itemPersonalInfo;

  @NonNull
  public final Item itemPhoneNum;

  @NonNull
  public final CircleImageView ivUserHead;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvLoginName;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ActivityAccountDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Item itemEmail, @NonNull Item itemPersonalInfo, @NonNull Item itemPhoneNum,
      @NonNull CircleImageView ivUserHead, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView tvLoginName) {
    this.rootView = rootView;
    this.itemEmail = itemEmail;
    this.itemPersonalInfo = itemPersonalInfo;
    this.itemPhoneNum = itemPhoneNum;
    this.ivUserHead = ivUserHead;
    this.titleBar = titleBar;
    this.tvLoginName = tvLoginName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root rather than the parent,
    // then attaches it explicitly; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDetailsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the failure path after the block can report which
    // view was missing.
    int id;
    missingId: {
      id = R.id.item_email;
      Item itemEmail = rootView.findViewById(id);
      if (itemEmail == null) {
        break missingId;
      }

      id = R.id.item_personal_info;
      Item itemPersonalInfo = rootView.findViewById(id);
      if (itemPersonalInfo == null) {
        break missingId;
      }

      id = R.id.item_phone_num;
      Item itemPhoneNum = rootView.findViewById(id);
      if (itemPhoneNum == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      CircleImageView ivUserHead = rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_login_name;
      AppCompatTextView tvLoginName = rootView.findViewById(id);
      if (tvLoginName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; a root of any other type throws
      // ClassCastException here.
      return new ActivityAccountDetailsBinding((LinearLayoutCompat) rootView, itemEmail,
          itemPersonalInfo, itemPhoneNum, ivUserHead, titleBar, tvLoginName);
    }
    // Converts the numeric id into its resource name, so the message shows the layout id rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
