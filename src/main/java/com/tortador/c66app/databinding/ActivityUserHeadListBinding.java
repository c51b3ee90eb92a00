/*
 * Inflates the activity_user_head_list layout and keeps typed references to its LinearLayoutCompat
 * root, a MagicIndicator, three RecyclerViews and a TitleBar. inflate passes the inflated view to
 * bind. bind finds the five views by id in a fixed order and builds the instance only when all
 * were found; otherwise it throws an exception naming the first missing id.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.tortador.c66app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityUserHeadListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView rvAnimal;

  @NonNull
  public final RecyclerView rvBeatual;

  @NonNull
  public final RecyclerView rvMovie;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private so that bind is the one place instances come from, after every view has been checked
   * non-null.
   */
  private ActivityUserHeadListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull RecyclerView rvAnimal,
      @NonNull RecyclerView rvBeatual, @NonNull RecyclerView rvMovie,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.rvAnimal = rvAnimal;
    this.rvBeatual = rvBeatual;
    this.rvMovie = rvMovie;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserHeadListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the inflated root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserHeadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root itself. The optional addView below
    // does the attaching and throws NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.activity_user_head_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserHeadListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The labeled block gives one exit for all failed lookups: a break skips the constructor and
    // falls through to the throw, with id still holding the id that failed.
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rv_animal;
      RecyclerView rvAnimal = rootView.findViewById(id);
      if (rvAnimal == null) {
        break missingId;
      }

      id = R.id.rv_beatual;
      RecyclerView rvBeatual = rootView.findViewById(id);
      if (rvBeatual == null) {
        break missingId;
      }

      id = R.id.rv_movie;
      RecyclerView rvMovie = rootView.findViewById(id);
      if (rvMovie == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root that is not a LinearLayoutCompat fails with
      // ClassCastException at this point.
      return new ActivityUserHeadListBinding((LinearLayoutCompat) rootView, magicIndicator,
          rvAnimal, rvBeatual, rvMovie, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
