/*
 * Gives typed access to the three ProgressItemView steps and the two line views of the
 * register-complete progress layout. inflate adds the layout's views into the given parent and
 * hands that parent to bind. bind finds the five ids in field order and builds the binding only if
 * all are present, otherwise it throws with the first missing id. Because getRoot returns whatever
 * view bind received, the host must be the one passed in.
 */
package com.example.hl_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hl.ui.widget.ProgressItemView;
import com.example.hl_ui.R;

/**
 * Binds R.layout.layout_register_complete_progress, a &lt;merge&gt; layout whose views are added straight into its host
 * view ({@link com.hl.ui.widget.CompleteRegisterProgressView}); the root is that host. All views are required.
 */
public final class LayoutRegisterCompleteProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressItemView ptAccount;

  @NonNull
  public final ProgressItemView ptPersonal;

  @NonNull
  public final ProgressItemView ptUploadId;

  @NonNull
  public final View viewLineAccount;

  @NonNull
  public final View viewLineUploadId;

  private LayoutRegisterCompleteProgressBinding(@NonNull View rootView,
      @NonNull ProgressItemView ptAccount,
      @NonNull ProgressItemView ptPersonal,
      @NonNull ProgressItemView ptUploadId,
      @NonNull View viewLineAccount,
      @NonNull View viewLineUploadId) {
    this.rootView = rootView;
    this.ptAccount = ptAccount;
    this.ptPersonal = ptPersonal;
    this.ptUploadId = ptUploadId;
    this.viewLineAccount = viewLineAccount;
    this.viewLineUploadId = viewLineUploadId;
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
  public static LayoutRegisterCompleteProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Kept despite @NonNull, which is not enforced at runtime; a Java caller passing null gets
    // this message instead of a failure inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_register_complete_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRegisterCompleteProgressBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Lookups stop at the first null, so the exception reports only the first missing view.
    missingId: {
      id = R.id.pt_account;
      ProgressItemView ptAccount = rootView.findViewById(id);
      if (ptAccount == null) {
        break missingId;
      }

      id = R.id.pt_personal;
      ProgressItemView ptPersonal = rootView.findViewById(id);
      if (ptPersonal == null) {
        break missingId;
      }

      id = R.id.pt_upload_id;
      ProgressItemView ptUploadId = rootView.findViewById(id);
      if (ptUploadId == null) {
        break missingId;
      }

      id = R.id.view_line_account;
      View viewLineAccount = rootView.findViewById(id);
      if (viewLineAccount == null) {
        break missingId;
      }

      id = R.id.view_line_upload_id;
      View viewLineUploadId = rootView.findViewById(id);
      if (viewLineUploadId == null) {
        break missingId;
      }

      return new LayoutRegisterCompleteProgressBinding(rootView, ptAccount, ptPersonal, ptUploadId, viewLineAccount, viewLineUploadId);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message; it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
