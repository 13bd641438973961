/*
 * Keeps the loaded posts in one list that backs both the grid adapter and the paging cursor. load
 * is the only entry point: the first call, a pull-to-refresh and scrolling to the end all go
 * through it. The loading and hasMore flags decide whether a request is sent. FeedEngine's success
 * or error callback clears loading and the spinner. A tap copies the list into FeedVideoCache
 * before VideoDetailActivity starts, so the detail screen pages through the same posts from the
 * tapped index.
 */
package com.ixdevex.uplive.video.videolist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.feed.common.FeedEngine;
import com.ixdevex.uplive.feed.model.db.FeedInfoModel;
import com.ixdevex.uplive.proto.DynamicList;
import com.ixdevex.uplive.video.detail.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedVideoCache;
import unnamed.ImageUrlHelper;

/**
 * A grid of video posts (recommended or new, per its VideoListConfig): each shows its cover, author
 * and likes; a tap opens the videos on the detail screen from the one tapped. Pulling down loads
 * the list again, the end of the grid loads the next page.
 */
public class VideoListFragment extends BaseUpFragment {
    private static final String ARG_CONFIG = "config";

    private VideoListConfig config;
    private final List<FeedInfoModel> videos = new ArrayList<>();
    private SwipeRefreshLayout refresh;
    private TextView empty;
    private RecyclerView.Adapter<VideoHolder> adapter;
    /**
     * True from the moment a request is sent until either callback runs, so only one request is
     * ever in flight.
     */
    private boolean loading;
    /**
     * Turns false once a page comes back empty; after that only a refresh can load again.
     */
    private boolean hasMore = true;

    public static VideoListFragment newInstance(VideoListConfig config) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments fall back to a default config, which lists RECOMMEND with no topic.
        config = getArguments() == null ? null : (VideoListConfig) getArguments().getSerializable(ARG_CONFIG);
        if (config == null) {
            config = new VideoListConfig();
        }
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        refresh = view.findViewById(R.id.srlVideoList);
        empty = view.findViewById(R.id.txtEmptyView);
        RecyclerView list = view.findViewById(R.id.rvVideoList);
        GridLayoutManager grid = new GridLayoutManager(getContext(), 2);
        list.setLayoutManager(grid);
        adapter = new RecyclerView.Adapter<VideoHolder>() {
            @NonNull
            @Override
            public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
                holder.bind(videos.get(position), position);
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        };
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires only on downward scrolls that reach the last item. With 20 videos,
                // position 19 showing asks for the next page, and the load guard drops the repeats
                // while that request runs.
                if (dy > 0 && grid.findLastVisibleItemPosition() >= videos.size() - 1) {
                    load(false);
                }
            }
        });
        refresh.setOnRefreshListener(() -> load(true));
        load(true);
        return view;
    }

    /** Loads the first page again (refresh) or the page after the last video. */
    private void load(boolean refreshing) {
        // A refresh skips the hasMore check, so pulling down restarts paging after the end. A pull
        // made during a running load is dropped, and its spinner stops when that load ends.
        if (loading || (!refreshing && !hasMore)) {
            return;
        }
        loading = true;
        refresh.setRefreshing(refreshing);
        // The cursor is the last post's rid, or 0 for the first page. With posts whose rids end in
        // 812, the next request carries lastRid 812, and a refresh sends 0.
        long lastRid = refreshing || videos.isEmpty() ? 0 : videos.get(videos.size() - 1).getRid();
        DynamicList.Request request = DynamicList.Request.newBuilder()
                .setType(config.getVideoType().listType).setLastRid(lastRid)
                .setTopicId(config.getTopic() == null ? 0 : config.getTopic().getTopicId()).build();
        new FeedEngine(requireContext()).getList(request, page -> {
            loading = false;
            refresh.setRefreshing(false);
            if (page == null) {
                showError();
                return;
            }
            // The old list is cleared only once a refreshed page has arrived, so a failed refresh
            // keeps the posts already shown.
            if (refreshing) {
                videos.clear();
            }
            videos.addAll(page);
            hasMore = !page.isEmpty();
            adapter.notifyDataSetChanged();
            // The text is reset here because showError may have left the network error message in
            // the same view.
            empty.setText(R.string.empty);
            empty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> {
            loading = false;
            refresh.setRefreshing(false);
            showError();
        });
    }

    private void showError() {
        // An error is shown only over an empty grid; with posts already shown, a failed load
        // changes nothing visible.
        if (videos.isEmpty()) {
            empty.setText(R.string.net_error);
            empty.setVisibility(View.VISIBLE);
        }
    }

    private void open(int position) {
        // A copy is taken, so later loads into videos do not change the list that the detail
        // screen is paging.
        FeedVideoCache.videoList = new ArrayList<>(videos);
        startActivity(new Intent(requireContext(), VideoDetailActivity.class).putExtra("position", position));
    }

    private class VideoHolder extends RecyclerView.ViewHolder {
        private final PPImageView cover;
        private final TextView nickname;
        private final TextView likes;

        VideoHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivCover);
            nickname = itemView.findViewById(R.id.txtNickname);
            likes = itemView.findViewById(R.id.txtLikeNum);
        }

        void bind(FeedInfoModel video, int position) {
            cover.setImageURI(ImageUrlHelper.getSizedUrl(video.getContent() == null ? "" : video.getContent().getCoverUrl(), "_300_300"));
            nickname.setText(video.getUserInfo() == null ? "" : video.getUserInfo().getNickname());
            likes.setText(String.valueOf(video.getLikeNum()));
            // The position is captured at bind time; each rebind replaces the listener, so it
            // follows the row's current index.
            itemView.setOnClickListener(v -> open(position));
        }
    }
}
