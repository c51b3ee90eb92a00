/*
 * Gives typed access to the fourteen child views of the count-edit input layout: a CountdownView,
 * a ConstraintLayout, an EditText, four FrameLayouts, an AppCompatImageView, four TextViews and
 * two plain Views. inflate adds the layout's views into the host parent and passes it to bind.
 * bind looks up the ids in field order and either fills every field or throws for the first
 * missing id, and getRoot then returns that host.
 */
package com.example.hl_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hl.ui.widget.CountdownView;
import com.example.hl_ui.R;

/**
 * Binds R.layout.view_input_count_edit2, a &lt;merge&gt; layout whose views are added straight into its host
 * view ({@link com.hl.ui.widget.input.CustomCountEditText2}); the root is that host. All views are required.
 */
public final class ViewInputCountEdit2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CountdownView cdCode;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final EditText etEdit;

  @NonNull
  public final FrameLayout flEncrypt;

  /**
   * Typed as a FrameLayout despite its prefix, as are ivSelect and ivStatus, so the layout must
   * declare these ids as FrameLayouts or subclasses of it.
   */
  @NonNull
  public final FrameLayout ivClear;

  @NonNull
  public final AppCompatImageView ivEncrypt;

  @NonNull
  public final FrameLayout ivSelect;

  @NonNull
  public final FrameLayout ivStatus;

  @NonNull
  public final View layerBox;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvFieldName;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPrefix;

  @NonNull
  public final View viewExtra;

  private ViewInputCountEdit2Binding(@NonNull View rootView,
      @NonNull CountdownView cdCode,
      @NonNull ConstraintLayout clInput,
      @NonNull EditText etEdit,
      @NonNull FrameLayout flEncrypt,
      @NonNull FrameLayout ivClear,
      @NonNull AppCompatImageView ivEncrypt,
      @NonNull FrameLayout ivSelect,
      @NonNull FrameLayout ivStatus,
      @NonNull View layerBox,
      @NonNull TextView tvAll,
      @NonNull TextView tvFieldName,
      @NonNull TextView tvMsg,
      @NonNull TextView tvPrefix,
      @NonNull View viewExtra) {
    this.rootView = rootView;
    this.cdCode = cdCode;
    this.clInput = clInput;
    this.etEdit = etEdit;
    this.flEncrypt = flEncrypt;
    this.ivClear = ivClear;
    this.ivEncrypt = ivEncrypt;
    this.ivSelect = ivSelect;
    this.ivStatus = ivStatus;
    this.layerBox = layerBox;
    this.tvAll = tvAll;
    this.tvFieldName = tvFieldName;
    this.tvMsg = tvMsg;
    this.tvPrefix = tvPrefix;
    this.viewExtra = viewExtra;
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
  public static ViewInputCountEdit2Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, since the merge layout has nowhere to attach its
    // views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_input_count_edit2, parent);
    // bind gets the parent rather than the inflate result, and its lookups search the parent's
    // whole subtree, including any views it already held.
    return bind(parent);
  }

  @NonNull
  public static ViewInputCountEdit2Binding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it names the view that was not found.
    int id;
    // Lookups stop at the first null, so the exception reports only the first missing view.
    missingId: {
      id = R.id.cd_code;
      // findViewById is generic, so its result is cast to the local's declared type right here; a
      // view of another class under cd_code throws ClassCastException instead of reaching the null
      // check.
      CountdownView cdCode = rootView.findViewById(id);
      if (cdCode == null) {
        break missingId;
      }

      id = R.id.cl_input;
      ConstraintLayout clInput = rootView.findViewById(id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.et_edit;
      EditText etEdit = rootView.findViewById(id);
      if (etEdit == null) {
        break missingId;
      }

      id = R.id.fl_encrypt;
      FrameLayout flEncrypt = rootView.findViewById(id);
      if (flEncrypt == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      FrameLayout ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_encrypt;
      // AppCompatImageView is required here, so the layout must produce that class, or a subclass,
      // for iv_encrypt.
      AppCompatImageView ivEncrypt = rootView.findViewById(id);
      if (ivEncrypt == null) {
        break missingId;
      }

      id = R.id.iv_select;
      FrameLayout ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_status;
      FrameLayout ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.layer_box;
      View layerBox = rootView.findViewById(id);
      if (layerBox == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_field_name;
      TextView tvFieldName = rootView.findViewById(id);
      if (tvFieldName == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_prefix;
      TextView tvPrefix = rootView.findViewById(id);
      if (tvPrefix == null) {
        break missingId;
      }

      id = R.id.view_extra;
      View viewExtra = rootView.findViewById(id);
      if (viewExtra == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type, such as the
      // four FrameLayouts and four TextViews, so a swap would still compile and bind the wrong
      // views.
      return new ViewInputCountEdit2Binding(rootView, cdCode, clInput, etEdit, flEncrypt, ivClear, ivEncrypt, ivSelect, ivStatus, layerBox, tvAll, tvFieldName, tvMsg, tvPrefix, viewExtra);
    }
    // getResourceName throws Resources.NotFoundException for an id these resources do not know,
    // and that exception would replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
