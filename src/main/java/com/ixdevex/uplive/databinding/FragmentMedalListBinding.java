/*
 * Gives typed access to the fragment_medal_list layout.
 */
package com.ixdevex.uplive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdevex.uplive.R;

/**
 * Typed handle on fragment_medal_list: a RecyclerView and a ProgressBar under a FrameLayout root,
 * both looked up once in bind and then kept as fields.
 */
public final class FragmentMedalListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentMedalListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMedalListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the views detached from any parent; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so layout params can be made, then attaches by hand. That is why
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_medal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedalListBinding bind(@NonNull View rootView) {
    int id;
    // Looks up recyclerView first, then progressBar. If both are absent, the message names
    // recyclerView, since id still holds that value when the block breaks.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Casting the root to FrameLayout fails with ClassCastException if the layout's root is
      // another view type.
      return new FragmentMedalListBinding((FrameLayout) rootView, recyclerView, progressBar);
    }
    // id still holds the ID whose lookup failed, which is why it is assigned before each lookup.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
