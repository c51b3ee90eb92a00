/*
 * Holds typed references to the views of the dialog_confirm layout so callers need not look them
 * up by id. inflate creates the layout, optionally adds it to a parent, and passes the root to
 * bind. bind looks up each required view and either builds the binding or throws, naming the first
 * id it could not find. The root must be a LinearLayout, since bind casts it to one.
 */
package com.tortador.sdklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortador.sdklib.R;

/**
 * Binding for dialog_confirm: title with close button, content texts, an extra content container and
 * the cancel / confirm buttons.
 */
public final class DialogConfirmBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSubContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View verticalLine;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentContainer,
      @NonNull ImageView ivClose, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent, @NonNull TextView tvSubContent, @NonNull TextView tvTitle,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ivClose = ivClose;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvSubContent = tvSubContent;
    this.tvTitle = tvTitle;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against and the
    // inflater drops them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent produce layout params, and it returns the
    // layout root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id that failed.
    int id;
    // Any break jumps past the return to the throw below; only a run in which every lookup
    // succeeds returns a binding.
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }
      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.tv_sub_content;
      TextView tvSubContent = rootView.findViewById(id);
      if (tvSubContent == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.vertical_line;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogConfirmBinding((LinearLayout) rootView, contentContainer, ivClose, tvCancel,
          tvConfirm, tvContent, tvSubContent, tvTitle, verticalLine);
    }
    // getResourceName gives the full package:type/entry form, such as
    // com.tortador.sdklib:id/tv_title, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
