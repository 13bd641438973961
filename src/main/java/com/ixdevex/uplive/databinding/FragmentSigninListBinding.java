/*
 * Gives typed access to the fragment_signin_list layout: the list and the "show on home" check box
 * under a FrameLayout root.
 */
package com.ixdevex.uplive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdevex.uplive.R;

/**
 * Instances exist only through inflate or bind, and every field is filled once in the private
 * constructor.
 */
public final class FragmentSigninListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox homeCheckBox;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSigninListBinding(@NonNull FrameLayout rootView, @NonNull CheckBox homeCheckBox,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.homeCheckBox = homeCheckBox;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate form this binding has, so callers always pass a parent (which may be null)
   * and the attach flag. A null parent works only with attachToParent false.
   */
  @NonNull
  public static FragmentSigninListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, letting the inflater take layout params from parent, then adds the view
    // only when asked.
    View root = inflater.inflate(R.layout.fragment_signin_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSigninListBinding bind(@NonNull View rootView) {
    int id;
    // Looks up homeCheckBox before recyclerView, so when both are absent the message names
    // homeCheckBox.
    missingId: {
      id = R.id.homeCheckBox;
      CheckBox homeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (homeCheckBox == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root is cast to FrameLayout; a layout with a different root type throws
      // ClassCastException here.
      return new FragmentSigninListBinding((FrameLayout) rootView, homeCheckBox, recyclerView);
    }
    // Builds the message from the resource name of the ID that failed. The unchecked exception
    // reaches the caller of bind or inflate.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
