/*
 * Gives typed access to the toolbar layout: its root (toolbarContainer, found under the include's
 * id) and the bar inside it (toolbarLayout) with the back button, title and right-hand views.
 */
package com.ixdevex.uplive.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdevex.uplive.R;

/**
 * The toolbar layout's root carries the include's id, so toolbarContainer and rootView end up as
 * the same FrameLayout; only toolbarLayout is looked up as a child.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final RelativeLayout toolbarLayout;

  private ToolbarBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout toolbarLayout) {
    this.rootView = rootView;
    // Both fields point to the one root view, so a change made through toolbarContainer is a
    // change to getRoot() as well.
    this.toolbarContainer = rootView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and is only added by hand when asked; attachToParent
    // true with a null parent makes parent.addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after the break it names the missing view.
    int id;
    missingId: {
      id = R.id.toolbarLayout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The cast throws a ClassCastException if the layout's root is not a FrameLayout.
      return new ToolbarBinding((FrameLayout) rootView, toolbarLayout);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
