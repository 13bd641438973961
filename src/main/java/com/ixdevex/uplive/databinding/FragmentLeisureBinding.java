/*
 * Gives typed access to the fragment_leisure layout: an error include, a RecyclerView and a
 * VSwipRefreshLayout under a ConstraintLayout root. inflate builds the tree and passes it to bind.
 * bind finds those three children in order, wraps the error include in a CommonErrorBinding, and
 * constructs the binding only when none is absent; otherwise it throws and names the first missing
 * id.
 */
package com.ixdevex.uplive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.temp.databinding.CommonErrorBinding;
import com.ixdevex.uplive.widget.VSwipRefreshLayout;

public final class FragmentLeisureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CommonErrorBinding errorView;

  @NonNull
  public final RecyclerView rvLeisure;

  @NonNull
  public final VSwipRefreshLayout swipeRefreshLayout;

  public FragmentLeisureBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonErrorBinding errorView, @NonNull RecyclerView rvLeisure,
      @NonNull VSwipRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.rvLeisure = rvLeisure;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeisureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeisureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; with attachToParent true it must be non-null,
    // since addView is called on it next.
    View root = inflater.inflate(R.layout.fragment_leisure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeisureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      CommonErrorBinding binding_errorView = CommonErrorBinding.bind(errorView);

      id = R.id.rvLeisure;
      RecyclerView rvLeisure = ViewBindings.findChildViewById(rootView, id);
      if (rvLeisure == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      VSwipRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root has another type.
      return new FragmentLeisureBinding((ConstraintLayout) rootView, binding_errorView, rvLeisure,
          swipeRefreshLayout);
    }
    // Example: an absent rvLeisure yields a message ending in its resource name, of the form
    // package:id/rvLeisure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
