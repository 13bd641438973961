/*
 * Drives a topic detail screen with a collapsing header and a ViewPager of hot and new video lists
 * for that topic. The header shows the topic image, title, summary and counts. initViews reads the
 * topic from the host Activity's intent, binds the views, fills the header, then wires the toolbar
 * and builds the pager. That order matters because the tab layout is attached to the already-bound
 * pager, and the pager setup then refreshes those tabs. setTopic can replace the topic later and
 * reveal the partake button. A share click opens a channel popup, and onItemClick either reuses
 * cached share URLs or requests new ones through the manager. onShareUrlResponse then performs the
 * share.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.base.permission.MediaAndFilePermissionUtils;
import com.ixdevex.uplive.chat.nc.NotificationCenterTabLayout;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.feed.model.db.FeedInfoModel;
import com.ixdevex.uplive.live.model.LiveShareModel;
import com.ixdevex.uplive.proto.DynamicTopicGetShareUrl;
import com.ixdevex.uplive.proto.DynamicTopicOuterClass;
import com.ixdevex.uplive.record.record.RecordActivity;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.utils.UrlNameUtils;
import com.ixdevex.uplive.video.dynamic.LivePageAdapter;
import com.ixdevex.uplive.video.videolist.VideoListConfig;
import com.ixdevex.uplive.video.videolist.VideoListFragment;
import com.ixdevex.uplive.widget.bubbleview.BubblePopupWindow;
import com.ixdevex.uplive.widget.bubbleview.BubbleStyle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.helen.uptk.R;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseController implements ShareItemListener {
    public ViewPager viewPager;
    public NotificationCenterTabLayout tabLayout;
    public PPImageView topicBgImage;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingLayout;
    public View toolbarView;
    public TextView titleText;

    public TextView topicTitleText;
    public TextView topicDescText;
    public TextView partakeText;
    public TextView videoCountText;
    public TextView lookText;
    public ImageView backButton;
    public ImageView shareButton;
    public View partakeLayout;

    /**
     * Records which icon set is showing, so the scroll listener swaps images only when the band
     * changes, not on every offset.
     */
    public boolean darkIcons = false;

    /**
     * Created on the first share click and reused afterwards.
     */
    public SharePopup sharePopup;
    public DynamicTopicOuterClass.DynamicTopic topic;
    /**
     * Last chosen share channel, kept so onShareUrlResponse knows where to share when the URLs
     * arrive later.
     */
    public LiveShareModel shareModel;
    /**
     * Cached share URLs; reused by onItemClick only while they belong to the current topic id and
     * have a URL for the chosen channel.
     */
    public ShareUrlInfo shareUrlInfo;
    // Feed whose first resource URL is used as the image for Instagram shares; may be null.
    public FeedInfoModel feedInfo;
    // Bubble popup reference used by showFirstPartakeTip; tracked so we can dismiss it
    public BubblePopupWindow bubblePopup;
    /**
     * Filled in initViews from the layout direction before the pager is built, which reads it.
     */
    public boolean rtl = false;

    /**
     * Pending tip runnable, removed in onDestroy so it cannot fire after teardown.
     */
    public Runnable hintRunnable;
    /**
     * Set in onDestroy so a tip runnable that is already running or queued exits without touching
     * views.
     */
    public boolean destroyed;

    public TopicFragment(@NonNull IndexManager manager, @NonNull LayoutInflater inflater, ViewGroup viewGroup) {
        super(manager, inflater, viewGroup);
        setView(R.layout.fragment_topic, inflater, viewGroup);
    }

    /**
     * Maps a share channel to its analytics name; null or an unlisted channel gives an empty
     * string, which onItemClick takes as "do not track".
     */
    public final String channelName(PP_SHARE_CHANNEL channel) {
        String channelName = "";
        if(channel == null){
            return channelName;
        }
        if (channel == PP_SHARE_CHANNEL.QQ) {
            channelName = "qq";
        } else if (channel == PP_SHARE_CHANNEL.QZONE) {
            channelName = "qzone";
        } else if (channel == PP_SHARE_CHANNEL.WEIXIN) {
            channelName = "wechat";
        } else if (channel == PP_SHARE_CHANNEL.WEIXIN_CIRCLE) {
            channelName = "wechat_friend";
        } else if (channel == PP_SHARE_CHANNEL.SINA) {
            channelName = "sina";
        } else if (channel == PP_SHARE_CHANNEL.WHATSAPP) {
            channelName = "whatsapp";
        } else if (channel == PP_SHARE_CHANNEL.FACEBOOK) {
            channelName = "facebook";
        }else if (channel == PP_SHARE_CHANNEL.LINE) {
            channelName = "line";
        }else if (channel == PP_SHARE_CHANNEL.TWITTER) {
            channelName = "twitter";
        }else if (channel == PP_SHARE_CHANNEL.MESSENGER) {
            channelName = "messager";
        }else if (channel == PP_SHARE_CHANNEL.INS) {
            channelName = "instagram";
        }else if (channel == PP_SHARE_CHANNEL.COPY_LINK) {
            channelName = "copylink";
        }

        return channelName;
    }

    /**
     * Needs viewPager already bound, because the tab layout is attached to it here before any
     * adapter is set.
     */
    public final void initToolbar() {
        tabLayout = (NotificationCenterTabLayout) view.findViewById(R.id.tabTitle);
        titleText = (TextView) view.findViewById(R.id.txtTitle);
        titleText.setTextColor(getColor(R.color.white));
        tabLayout.setupWithViewPager(viewPager);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
             @Override
             public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                 // Alpha grows with collapse: for a total range of 400 and an offset of -200,
                 // alpha is 200 * 255 / 400 = 127. Offsets are zero or negative, hence Math.abs.
                 toolbarView.setBackgroundColor(getColorWithAlpha(Math.abs(verticalOffset) * 255 / appBarLayout.getTotalScrollRange(), R.color.main_title_color));
                 titleText.setTextColor(getColorWithAlpha(Math.abs(verticalOffset) * 255 / appBarLayout.getTotalScrollRange(), R.color.txtToolbarTitle));
                 /**
                  * Fully expanded: white, empty title. Fully collapsed: only the event is posted.
                  * Collapsed by at least 3/4: dark back/share icons.
                  * Otherwise: show the topic name and light back/share icons.
                  */
                 if (verticalOffset == 0) {
                     EventBusHelper.post(new TopicScrollEvent(true));
                     titleText.setTextColor(getColor(R.color.white));
                     titleText.setText("");
                 } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                     EventBusHelper.post(new TopicScrollEvent(false));
                 } else if(Math.abs(verticalOffset) >= (appBarLayout.getTotalScrollRange() * 3 / 4)){
                     EventBusHelper.post(new TopicScrollEvent(false));
                     if(!darkIcons){
                         darkIcons = true;
                         backButton.setImageResource(R.mipmap.title_back);
                         shareButton.setImageResource(R.mipmap.icon_share_dark);
                     }
                 } else {
                     // Sets the title on every offset in this band and reads topic, so topic must
                     // be non-null once the user scrolls.
                     titleText.setText(CommonUtils.formatText(topic.getTopicName()));
                     EventBusHelper.post(new TopicScrollEvent(false));
                     if(darkIcons){
                         darkIcons = false;
                         backButton.setImageResource(R.mipmap.title_back_light);
                         shareButton.setImageResource(R.mipmap.icon_share_white);
                     }
                 }
             }
        });
        // The collapsing layout's own title is blanked; the visible title is the separate
        // titleText faded above.
        collapsingLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsingLayout);
        collapsingLayout.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingLayout.setCollapsedTitleTextColor(manager.getColor(R.color.txtToolbarTitle));
        collapsingLayout.setTitle("");
    }

    /**
     * 设置话题详情数据
     */
    public void updateTopicInfo(){
        // Without a URL the current image, or the placeholder set in initViews, stays in place.
        if(!TextUtils.isEmpty(topic.getNewUrl())){
            topicBgImage.setImageURI(topic.getNewUrl());
        }
        topicTitleText.setText(TextUtils.isEmpty(topic.getTopicName()) ? "" : topic.getTopicName());
        topicDescText.setText(TextUtils.isEmpty(topic.getSummary()) ? "" : topic.getSummary());
        // Zero or negative counts show as blank instead of "0"; the same rule applies to the two
        // lines below.
        partakeText.setText(topic.getPartakeNum() > 0 ? String.valueOf(topic.getPartakeNum()) : "");
        videoCountText.setText(topic.getAllVideoNum() > 0 ? String.valueOf(topic.getAllVideoNum()) : "");
        lookText.setText(topic.getOnLookNum() > 0 ? String.valueOf(topic.getOnLookNum()) : "");
    }

    /**
     * The only place that shows the partake layout, and only for topics with a region code;
     * initViews hides it first.
     */
    public void setTopic(DynamicTopicOuterClass.DynamicTopic topic){
        this.topic = topic;
        updateTopicInfo();
        if(!TextUtils.isEmpty(topic.getRegionCode())){
            partakeLayout.setVisibility(View.VISIBLE);
            // The pending flag is cleared before the tip is tried, so each time the flag is set
            // yields at most one attempt.
            if(AppSettings.isTopicTipPending()){
                AppSettings.setTopicTipPending(false);
                showFirstPartakeTip();
            }
        }
    }

    /**
     * 显示首次参与话题的气泡提示，5 秒后再次执行时关闭
     */
    public void showFirstPartakeTip(){
        // After 1 second the runnable shows the bubble, clears the gate and reposts itself 5
        // seconds later. On that second run the gate is false, so it dismisses the bubble instead.
        try {
            if(FirstPartakeTipGate.shouldShow()){
                hintRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if(destroyed) return;

                        if(FirstPartakeTipGate.shouldShow()){
                            // Clearing the gate before reposting is what sends the second run to
                            // the dismiss branch.
                            FirstPartakeTipGate.setShouldShow(false);
                            bubblePopup = TipBubbleFactory.showBubble(partakeLayout,
                                    R.string.topic_first_partake,
                                    BubbleStyle.ArrowDirection.Down,
                                    manager.getColor(R.color.colorPrimaryDark),
                                    manager.getColor(R.color.white));
                            manager.postDelayed(this,5000);
                        } else if (bubblePopup != null){
                            bubblePopup.dismiss();
                        }
                    }
                };
                manager.postDelayed(hintRunnable,1000);
            }
        } catch (Exception e) {
            // If showing fails, any bubble already on screen is dismissed.
            if(bubblePopup != null) {
                bubblePopup.dismiss();
            }
        }
    }

    /**
     * Keeps the RGB of the color resource and replaces its alpha; for example, alpha 127 with
     * 0xFF336699 gives 0x7F336699. alpha should be between 0 and 255.
     */
    public final int getColorWithAlpha(int alpha, int baseColor) {
        int color = manager.getColor(baseColor);
        return Color.argb(alpha, (color & 0xff0000) >> 16, (color & 0xff00) >> 8, (color & 0xff));
    }
    /**
     * On API 23 and above it first collects every missing audio, camera and media/file permission
     * and requests them together with code 2001. It then returns without launching.
     */
    public final void startRecordActivity(){
        EventTracker.trackEventValue("Main_interface_small_video_button_click", UserSession.getUserId());
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> mPermissionList = new ArrayList<String>();
            int checkRecordAudioPermission = ContextCompat.checkSelfPermission(manager.context, Manifest.permission.RECORD_AUDIO);

            if (checkRecordAudioPermission != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            int checkCameraPermission = ContextCompat.checkSelfPermission(manager.context, Manifest.permission.CAMERA);
            if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CAMERA);
            }

            mPermissionList.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(manager.context));

            if (mPermissionList.size() > 0) {// request the missing permissions
                String[] request = new String[mPermissionList.size()];
                for (int i = 0; i < mPermissionList.size(); ++i) {
                    request[i] = mPermissionList.get(i);
                }
                ActivityCompat.requestPermissions(manager.context, request, 2001);
                return;
            }
        }
        // For audio and camera on API 23 and above, these checks run only after both were found
        // granted. Below 23, a denial shows an alert naming the permission and the app instead.
        PackageManager packageManager = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                packageManager.checkPermission("android.permission.RECORD_AUDIO", manager.context.getPackageName()));
        if (!permission) {
            manager.showAlert(StringFormatter.format(getString(R.string.permission_audio), UrlNameUtils.INSTANCE.getAppName()));
            return;
        }
        boolean cameraPermission = (PackageManager.PERMISSION_GRANTED ==
                packageManager.checkPermission("android.permission.CAMERA", manager.context.getPackageName()));
        if(!cameraPermission){
            manager.showAlert(StringFormatter.format(getString(R.string.permission_camera), UrlNameUtils.INSTANCE.getAppName()));
            return;
        }

        // Write and read storage permissions are checked only below API 33.
        if (Build.VERSION.SDK_INT < 33) {
            boolean sdPermission = (PackageManager.PERMISSION_GRANTED ==
                    packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                            manager.context.getPackageName()));
            if(!sdPermission){
                manager.showAlert(StringFormatter.format(getString(R.string.permission_write_storage), UrlNameUtils.INSTANCE.getAppName()));
                return;
            }
            boolean readPermission = (PackageManager.PERMISSION_GRANTED ==
                    packageManager.checkPermission("android.permission.READ_EXTERNAL_STORAGE",
                            manager.context.getPackageName()));
            if(!readPermission){
                manager.showAlert(StringFormatter.format(getString(R.string.permission_read_storage), UrlNameUtils.INSTANCE.getAppName()));
                return;
            }
        }

        Bundle b = new Bundle();
        // The topic goes to RecordActivity as a Serializable under KEY_TOPIC.
        b.putSerializable("KEY_TOPIC", topic);
        ActivityLauncher.start(manager.getContext(), RecordActivity.class, b);
    }

    /**
     * Page 0 is the hot list and page 1 the new list, with titles in the same order. Both use the
     * current topic, so topic must be loaded first.
     */
    public final void initViewPager(){
        List<BaseUpFragment> fragmentList = new ArrayList<BaseUpFragment>();
        VideoListConfig hotonfig = new VideoListConfig();
        hotonfig.setVideoType(VideoListConfig.VideoType.TOPIC_HOT);
        hotonfig.setTopic(topic);
        fragmentList.add(VideoListFragment.newInstance(hotonfig));

        VideoListConfig newOnfig = new VideoListConfig();
        newOnfig.setVideoType(VideoListConfig.VideoType.TOPIC_NEW);
        newOnfig.setTopic(topic);
        fragmentList.add(VideoListFragment.newInstance(newOnfig));

        LivePageAdapter adapter = new LivePageAdapter(manager.fragment.getChildFragmentManager(), fragmentList,
                new String[]{getString(R.string.main_title_hot),
                        getString(R.string.topic_new)});
        // The adapter is told about RTL, and the pager then starts on page 1 when rtl and on page
        // 0 otherwise.
        adapter.setSupportRTL(rtl);
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both lists alive across tab switches.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(rtl ? 1 : 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tabs are refreshed on each page selection and once after setup below, so the tab
                // state follows the current page.
                tabLayout.refreshTabs();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        tabLayout.refreshTabs();
    }

    @Override
    public void initViews() {
        // Must be set before initViewPager, which passes it to the adapter and picks the starting
        // page from it.
        rtl = isSupportRTL();
        // The topic is read from the intent extra "topic"; setTopic may replace it later.
        topic = (DynamicTopicOuterClass.DynamicTopic) manager.getContext().getIntent().getSerializableExtra("topic");
        toolbarView = view.findViewById(R.id.upToolbar);
        viewPager = (ViewPager) view.findViewById(R.id.viewpagerTopic);
        topicBgImage = (PPImageView) view.findViewById(R.id.ivTopicBg);
        topicTitleText = (TextView) view.findViewById(R.id.txtTopicTitle);
        topicDescText = (TextView) view.findViewById(R.id.txtTopicDes);
        partakeText = (TextView) view.findViewById(R.id.txtPartake);
        videoCountText = (TextView) view.findViewById(R.id.txtVideoCount);
        lookText = (TextView) view.findViewById(R.id.txtLook);
        backButton = (ImageView) view.findViewById(R.id.back);
        shareButton = (ImageView) view.findViewById(R.id.ivShare);
        partakeLayout = view.findViewById(R.id.layoutPartake);

        updateTopicInfo();
        initToolbar();
        initViewPager();

        // Shown while the background image loads, or whenever the topic has no image URL.
        topicBgImage.setPlaceholderImage(R.color.video_bg_color_6);
        partakeLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Hidden until setTopic finds a region code.
        partakeLayout.setVisibility(View.GONE);
    }

    public final boolean isSupportRTL() {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void onClicked(View v) {
        super.onClicked(v);
        switch (v.getId()) {
            case R.id.back:
                // Back closes the whole host Activity.
                manager.getContext().finish();
                break;
            case R.id.ivShare:
                // The popup and its dismiss listener are built once; later clicks only show it
                // again.
                if (sharePopup == null) {
                    sharePopup = new SharePopup(manager, v);
                    sharePopup.setListener(this);
                    sharePopup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Logger3.debug("Share pop dismissed");

                        }
                    });
                }

                sharePopup.show();
                break;
            case R.id.layoutPartake:
                // Tracked before the permission flow, so the click counts even when permissions
                // stop the launch.
                EventTracker.trackEvent(manager.getContext(), "Topic_details_participate_topics_click");
                startRecordActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // destroyed is set and the pending tip removed, so a queued runnable neither shows nor
        // dismisses anything after teardown.
        super.onDestroy();

        destroyed = true;
        if(hintRunnable != null){
            manager.removeCallbacks(hintRunnable);
            hintRunnable = null;
        }
        // A bubble still on screen, for example inside its 5-second window, is dismissed here.
        if(bubblePopup != null){
            bubblePopup.dismiss();
            bubblePopup = null;
        }
    }

    @Override
    public void onItemClick(LiveShareModel shareModel) {
        this.shareModel = shareModel;
        // A refetch is needed when nothing is cached, the cache has no topic, it lacks a URL for
        // this channel, or it belongs to another topic id.
        boolean needLoadUrl = shareUrlInfo == null || shareUrlInfo.getTopic() == null
                || TextUtils.isEmpty(shareUrlInfo.getShareUrl(shareModel.getChannel())) || shareUrlInfo.getTopic().getTopicId() != topic.getTopicId();
        if (!needLoadUrl) {
            // A cache hit shares at once and returns, so the analytics event below is recorded
            // only on the fetch path.
            onShareUrlResponse(shareUrlInfo);
            return;
        }
        // Sent to the manager as message 20001 with the topic id and the short-URL choice made by
        // ShortUrlGate.
        manager.sendMessage(manager.obtainMessage(20001,
                DynamicTopicGetShareUrl.Request.newBuilder()
                        .setTopicId(topic.getTopicId())
                        .setNeedShortUrl(new ShortUrlGate(manager).needShortUrl())
                        .build()));
        String channelName = channelName(shareModel.getChannel());
        if(!TextUtils.isEmpty(channelName)) {
            EventTracker.trackEventValue("Topic_details_share_click", channelName);
        }
    }

    public void onShareUrlResponse(ShareUrlInfo shareUrlInfo){
        // Cached even when no channel is chosen yet, so a later onItemClick can reuse it.
        this.shareUrlInfo = shareUrlInfo;
        if(shareModel == null || shareUrlInfo == null) return;

        // The share URL is picked per channel, matching the per-channel check in onItemClick.
        final String shareUrl = shareUrlInfo.getShareUrl(shareModel.getChannel());
        String imageUrl = "";
        // Instagram shares use the feed's first resource URL as the image when a feed is set.
        if (shareModel.getChannel() == PP_SHARE_CHANNEL.INS && feedInfo != null
                && feedInfo.getContent() != null
                && RtlUtils.isNotEmpty(feedInfo.getContent().getResourceUrls())) {
            imageUrl = feedInfo.getContent().getResourceUrls().get(0);
        }
        // Both the topic image URL and imageUrl are passed; imageUrl stays empty unless the
        // channel is Instagram and the feed has resources.
        LiveUtils.share(manager, shareModel.getChannel(), shareUrlInfo.getTitle(),
                shareUrlInfo.getDesc(), shareUrl, topic.getNewUrl(), imageUrl, new ShareCallback() {
                    @Override
                    public void onResult(PP_SHARE_CHANNEL channel) {
                        // On success a toast appears and the popup closes; an error only toasts,
                        // and cancel does nothing.
                        manager.showToastSys(R.string.share_success);
                        if(sharePopup != null){
                            sharePopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(PP_SHARE_CHANNEL channel, Throwable t) {
                        manager.showToastSys(R.string.live_share_error);
                    }

                    @Override
                    public void onCancel(PP_SHARE_CHANNEL channel) {

                    }
                });
    }

    /**
     * Affects only Instagram shares made after it is set; null turns that image off.
     */
    public void setFeedInfo(FeedInfoModel feedInfo) {
        this.feedInfo = feedInfo;
    }
}
