/*
 * Gives typed access to the family_transfer_dialog layout, rooted in a ConstraintLayout. inflate
 * builds the tree and always finishes in bind. bind checks eight required children in order, wraps
 * the errorView include in a CommonErrorBinding, and constructs the binding only when all of them
 * are present; otherwise it throws with the first missing id. Fields are final, so one binding
 * always maps one inflated tree.
 */
package com.ixdevex.uplive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.temp.databinding.CommonErrorBinding;
import com.ixdevex.uplive.widget.VSwipRefreshLayout;

public final class FamilyTransferDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateGroup;

  @NonNull
  public final CommonErrorBinding errorView;

  /**
   * A ConstraintLayout nested inside the root and distinct from rootView, found under the id
   * layout.
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final FrameLayout layoutBottomBtn;

  @NonNull
  public final LinearLayout layoutGroupCreateDetail;

  @NonNull
  public final RecyclerView recyclerCommon;

  @NonNull
  public final VSwipRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtTitle;

  /**
   * Plain assignment; that every argument is present is guaranteed only by bind.
   */
  public FamilyTransferDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCreateGroup, @NonNull CommonErrorBinding errorView,
      @NonNull ConstraintLayout dialogLayout, @NonNull FrameLayout layoutBottomBtn,
      @NonNull LinearLayout layoutGroupCreateDetail, @NonNull RecyclerView recyclerCommon,
      @NonNull VSwipRefreshLayout swipeRefreshLayout, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCreateGroup = btnCreateGroup;
    this.errorView = errorView;
    this.dialogLayout = dialogLayout;
    this.layoutBottomBtn = layoutBottomBtn;
    this.layoutGroupCreateDetail = layoutGroupCreateDetail;
    this.recyclerCommon = recyclerCommon;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyTransferDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyTransferDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params; whether to attach is decided by the next
    // step.
    View root = inflater.inflate(R.layout.family_transfer_dialog, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, and bind then never
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyTransferDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnCreateGroup;
      Button btnCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateGroup == null) {
        break missingId;
      }

      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      CommonErrorBinding binding_errorView = CommonErrorBinding.bind(errorView);

      // The dialogLayout field is read from id layout, so a search of the XML for dialogLayout
      // will not find it.
      id = R.id.layout;
      ConstraintLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.layoutBottomBtn;
      FrameLayout layoutBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBtn == null) {
        break missingId;
      }

      id = R.id.layoutGroupCreateDetail;
      LinearLayout layoutGroupCreateDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroupCreateDetail == null) {
        break missingId;
      }

      id = R.id.recyclerCommon;
      RecyclerView recyclerCommon = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCommon == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      VSwipRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; rootView must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FamilyTransferDialogBinding((ConstraintLayout) rootView, btnCreateGroup,
          binding_errorView, dialogLayout, layoutBottomBtn, layoutGroupCreateDetail, recyclerCommon,
          swipeRefreshLayout, txtTitle);
    }
    // Example: if R.id.layout is absent, id still holds it and the message ends with a name of the
    // form package:id/layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
