/*
 * Gives typed access to the activity_medal_activities_details_layout layout.
 */
package com.ixdevex.uplive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;

/**
 * Keeps references to the medal details screen's views, found once when the binding is made, so
 * the screen reads them as typed fields.
 */
public final class ActivityMedalActivitiesDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final PPImageView ivMedal;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvReapTime;

  private ActivityMedalActivitiesDetailsLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull LinearLayout contentLayout, @NonNull PPImageView ivMedal, @NonNull TextView tvIntro, @NonNull TextView tvReapTime) {
    this.rootView = rootView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.ivMedal = ivMedal;
    this.tvIntro = tvIntro;
    this.tvReapTime = tvReapTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedalActivitiesDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // caller must add the returned root itself, typically with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedalActivitiesDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because then it would return the parent; adding the
    // view by hand keeps root as the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_medal_activities_details_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, so callers
      // passing true must give a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedalActivitiesDetailsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first, container,
    // then contentLayout and so on, is named in the exception; id is reset before each search for
    // this reason.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.ivMedal;
      PPImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }
      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }
      id = R.id.tvReapTime;
      TextView tvReapTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReapTime == null) {
        break missingId;
      }
      // The cast requires the given root to be a LinearLayout, as the inflated layout's root is;
      // binding any other view fails with ClassCastException.
      return new ActivityMedalActivitiesDetailsLayoutBinding((LinearLayout) rootView, container, contentLayout, ivMedal, tvIntro, tvReapTime);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
