/*
 * Hosts a three-page pager (feed list, recommended videos, new videos) with a tab strip, a publish
 * button and a one-time hint bubble under that button. The constructor builds the view, and
 * initViews wires the pages, the initial middle tab and the tab marks. Page changes go through one
 * listener that maps the pager position to a logical page, so RTL layouts share the same tracking
 * and mark logic. Publishing is handed to a FeedPublisher that is created on first click; the
 * permission, activity-result and event callbacks reach it only after that.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.chat.nc.NotificationCenterTabLayout;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.feed.list.FeedListFragment;
import com.ixdevex.uplive.feed.model.FeedConfig;
import com.ixdevex.uplive.feed.model.db.FeedPublishLocalModel;
import com.ixdevex.uplive.feed.publish.FeedPublisher;
import com.ixdevex.uplive.video.dynamic.LivePageAdapter;
import com.ixdevex.uplive.video.videolist.VideoListConfig;
import com.ixdevex.uplive.video.videolist.VideoListFragment;
import com.ixdevex.uplive.widget.bubbleview.BubblePopupWindow;
import com.ixdevex.uplive.widget.bubbleview.BubbleStyle;
import com.helen.uptk.R;

import java.util.ArrayList;
import java.util.List;

public class FeedTabFragment extends BaseController {
    public ViewPager viewPager;
    public NotificationCenterTabLayout tabLayout;
    public ImageView publishButton;

    /**
     * Null until the publish button is first clicked; every forwarding method checks it.
     */
    public FeedPublisher publisher;
    public FeedConfig feedConfig;

    // send feed hint
    public BubblePopupWindow hintPopup;
    /**
     * Filled before setView, so initViews can read it; if it is null, the hint state is held only
     * in memory.
     */
    public PreferenceHelper sharedPrefs;
    /**
     * Preference key that stores whether the send hint is still due.
     */
    public String hintKey = "feed_send_hint";
    public boolean hintPending = true;
    /**
     * Mirrors the layout direction and is read by the page mapping, the adapter and the new-mark
     * tab index.
     */
    public boolean isRtl = false;

    /**
     * Posted five seconds after the hint appears; the isFinishing check keeps it from dismissing a
     * popup on an activity that is closing.
     */
    public Runnable dismissHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (hintPopup != null && hintPopup.isShowing()) {
                if(!manager.getContext().isFinishing()){
                    hintPopup.dismiss();
                }

            }
        }
    };

    public FeedPublishLocalModel publishModel;


    /**
     * feed动态入口
     */
    public FeedTabFragment(@NonNull LiveManager liveManager, @NonNull LayoutInflater inflater, ViewGroup container, FeedPublishLocalModel model) {
        super(liveManager, inflater, container);
        this.publishModel = model;
        // sharedPrefs is created before initViews (run by setView), which reads the stored hint flag.
        initPrefs(liveManager);
        setView(R.layout.fragment_dynamic, inflater, container);
    }

    /**
     * Same guard as dismissHintRunnable, so the hint can be closed early without touching a
     * finishing activity.
     */
    public void dismissHintPopup() {
        if (hintPopup != null && hintPopup.isShowing()){
            if(!manager.getContext().isFinishing()){
                hintPopup.dismiss();
            }

        }
    }

    public void onPublishEvent(PublishEvent event) {
        if (publisher != null) {
            publisher.handleEvent(event);
        }
    }

    /**
     * Builds the publisher lazily from feedConfig, which initViews sets, then reuses it on later
     * clicks.
     */
    public final void showPublishDialog() {
        if (publisher == null) {
            publisher = new FeedPublisher(manager, feedConfig, view);
        }
        publisher.show();
    }

    /**
     * Always targets tab index 0, whatever the layout direction.
     */
    public void setVideoTabHighlight(boolean isNewMark) {
        if (isNewMark) {
            tabLayout.showRedDot(0);
        } else {
            tabLayout.hideRedDot(0);
        }
    }

    /**
     * One-shot hint. The flag is cleared and stored as false before showing, so a finishing
     * activity still uses up the hint. If sharedPrefs is null, only the in-memory flag changes.
     */
    public final void showSendHint() {
        if (hintPending) {
            hintPending = false;
            if (sharedPrefs != null) {
                sharedPrefs.putBoolean(hintKey, false);
            }

            if(!manager.getContext().isFinishing()){
                hintPopup = TipBubbleFactory.showBubble(
                        publishButton,
                        R.string.send_feed_hint,
                        BubbleStyle.ArrowDirection.Up,
                        manager.getColor(R.color.colorPrimaryDark),
                        manager.getColor(R.color.white));
                // The popup is dismissed 5000 ms after it is shown.
                manager.postDelayed(dismissHintRunnable, 5000);
            }

        }
    }

    @Override
    public void initViews() {
        isRtl = isSupportRTL();
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (NotificationCenterTabLayout) view.findViewById(R.id.tabLayout);
        publishButton = (ImageView) view.findViewById(R.id.ivPublishFeed);
        publishButton.setOnClickListener(this);

        // Keeps the default true if sharedPrefs is null.
        if (sharedPrefs != null) {
            // A stored false means the hint was already used, so showSendHint will do nothing.
            hintPending = sharedPrefs.getBoolean(hintKey, true);
        }
        tabLayout.setupWithViewPager(viewPager);

        List<BaseUpFragment> fragments = new ArrayList<>();
        // Kept in a field because onActivityResult reads its user id and the publisher is built
        // from it.
        feedConfig = new FeedConfig(0, false);
        fragments.add(FeedListFragment.newInstance(feedConfig, publishModel));
        VideoListConfig config1 = new VideoListConfig();
        config1.setVideoType(VideoListConfig.VideoType.RECOMMEND);
        fragments.add(VideoListFragment.newInstance(config1));
        VideoListConfig config2 = new VideoListConfig();
        config2.setVideoType(VideoListConfig.VideoType.NEW);
        fragments.add(VideoListFragment.newInstance(config2));

        LivePageAdapter pageAdapter =
                new LivePageAdapter(manager.fragment.getChildFragmentManager(), fragments, new String[]{
                        getString(R.string.feed),
                        getString(R.string.video_list_title),
                        getString(R.string.video_list_new),
                });
        pageAdapter.setSupportRTL(isRtl);
        viewPager.setAdapter(pageAdapter);
        // With three pages, a limit of 3 keeps every page attached when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // Index 1 is the middle page in both directions, so no RTL mapping is needed for the
        // starting tab.
        FirstPartakeTipGate.setCurrentTab(1);
        viewPager.setCurrentItem(1);
        tabLayout.selectTab(tabLayout.getTabAt(1));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: in RTL, selecting position 0 gives pos 2, which hides the new mark on
                // tab 0, records tab 2 and logs the fresh-list event.
                int pos = position;
                if (isRtl) {
                    pos = 2 - position;
                }
                if(pos==2){
                    // The new-videos tab sits at index 2 in LTR and at 0 in RTL, matching where
                    // showNewMark put it.
                    tabLayout.hideNewMark(isRtl?0:2);
                }
                FirstPartakeTipGate.setCurrentTab(pos);
                if (pos == 1) {
                    EventTracker.onEvent(getContextManager(FeedTabFragment.this).getContext(), "Recommend_video_page_show");
                } else if (pos == 2) {
                    EventTracker.onEvent(getTabManager(FeedTabFragment.this).getContext(), "Fresh_video_list_show");
                }

                // Posts PageEvent(1) only while the feed tab is still marked.
                if (pos == 0 && AppSettings.isFeedTabMarked()) {
                    EventBusHelper.post(new PageEvent(1));
                }

            }
        });

        if (AppSettings.isFeedTabMarked()) {
            setVideoTabHighlight(true);
        }

        // The setting is cleared before the mark is shown, so the mark appears for a single
        // initView only.
        if (AppSettings.shouldShowNewVideoMark()) {
            AppSettings.setShowNewVideoMark(false);
            tabLayout.showNewMark(!isRtl?2:0);
        }
    }

    /**
     * Static accessors over instance fields, used by code such as the page listener.
     */
    public static BubblePopupWindow getHintPopup(FeedTabFragment fragment) {
        return fragment.hintPopup;
    }

    public static LiveManager getHintManager(FeedTabFragment fragment) {
        return fragment.manager;
    }

    public static boolean isRtlLayout(FeedTabFragment fragment) {
        return fragment.isRtl;
    }

    public static NotificationCenterTabLayout getTabLayout(FeedTabFragment fragment) {
        return fragment.tabLayout;
    }

    public static LiveManager getTabManager(FeedTabFragment fragment) {
        return fragment.manager;
    }

    public static LiveManager getContextManager(FeedTabFragment fragment) {
        return fragment.manager;
    }

    public final boolean isSupportRTL() {
        // Reads the layout direction from the current resource configuration.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the publish button is handled here.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ivPublishFeed:
                showPublishDialog();
                break;
        }
    }

    public static void runShowSendHint(FeedTabFragment fragment) {
        fragment.showSendHint();
    }

    private void initPrefs(LiveManager liveManager) {
        sharedPrefs = new PreferenceHelper(liveManager.getContext());
    }

    public void scheduleSendHint() {
        // Shows the hint one second after this call, through the same one-shot check as
        // showSendHint.
        manager.postDelayed(new Runnable() {
            @Override
            public void run() {
                runShowSendHint(FeedTabFragment.this);
            }
        }, 1000);
    }

    public void setCurrentPage(int pageIndex) {
        // pages are laid out in reverse order for RTL
        viewPager.setCurrentItem(isRtl ? (2 - pageIndex) : pageIndex);
    }

    /**
     * Dropped if the publish dialog has never been opened.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (publisher != null) {
            publisher.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The camera's answer to the publisher's take-photo button, for this tab's feed (its config's user). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (publisher != null) {
            publisher.onActivityResult(new ActivityResultData(requestCode, resultCode, data, feedConfig.getUserId()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the red dot on each resume, since the marked setting may have changed while
        // the fragment was in the background.
        if (AppSettings.isFeedTabMarked()) {
            setVideoTabHighlight(true);
        } else {
            setVideoTabHighlight(false);
        }
    }
}
