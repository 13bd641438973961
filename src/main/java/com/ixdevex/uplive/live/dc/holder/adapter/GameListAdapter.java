/*
 * setData copies the models into the adapter's own list without notifying, so the caller must
 * refresh the adapter afterwards. Progress is read at bind time from a map keyed by gameIndex that
 * the caller owns. Between binds, progress updates reach a tile through its overlay's tag. The
 * icon size is set again on every bind from iconType and the screen density.
 */
package com.ixdevex.uplive.live.dc.holder.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.model.db.LiveGameModel;
import com.ixdevex.uplive.widget.GameSmallProgressView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.LiveManager;

/**
 * The game grid of the live room's More panel. Each tile carries its LiveGameModel as the tag
 * the click listener reads; its progress overlay is tagged "<gameIndex>room" so download progress
 * can find it, and shows the progress already recorded (1 to 99) when the tile is bound.
 * iconType 1 shows small icons (the five-column grid), any other value large ones.
 */
public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameHolder> {
    public final LiveManager manager;
    public final View.OnClickListener clickListener;
    public final Map<String, Integer> progressMap;
    /**
     * The adapter's own copy, so later changes to the caller's list do not show here.
     */
    public final List<LiveGameModel> data = new ArrayList<>();
    public int iconType;

    public GameListAdapter(LiveManager manager, View.OnClickListener clickListener, Map<String, Integer> progressMap) {
        this.manager = manager;
        this.clickListener = clickListener;
        this.progressMap = progressMap;
    }

    public void setIconType(int iconType) {
        // This does not notify. Tiles take the new size only when they are next bound.
        this.iconType = iconType;
    }

    public void setData(List<LiveGameModel> models) {
        // A null list leaves the grid empty.
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
    }

    @NonNull
    @Override
    public GameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(manager.getContext()).inflate(R.layout.item_live_more_game, parent, false);
        return new GameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameHolder holder, int position) {
        LiveGameModel model = data.get(position);
        // The tag and listener are set on every bind because holders are recycled; the shared
        // listener tells games apart only by this tag.
        holder.itemView.setTag(model);
        holder.itemView.setOnClickListener(clickListener);
        // For example, at density 2.75 the icon is 110 px for iconType 1 and 143 px otherwise.
        int size = (int) ((iconType == 1 ? 40 : 52) * manager.getContext().getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
        lp.width = size;
        lp.height = size;
        holder.icon.setLayoutParams(lp);
        if (!TextUtils.isEmpty(model.getGameIcon())) {
            holder.icon.setImageURI(Uri.parse(model.getGameIcon()));
        } else {
            // Clearing the icon stops a recycled tile from keeping the previous game's picture.
            holder.icon.setImageURI((Uri) null);
        }
        holder.name.setText(model.getGameName());
        // For example, gameIndex "7" gives the tag "7room". A null index gives "nullroom" through
        // string concatenation.
        holder.progressLayout.setTag(model.getGameIndex() + "room");
        // With no map or no index, the tile counts as having no progress.
        Integer progress = progressMap == null || model.getGameIndex() == null ? null : progressMap.get(model.getGameIndex());
        // A value of 0 or 100 hides the overlay, as does any value outside 1 to 99.
        if (progress != null && progress > 0 && progress < 100) {
            holder.progressView.setProgress(progress);
            holder.progressLayout.setVisibility(View.VISIBLE);
        } else {
            holder.progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class GameHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder and reused on every bind.
         */
        public final PPImageView icon;
        public final TextView name;
        public final FrameLayout progressLayout;
        public final GameSmallProgressView progressView;

        public GameHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivGameIcon);
            name = itemView.findViewById(R.id.tvGameName);
            progressLayout = itemView.findViewById(R.id.flGameProgress);
            progressView = itemView.findViewById(R.id.downloadProgress);
        }
    }
}
