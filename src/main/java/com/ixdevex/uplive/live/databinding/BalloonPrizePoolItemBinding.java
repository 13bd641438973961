/*
 * Gives typed access to the views of the balloon_prize_pool_item layout: one prize of the balloon prize pool: the gift's image on its background and its value in diamonds. inflate creates the
 * tree and hands it to bind; bind finds each required child and throws, naming the first missing
 * id, when one is absent.
 */
package com.ixdevex.uplive.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.live.R;

public final class BalloonPrizePoolItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout iconBg;

  @NonNull
  public final PPImageView ivGift;

  @NonNull
  public final TextView tvDiamonds;

  private BalloonPrizePoolItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout iconBg, @NonNull PPImageView ivGift, @NonNull TextView tvDiamonds) {
    this.rootView = rootView;
    this.iconBg = iconBg;
    this.ivGift = ivGift;
    this.tvDiamonds = tvDiamonds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalloonPrizePoolItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalloonPrizePoolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.balloon_prize_pool_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalloonPrizePoolItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iconBg;
      FrameLayout iconBg = ViewBindings.findChildViewById(rootView, id);
      if (iconBg == null) {
        break missingId;
      }

      id = R.id.ivGift;
      PPImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tvDiamonds;
      TextView tvDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamonds == null) {
        break missingId;
      }

      return new BalloonPrizePoolItemBinding((FrameLayout) rootView, iconBg, ivGift, tvDiamonds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
