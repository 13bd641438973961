/*
 * Gives typed access to the common_error layout (included by list screens): its image and text
 * under a LinearLayout root.
 */
package com.ixdevex.uplive.common.temp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdevex.uplive.R;

/**
 * Holds the error image and text looked up once, so list screens that include common_error reach
 * them without repeated view lookups.
 */
public final class CommonErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivErrorImage;

  @NonNull
  public final TextView tvErrorText;

  private CommonErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivErrorImage,
      @NonNull TextView tvErrorText) {
    this.rootView = rootView;
    this.ivErrorImage = ivErrorImage;
    this.tvErrorText = tvErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so when a view is not found the break leaves id
    // naming that view, and the message below reports its resource name.
    missingId: {
      id = R.id.ivErrorImage;
      ImageView ivErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorImage == null) {
        break missingId;
      }
      id = R.id.tvErrorText;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; a view of another type passed in
      // here throws ClassCastException instead of the missing-view error.
      return new CommonErrorBinding((LinearLayout) rootView, ivErrorImage, tvErrorText);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }

  /** The same as bind. */
  @NonNull
  public static CommonErrorBinding a(@NonNull View rootView) {
    return bind(rootView);
  }
}
