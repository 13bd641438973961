package com.ixdevex.uplive.video.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.feed.common.FeedEngine;
import com.ixdevex.uplive.feed.model.FeedDetailModel;
import com.ixdevex.uplive.feed.model.db.FeedInfoModel;
import com.ixdevex.uplive.proto.DynamicList;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.FeedVideoCache;
import unnamed.LiveManager;

/**
 * The video detail pages: a vertical pager of the videos (VideoDetailAdapter), each page's
 * VideoDetailHolder playing its video. The page shown is the current one (holder, detailModel);
 * the drags on it are read by VideoDetailTouchListener.
 */
public class VideoDetailDC extends BaseController {
    /** How far (px) a drag must go before it counts as one in a direction. */
    private static final float MIN_DRAG = 50;

    public ViewPager2 videoListPager;
    public View rootView;
    public float screenWidth;
    public VideoDetailHolder holder;
    public FeedDetailModel detailModel = new FeedDetailModel();
    public VideoDetailAdapter adapter;
    private final List<FeedInfoModel> videos = new ArrayList<>();

    public VideoDetailDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.activity_video_detail, inflater, container);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        rootView = view;
        screenWidth = CommonUtils.getScreenWidth(manager.getContext());
        videoListPager = view.findViewById(R.id.videoListPager);
        videoListPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        adapter = new VideoDetailAdapter(manager, videos);
        videoListPager.setAdapter(adapter);
        videoListPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        VideoDetailTouchListener touchListener = new VideoDetailTouchListener(manager, this);
        videoListPager.getChildAt(0).setOnTouchListener(touchListener);

        Intent intent = manager.getContext().getIntent();
        FeedInfoModel feed = intent.getParcelableExtra("feedinfo");
        int position = intent.getIntExtra("position", 0);
        if (feed == null && FeedVideoCache.videoList != null && !FeedVideoCache.videoList.isEmpty()) {
            videos.addAll(FeedVideoCache.videoList);
            adapter.notifyDataSetChanged();
            videoListPager.setCurrentItem(Math.max(0, Math.min(position, videos.size() - 1)), false);
            showPage(videoListPager.getCurrentItem());
        } else if (feed != null && feed.getContent() != null) {
            videos.add(feed);
            adapter.notifyDataSetChanged();
            showPage(0);
        } else if (feed != null) {
            // Only the post's id is known (a banner or a card): the post comes from the backend.
            long rid = feed.getRid() != null ? feed.getRid() : feed.getDynamicId();
            new FeedEngine(manager.getContext()).getList(DynamicList.Request.newBuilder().setRid(rid).build(), list -> {
                if (list == null || list.isEmpty()) {
                    manager.showToastShort(R.string.net_error);
                    return;
                }
                videos.addAll(list);
                adapter.notifyDataSetChanged();
                showPage(0);
            }, error -> manager.showToastShort(R.string.net_error));
        } else {
            manager.getContext().finish();
        }
    }

    /** The page at position becomes the current one, once its holder is bound. */
    private void showPage(int position) {
        if (position < 0 || position >= videos.size()) {
            return;
        }
        detailModel.setFeedInfo(videos.get(position));
        VideoDetailAdapter.VideoDefaultBgViewHolder page = adapter.findPosition(position);
        holder = page == null ? null : page.getHolder();
        if (page == null) {
            videoListPager.post(() -> {
                VideoDetailAdapter.VideoDefaultBgViewHolder bound = adapter.findPosition(position);
                if (bound != null && videoListPager.getCurrentItem() == position) {
                    holder = bound.getHolder();
                }
            });
        }
    }

    /** The pages may move while no like animation plays on the current one. */
    public boolean canScrollVideo() {
        return holder == null || !holder.isLikeAnimating();
    }

    public boolean isScrollRight(MotionEvent down, MotionEvent event) {
        float dx = event.getX() - down.getX();
        return dx > MIN_DRAG && dx > Math.abs(event.getY() - down.getY());
    }

    public boolean isScrollLeft(MotionEvent down, MotionEvent event) {
        float dx = down.getX() - event.getX();
        return dx > MIN_DRAG && dx > Math.abs(event.getY() - down.getY());
    }

    /** A downward drag (toward the videos before) on the first video: there is none before it. */
    public boolean isScrollTop(MotionEvent down, MotionEvent event) {
        float dy = event.getY() - down.getY();
        return dy > MIN_DRAG && dy > Math.abs(event.getX() - down.getX()) && videoListPager.getCurrentItem() == 0;
    }

    /** An upward drag (toward the videos after) on the last video: there is none after it. */
    public boolean isScrollBottom(MotionEvent down, MotionEvent event) {
        float dy = down.getY() - event.getY();
        return dy > MIN_DRAG && dy > Math.abs(event.getX() - down.getX()) && videoListPager.getCurrentItem() == videos.size() - 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
