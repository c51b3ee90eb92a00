/*
 * Binds the view_home_video_v2 layout to typed fields. inflate builds the view tree and passes its
 * root to bind, which finds each required child by ID. Three of those children (fr_data,
 * fr_maintenance, fr_video_play) become the roots of their own nested bindings, and the two arrow
 * icons are kept as plain ImageViews. The FrameLayout root is stored twice, as rootView and as
 * frameLayout, so both fields refer to one object. Lookups run in a fixed order and stop at the
 * first ID that is absent.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortador.c66app.R;

public final class ViewHomeVideoV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewHomeVideoDataMaskBinding dataMaskBinding;

  @NonNull
  public final ViewHomeVideoMaintenanceBinding maintenanceBinding;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ViewHomeVideoPlayBinding videoPlayBinding;

  @NonNull
  public final ImageView toLeftIcon;

  @NonNull
  public final ImageView toRightIcon;

  private ViewHomeVideoV2Binding(@NonNull FrameLayout rootView,
      @NonNull ViewHomeVideoDataMaskBinding dataMaskBinding,
      @NonNull ViewHomeVideoMaintenanceBinding maintenanceBinding,
      @NonNull FrameLayout frameLayout, @NonNull ViewHomeVideoPlayBinding videoPlayBinding,
      @NonNull ImageView toLeftIcon, @NonNull ImageView toRightIcon) {
    this.rootView = rootView;
    this.dataMaskBinding = dataMaskBinding;
    this.maintenanceBinding = maintenanceBinding;
    this.frameLayout = frameLayout;
    this.videoPlayBinding = videoPlayBinding;
    this.toLeftIcon = toLeftIcon;
    this.toRightIcon = toRightIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeVideoV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeVideoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so parent only supplies layout parameters
    // and the call returns the layout's own root; attaching is done afterwards with addView, so
    // bind always receives that root and not the parent.
    View root = inflater.inflate(R.layout.view_home_video_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeVideoV2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID that was not
    // found, so the one throw below can name it; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.fr_data;
      View frData = rootView.findViewById(id);
      if (frData == null) {
        break missingId;
      }
      // The found child is only wrapped by the nested binding, so code reaches its inner views
      // through dataMaskBinding rather than through fields on this class.
      ViewHomeVideoDataMaskBinding dataMaskBinding = ViewHomeVideoDataMaskBinding.bind(frData);

      id = R.id.fr_maintenance;
      View frMaintenance = rootView.findViewById(id);
      if (frMaintenance == null) {
        break missingId;
      }
      ViewHomeVideoMaintenanceBinding maintenanceBinding = ViewHomeVideoMaintenanceBinding.bind(frMaintenance);

      // No lookup is needed because the root itself is the FrameLayout; a root of another type
      // fails here with ClassCastException instead of the missing-ID error.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.fr_video_play;
      View frVideoPlay = rootView.findViewById(id);
      if (frVideoPlay == null) {
        break missingId;
      }
      ViewHomeVideoPlayBinding videoPlayBinding = ViewHomeVideoPlayBinding.bind(frVideoPlay);

      id = R.id.to_left;
      ImageView toLeftIcon = (ImageView) rootView.findViewById(id);
      if (toLeftIcon == null) {
        break missingId;
      }

      id = R.id.to_right;
      ImageView toRightIcon = (ImageView) rootView.findViewById(id);
      if (toRightIcon == null) {
        break missingId;
      }

      return new ViewHomeVideoV2Binding((FrameLayout) rootView, dataMaskBinding,
          maintenanceBinding, frameLayout, videoPlayBinding, toLeftIcon, toRightIcon);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, for example ending in
    // id/to_left when the left arrow is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
