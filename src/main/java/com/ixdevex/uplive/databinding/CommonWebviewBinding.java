/*
 * Holds typed references to every id-bearing view of the common_webview layout, so callers reach
 * them without repeated lookups. inflate builds the tree from R.layout.common_webview and always
 * finishes in bind. bind resolves all 24 required children in a fixed order, wraps the
 * errorContainer include in its own CommonErrorBinding, and only then calls the constructor. Every
 * field is final and set once, so a binding describes exactly one inflated tree. If any child is
 * absent, no instance is made and bind throws; the root must also be a FrameLayout, because bind
 * casts it.
 */
package com.ixdevex.uplive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.temp.databinding.CommonErrorBinding;
import com.ixdevex.uplive.widget.CropLinearLayout;

/**
 * Implements ViewBinding so generic code can obtain the root through getRoot, while every other
 * view is exposed as a public final field.
 */
public final class CommonWebviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnConfirmWebView;

  /**
   * Filled in bind from the view with id divier, so the field name and the resource id differ.
   */
  @NonNull
  public final View divider;

  /**
   * A nested binding rather than a raw view: bind wraps the found include root with
   * CommonErrorBinding.bind, so the include's inner views are reached through this object.
   */
  @NonNull
  public final CommonErrorBinding errorContainer;

  @NonNull
  public final FrameLayout flConfirm;

  @NonNull
  public final View ivAnimContainer;

  @NonNull
  public final View ivAnimLoading;

  @NonNull
  public final PPImageView ivRight;

  @NonNull
  public final PPImageView ivRight1;

  @NonNull
  public final ImageView ivVungleStopLoading;

  @NonNull
  public final CropLinearLayout layoutDetail;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final FrameLayout llMountEnter;

  @NonNull
  public final LinearLayout llToolBar;

  @NonNull
  public final PPImageView loadingAni;

  @NonNull
  public final RelativeLayout manorAddressBook;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlVungleAdLoading;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final Toolbar upToolbar;

  @NonNull
  public final View viewWebviewContracts;

  /**
   * Holds the ViewStub object itself; the field is final, so after the stub is inflated and
   * replaced in the tree it still refers to the stub, not to the view that took its place.
   */
  @NonNull
  public final ViewStub webViewStub;

  /**
   * Stores each argument as given and checks nothing; only bind proves that every view exists
   * before calling it.
   */
  public CommonWebviewBinding(@NonNull FrameLayout rootView, @NonNull TextView btnConfirmWebView,
      @NonNull View divider, @NonNull CommonErrorBinding errorContainer,
      @NonNull FrameLayout flConfirm, @NonNull View ivAnimContainer, @NonNull View ivAnimLoading,
      @NonNull PPImageView ivRight, @NonNull PPImageView ivRight1,
      @NonNull ImageView ivVungleStopLoading, @NonNull CropLinearLayout layoutDetail,
      @NonNull LinearLayout layoutTitle, @NonNull LinearLayout llLoading,
      @NonNull FrameLayout llMountEnter, @NonNull LinearLayout llToolBar,
      @NonNull PPImageView loadingAni, @NonNull RelativeLayout manorAddressBook,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlVungleAdLoading, @NonNull TextView toolbarTitle,
      @NonNull TextView tvRight, @NonNull Toolbar upToolbar, @NonNull View viewWebviewContracts,
      @NonNull ViewStub webViewStub) {
    this.rootView = rootView;
    this.btnConfirmWebView = btnConfirmWebView;
    this.divider = divider;
    this.errorContainer = errorContainer;
    this.flConfirm = flConfirm;
    this.ivAnimContainer = ivAnimContainer;
    this.ivAnimLoading = ivAnimLoading;
    this.ivRight = ivRight;
    this.ivRight1 = ivRight1;
    this.ivVungleStopLoading = ivVungleStopLoading;
    this.layoutDetail = layoutDetail;
    this.layoutTitle = layoutTitle;
    this.llLoading = llLoading;
    this.llMountEnter = llMountEnter;
    this.llToolBar = llToolBar;
    this.loadingAni = loadingAni;
    this.manorAddressBook = manorAddressBook;
    this.progressBar = progressBar;
    this.rlContainer = rlContainer;
    this.rlVungleAdLoading = rlVungleAdLoading;
    this.toolbarTitle = toolbarTitle;
    this.tvRight = tvRight;
    this.upToolbar = upToolbar;
    this.viewWebviewContracts = viewWebviewContracts;
    this.webViewStub = webViewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes cannot be resolved against a
   * container and the view is not attached anywhere.
   */
  @NonNull
  public static CommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent type,
    // while attaching is decided separately below.
    View root = inflater.inflate(R.layout.common_webview, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child still throws even though the root
    // is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static CommonWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is assigned before each lookup, so when a break happens it still holds the id of the view
    // that was not found.
    missingId: {
      id = R.id.btnConfirmWebView;
      TextView btnConfirmWebView = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmWebView == null) {
        break missingId;
      }

      id = R.id.divier;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      // The include root is wrapped as soon as it is found, before the remaining lookups run.
      CommonErrorBinding binding_errorContainer = CommonErrorBinding.bind(errorContainer);

      id = R.id.flConfirm;
      FrameLayout flConfirm = ViewBindings.findChildViewById(rootView, id);
      if (flConfirm == null) {
        break missingId;
      }

      id = R.id.ivAnimContainer;
      View ivAnimContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimContainer == null) {
        break missingId;
      }

      id = R.id.ivAnimLoading;
      View ivAnimLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimLoading == null) {
        break missingId;
      }

      id = R.id.ivRight;
      PPImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivRight1;
      PPImageView ivRight1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight1 == null) {
        break missingId;
      }

      id = R.id.ivVungleStopLoading;
      ImageView ivVungleStopLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivVungleStopLoading == null) {
        break missingId;
      }

      id = R.id.layoutDetail;
      CropLinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.llMountEnter;
      FrameLayout llMountEnter = ViewBindings.findChildViewById(rootView, id);
      if (llMountEnter == null) {
        break missingId;
      }

      id = R.id.llToolBar;
      LinearLayout llToolBar = ViewBindings.findChildViewById(rootView, id);
      if (llToolBar == null) {
        break missingId;
      }

      id = R.id.loadingAni;
      PPImageView loadingAni = ViewBindings.findChildViewById(rootView, id);
      if (loadingAni == null) {
        break missingId;
      }

      id = R.id.manorAddressBook;
      RelativeLayout manorAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (manorAddressBook == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rlVungleAdLoading;
      RelativeLayout rlVungleAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlVungleAdLoading == null) {
        break missingId;
      }

      // toolbarTitle and tvRight are looked up by the snake_case ids toolbar_title and tv_right,
      // not by their field names.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.upToolbar;
      Toolbar upToolbar = ViewBindings.findChildViewById(rootView, id);
      if (upToolbar == null) {
        break missingId;
      }

      id = R.id.viewWebviewContracts;
      View viewWebviewContracts = ViewBindings.findChildViewById(rootView, id);
      if (viewWebviewContracts == null) {
        break missingId;
      }

      id = R.id.webViewStub;
      ViewStub webViewStub = ViewBindings.findChildViewById(rootView, id);
      if (webViewStub == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeed; the cast throws ClassCastException if rootView
      // is not a FrameLayout.
      return new CommonWebviewBinding((FrameLayout) rootView, btnConfirmWebView, divider,
          binding_errorContainer, flConfirm, ivAnimContainer, ivAnimLoading, ivRight, ivRight1,
          ivVungleStopLoading, layoutDetail, layoutTitle, llLoading, llMountEnter, llToolBar,
          loadingAni, manorAddressBook, progressBar, rlContainer, rlVungleAdLoading, toolbarTitle,
          tvRight, upToolbar, viewWebviewContracts, webViewStub);
    }
    // Example: if flConfirm is absent, id still holds R.id.flConfirm and getResourceName returns a
    // name of the form package:id/flConfirm, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
