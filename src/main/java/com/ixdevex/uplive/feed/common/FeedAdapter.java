/*
 * Turns a shared list of FeedItem into feed rows. Each item's type selects a row kind: 0 a post
 * row, 1 a video row, and every other type one line of text. The list is held by reference, so the
 * owner changes it and then calls notifyAllChanged to redraw every row. Taps inside post rows do
 * not come back here; the holders send them to the manager with the codes declared below.
 */
package com.ixdevex.uplive.feed.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.helen.uptk.R;
import com.ixdevex.uplive.feed.model.FeedFilterConfig;

import java.util.ArrayList;

import unnamed.FeedItem;
import unnamed.LiveManager;

/**
 * The rows of a feed list (FeedItem types): posts (FeedGeneralHolder), video posts (FeedVideoHolder)
 * and the list's lines (footer, no more, the posts being published, the empty placeholder). A
 * row's taps go to the list's manager as messages (MSG_LIKE, MSG_SHARE, MSG_MORE with the row).
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * FeedGeneralHolder sends these codes with its bound FeedItem as the message's object.
     */
    public static final int MSG_LIKE = 40;
    public static final int MSG_SHARE = 41;
    public static final int MSG_MORE = 42;

    private final FeedFilterConfig filterConfig;
    private final ArrayList<FeedItem> items;
    private final LiveManager manager;
    private final int from;
    private boolean inMainPage;

    public FeedAdapter(FeedFilterConfig filterConfig, ArrayList<FeedItem> items, LiveManager manager, int from) {
        this.filterConfig = filterConfig;
        this.items = items;
        this.manager = manager;
        this.from = from;
    }

    public void notifyAllChanged() {
        notifyDataSetChanged();
    }

    public void setInMainPage(boolean inMainPage) {
        this.inMainPage = inMainPage;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type, so onCreateViewHolder's checks for 0 and 1 must
        // match the values getType returns.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new FeedGeneralHolder(inflater.inflate(R.layout.feed_item, parent, false), manager);
        }
        if (viewType == 1) {
            return new FeedVideoHolder(inflater.inflate(R.layout.feed_video_item, parent, false), manager);
        }
        // Every type other than 0 and 1 shares this one layout. The subclass is anonymous because
        // RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.feed_line_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeedItem item = items.get(position);
        // This check also catches FeedVideoHolder, which extends FeedGeneralHolder. Its overriding
        // bind therefore runs and starts or stops the video.
        if (holder instanceof FeedGeneralHolder) {
            ((FeedGeneralHolder) holder).bind(item);
            return;
        }
        // Only text line rows reach here, so feed_line_item's root must be a TextView, or this
        // cast throws ClassCastException.
        TextView line = (TextView) holder.itemView;
        switch (item.getType()) {
            case 6:
                line.setText(R.string.loading);
                break;
            case 7:
                line.setText(R.string.feed_no_more);
                break;
            case 9:
                // Formats the count of the item's localPosts; for example, 3 posts gives
                // feed_publishing_count formatted with 3.
                line.setText(manager.getString(R.string.feed_publishing_count, item.localPosts.size()));
                break;
            case 10:
                line.setText(R.string.feed_empty_follow);
                break;
            // Any line type other than 6, 7, 9 and 10 shows feed_empty_self.
            default:
                line.setText(R.string.feed_empty_self);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
