/*
 * Runs the bottom bar of a live room and passes gift, message, sticker, translation and keyboard
 * calls on to the sub-holders and controllers kept in its fields. Those fields must be set before
 * the forwarding methods run: most of them use the field with no null check. Two tasks run on the
 * AppExecutors pool tied to the manager's lifecycle owner and then post their results back through
 * getManager().post: loading game entries from the database, and working out the message badge.
 * Menu entries are added and removed by numeric ids such as 26 and 28. Event-bus subscriptions on
 * the main thread switch the bar's visibility, refresh the friend badge and open the share pop.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import androidx.appcompat.widget.SwitchCompat;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.uplive.common.CommonConstants;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.dc.LiveDcController;
import com.ixdevex.uplive.live.dc.holder.beautifyconfig.BeautifyConfig;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.DecorGiftModel;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveBottomVisibleEvent;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LiveShareShowEvent;
import com.ixdevex.uplive.live.model.MultiStateEvent;
import com.ixdevex.uplive.live.model.PackListResponse;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.TranslateRequest;
import com.ixdevex.uplive.live.model.event.FriendApplyEvent;
import com.ixdevex.uplive.live.widget.ImageSwitch;
import com.ixdevex.uplive.live.widget.keybroadlayout.ResizeLayout;
import com.ixdevex.uplive.model.db.LiveGameModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.RoomStickerOuterClass;
import com.ixdevex.uplive.tempgd.DaoSession;
import com.ixdevex.uplive.tempgd.LiveGameModelDao;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import unnamed.RewardHolder;
import unnamed.BaseLiveHolder;
import unnamed.DataCenter;
import unnamed.LiveLogger;
import unnamed.DebugUtils;
import unnamed.SessionInfoHolder;
import unnamed.DatabaseManager;
import unnamed.UserSession;
import unnamed.LiveSideHolder;
import unnamed.AppExecutors;
import unnamed.GameEntryHolder;
import unnamed.LiveDecorHolder;
import unnamed.LivePopManager;
import unnamed.VideoRoomHolder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AppContextProvider;

public class LiveBottomHolder extends BaseLiveHolder implements View.OnClickListener, MediaStateManager.StateChangeListener {
    public final String logPrefix;
    public final String roomTag;
    public final String pageTag;
    public boolean keepBadge;
    public LiveDcController dcController;
    /**
     * Compared against CommonConstants.DEFAULT_KEY in isSameUser. Because the constant is the
     * receiver of equals, a null key gives false instead of throwing.
     */
    public String cacheKey;
    public View rootView;
    public RewardHolder shareHolder;
    public RoomController roomController;

    public LianMaiManager giftHolder;
    public View bottomItemView;
    public LiveDecorHolder decorHolder;
    public GameEntryHolder bottomViewsController;
    public ResizeLayout resizeLayout;
    public DataCenter liveRoomPresenter;
    public LiveMessageHolder messageHolder;
    public LiveIMListHolder imListHolder;
    public View giftContainer;
    public PopItemAdapter popItemAdapter;
    public View backgroundView;
    public LiveStickerHolder stickerHolder;
    public LivePopManager gameHolder;
    public LiveOccBottomHolder occBottomHolder;
    public View roomView;
    public ImageSwitch imageSwitch;
    public LiveSideHolder sideHolder;
    public Runnable delayedTask;
    public BeautifyConfig beautifyConfig;
    public boolean offlinePkPending;
    public ProfileModel profileModel;
    public boolean canShowThirdOrSelfGame;
    public PopItemModel conferenceItem;
    /**
     * Written on the executor thread in loadGameEntryList and then read by the runnable that call
     * posts. It keeps the last non-null query result even when no holder was created.
     */
    public List<LiveGameModel> gameModels;
    public PopItemModel clearPopItem;
    public PopItemModel decorationItem;
    public PopItemModel badgePopItem;
    public PopItemModel cachedPopItemModel;
    public PopItemModel extraPopItemModel;
    public SwitchCompat translateSwitch;
    public PopItemModel luckyBagItem;
    /**
     * Set only on the main thread by refreshBadgeState. It stays false until the first badge
     * refresh finishes.
     */
    public boolean badgeTextShown;
    public long lastActionTime;
    /**
     * Combined with the base class's isVoiceLive() in isAudioOnly and isVoiceLiveEnabled. Both are
     * false whenever this flag is false, whatever the room type.
     */
    public boolean conferenceLinkAllowed;
    public boolean appealPending;
    public boolean giftSent;
    /**
     * May be null until a state event is stored. isInMultiVideoList and isMultiLiveAudience check
     * it for null before they call isInMultiList().
     */
    public MultiStateEvent multiStateEvent;
    public boolean voiceLiveFlag;
    public boolean bottomInitialized;
    public boolean translateEnabled;
    public boolean popShown;
    public boolean gameEntryLoaded;
    public boolean multiApplying;
    public String logTag;

    /**
     * True only when conference linking is allowed and the room is voice live. isVoiceLiveEnabled
     * adds a third condition, that DebugUtils is enabled.
     */
    public boolean isAudioOnly() {
        return conferenceLinkAllowed && isVoiceLive();
    }

    /**
     * Returns the canShowThirdOrSelfGame flag unchanged.
     */
    public final boolean isVoiceSwitchOn() {
        return canShowThirdOrSelfGame;
    }

    /**
     * Gives the same result as getDecorGiftModel; both read decorHolder, so decorHolder must be
     * non-null.
     */
    public DecorGiftModel getDecorGift() {
        return decorHolder.getDecorGift();
    }

    public final boolean isMultiLive() {
        return isMultiLiveRoom();
    }

    public void logTranslateResponse(ResultResponse.Result result) {
        LiveLogger.d(logTag, "被开视频的动作http响应结果=" + result);
    }

    public void setDcController(LiveDcController dcController) {
        this.dcController = dcController;
    }

    /**
     * The listener only hides the view that was clicked, and only if it is VISIBLE. A click on an
     * INVISIBLE view leaves it as it is.
     */
    public void setHideOnClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    v.setVisibility(View.GONE);
                }
            }
        });
    }

    public final boolean isVoiceLiveEnabled() {
        return (conferenceLinkAllowed && isVoiceLive() && DebugUtils.isEnabled());
    }

    public boolean isSameUser() {
        return CommonConstants.DEFAULT_KEY.equals(cacheKey);
    }

    public void handleGiftMessage(LiveMsgModel msg, GiftModel gm) {
        giftHolder.showGiftMessage(msg, gm);
    }

    public boolean hasBadge() {
        return badgeTextShown;
    }

    public BeautifyConfig getBeautifyConfig() {
        return beautifyConfig;
    }

    public void updateMoneyLeft() {
        giftHolder.setMoneyLeft();
    }

    public DecorGiftModel getDecorGiftModel() {
        return decorHolder.getDecorGift();
    }

    /**
     * Does nothing while messageHolder is null, unlike addLiveMessage and resetMessages, which use
     * it directly.
     */
    public void refreshMessageList() {
        LiveMessageHolder holder = messageHolder;
        if (holder != null) {
            holder.refresh();
        }
    }

    /**
     * Queries LiveGameModelDao off the main thread, filtered on ShowInMorePage and sorted by
     * OrderInMorePage. Only for a non-empty result in an activity that is not finishing does it
     * post the setup of a GameEntryHolder. Each successful call creates and registers a new
     * GameEntryHolder.
     */
    public final void loadGameEntryList() {
        AppExecutors.getInstance().execute(getManager().getLifecycleOwner(), new Runnable() {
            @Override
            public void run() {
                try {
                    DaoSession session = DatabaseManager.getDaoSession(AppContextProvider.getContext(), UserSession.getUserId());
                    // If there is no session or DAO for the current user, the task ends without
                    // touching any view.
                    if (session != null && session.getLiveGameModelDao() != null) {
                        gameModels = session.getLiveGameModelDao().queryBuilder()
                                .M(LiveGameModelDao.Properties.ShowInMorePage.f(1, 3))
                                .B(LiveGameModelDao.Properties.OrderInMorePage).v();
                        // An empty or null list, or a finishing activity, means no holder is
                        // built, so bottomViewsController keeps its earlier value.
                        if (gameModels != null && gameModels.size() > 0
                                && !getManager().getContext().isFinishing()) {
                            getManager().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The new holder must already be in bottomViewsController,
                                    // because the next two lines register it with addHolder and
                                    // then give it the loaded list.
                                    setBottomViewsController(LiveBottomHolder.this, new GameEntryHolder(getManager()));
                                    addHolder(bottomViewsController);
                                    bottomViewsController.setData(gameModels);
                                    LiveLogger.d(getLogTag(LiveBottomHolder.this), "getGameEntryList init game holder");
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the database work is logged and swallowed, so the bar simply
                    // shows no game entries.
                    LiveLogger.e(e);
                }
            }
        });
    }

    public LianMaiManager getGiftHolder() {
        return giftHolder;
    }

    public void setRoomVisible() {
        roomController.setRoomVisible(true);
    }

    public RoomController getRoomController() {
        return roomController;
    }

    public LiveIMListHolder getImListHolder() {
        return imListHolder;
    }

    public LiveMessageHolder getMessageHolder() {
        return messageHolder;
    }

    public LivePopManager getPopManager() {
        return gameHolder;
    }

    public String getMessageText(long id) {
        return messageHolder.getMessageContent(id);
    }

    public final void addExchangeCoinItem() {
        // Id 26 is the key that removeExchangeCoinItem later passes to removePopItem.
        addPopItem(new PopItemModel(26, R.string.uplive_gold_coin_exchange_setting_760_1,
                R.mipmap.ic_exchange_coin_more));
    }

    public void resetMessages() {
        messageHolder.clear();
    }

    public RewardHolder getRewardHolder() {
        return shareHolder;
    }

    public void sendBadgeMessages() {
        // The loop runs for i = -1 through 19, so it queues 21 messages. Each has what 2009 and
        // the loop index as its obj, in increasing order.
        for (int i = -1; i < 20; i++) {
            getManager().sendMessage(getManager().obtainMessage(2009, i));
        }
    }

    public void setMessageVisible(long id, boolean shown) {
        if (messageHolder != null) {
            messageHolder.updateMessageState(id, shown);
        }
    }

    /**
     * Builds the badge string on the executor, logging how long that took, then applies the result
     * on the main thread. Where the badge is drawn depends on the room role. The flag in
     * badgeTextShown and setBadgeVisible are updated in every case.
     */
    public final void refreshBadgeState() {
        AppExecutors.getInstance().execute(getManager().getLifecycleOwner(), new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                final String badgeStr = SessionInfoHolder.getInstance().getBadgeManager().getBadgeStrForMain(getManager().getContext());
                LiveLogger.d(getLogTag(LiveBottomHolder.this), "showMessageBadge get badge time = " + (System.currentTimeMillis() - start) + ",badgeStr = " + badgeStr);
                // If the activity is finishing by the time the string is ready, nothing is posted
                // and the badge state stays unchanged.
                if (getManager() != null && getManager().getContext() != null && !getManager().getContext().isFinishing()) {
                    getManager().post(new Runnable() {
                        @Override
                        public void run() {
                            // TextUtils.isEmpty treats both null and "" as empty, so either result
                            // hides the badge.
                            boolean visible = !TextUtils.isEmpty(badgeStr);
                            badgeTextShown = visible;
                            // For a broadcaster or viewer, or an author watching as audience, the
                            // badge is shown on badgePopItem and the adapter is redrawn. Otherwise
                            // it is shown through the pop manager in gameHolder.
                            if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                                if (badgePopItem != null) {
                                    badgePopItem.setShowBadge(visible);
                                }
                                if (popItemAdapter != null) {
                                    popItemAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (gameHolder != null) {
                                    gameHolder.showBadge(visible);
                                }
                            }
                            setBadgeVisible(visible);
                        }
                    });
                }
            }
        });
    }

    public void setMessageListListener(VideoRoomHolder c) {
        messageHolder.setListListener(c);
    }

    public final void addRefreshItem() {
        // Reuses the exchange-coin icon under a separate id, 28, which removeRefreshItem removes.
        addPopItem(new PopItemModel(28, R.string.refresh,
                R.mipmap.ic_exchange_coin_more));
    }

    public final void setResizeLayoutVisibility(int visibility) {
        resizeLayout.setVisibility(visibility);
    }

    @Override
    public boolean canRegisterEventBus() {
        return true;
    }

    @Override
    public void onGiftPopVisibilityChanged() {
        super.onGiftPopVisibilityChanged();
    }

    @Override
    public boolean canScrollRoom() {
        // Scrolling is blocked while the input is showing or a pop is open. A null pop manager
        // counts as no pop being open.
        return !getRoomController().isInputShowing() && (getPopManager() == null || !getPopManager().isPopShow());
    }

    public void setProfileModel(ProfileModel profileModel) {
        this.profileModel = profileModel;
    }

    public void setBackgroundSelected(boolean selected) {
        // A resource id of 0 removes the background instead of setting one.
        backgroundView.setBackgroundResource(selected ? getBackgroundRes() : 0);
    }

    public boolean hasVisiblePop() {
        // All three must hold: the activity is not finishing, backgroundView is VISIBLE, and the
        // base class's canShowPopHint() agrees.
        return !getManager().getContext().isFinishing() && backgroundView.getVisibility() == View.VISIBLE && super.canShowPopHint();
    }

    public boolean isPlainMessage(LiveMsgModel liveMsgModel) {
        int messageType = liveMsgModel.getType();
        // Only message types 0 and 29 count as plain; every other type returns false.
        return (messageType == 0 || messageType == 29);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomVisibleEvent(LiveBottomVisibleEvent event) {
        // Looks up R.id.liveBottom under rootView on every event and applies the event's
        // visibility value, such as View.GONE, directly.
        rootView.findViewById(R.id.liveBottom).setVisibility(event.visiblity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateFriendRequestBadge(FriendApplyEvent event) {
        refreshFriendBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSharePop(LiveShareShowEvent event) {
        // Every share event opens the pop with both arguments false, whatever the event contains.
        showTranslateSharePop(false, false);
    }

    public void updatePackList(PackListResponse packList) {
        giftHolder.setPackList(packList);
    }

    public void addLiveMessage(LiveMsgModel liveMsgModel) {
        messageHolder.addMessage(liveMsgModel);
    }

    public void setKeyboardMode(int keyboardMode) {
        roomController.setKeyboardMode(keyboardMode);
    }

    public final void postBottomIcons(List<BottomIconHolder> topList, String msg) {
        // Posting defers applyPopItems to a later run of the manager's handler. The list and
        // message are captured now, so later changes to the list are still seen when it runs.
        getManager().post(() -> applyPopItems(topList, msg));
    }

    public void openTurntable() {
        getRechargePop().show();
    }

    public void updateRoomStickers(List<RoomStickerOuterClass.RoomSticker> stickerList) {
        stickerHolder.updateRoomStickers(stickerList);
    }

    public void updateStickers(List<ConnectorSystem.Sticker> stickerList) {
        stickerHolder.updateStickers(stickerList);
    }

    public final void removeExchangeCoinItem() {
        removePopItem(26);
    }

    public void showTranslateAlert() {
        // Only the second listener acts, by calling enableTranslate; the first does nothing when
        // pressed.
        getManager().showAlert(R.string.hint, R.string.live_translate_not_support, R.string.live_translate_hint_knows, R.string.live_translate_open_txt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                enableTranslate();

            }
        });
    }

    public void sendTranslateRequest(TranslateRequest bean) {
        roomController.translate(bean);
    }

    public boolean isMultiLiveAudience() {
        // && binds tighter than ||. The result is true when a permanent live has a stored state in
        // the multi list, or when a non-null room config reports the author multi-living as
        // audience.
        return isPermanentLive() && multiStateEvent != null && multiStateEvent.isInMultiList() || getRoomConfig() != null && getRoomConfig().isAuthorMultiLivingAsAudience();
    }

    public boolean isVoiceLiveFlag() {
        return voiceLiveFlag;
    }

    public final void removeRefreshItem() {
        removePopItem(28);
    }

    /**
     * An item counts as present exactly when findPopItem returns non-null for its id, for example
     * 26 or 28.
     */
    public final boolean hasPopItem(int id) {
        return findPopItem(id) != null;
    }

    public void hideBackground() {
        backgroundView.setVisibility(View.GONE);
    }

    public boolean isConferenceLinkAllowed() {
        return conferenceLinkAllowed;
    }

    public final boolean isInMultiVideoList() {
        // Returns true only for a multi-live room that is not voice live and whose stored state
        // event is non-null and in the multi list. Every other case falls through to false.
        if (isMultiLiveRoom() && !isVoiceLive()) {
            MultiStateEvent event = multiStateEvent;
            if (event != null && event.isInMultiList()) {
                return true;
            }
        }
        return false;
    }

    public interface ActionListener {
        void onAction();
    }
}
