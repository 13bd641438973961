package com.ixdevex.uplive.video.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.feed.common.FeedEngine;
import com.ixdevex.uplive.feed.model.FeedDetailModel;
import com.ixdevex.uplive.feed.model.db.FeedInfoModel;
import com.ixdevex.uplive.init.login.dc.LoginGuard;

import unnamed.LiveManager;

/**
 * One video page of the detail screen: the video playing in the page's player, the author, the text
 * and the like button with its count. A tap on the button likes or unlikes; a double tap on the page
 * (feedLikeAni) likes with the heart's animation. The backend's answer sets the like state.
 */
public class VideoDetailHolder implements View.OnClickListener {
    private final LiveManager manager;
    private final ViewGroup playerLayout;
    private final TextView txtNickname;
    private final TextView txtContent;
    private final ImageView ivLike;
    private final TextView txtLikeNum;
    private final ImageView ivLikeAni;
    private VideoView player;
    private FeedDetailModel detailModel;
    private boolean likeAnimating;
    private boolean liking;

    public VideoDetailHolder(LiveManager manager, View itemView, ViewGroup layoutVideoDetailBg) {
        this.manager = manager;
        playerLayout = itemView.findViewById(R.id.layoutVideoPlayer);
        View info = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_video_detail_info, layoutVideoDetailBg, true);
        txtNickname = info.findViewById(R.id.txtNickname);
        txtContent = info.findViewById(R.id.txtContent);
        ivLike = info.findViewById(R.id.ivLike);
        txtLikeNum = info.findViewById(R.id.txtLikeNum);
        ivLikeAni = info.findViewById(R.id.ivLikeAni);
        ivLike.setOnClickListener(this);
    }

    public void setData(FeedDetailModel model) {
        detailModel = model;
        FeedInfoModel feed = model.getFeedInfo();
        txtNickname.setText(feed.getUserInfo() == null ? "" : feed.getUserInfo().getNickname());
        txtContent.setText(feed.getContent() == null || feed.getContent().getText() == null ? "" : feed.getContent().getText());
        showLike(feed);
        if (feed.getContent() != null && !feed.getContent().getResourceUrls().isEmpty()) {
            if (player == null) {
                player = new VideoView(playerLayout.getContext());
                playerLayout.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            player.setVideoURI(Uri.parse(feed.getContent().getResourceUrls().get(0)));
            player.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                player.start();
            });
        }
    }

    private void showLike(FeedInfoModel feed) {
        ivLike.setSelected(feed.isLiked());
        txtLikeNum.setText(String.valueOf(feed.getLikeNum()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivLike && detailModel != null && !LoginGuard.tryGuestLogin(manager.getContext())) {
            like(!detailModel.getFeedInfo().isLiked());
        }
    }

    /** A double tap: the heart grows and fades, and a post not yet liked is liked. */
    public void feedLikeAni() {
        if (detailModel == null) {
            return;
        }
        likeAnimating = true;
        ivLikeAni.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(ivLikeAni, "scaleX", 0.5f, 1.2f),
                ObjectAnimator.ofFloat(ivLikeAni, "scaleY", 0.5f, 1.2f),
                ObjectAnimator.ofFloat(ivLikeAni, "alpha", 1f, 0f));
        set.setDuration(600);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivLikeAni.setVisibility(View.GONE);
                likeAnimating = false;
            }
        });
        set.start();
        if (!detailModel.getFeedInfo().isLiked()) {
            like(true);
        }
    }

    private void like(boolean like) {
        FeedInfoModel feed = detailModel.getFeedInfo();
        if (liking || feed.getRid() == null) {
            return;
        }
        liking = true;
        new FeedEngine(manager.getContext()).like(feed.getRid(), like, response -> {
            liking = false;
            if (response == null) {
                manager.showToastShort(R.string.net_error);
                return;
            }
            feed.setLiked(response.getLiked());
            feed.setLikeNum(response.getLikeNum());
            if (detailModel != null && detailModel.getFeedInfo() == feed) {
                showLike(feed);
            }
        }, error -> {
            liking = false;
            manager.showToastShort(R.string.net_error);
        });
    }

    public boolean isLikeAnimating() {
        return likeAnimating;
    }

    /** The screen is going: the video stops. */
    public void destroyActivity() {
        if (player != null) {
            player.stopPlayback();
        }
    }
}
