/*
 * Builds the live room's "more" popup and its item grids, and adjusts the room layout when the
 * soft keyboard opens or closes. createMorePopWindow inflates the popup view once, sets up the two
 * five-column grids, and hands off to initMorePopItems. initMorePopItems rebuilds popItems (shown
 * in rvMore) and cachedItems (shown in rvPlayList) from room and user flags, then sorts them,
 * updates badges and refreshes both adapters. handleKeyboardHeightChanged passes keyboard heights
 * to the room controller and, in portrait, opens or closes the soft-input layout. It also sends
 * message 1008 whenever the input-visible state changes, using keyboardInputShown to remember the
 * last state it sent.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.custom.LudoMorePopInterface;
import com.ixdevex.uplive.live.dc.holder.pop.more.LiveMoreType;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftListResponse;
import com.ixdevex.uplive.live.model.MultiSelectedDismiss;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.RewardCheckResponse;
import com.ixdevex.uplive.live.model.event.FlowViewShowOrHide;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.utils.ClassInterfaceLoader;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.widget.PopupWindowUtils;
import com.ixdevex.uplive.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.BaseHolder2;
import unnamed.CommonUtils;
import unnamed.CurrentUserManager;
import unnamed.DataCenter;
import unnamed.DebugUtils;
import unnamed.EventBusHelper;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.RegionUtil;
import unnamed.ShareHolder;

/**
 * Keeps the popup views and the individual PopItemModel entries (gift, voice, mirror, flow and
 * others) as fields, so later state changes can update one item without rebuilding the whole list.
 */
public class LiveBottomHolder extends BaseHolder2 implements View.OnClickListener, MediaStateManager.StateChangeListener {
    public TextView tvChat;
    public LiveStickerHolder stickerHolder;

    public PopupWindow bottomMenuPop;   //更多弹层
    public PopupWindow conferencePopup;
    public LudoMorePopInterface ludoMorePop;
    public View hintView2;
    /**
     * Second grid of the popup; its rows come from cachedItems through gameRoomPopAdapter.
     */
    public RecyclerView mainRecyclerView;
    public PopItemAdapter gameRoomPopAdapter;

    public LianMaiManager giftHolder;
    public RewardCheckResponse rewardCheck;
    public ShareHolder shareHolder;
    public DcController roomController;

    public View emojiWindowView;
    public LiveRoomTitleModifyHolder titleModifyHolder;   // 修改标题
    public boolean luckyBagEnabled;
    public boolean isMirrorOn;
    public ProfileModel profileModel;
    public String logTag;
    /**
     * Read from the "live_speed_view_show" preference, defaulting to true, each time
     * initMorePopItems builds the flow item.
     */
    public boolean flowViewShown;
    /**
     * Last value sent with message 1008; repeated keyboard events that keep the same state send
     * nothing.
     */
    public boolean keyboardInputShown;

    public TextView featuresTitleView;
    public TextView countTextView;
    public EditText inputEditText;
    public View bottomAnchorView;
    public RecyclerView bottomRecyclerView;
    public PopItemAdapter popItemAdapter;
    /**
     * Both lists are replaced with new instances on every initMorePopItems call, together with the
     * adapters that show them.
     */
    public List<PopItemModel> popItems;
    public List<PopItemModel> cachedItems;
    public PopItemModel giftPopItem;
    public PopItemModel voiceItem;
    public PopItemModel filterItem;
    public PopItemModel beautyItem;
    public PopItemModel mirrorItem;
    public PopItemModel flowItem;
    public PopItemModel bottomIconItem;
    public PopItemModel conferenceItem;
    public PopItemModel badgeItem;
    public PopItemModel badgePopItem;

    public PopItemModel luckyBagItem;

    public PopItemAdapter.OnItemClickListener itemClickListener;
    /**
     * Passed to the Ludo popup builder, so item taps in that popup are routed back here.
     */
    public final Function1<LiveMoreType, Unit> moreTypeClickListener;
    public DataCenter liveRoomPresenter;

    /**
     * The hintView2 null check means inflation and the first item build happen only once. The Ludo
     * popup is retried on every call until the loader returns an implementation.
     */
    public void createMorePopWindow() {
        if (hintView2 == null) {
            hintView2 = View.inflate(getManager().getContext(), R.layout.live_show_more_pop, null);
            bottomRecyclerView = hintView2.findViewById(R.id.rvMore);
            featuresTitleView = hintView2.findViewById(R.id.tvFeaturesTitle);
            countTextView = hintView2.findViewById(R.id.tvPlayTitle);
            mainRecyclerView = hintView2.findViewById(R.id.rvPlayList);
            // Five columns with vertical scrolling turned off; this matches the item width of
            // screen width / 5 set in initMorePopItems.
            mainRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getManager().getContext(), 5).setCanScrollVertically(Boolean.valueOf(false)));
            // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values, so the popup spans
            // the full width and fits its content in height.
            bottomMenuPop = PopupWindowUtils.buildPopWithAni(hintView2, -1, -2);

            bottomMenuPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismiss, tells listeners that multi-selection ended and recomputes the
                    // bottom badge from hasBadge().
                    EventBusHelper.post(new MultiSelectedDismiss());
                    setBadgeVisibleOf(LiveBottomHolder.this, hasBadge());
                }
            });
            // Must run after bottomRecyclerView and mainRecyclerView are assigned.
            // initMorePopItems returns early without bottomRecyclerView and creates
            // gameRoomPopAdapter only when mainRecyclerView exists.
            initMorePopItems();
        }
        if (DebugUtils.isLudo()) {
            if (conferencePopup == null) {
                // When no implementation is found, conferencePopup stays null and the lookup
                // repeats on the next call.
                ludoMorePop = ClassInterfaceLoader.getInterface(LudoMorePopInterface.class, false);
                if (ludoMorePop != null) {
                    conferencePopup = ludoMorePop.setBaseUpManager(getManager())
                            .setLiveBottomHolder(LiveBottomHolder.this)
                            .setLiveMoreTypeOnClick(moreTypeClickListener)
                            .setMultiLiveRoom(isMultiLiveRoom())
                            .setAuthor(getAuthorUid() == CurrentUserManager.getUid())
                            .getShowMorePop();
                    conferencePopup.setOnDismissListener(() -> postMultiSelectedDismiss());
                }
            }

        }
    }

    /**
     * height 0 means the keyboard is closed. Events arrive while neither input field has focus are
     * dropped, with one exception: a close event while the top bar's Y is not 0 still goes
     * through, so the shifted layout can be reset. Example: focus elsewhere, height 0, rlTop Y =
     * -120, so exceptionVew becomes true and processing continues.
     */
    public void handleKeyboardHeightChanged(int height, int keybordHeight) {
        boolean exceptionVew = false;
        boolean currentFocusIsEt = getManager().getContext().getCurrentFocus() == getRoomController().getInputEditText()
                || getManager().getContext().getCurrentFocus() == inputEditText;
        if (!currentFocusIsEt) {
            if (DebugUtils.isDebug()) {
                Logger3.d(logTag, "onKeyboardHeightChanged is not etinput or sticker input ");
            }
            // keyboard closed while the top bar is still shifted
            if (height == 0) {
                try {
                    // Any exception in this lookup chain counts as "not shifted", so the event is
                    // then ignored.
                    exceptionVew = roomConfig.getBaseLiveDC().getTopHolder().getRlTop().getY() != 0.0F;
                } catch (Exception e) {
                    e.printStackTrace();
                    exceptionVew = false;
                }
            }

            if (!exceptionVew) {
                return;
            }
        }

        // Every accepted event reaches the controller, in both orientations, before any layout
        // change.
        getRoomController().setKeyboardHeight(height, keybordHeight);

        if (!isLandscape()) {//非横屏的情况下
            if (height > 0) {
                // While screen recording, opening heights are only logged, so the layout does not
                // shift during a recording.
                if (liveRoomPresenter != null && liveRoomPresenter.getScreenRecordHolder() != null && liveRoomPresenter.getScreenRecordHolder().isRecording()) {
                    Logger3.d(logTag, "onKeyboardHeightChanged 录屏时忽略height变更 height=" + height);
                } else {
                    onSoftOpen();
                }
            } else {
                // Checks isSoftShowing first, so repeated zero-height events close the soft layout
                // only once.
                if (roomController.isSoftShowing()) {
                    onSoftClose();
                }
            }
            if (DebugUtils.isDebug()) {
                Logger3.d(logTag, "onKeyboardHeightChanged isTopException " + exceptionVew);
            }

            // flowOpen is true only while the input bar is showing and the keyboard has height.
            // Example: keyboardInputShown true, then height 0 gives flowOpen false, so 1008 is
            // sent with false and false is stored. exceptionVew forces a send even when the state
            // is unchanged.
            boolean flowOpen = roomController.isInputShowing() && height != 0;
            if (keyboardInputShown != flowOpen || exceptionVew) {
                getManager().sendMessage(getManager().obtainMessage(1008, flowOpen));
                keyboardInputShown = flowOpen;
            }
        } else {//横屏的情况
            // In landscape only the close event is handled; opening heights go no further than the
            // controller.
            if (height == 0) {
                updateViewIfInputGone();
            }
        }
    }

    /**
     * When giftHolder has not been set, the loaded list is dropped.
     */
    public void onGiftListLoaded(GiftListResponse model) {
        LianMaiManager holder = giftHolder;
        if (holder != null) {
            holder.setGiftList(model);
        }
    }

    /**
     * Acts only when isShowOrWatch is false. The badge is VISIBLE only when rewardCheck reports no
     * reward, shareHolder exists and has unread items; otherwise it is GONE. If the icon holder or
     * rewardCheck is null, nothing changes.
     */
    public void updateBadgeVisibility() {
        if (!isShowOrWatch) {
            if (bottomIconItem != null) {
                if (bottomIconItem.getBottomIconHolder() != null && rewardCheck != null) {
                    bottomIconItem.getBottomIconHolder().setBadgeVisibility(rewardCheck.isReward() || shareHolder == null || !shareHolder.hasUnread() ? View.GONE : View.VISIBLE);

                }
            }
        }
    }


    /**
     * Does nothing until createMorePopWindow has inflated the popup. Both adapters share
     * itemClickListener and are created fresh on each call. The first PopItemModel argument is the
     * item id, for example 2 for voice and 4 for camera turn.
     */
    public void initMorePopItems() {
        if (bottomRecyclerView == null) {
            return;
        }
        popItems = new ArrayList<>();
        //底部弹窗
        popItemAdapter = new PopItemAdapter(popItems, getManager(), itemClickListener, null);
        popItemAdapter.setIconSize(PixelUtils.getDimensionPixelSize(getManager().getContext(), R.dimen.photo_list_size));
        // Example: a 1080 px wide screen gives 216 px per item, so five items fill one row.
        popItemAdapter.setItemWidth(CommonUtils.getScreenWidth(getManager().getContext()) / 5);
        popItemAdapter.setMaxLines(4);
        bottomRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getManager().getContext(), 5).setCanScrollVertically(Boolean.valueOf(false)));
        bottomRecyclerView.setAdapter(popItemAdapter);

        if (mainRecyclerView != null) {
            cachedItems = new ArrayList<>();
            gameRoomPopAdapter = new PopItemAdapter(cachedItems, getManager(), itemClickListener, null);
            gameRoomPopAdapter.setIconSize(PixelUtils.getDimensionPixelSize(getManager().getContext(), R.dimen.photo_list_size));
            gameRoomPopAdapter.setItemWidth(CommonUtils.getScreenWidth(getManager().getContext()) / 5);
            mainRecyclerView.setAdapter(gameRoomPopAdapter);
        }

        // This branch runs when isShowOrWatch is false and the author is not acting as audience.
        // It offers only the video, voice, beauty, mirror and camera items and hides the count
        // title.
        if (!isShowOrWatch && !RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            if (countTextView != null) {
                countTextView.setVisibility(View.GONE);
            }
            if (featuresTitleView != null) {
                featuresTitleView.setText(getManager().getString(R.string.live_more));
            }

            //多人直播情况
            if (getCurrentUserRoomInfo() != null && isMultiLiveRoom() && !getCurrentUserRoomInfo().isVoiceLive()) {
                //多人连麦
                giftPopItem = new PopItemModel(8, R.string.live_type_video, R.mipmap.live_type_video);
                popItems.add(giftPopItem);
            }

            //单人直播情况
            if (!isAvatarLiveRoom() &&
                    getCurrentUserRoomInfo() != null &&
                    !getCurrentUserRoomInfo().isMixSwitch() &&
                    !isMultiLiveRoom() &&
                    !getCurrentUserRoomInfo().isVoiceLive()) {
                Logger3.d(logTag, "单流允许关视频，使用新版弹窗含开关");
                // Single-stream rooms without mix switch choose the icon from the current voice
                // switch state.
                giftPopItem = new PopItemModel(8, R.string.live_type_video
                        , liveRoomPresenter.getMediaStateManager().isVoiceSwitch()
                        ? R.mipmap.live_type_video : R.mipmap.live_drawer_icon_microphone_s);
                popItems.add(giftPopItem);
            }

            voiceItem = new PopItemModel(2, R.string.live_more_voice,
                    liveRoomPresenter.getMediaStateManager().isVoiceSwitch() ? R.mipmap.live_voice_open : R.mipmap.live_voice_close);
            popItems.add(voiceItem);

            // Camera items (beauty, mirror, camera turn) appear only in video rooms that are not
            // avatar rooms.
            if (roomInfo != null && !roomInfo.isVoiceLive() && !isAvatarLiveRoom()) {
                beautyItem = new PopItemModel(5, R.string.live_more_beauty, R.mipmap.live_beauty_open);
                popItems.add(beautyItem);

                //镜像，翻转
                mirrorItem = new PopItemModel(6, isMirrorOn ? R.string.live_chat_more_mirror_close : R.string.live_chat_more_mirror_open, R.mipmap.live_more_icon_mirror);
                popItems.add(mirrorItem);

                // 前置后置
                filterItem = new PopItemModel(4, R.string.live_more_turn, R.mipmap.live_camera_icon);
                popItems.add(filterItem);
            }
        } else {
            // The other branch builds the full toolset and shows the count title.
            if (countTextView != null) {
                countTextView.setVisibility(View.VISIBLE);
            }
            if (featuresTitleView != null) {
                featuresTitleView.setText(getManager().getString(R.string.uplive_streamingroom_more_kit_830));
            }
            // 聊天和分享
            if (LiveUtils.isNewStyle() || isVoiceStyle()) {
                // Share goes into popItems for the new style or voice style. Otherwise it is added
                // to cachedItems further down, except in BC rooms.
                popItems.add(new PopItemModel(1, R.string.live_chat_more_share, R.mipmap.live_more_icon_share));
            }
            popItems.add(new PopItemModel(0, R.string.live_chat_more_text, R.mipmap.live_more_icon_chat));

            if (LiveUtils.isNewStyle() && !DebugUtils.isLiteVersion() && !isMultiLiveRoom()) {
                popItems.add(new PopItemModel(20, R.string.gift_type_store, R.mipmap.live_anchor_icon_gif));
            }

            if (LiveUtils.isNewStyle() || RoomInfoManager.isVideoSilverGameRoom()) {
                //私信
                badgePopItem = new PopItemModel(11, R.string.privatemessage, R.mipmap.live_icon_im);
                popItems.add(badgePopItem);
                // Called right after badgePopItem is created, so the badge state it refreshes
                // applies to this new item.
                refreshBadgeState();
            }

            RoomInfoManager manager = RoomInfoManager.INSTANCE;
            // The record item is left out for private, pay, OBS and BC rooms.
            if (!manager.isPrivateLive()
                    && !manager.isPayLive()
                    && !manager.isOBS()
                    && !isBCLiveRoom()) {
                // 录屏
                popItems.add(new PopItemModel(14, R.string.live_more_record, R.mipmap.live_more_icon_record));
            }

            // The voice item is added when the room is not OBS and is either not permanent live or
            // the user is a multi-live audience member.
            if (!manager.isOBS() && (!isPermanentLive() || isMultiLiveAudience())) {
                voiceItem = new PopItemModel(2, R.string.live_more_voice,
                        liveRoomPresenter.getMediaStateManager().isVoiceSwitch() ? R.mipmap.live_voice_open : R.mipmap.live_voice_close);
                popItems.add(voiceItem);
            }

            popItems.add(new PopItemModel(3, R.string.live_room_admin_title, R.mipmap.chatroom_admin_icon));

            if (roomInfo != null && !roomInfo.isVoiceLive() && !manager.isOBS() && !isAvatarLiveRoom()) {
                // 前置后置
                filterItem = new PopItemModel(4, R.string.live_more_turn, R.mipmap.live_camera_icon);
                popItems.add(filterItem);
            }

            popItems.add(new PopItemModel(24, R.string.live_room_setting, R.mipmap.live_icon_gift_set));

            popItems.add(new PopItemModel(17, R.string.roomtitle_modify, R.mipmap.live_icon_title));

            if (!isMultiLiveRoom() && !manager.isOBS() && !isAvatarLiveRoom() &&
                    !RoomInfoManager.isVideoSilverGameRoom() &&
                    !DebugUtils.isLiteVersion()) {
                popItems.add(new PopItemModel(19, R.string.modify_room_type, R.mipmap.live_more_icon_modify_room_type));
            }

            if (getCurrentUserRoomInfo() != null && isMultiLiveRoom() && !getCurrentUserRoomInfo().isVoiceLive()
                    && !manager.isOBS()) {
                giftPopItem = new PopItemModel(8, R.string.live_type_video, R.mipmap.live_type_video);
                // When video linking is disabled for the user, the video item stays in the list
                // but is disabled.
                if (isShowOrWatch && CurrentUserManager.isVideoLinkDisabled()) {
                    giftPopItem.setEnable(false);
                }
                popItems.add(giftPopItem);
            }

            if (roomInfo != null && !roomInfo.isVoiceLive() && !manager.isOBS() && !isAvatarLiveRoom()) {
                beautyItem = new PopItemModel(5, R.string.live_more_beauty, R.mipmap.live_beauty_open);
                popItems.add(beautyItem);
            }

            if (!isMultiLiveRoom() && !manager.isOBS() && !isAvatarLiveRoom()) {
                // If the preference is on, the label offers "close", and FlowViewShowOrHide(true)
                // is posted so the flow view is shown as the list is built.
                flowViewShown = CurrentUserManager.getBoolean("live_speed_view_show", true);
                int resName;
                if (flowViewShown) {
                    // 已经打开了
                    resName = R.string.flow_close;
                    EventBusHelper.post(new FlowViewShowOrHide(true));
                } else {
                    resName = R.string.flow_open;
                }
                flowItem = new PopItemModel(18, resName, R.mipmap.live_pop_icon_flow);
                popItems.add(flowItem);
            }

            if (roomInfo != null && !roomInfo.isVoiceLive() && !manager.isOBS() && !isAvatarLiveRoom()) {
                mirrorItem = new PopItemModel(6, isMirrorOn ? R.string.live_chat_more_mirror_open : R.string.live_chat_more_mirror_close, R.mipmap.live_more_icon_mirror);
                popItems.add(mirrorItem);
            }

            // Share goes to the second grid only when the first grid did not already receive it.
            if (!isBCLiveRoom() &&
                    !LiveUtils.isNewStyle() &&
                    !isVoiceStyle()) {
                cachedItems.add(new PopItemModel(1, R.string.live_chat_more_share, R.mipmap.live_more_icon_share));
            }

            // In Ludo builds, in an audience region visibility comes from isRecordEnabled(0);
            // elsewhere it comes from the room being neither private nor pay. Private, pay and OBS
            // rooms are excluded in every case.
            if (DebugUtils.isLudo()) {
                boolean audienceArea = RegionUtil.isAudienceArea(CurrentUserManager.getRegion());
                boolean display;
                if (audienceArea) {
                    display = CurrentUserManager.isRecordEnabled(0);
                } else {
                    display = !(manager.isPrivateLive() || manager.isPayLive());
                }
                if (!manager.isPrivateLive() && !manager.isPayLive() && !manager.isOBS() && display) {
                    popItems.add(new PopItemModel(14, R.string.live_more_record, R.mipmap.live_more_icon_record));
                }
            }

            if (isCrowdfundingVisible()) {
                cachedItems.add(new PopItemModel(16, R.string.competition_live_list, R.mipmap.live_icon_more_crowdfunding, "crowedfounding_hint", false));
            }
            if (!LiveUtils.isNewStyle() && !DebugUtils.isLiteVersion() && !isMultiLiveRoom()) {
                cachedItems.add(new PopItemModel(20, R.string.gift_type_store, R.mipmap.live_anchor_icon_gif));
            }
            if (isMultiLive()) {
                cachedItems.add(new PopItemModel(22, R.string.live_wallpaper, R.mipmap.live_more_icon_wallpaper, "wall_paper_hint"));
            }

            // Full builds put manor in the second grid (except in avatar rooms); lite builds put
            // it in the first grid.
            if (CurrentUserManager.isManorEnabled()) {
                if (!DebugUtils.isLiteVersion()) {
                    if (!isAvatarLiveRoom()) {
                        cachedItems.add(new PopItemModel(23, R.string.manor, R.mipmap.live_icon_game_manor_small));
                    }
                } else {
                    popItems.add(new PopItemModel(23, R.string.manor, R.mipmap.live_icon_game_manor_small));
                }
            }

            Logger3.d(logTag, "initMorePopItems allowTurntableFlag " + LiveUtils.allowTurntableFlag + ",isAllowTruthAndDareFlag =  " + isAllowTruthAndDareFlag());
            if (isTurnIconVisible()) {
                // The turntable item is inserted at the front of cachedItems rather than appended.
                cachedItems.add(0, new PopItemModel(15, R.string.interactive, R.mipmap.live_icon_turntable, "turn_table_hint", false));   //转盘
            }

            if (DebugUtils.isLiteVersion() && isAllowPK()) {
                popItems.add(new PopItemModel(25, R.string.pk_title, R.mipmap.icon_live_bottom_list_pk));
            }

            // Coin exchange appears only outside Ludo builds and game refresh only inside them;
            // both require a game-mode room.
            if (CurrentUserManager.isCoinExchangeEnabled() && manager.isGameModeRoom() && !DebugUtils.isLudo()) {
                //金币兑换
                popItems.add(new PopItemModel(26, R.string.uplive_gold_coin_exchange_setting_760_1, R.mipmap.ic_exchange_coin_more));
            }

            if (CurrentUserManager.isGameRefreshEnabled() && manager.isGameModeRoom() && DebugUtils.isLudo()) {
                //游戏刷新
                popItems.add(new PopItemModel(28, R.string.refresh, R.mipmap.live_more_icon_refresh));
            }
            //表情
            if (isVoiceStyle()) {
                popItems.add(new PopItemModel(30, R.string.emoji, R.mipmap.live_more_icon_emoj));
            }

            if (RoomInfoManager.isCanLoadVideoSilverGameDialog()) {
                PopItemModel gameObject = new PopItemModel(32, R.string.recommend_game, R.mipmap.live_more_icon_game_silver);
                cachedItems.add(gameObject);
            }
        }

        // Applies to both branches: the sticker item is added when not in PK, not OBS, and sticker
        // data is not empty. refreshBadge runs first so badgeItem is current when it is added.
        if ((!isPking() && !RoomInfoManager.INSTANCE.isOBS()) && !RtlUtils.isEmpty(stickerHolder.getData())) {
            refreshBadge();
            cachedItems.add(badgeItem);
        }

        if (luckyBagEnabled) {
            // The lucky bag item is created once and reused across rebuilds, so its state carries
            // over.
            if (luckyBagItem == null) {
                luckyBagItem = new PopItemModel(29, R.string.uplive_luckygift_icon_870, R.mipmap.live_more_icon_lucky_bag);
            }
            Logger3.log("luckyBagItemluckyBagItemluckyBagItem   1 ");

            cachedItems.add(luckyBagItem);
        }
        // All items are added before sorting and badge updates. The adapters were attached while
        // their lists were still empty, so notifyDataSetChanged is what makes the grids show the
        // rows.
        updatePokeBalloonItem(false);

        sortPopItems();
        updateMoreBadge();
        popItemAdapter.notifyDataSetChanged();
        if (gameRoomPopAdapter != null) {
            gameRoomPopAdapter.notifyDataSetChanged();
        }
    }

}
