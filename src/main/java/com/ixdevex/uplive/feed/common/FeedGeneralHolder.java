/*
 * Shows one post in a feed row and turns the row's taps into messages to the manager. The
 * constructor finds the views once and sets listeners that read the item field at tap time. A
 * recycled row therefore always reports the item most recently passed to bind. bind fills the
 * author, text, hint and photo cells, then calls updateActionViews. That method is public, so the
 * counts can be refreshed without rebuilding the photos.
 */
package com.ixdevex.uplive.feed.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.helen.uptk.R;
import com.ixdevex.uplive.feed.model.db.FeedInfoModel;
import com.ixdevex.uplive.model.user.PhotoModel;

import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.FeedItem;
import unnamed.LiveManager;
import unnamed.PhotoGridHolder;

/**
 * A post's row: the author, the text, the photos (a tap opens the post's media screen), the like and
 * share counts with their buttons, the more button and the double-tap hint. Taps go to the manager
 * (FeedAdapter's messages).
 */
public class FeedGeneralHolder extends RecyclerView.ViewHolder {
    protected final LiveManager manager;
    protected final TextView nickname;
    protected final TextView text;
    protected final TextView like;
    protected final TextView share;
    protected final View hint;
    /** The photos' grid; a video row has none. */
    protected final ViewGroup photos;
    /**
     * Set by bind. The listeners and updateActionViews read it, so updateActionViews before the
     * first bind throws NullPointerException.
     */
    protected FeedItem item;

    public FeedGeneralHolder(@NonNull View itemView, LiveManager manager) {
        super(itemView);
        this.manager = manager;
        nickname = itemView.findViewById(R.id.feedNickname);
        text = itemView.findViewById(R.id.feedText);
        like = itemView.findViewById(R.id.feedLike);
        share = itemView.findViewById(R.id.feedShare);
        hint = itemView.findViewById(R.id.feedDoubleClickHint);
        photos = itemView.findViewById(R.id.feedPhotos);
        // The lambdas read the field when tapped, not when set. A tap before any bind sends a
        // message whose object is null.
        like.setOnClickListener(v -> manager.sendMessage(manager.obtainMessage(FeedAdapter.MSG_LIKE, item)));
        share.setOnClickListener(v -> manager.sendMessage(manager.obtainMessage(FeedAdapter.MSG_SHARE, item)));
        itemView.findViewById(R.id.feedMore).setOnClickListener(v ->
                manager.sendMessage(manager.obtainMessage(FeedAdapter.MSG_MORE, item)));
    }

    public void bind(FeedItem item) {
        this.item = item;
        FeedInfoModel info = item.getFeedInfo();
        // A post with no user info or no content shows empty text instead of throwing.
        nickname.setText(info.getUserInfo() == null ? "" : info.getUserInfo().getNickname());
        text.setText(info.getContent() == null ? "" : info.getContent().getText());
        hint.setVisibility(item.isShowDoubleClickHint() ? View.VISIBLE : View.GONE);
        // findViewById returns null when the layout has no feedPhotos view, so the grid code is
        // skipped for such layouts.
        if (photos != null) {
            // Clears the previous post's cells; otherwise a recycled row would keep them and add
            // the new ones after them.
            photos.removeAllViews();
            List<String> urls = info.getContent() == null ? List.of() : info.getContent().getResourceUrls();
            for (int i = 0; i < urls.size(); i++) {
                // Effectively final copy of i for the lambda. For example, the third cell opens
                // the preview at index 2.
                int position = i;
                PhotoGridHolder cell = new PhotoGridHolder(manager);
                photos.addView(cell.initContentView(photos));
                cell.bind(new PhotoModel(urls.get(i), urls.get(i), null));
                cell.photoView.setOnClickListener(v -> ActivityLauncher.openPreview(manager.getContext(), info.getContent(), position));
            }
        }
        updateActionViews();
    }

    /** The like and share counts and the like state of the bound post. */
    public void updateActionViews() {
        FeedInfoModel info = item.getFeedInfo();
        // Counts and the selected state come fresh from the model on every call, so the row shows
        // whatever the bound FeedInfoModel holds now.
        like.setText(String.valueOf(info.getLikeNum()));
        like.setSelected(info.isLiked());
        share.setText(String.valueOf(info.getShareNum()));
    }

    public void hideDoubleClickHint() {
        // Hides the hint only until the next bind, which sets it again from isShowDoubleClickHint.
        hint.setVisibility(View.GONE);
    }
}
