/*
 * Gives typed access to the views of the balloon_popping_prize_pool layout: the balloon game's prize pool strip: a horizontal list of the prizes (rvPrizeList). inflate creates the
 * tree and hands it to bind; bind finds each required child and throws, naming the first missing
 * id, when one is absent.
 */
package com.ixdevex.uplive.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdevex.uplive.live.R;

public final class BalloonPoppingPrizePoolBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPrizeList;

  private BalloonPoppingPrizePoolBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvPrizeList) {
    this.rootView = rootView;
    this.rvPrizeList = rvPrizeList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalloonPoppingPrizePoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalloonPoppingPrizePoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.balloon_popping_prize_pool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalloonPoppingPrizePoolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.rvPrizeList;
      RecyclerView rvPrizeList = ViewBindings.findChildViewById(rootView, id);
      if (rvPrizeList == null) {
        break missingId;
      }

      return new BalloonPoppingPrizePoolBinding((FrameLayout) rootView, rvPrizeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
