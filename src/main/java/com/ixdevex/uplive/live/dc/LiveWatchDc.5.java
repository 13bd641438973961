/*
 * Runs the viewer side of a live room. It chooses how to pull the stream (CDN player, RTC
 * conference, or reuse of a fast-open pull), sizes the containers, handles landscape taps with
 * auto-hide, and drives the follow-the-host hint popup. connect() is the entry point: it gates on
 * canLandscape and then calls connectStream(), which compares the SdkParams from streamSdkManager
 * with the fast-open sdkParams and streamUrl held here to decide whether to reuse, restart or
 * switch pipelines. showAttentionHintPop() and showAttentionPopView() share pkFlag,
 * hasHintedThreeTimes and a per-user record table. They query on a worker thread, build and queue
 * the popup on the main thread, then write today's record on a worker.
 */
package com.ixdevex.uplive.live.dc;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import com.aig.image.core.view.PPImageView;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.dc.holder.CarouselHolder;
import com.ixdevex.uplive.live.dc.holder.FollowHintExit;
import com.ixdevex.uplive.live.dc.holder.LiveAsiaGameHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWatchHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWinnerResultHolder;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.AsiaGameModel;
import com.ixdevex.uplive.live.model.event.ShowLiveGroupDialogEvent;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.utils.LiveWatchTimeUtils;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.live.widget.VerticalViewPager;
import com.ixdevex.uplive.main.home.IWindowDialogUtil;
import com.ixdevex.uplive.model.db.LiveAttionRecord;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.tempgd.LiveAttionRecordDao;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.widget.ShowListenerPopupWindow;
import java.util.List;
import java.util.Random;

import unnamed.AppExecutors;
import unnamed.AttentionHintDialog;
import unnamed.BaseDao;
import unnamed.BaseLiveDc;
import unnamed.CommonUtils;
import unnamed.CurrentUserManager;
import unnamed.DatabaseManager;
import unnamed.DebugUtils;
import unnamed.EventBusHelper;
import unnamed.EventTracker;
import unnamed.GiftPanelListener;
import unnamed.ItemClickListener;
import unnamed.LiveTypeResolver;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.UrlUtils;
import unnamed.UserSession;

/*
 * Watcher-side live room controller: stream connection handling, the follow
 * hint popup flow and the setup of the watch holders.
 */
public class LiveWatchDc extends BaseLiveDc implements VerticalViewPager.PageChangeListener, GiftPanelListener, LiveFrameLayout.OnVertiacalScrollListener {

    /**
     * Hidden in the multi-host and PK path of connectStream, where the CDN player is stopped in
     * favour of a conference pull.
     */
    public ViewGroup videoContainer;
    public PPImageView coverImage;
    public ViewGroup bottomContainer;
    /**
     * Created in initHolders, so it is null before that runs.
     */
    public FollowHintExit followHintExit;
    public CarouselHolder carouselHolder;
    public LiveLuckyPagWatchHolder luckyPagWatchHolder;
    public LiveLuckyPagWinnerResultHolder luckyPagWinnerHolder2;

    /**
     * Null until setAsiaGameList first runs, which is why onBlankAreaClick checks it before
     * hiding.
     */
    public LiveAsiaGameHolder asiaGameHolder;


    /**
     * Read by connectStream to pick log wording, to decide whether the avatar render mode is
     * switched, and to decide whether an existing conference stream is torn down before streamUrl
     * is played.
     */
    public boolean isIntoSuccess;
    /**
     * Preferred source for getHostName; showAttentionPopView binds its username and avatar into
     * the follow popup.
     */
    public ProfileModel profileModel;
    /**
     * Defaults to false, so showAttentionHintPop returns early until something sets it.
     */
    public boolean attentionHintEnabled = false;
    /**
     * Set on a worker thread once today's records reach three; after that showAttentionHintPop
     * never schedules another query for this object.
     */
    public boolean hasHintedThreeTimes = false;
    /**
     * Set to true by showAttentionPopView when this room's record shows a hint today;
     * showAttentionHintPop then skips the random draw entirely.
     */
    public boolean pkFlag = false;
    /**
     * Created lazily by showAttentionHintPop on first use.
     */
    public Random random;
    /**
     * When non-empty, connectStream plays it through the CDN player instead of starting a
     * conference; the PK single-host path also plays it.
     */
    public String streamUrl;
    /**
     * connectStream compares these with the params from streamSdkManager to decide whether the
     * fast-open pull can be kept, then clears the field so later calls always restart.
     */
    public SdkParams sdkParams; // 秒开的推流参数
    /**
     * When true, showAttentionPopView returns before any database work.
     */
    public boolean flingDisabled = false;

    /**
     * Only decremented, in onConferencePayNetError.
     */
    public int conferenceCounter = 0;

    /**
     * Passed to LiveTypeResolver.isAvatarVideoType in connectStream to choose the video mode or
     * the audio-command mode for avatar rooms.
     */
    public int avatarType = 61;




    /**
     * Scheduled through postAutoHide and cancelled in onBlankAreaClick. When it fires it re-checks
     * both conditions, so if the screen has left landscape or auto-hide is no longer armed, the UI
     * is left as it is.
     */
    public Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAutoHideArmed(LiveWatchDc.this) && isLandscape()) {
                setLandscapeUiVisible(LiveWatchDc.this, false);
            }
        }
    };

    /**
     * In landscape a blank tap toggles the top UI and reschedules auto-hide. The carousel and game
     * holders are hidden on every tap, whatever the orientation.
     */
    @Override
    public void onBlankAreaClick() {
        super.onBlankAreaClick();
        if (isLandscape()) {
            // While the keyboard is up the tap is ignored entirely, so neither the landscape UI
            // toggle nor the holder hiding below happens.
            if (roomConfig.isShowingKeyBoard()) {
                return;
            }
            updateLandscapeUi(!topHolder.isVisible());
            // Visibility is read after the toggle. If the UI is now hidden, the pending auto-hide
            // is removed. If it is now shown, a new auto-hide is posted, so the UI disappears
            // again after the delay unless tapped.
            if (!topHolder.isVisible()) {
                manager.removeCallbacks(autoHideRunnable);
            } else {
                postAutoHide();
            }
        }

        if (carouselHolder != null) {
            carouselHolder.hide();
        }

        if (asiaGameHolder != null) {
            asiaGameHolder.hide();
        }
    }

    /**
     * Always decrements conferenceCounter. In multi-host rooms it does nothing else. Otherwise it
     * stops the conference and shows a toast.
     */
    public void onConferencePayNetError() {
        Logger3.d("LiveWatchDC", "conferencePayNetError getAuthorInfo = " + buildRoomDescription());
        conferenceCounter--;
        if (!isMultiLiveRoom()) {
            getConferenceLianMaiManager().stopConference("conferencePayNetError");
            // The toast goes through runOnUiThread, so it is shown on the main thread whichever
            // thread calls this method.
            manager.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getToastHost(LiveWatchDc.this).showToastLong(getFragmentHost(LiveWatchDc.this).context.getString(R.string.conference_pay_net_error));
                }
            });
        }
    }


    /**
     * 重新调整布局的参数
     *
     * @return true 成功，false 失败
     */
    public final boolean resizeLayouts() {
        // Full-height silver game rooms keep their layout; false tells the caller nothing was
        // resized.
        if (isFullHeight && RoomInfoManager.isVideoSilverGameRoom()) {
            return false;
        }
        // In landscape the bottom container fills its parent. In portrait it is pinned to the
        // screen size in pixels; for example, a 1080x2340 screen gives 1080 wide and 2340 high.
        ViewGroup.LayoutParams layoutParams = bottomContainer.getLayoutParams();
        layoutParams.width = isLandscape() ? ViewGroup.LayoutParams.MATCH_PARENT : CommonUtils.getScreenWidth(manager.getContext());
        layoutParams.height = !isLandscape() ? CommonUtils.getScreenHeight(manager.getContext()) : ViewGroup.LayoutParams.MATCH_PARENT;
        bottomContainer.setLayoutParams(layoutParams);


        // The stream container is always pinned to screen width and height, in either orientation.
        ViewGroup.LayoutParams layoutParams2 = containerView.getLayoutParams();
        layoutParams2.width = CommonUtils.getScreenWidth(manager.getContext());
        layoutParams2.height = CommonUtils.getScreenHeight(manager.getContext());
        containerView.setLayoutParams(layoutParams2);
        return true;

    }

    public String getHostName() {
        // Falls back from the loaded profile to the live list entry, and to an empty string when
        // neither exists.
        return profileModel != null ? profileModel.getUsername() : RoomInfoManager.getLiveListModel() != null ? RoomInfoManager.getLiveListModel().getUsername() : "";
    }

    @Override
    public long getHostUid() {
        // Same fallback order as getHostName, ending at 0 when no room info or list entry is
        // available.
        return getCurrentRoomInfo() != null ? getCurrentRoomInfo().getUid() : RoomInfoManager.getLiveListModel() != null ? RoomInfoManager.getLiveListModel().getUid() : 0;
    }


    public void connect() {
        Logger3.d("LiveWatchDC", "connect ");
        // When canLandscape is false, neither the stream nor the message list is touched.
        if (!canLandscape) {
            Logger3.d("LiveWatchDC", "connect is showing false return");
            return;
        }
        // Rooms flagged by this check have no stream to pull, so only the message reset below
        // runs.
        if (RoomInfoManager.isChatGptLiveRoom()) {
            Logger3.d("LiveWatchDC", "gpt房间无推拉流 return");
        } else {
            connectStream();
        }
        // Messages are reset after the stream attempt, whether or not a stream was started.
        if (liveMsgHolder != null) {
            liveMsgHolder.resetMessages();
        }
    }

    public void setAsiaGameList(List<AsiaGameModel> list) {
        // The holder is created and registered in holders once; later calls only replace its data.
        if(asiaGameHolder == null){
            asiaGameHolder = new LiveAsiaGameHolder(manager);
            holders.add(asiaGameHolder);
        }
        asiaGameHolder.setData(list);
    }

    /**
     * Every branch appends its decision to stringBuilder, and the finally block logs it once per
     * call. Exceptions are reported and swallowed, so a failed pull never propagates to connect().
     * When there is no live list model, only the visibility change and updateConferenceAnchorUrl
     * take effect.
     */
    public final void connectStream() {
        //这个方法内部需要try catch
        StringBuilder stringBuilder = new StringBuilder();
        try {
            boolean isPking = isPking();
            boolean isMultiLiveRoom = isMultiLiveRoom();
            // The container is shown up front; the avatar audio-command branch below may hide it
            // again.
            containerView.setVisibility(View.VISIBLE);
            stringBuilder.append("connectStream isMultiLiveRoom = ").append(isMultiLiveRoom).append(" isPking = ").append(isPking).append(",liveType=").append(RoomInfoManager.getLiveListModel() == null ? "" : RoomInfoManager.getLiveListModel().getLiveType());
            if (RoomInfoManager.getLiveListModel() != null) {
                // params is null whenever streamSdkManager is, and every branch that uses params
                // tests for null first.
                SdkParams params = streamSdkManager != null ? streamSdkManager.getSdkParams() : null;
                stringBuilder.append("connectStream.currentUserRoomInfo = null : " + (getCurrentRoomInfo() == null));
                //多人房间或PK中
                if (isMultiLiveRoom || isPking) {
                    hideLoadingView();   //采用其他推拉流，停掉秒开，Fast open 的拉流
                    videoContainer.setVisibility(View.GONE);
                    LivePlayerDelegate.INSTANCE.stop();
                    //需要选择trtc/agora/zego推拉流，这里需要判断sdkParams  是否有效情况
                    if (params != null) {
                        // Params that are neither Agora nor TRTC go to startConference2 in
                        // multi-host rooms, or to the CDN player for PK. Agora and TRTC params go
                        // straight to the lian-mai manager.
                        if (!params.isAgora() && !params.isTrtc()) {
                            //多人PK的情况下兼容一下，没有pkinfo的情况下等待pkinfo接口返回
                            if (isPking && TextUtils.isEmpty(params.getChannelName())) {
                                stringBuilder.append("connectStream ispking channel name is null,不初始化,等待pkinfo接口返回 getAuthorUid=").append(getAuthorUid());
                            } else {
                                // In PK the conference is prepared with autoStart off rather than
                                // started immediately.
                                if (isPking) {
                                    params.setAutoStart(false);
                                }
                                if (isMultiLiveRoom) {
                                    startConference2(params);
                                } else {
                                    playLiveVideo(streamUrl);
                                }
                                stringBuilder.append("connectStream getZegoParams = ").append(params);
                            }
                        } else {
                            getConferenceLianMaiManager().startConference(params, true);
                        }
                    }
                    stringBuilder.append("不做秒开,isMultiLiveRoom=").append(isMultiLiveRoom).append(",isPking=").append(isPking);
                } else {
                    // The single-host path tries, in order: fast-live params, TRTC with an RTC
                    // type, Agora with an RTC type, and finally the CDN or fast-open fallback.
                    boolean isStartConference = false;
                    if (params != null && params.isFastLive()) {
                        //适配rapidlive、普通或webrtc
                        String url = "";
                        if (params.getUrl() != null) {
                            url = params.getUrl();
                        }
                        String liveTypeStr = url.toLowerCase().contains("rapidhd") ? "低码高清" : "普通";
                        String intoStr = isIntoSuccess ? "into." : "秒开.";
                        LiveDebugUtils.showText(this, "live Type = " + params.getLiveType() + "， 快直播拉流 " + intoStr + "开始拉取" + liveTypeStr + "webRtc." + UrlUtils.toDisplayUrl(url));
                        // Fast-open params with a URL allow the existing pull to be reused. If the
                        // two types are not both fast-live but both RTC, the same URL and type
                        // reuse the stream via resetConferenceParams. A different URL or type, or
                        // types that are not both RTC, destroy the conference and start over.
                        if (this.sdkParams != null && this.sdkParams.isFastLive() && this.sdkParams.getUrl() != null) {
                            if (streamSdkManager != null) {
                                streamSdkManager.setAnchorSeatControl(RoomInfoManager.INSTANCE.isAnchorSeatControl());
                            }
                            if (!LiveTypeResolver.isFastLiveType(params.getLiveType()) || !LiveTypeResolver.isFastLiveType(this.sdkParams.getLiveType())) {
                                if (LiveTypeResolver.isRtcLiveType(params.getLiveType()) && LiveTypeResolver.isRtcLiveType(this.sdkParams.getLiveType())) {
                                    if (this.sdkParams.getUrl().equals(params.getUrl()) && this.sdkParams.getLiveType() == params.getLiveType()) {
                                        streamSdkManager.resetConferenceParams(params);
                                        stringBuilder.append("秒开类型和地址与into相同，不用重复拉流");
                                    } else {
                                        stringBuilder.append("秒开拉流地址与into不同");
                                        destroyConference();
                                        isStartConference = true;
                                    }
                                } else {
                                    stringBuilder.append("秒开类型与into不同");
                                    destroyConference();
                                    isStartConference = true;
                                }
                            } else if (this.sdkParams.getUrl().equals(params.getUrl()) && this.sdkParams.getLiveType() == params.getLiveType()) {
                                stringBuilder.append("秒开类型和地址与into相同，不用重复拉流");
                            } else {
                                stringBuilder.append("秒开拉流地址与into不同");
                                destroyConference();
                                isStartConference = true;
                            }
                            //保证用过这个数据之后置空即可
                            this.sdkParams = null;
                        } else {
                            // No usable fast-open params, so a fresh conference is always started.
                            isStartConference = true;
                        }
                        // prepareAuthorForConference runs before startConference in every path
                        // that starts from fast-live params.
                        if (isStartConference) {
                            stringBuilder.append("进入 webRtc拉流 LiveType = ").append(params.getLiveType());
                            prepareAuthorForConference(params);
                            getConferenceLianMaiManager().startConference(params, true);
                        }
                    } else if (params != null && params.isTrtc() && !LiveTypeResolver.isTrtcCdnType(params.getLiveType())) {
                        stringBuilder.append("进入trtc拉rtc流");
                        destroyConference();
                        getConferenceLianMaiManager().startConference(params, true);
                    } else if (params != null && params.isAgora() && !LiveTypeResolver.isAgoraCdnType(params.getLiveType())) {
                        stringBuilder.append("进入Agora拉rtc流");
                        //立即停掉原来的所有流
                        destroyConference();
                        getConferenceLianMaiManager().startConference(params, true);
                    } else {
                        // Avatar rooms switch render mode only after a successful into. Video mode
                        // shows the stream views; audio-command mode hides both the container and
                        // the conference views.
                        if (isIntoSuccess && RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
                            String mode = "";
                            //音视频模式/音频指令模式
                            if (LiveTypeResolver.isAvatarVideoType(avatarType)) {
                                LiveDebugUtils.showText(this, "开始拉取CDN音视频流");
                                mode = "Video";
                                containerView.setVisibility(View.VISIBLE);
                                setConferenceVisible("connectStream", View.VISIBLE);
                            } else {
                                LiveDebugUtils.showText(this, "开始拉取CDN音频指令流");
                                mode = "Unity";
                                containerView.setVisibility(View.GONE);
                                setConferenceVisible("connectStream", View.GONE);
                            }
                            if (getAvatarHolder() != null) {
                                getAvatarHolder().switchAvatarRenderMode(mode, "connectStream");
                            }
                        }
                        // A non-empty streamUrl always wins over fast-open sdkParams in this
                        // branch. If a conference stream object already exists, it is destroyed
                        // before the player starts.
                        if (!TextUtils.isEmpty(streamUrl)) {
                            if (isIntoSuccess) {
                                if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
                                    stringBuilder.append("修正秒开,关闭webRtc拉流，进入Ijk拉流,isIntoSuccess=").append(isIntoSuccess).append(",url = ").append(streamUrl);
                                    destroyConference();
                                } else {
                                    stringBuilder.append("修正秒开,进入Ijk拉流,isIntoSuccess=" + isIntoSuccess + ",url = " + streamUrl);
                                }
                            } else {
                                stringBuilder.append("秒开,进入Ijk拉流,isIntoSuccess=").append(isIntoSuccess).append(",url = ").append(streamUrl);
                            }
                            // Conference views are cleared from the container before playLiveVideo
                            // takes it over.
                            containerView.removeAllViews();
                            playLiveVideo(streamUrl);
                        } else {
                            // The fast-open params are used only when no stream object exists yet;
                            // otherwise nothing starts and the configs are logged.
                            if (sdkParams != null && (streamSdkManager == null || streamSdkManager.isSteamObjectEmpty())) {
                                stringBuilder.append("秒开,进入webRtc拉流,isIntoSuccess=").append(isIntoSuccess).append(",fastOpenSdkParams = ").append(sdkParams);
                                prepareAuthorForConference(sdkParams);
                                getConferenceLianMaiManager().startConference(sdkParams, true);
                            } else {
                                stringBuilder.append("不做秒开,trtc配置=").append(CurrentUserManager.trtcConfig).append(",agora配置=").append(CurrentUserManager.agoraConfig).append(",zego配置=").append(CurrentUserManager.zegoConfig).append(",isIntoSuccess=").append(isIntoSuccess).append(",liveListModel=").append(RoomInfoManager.getLiveListModel()).append(",fastOpenSdkParams=").append(sdkParams);
                            }
                        }
                    }
                }
            }
            // Reached on every non-throwing path, including when no live list model exists.
            updateConferenceAnchorUrl("connectStream");
        } catch (Exception e) {
            stringBuilder.append(e.getMessage());
            CrashReport.INSTANCE.report(e);
        } finally {
            Logger3.d("LiveWatchDC", "connectStream  LiveWatchDCStreamPull" + (stringBuilder.toString()));
        }
    }


    public void showAttentionHintPop() {
        Logger3.d("LiveWatchDC", "showAttentionHintPop isLiveHouse = " + RoomInfoManager.INSTANCE.isLiveHouse() + ",getAuthorInfo = " + buildRoomDescription() + ",isShowEndPop = " + isShowEndPop() + ",hasHintThreeTimes = " + hasHintedThreeTimes + ",hasHintThisRoom =  " + pkFlag + ",hasAttentionAuthor = " + hasNoRoomOrAttention());

        // Users above grade 1 are skipped, or above grade 20 in debug builds. For example, grade 2
        // stops here in release but continues in debug.
        if (CurrentUserManager.getCurrentProfile() != null && CurrentUserManager.getCurrentProfile().getGrade() > (DebugUtils.isDebug() ? 20 : 1)) {
            Logger3.d("LiveWatchDC", "showAttentionHintPop 当前用户大于1级,不弹出提醒");
            return;
        }

        // The checks run cheapest first: room and follow state, end popup, the enable flag, then
        // the daily limit and per-room flags.
        if (hasNoRoomOrAttention()) {
            return;
        }

        if (isShowEndPop()) {
            return;
        }
        if (!attentionHintEnabled) {
            return;
        }
        if (random == null) {
            random = new Random();
        }
        if (!hasHintedThreeTimes) {
            if (!pkFlag) {
                int nextInt = random.nextInt();
                // Roughly half the calls continue. Java's % keeps the sign, so -4 gives 0 and
                // continues, while -3 gives -1 and is skipped.
                if (nextInt % 2 == 0) {
                    // The count runs on a background thread bound to the lifecycle owner, keeping
                    // the database off the main thread.
                    AppExecutors.getInstance().runInBackground(manager.getLifecycleOwner(), new Runnable() {
                        @Override
                        public void run() {
                            LiveAttionRecordDao recordDao = DatabaseManager.getDaoSession(getDbHost(LiveWatchDc.this).getContext(), UserSession.getUserDbName()).getLiveAttionRecordDao();
                            // Counts today's records across all rooms; since recordToday prunes
                            // older rows and stamps each row with the date it was shown, this is
                            // the number of rooms hinted today.
                            long count = recordDao.queryBuilder().where(LiveAttionRecordDao.Properties.Date.eq(LiveUtils.getTodayDate())).count();
                            if (count >= 3) {
                                hasHintedThreeTimes = true;
                            } else {
                                // Called from the worker thread; showAttentionPopView does its own
                                // hops between threads.
                                showAttentionPopView();
                            }
                        }
                    });
                } else {
                    Logger3.d("LiveWatchDC", "showAttentionHintPop 随机不弹出 randomResult " + nextInt);
                }

            }
        }
    }


    /**
     * 初始化各种Holder
     */
    @Override
    public void initHolders() {
        // Timing markers bracket holder creation so the measured span includes the base holders.
        LiveWatchTimeUtils.INSTANCE.onWatchListRoomHolderCreate();

        // The base holders are built first so getLiveTopHolder below can return the top holder.
        super.initHolders();

        followHintExit = new FollowHintExit(manager);
        luckyPagWatchHolder = new LiveLuckyPagWatchHolder(manager);
        luckyPagWinnerHolder2 = new LiveLuckyPagWinnerResultHolder(manager);
        luckyPagWinnerHolder2.setType(4098);

        // The top holder's debug info is built from the shared player's current data source.
        if (getLiveTopHolder() != null) {
            getLiveTopHolder().buildDebugInfo(LivePlayerDelegate.INSTANCE.getDataSource());
        }

        LiveWatchTimeUtils.INSTANCE.onWatchListRoomHolderCreated();
    }


    public void showAttentionPopView() {
        Logger3.d("LiveWatchDC", "showAttentionPopView getRoomInfoStr = " + (getRoomDebugInfo()));
        //页面结束或横屏时不弹出关注引导
        if (manager.getContext().isFinishing() || isLandscape()) {
            return;
        }
        if (CurrentUserManager.shouldSkipPopups()) {
            return;
        }
        if (RoomInfoManager.INSTANCE.isLiveHouse()) {
            return;
        }
        if (hasNoRoomOrAttention()) {
            return;
        }
        if (flingDisabled) {
            return;
        }
        // Audio input must be allowed, and no other popup, end popup or dialog may be showing.
        if (!audioInputAllowed || hasPopShowing() || isShowEndPop() || isDialogShowing()) {
            Logger3.d("LiveWatchDC", "showAttentionPopView 当前为全屏状态或者有其他弹窗显示,引导关注不提示");
            return;
        }
        // Looks up this room's record for the current user. A hint already shown today sets pkFlag
        // and stops here, so showAttentionHintPop skips this room from then on.
        AppExecutors.getInstance().runInBackground(manager.getLifecycleOwner(), new Runnable() {
            @Override
            public void run() {
                //本地记录数据库查询
                LiveAttionRecord liveAttionRecord = null;
                if (DatabaseManager.getDaoSession(getRecordHost(LiveWatchDc.this).getContext(), UserSession.getUserDbName()).getLiveAttionRecordDao() != null) {
                    liveAttionRecord = DatabaseManager.getDaoSession(getQueryHost(LiveWatchDc.this).getContext(), UserSession.getUserDbName()).getLiveAttionRecordDao().queryBuilder().where(LiveAttionRecordDao.Properties.RoomId.eq(getRoomId())).where(LiveAttionRecordDao.Properties.Uid.eq(CurrentUserManager.getUid())).limit(1).unique();
                    if (liveAttionRecord != null && liveAttionRecord.hasHintToday(LiveUtils.getTodayDate())) {
                        pkFlag = true;
                        return;
                    }
                }
                // Re-checked after the query, since the page may have started finishing while it
                // ran.
                if (getCheckHost(LiveWatchDc.this).getContext().isFinishing()) {
                    return;
                }
                // A single-element array lets the inner callbacks replace a missing record with a
                // new one, which a captured local could not do.
                final LiveAttionRecord[] finalAttionRecord = {liveAttionRecord};
                AppExecutors.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        // The dialog is created once and reused; the click listener and content
                        // are rebound on each show.
                        if (getAttentionDialog(LiveWatchDc.this) == null) {
                            setAttentionDialog(LiveWatchDc.this, new AttentionHintDialog(getDialogHost(LiveWatchDc.this)));
                        }
                        // The follow button tracks the click, follows the host through the top
                        // holder and dismisses the dialog.
                        getAttentionDialog(LiveWatchDc.this).setOnFollowClickListener(new ItemClickListener() {
                            @Override
                            public void onClicked(View view) {
                                super.onClicked(view);
                                EventTracker.onEvent("chatroom_follow_guide_click");
                                getTopHolder(LiveWatchDc.this).followAuthor();
                                if (getAttentionDialog(LiveWatchDc.this) != null) {
                                    getAttentionDialog(LiveWatchDc.this).dismiss();
                                }
                            }
                        });
                        getAttentionDialog(LiveWatchDc.this).bindContent(profileModel.getUsername(), profileModel.getAvatar(), R.string.live_attention_pop_hint);
                        // The shown event is tracked before the finishing check and before
                        // queueing.
                        EventTracker.onEvent("chatroom_follow_guide_shown");

                        if (getPopHost(LiveWatchDc.this).getContext().isFinishing()) {
                            return;
                        }
                        try {
                            ShowListenerPopupWindow follwPopview = getAttentionDialog(LiveWatchDc.this).getPopupWindow();
                            if (follwPopview == null) {
                                return;
                            }
                            // The popup is not shown directly but handed to the shared dialog
                            // queue, anchored at the bottom of view. The final lambda calls
                            // showAndRecord, so today's record is written from that callback
                            // rather than at queue time.
                            IWindowDialogUtil.INSTANCE.pushToDialogQueue(follwPopview, view, Gravity.BOTTOM, 0, 0, 1013L, 150, "live", null, () -> {
                                showAndRecord(finalAttionRecord);
                                return null;
                            });
                            // The group-dialog event is posted right after the popup is queued.
                            EventBusHelper.post(new ShowLiveGroupDialogEvent());
                        } catch (Exception exception) {
                            Logger3.e(exception);
                        }
                    }

                    private void showAndRecord(LiveAttionRecord[] finalAttionRecord) {
                        Logger3.d("showAttentionPop", "showAttentionPop 弹窗弹出并记录次数");
                        // The record write is moved to a background thread because it hits the
                        // database.
                        AppExecutors.getInstance().executeOnBackgroundThread(() -> {
                            recordToday(finalAttionRecord);
                        });
                    }

                    // Deletes every record dated before today, creates this room and user's record
                    // if none was found, stamps it with today and saves it with insertOrReplace.
                    // This keeps the count in showAttentionHintPop limited to today: after three
                    // rooms are recorded, hasHintedThreeTimes becomes true on the next check.
                    private void recordToday(LiveAttionRecord[] finalAttionRecord) {
                        final BaseDao recordDao = DatabaseManager.getDaoSession(getDaoHost(LiveWatchDc.this).getContext(), UserSession.getUserDbName()).getLiveAttionRecordDao();
                        if (recordDao == null) {
                            return;
                        }
                        String date = LiveUtils.getTodayDate();
                        // The pruning spans all rooms and users in this database, not just the
                        // current room.
                        List<LiveAttionRecord> allRecordNotToday = recordDao.queryBuilder().where(LiveAttionRecordDao.Properties.Date.lt(date)).list();
                        if (RtlUtils.isNotEmpty(allRecordNotToday)) {
                            Logger3.d("showAttentionPop", "showAttentionPop 今天之前的数据有 " + allRecordNotToday.size() + " 条,全部删除");
                            recordDao.deleteInTx(allRecordNotToday);
                        }
                        if (finalAttionRecord[0] == null) {
                            finalAttionRecord[0] = new LiveAttionRecord();
                            finalAttionRecord[0].setRoomId(getRoomId());
                            finalAttionRecord[0].setUid(CurrentUserManager.getUid());
                        }
                        finalAttionRecord[0].recordDate(LiveUtils.getTodayDate());
                        recordDao.insertOrReplace(finalAttionRecord[0]);
                    }
                });
            }
        });
    }


}
