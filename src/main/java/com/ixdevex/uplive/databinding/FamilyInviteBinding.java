/*
 * Gives typed access to the views of the family_invite layout, whose root is a ConstraintLayout.
 * inflate creates the tree and hands it to bind. bind finds the ten required children in a fixed
 * order, wraps the errorView include in a CommonErrorBinding, and then builds the immutable
 * binding. If any child is absent, bind throws and names the first missing id, so no instance ever
 * holds a null view.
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

public final class FamilyInviteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateGroup;

  /**
   * A nested binding created from the include's root, so its inner views are reached through this
   * object rather than as fields here.
   */
  @NonNull
  public final CommonErrorBinding errorView;

  /**
   * Typed as plain View, as is toolbar, so callers must cast before using anything beyond View
   * methods.
   */
  @NonNull
  public final View ivFlag;

  @NonNull
  public final FrameLayout layoutBottomBtn;

  @NonNull
  public final LinearLayout layoutGroupCreateDetail;

  @NonNull
  public final RecyclerView recyclerCommon;

  @NonNull
  public final VSwipRefreshLayout swipeRefreshLayout;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView txtMemberCount;

  @NonNull
  public final TextView txtTitle;

  /**
   * Assigns fields without checks; only bind guarantees that every argument was actually found.
   */
  public FamilyInviteBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCreateGroup,
      @NonNull CommonErrorBinding errorView, @NonNull View ivFlag,
      @NonNull FrameLayout layoutBottomBtn, @NonNull LinearLayout layoutGroupCreateDetail,
      @NonNull RecyclerView recyclerCommon, @NonNull VSwipRefreshLayout swipeRefreshLayout,
      @NonNull View toolbar, @NonNull TextView txtMemberCount, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCreateGroup = btnCreateGroup;
    this.errorView = errorView;
    this.ivFlag = ivFlag;
    this.layoutBottomBtn = layoutBottomBtn;
    this.layoutGroupCreateDetail = layoutGroupCreateDetail;
    this.recyclerCommon = recyclerCommon;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.txtMemberCount = txtMemberCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are not resolved against a container and nothing
   * is attached.
   */
  @NonNull
  public static FamilyInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create layout params for that parent
    // type, while the caller decides on attaching below.
    View root = inflater.inflate(R.layout.family_invite, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyInviteBinding bind(@NonNull View rootView) {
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
      // The include root is wrapped as soon as it is found, before ivFlag and the rest are
      // checked.
      CommonErrorBinding binding_errorView = CommonErrorBinding.bind(errorView);

      id = R.id.ivFlag;
      View ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtMemberCount;
      TextView txtMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast fails with ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FamilyInviteBinding((ConstraintLayout) rootView, btnCreateGroup,
          binding_errorView, ivFlag, layoutBottomBtn, layoutGroupCreateDetail, recyclerCommon,
          swipeRefreshLayout, toolbar, txtMemberCount, txtTitle);
    }
    // Example: with txtMemberCount absent, the block is left at that lookup and the message ends
    // in the resource name of R.id.txtMemberCount, of the form package:id/txtMemberCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
