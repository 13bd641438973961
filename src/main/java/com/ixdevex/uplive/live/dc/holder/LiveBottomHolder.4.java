/*
 * Builds and maintains the bottom toolbar of a live room, deciding which pop items appear for the
 * broadcaster side (addBottomIconsForShow) or the viewer side (addBottomIconsForWatch) and keeping
 * their icons in step with media state. Each rebuild clears allPopItems, adds items through
 * addBottomItem, which applies visibility checks and placement rules, and then copies the result
 * into bottomPopItems. Several items are cached in fields and reused across rebuilds so other
 * methods can update them later. The same holder also routes gift-panel, user-dialog,
 * private-message, emoji-decoration and shut-up appeal actions, mostly by delegating to the
 * manager, giftHolder or other holders.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.conference.LiveConferenceArrangementHolder;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.RewardCheckResponse;
import com.ixdevex.uplive.model.db.LiveGameModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.proto.LabelShutUpAppeal;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import java.util.List;
import unnamed.BaseHolder2;
import unnamed.CurrentUserManager;
import unnamed.DebugUtils;
import unnamed.GameViewsController;
import unnamed.LiveGameHolder;
import unnamed.LiveRoomPresenter;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.ShareRewardHelper;

/**
 * 底部交互
 */
public class LiveBottomHolder extends BaseHolder2 implements View.OnClickListener, MediaStateManager.StateChangeListener {

    /**
     * Container that addEmojiHolder adds the decoration icon view into.
     */
    public ViewGroup bottomContainer;

    /**
     * 是否已经请求过申诉
     */
    public boolean isRequestShutupAppeal;

    /**
     * 申诉状态
     */
    public int shutUpAppealRequestStatus;

    public PopupWindow popupWindow;

    /**
     * One-shot flag consumed by cancelPendingGift, which clears it before asking giftHolder for
     * the double-click hint.
     */
    public boolean canShowDoubleClickHint;

    public View bottomAnchorView;
    public View extraView;

    public View rootView;

    public PopItemAdapter popItemAdapter;

    /**
     * Gift holder that showGiftPanel and showLianMai drive and that the user-dialog methods
     * dismiss first; showGiftPanel and cancelPendingGift call it without a null check.
     */
    public LianMaiManager giftHolder;

    /**
     * Points at the most recent type 20 item that addBottomItem created.
     */
    public PopItemModel clearPopItem;

    /**
     * allPopItems is the working list that addBottomItem inserts into, and bottomPopItems receives
     * a full copy of it at the end of each rebuild.
     */
    public List<PopItemModel> popItems;
    public List<PopItemModel> cachedItems;

    public boolean manorDownShowSwitch;
    public List<LiveGameModel> gameModels;
    public LiveGameHolder gameHolder;

    public RewardCheckResponse rewardCheck;
    public List<PopItemModel> bottomPopItems;
    public List<PopItemModel> allPopItems;

    public ShareRewardHelper shareHolder;
    public LiveOccBottomHolder occBottomHolder;

    public GameViewsController bottomViewsController;

    public LiveRoomPresenter liveRoomPresenter;

    /**
     * The items below are kept in fields so that later calls, such as updateVoiceSwitch or
     * addEmojiHolder, can change the same instances that are shown in the toolbar.
     */
    public PopItemModel voiceItem;
    public PopItemModel pendingItem;
    public PopItemModel soundItemBottom;
    public PopItemModel bottomIconItem;
    public PopItemModel moreBtnItem;
    public PopItemModel extraItem;
    public PopItemModel additionalItem;
    public PopItemModel manorItem;
    /**
     * Whatever this holds after updateGiftIcon runs is what addBottomItem(0) adds; if it is null,
     * no gift entry is added.
     */
    public PopItemModel cachedPopItemModel;
    public PopItemModel micLinkItem;
    public PopItemModel micLinkWatchItem;
    public PopItemModel pkItem;
    public PopItemModel decorationItem;

    public String logTag;

    /**
     * Reads the voice switch once and uses that value for every icon update, so all icons reflect
     * the same state.
     */
    public void updateVoiceSwitch() {
        boolean voiceSwitch = liveRoomPresenter.getMediaStateManager().isVoiceSwitch();


        // In multi-live or multi-PK/connecting rooms, the local media state is also reported on
        // each toggle.
        if (RoomInfoManager.INSTANCE.isMultiLiveRoom() || RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
            liveRoomPresenter.getMediaReportManager().reportSelfMediaState("updateVoiceSwitch");
        }

        // Only this branch calls notifyDataSetChanged; the pendingItem change below only sets the
        // icon on the model.
        if (null != voiceItem && popItemAdapter != null) {
            voiceItem.setIconResId(voiceSwitch ? R.mipmap.live_voice_open : R.mipmap.live_voice_close);
            popItemAdapter.notifyDataSetChanged();
        }

        if (pendingItem != null) {
            pendingItem.setIconResId(voiceSwitch ? R.mipmap.live_icon_ownmike : R.mipmap.live_icon_ownmike_s);
            Logger3.d(logTag, "updateVoiceSwitch voiceSwitch = " + voiceSwitch + " voiceItemBottom = " + pendingItem);
        }
        // The game holder receives both the voice and sound switch values.
        if (gameHolder != null) {
            gameHolder.onVoiceSwitchUpdate("VoiceSwitch_update", voiceSwitch, liveRoomPresenter.getMediaStateManager().isSoundSwitch());
        }


    }

    /**
     * 移除蔻芽表情包holder
     */
    public final void removeEmojiHolder() {
        // Any exception while detaching is caught and logged, so a failed removal never propagates
        // to the caller.
        try {
            // Only the isHaya build attaches the decoration icon by hand (see addEmojiHolder), so
            // only that build detaches it here.
            if (DebugUtils.isHaya()) {
                if (decorationItem != null && decorationItem.getBottomIconHolder() != null) {
                    BottomIconHolder iconHolder = decorationItem.getBottomIconHolder();
                    View view = iconHolder.getView();
                    if ((view != null) && (view.getParent() instanceof ViewGroup)) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            }
        } catch (Exception exception) {
            Logger3.d(logTag, "removejEmojForHaya error " + exception.getMessage());
        }
    }

    /**
     * 连麦模式
     */
    public void showLianMai(LiveLianMaiModel liveLianMaiModel) {
        // The lian mai model is handed to the gift holder before the buttons and messages are
        // hidden.
        getGiftHolder().setLianMaiModel(liveLianMaiModel);
        setBtnsAndMsgVisibility(View.INVISIBLE);
    }

    public boolean canShowThirdOrSelfGame;

    public ProfileModel profileModel;

    public View hintView;

    /**
     * Lazily creates the hint view with id 850 on first use and reuses it on later calls; type 1
     * selects the reward text and any other value selects the cumulative recharge text.
     */
    public void updateHintText(int type) {
        try {
            if (hintView == null) {
                hintView = createFloatIcon(850);
                addFloatIconToParent2(hintView, 850);
            }
            TextView tvHint = hintView.findViewById(R.id.tvHint);
            if (tvHint != null) {
                if (type == 1) {
                    tvHint.setText(getManager().getString(R.string.can_get_reward));
                } else {
                    tvHint.setText(getManager().getString(R.string.cumulative_recharge_960));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String roomTag;


    /**
     * Creates the OCC bottom holder only once and only in OCC or voice style; in other styles it
     * returns the current field, which stays null, so callers must handle null.
     */
    public LiveOccBottomHolder getOrCreateOccBottomHolder() {
        if (occBottomHolder == null && (LiveUtils.isOccStyle() || isVoiceStyle())) {
            occBottomHolder = new LiveOccBottomHolder(getManager());
            occBottomHolder.setShowOrWatch(isShowOrWatch);
            addHolder(occBottomHolder);
            occBottomHolder.setCurrentUserRoomInfo(getCurrentUserRoomInfo());
        }
        return occBottomHolder;
    }

    /***
     * 显示指定的用户的信息
     */
    public void showUserDialogByName(String nickName) {
        // The gift holder is dismissed before the user dialog is shown, so the two never overlap.
        if (giftHolder != null) {
            giftHolder.dismiss();
        }
        Runnable task = () -> sendRoomMessage(nickName);
        // sendRoomMessage runs 200 ms later on the manager's queue instead of immediately.
        getManager().postDelayed(task, 200L);
    }

    public void showGiftPanel(long uid, String name) {
        Logger3.d(logTag, "showGiftView uid = " + uid + ",userName = " + name);
        // Returns early when canNotShowGift() reports the panel is blocked; otherwise the buttons
        // are hidden only if showGiftView reports that it actually showed.
        if (canNotShowGift()) return;

        if (giftHolder.showGiftView(uid, name)) {
            setBtnsAndMsgVisibility(View.INVISIBLE);
        }
    }


    /**
     * Rebuilds the toolbar for the show side; the call order sets the display order, except where
     * addBottomItem inserts an item in a fixed place.
     */
    public final void addBottomIconsForShow() {
        allPopItems.clear();
        if (LiveUtils.isOccStyle()) {
            addBottomItem(8);
            addBottomItem(6);
            addBottomItem(30);
            addBottomItem(0);
            addBottomItem(28);
            addBottomItem(24);
            addBottomItem(14);
            addBottomItem(7);
            addBottomItem(2);
            addBottomItem(4);
        } else {
            addBottomItem(23);
            addBottomItem(8);
            Logger3.d(logTag, "addBottomIconForShow allowTurntableFlag " + LiveUtils.allowTurntableFlag + ",isAllowTruthAndDareFlag =  " + isAllowTruthAndDareFlag());
            // Because && binds tighter than ||, this evaluates as (!isHaya && showTurnIconFlag &&
            // allowTurntableFlag) || isAllowTruthAndDareFlag(), so the truth-and-dare flag alone
            // is enough to add the turntable icon.
            if (!DebugUtils.isHaya() && LiveBottomHolderConfig.Companion.getCanShowTurnIconInBottomForShow() && LiveUtils.allowTurntableFlag || isAllowTruthAndDareFlag()) {
                getBottomHolderConfig().addBottomTurnTableIcon(allPopItems);
            }
            // Type 30 is placed before the gift entry (type 0) when one already exists; here 0 has
            // not been added yet, so 30 is appended and 0 follows it.
            addBottomItem(30);
            addBottomItem(0);
            addBottomItem(14);
            addBottomItem(20);
            addBottomItem(24);
            addBottomItem(7);
            addBottomItem(2);
            addBottomItem(28);
            addBottomItem(6);
            addBottomItem(4);
        }

        // bottomPopItems is replaced as a whole rather than merged, so items dropped from
        // allPopItems disappear from it too.
        bottomPopItems.clear();
        bottomPopItems.addAll(allPopItems);
        updateInitIconsFlag();
        updateMoreBadge();
        Logger3.d("pkmsg", "addBottomIconForShow");
    }


    public void showUserDialog(Constant.UserInfo userInfo) {
        if (giftHolder != null) {
            giftHolder.dismiss();
        }
        // Posted to the manager's queue with no delay, unlike showUserDialogByName, which waits
        // 200 ms.
        getManager().post(() -> showUserInfo(userInfo));
    }

    public Runnable delayedTask;

    /**
     * Removing the callback before posting keeps at most one pending delayedTask; the delay is the
     * task interval in seconds times 1000. Nothing happens when no user is logged in.
     */
    public void restartTimerTask() {
        if (CurrentUserManager.isLoggedIn()) {
            getManager().removeCallbacks(delayedTask);
            getManager().postDelayed(delayedTask, CurrentUserManager.getTaskIntervalSeconds() * 1000L);
        }
    }


    /**
     * Rebuilds the toolbar for the viewer side, choosing the items from OCC style, chat room type,
     * voice config and room flags.
     */
    public void addBottomIconsForWatch(boolean isShowHint) {
        Logger3.d(logTag, "addBottomIconForWatch showHint = " + isShowHint + ",manorRoomDownShowSwitch = " + manorDownShowSwitch + ",canShowThirdOrSelfGame = " + canShowThirdOrSelfGame + getAuthorInfo() + " , isOccStyle = " + LiveUtils.isOccStyle());
        allPopItems.clear();
        if (LiveUtils.isOccStyle()) {
            // In OCC style, type 22 is added only when the room is a ChatGPT room and ChatGPT is
            // enabled; otherwise type 26 is added. Outside OCC style, type 22 is skipped only for
            // ChatGPT rooms.
            if (RoomInfoManager.isChatGptLiveRoom() && LiveUtils.isChatGptEnabled()) {
                addBottomItem(22);
            } else {
                addBottomItem(26);
            }
            addBottomItem(30);
            addBottomItem(0);
            addBottomItem(29);
            addBottomItem(15);
            addBottomItem(27);
            addBottomItem(28);
            addBottomItem(24);
            addBottomItem(4);
        } else {
            addBottomItem(23);
            if (!RoomInfoManager.isChatGptLiveRoom()) {
                addBottomItem(22);
            }
            // The voice-config branch adds a click-back icon through the config instead of the
            // type 1 entry, and it orders 14 and 15 differently.
            if (getBottomHolderConfig().addBottomIconsForWatchForVoice()) {
                addBottomItem(18);
                addBottomItem(19);
                addBottomItem(30);
                addBottomItem(0);
                addBottomItem(29);
                addBottomItem(15);
                addBottomItem(14);
                getBottomHolderConfig().addBottomClickBackIcon(allPopItems);
            } else {
                addBottomItem(18);
                addBottomItem(19);
                addBottomItem(30);
                addBottomItem(0);
                addBottomItem(29);
                addBottomItem(14);
                addBottomItem(15);
                addBottomItem(1);
            }
            addBottomItem(20);
            if (isVoiceStyle()) {
                addBottomItem(28);
                addBottomItem(6);
            }
            if (RoomInfoManager.isVideoSilverGameRoom()) {
                addBottomItem(27);
            }
            addBottomItem(4);

        }

        // Every item added in this rebuild gets the same hint flag, including the reused cached
        // items.
        for (PopItemModel popItem : allPopItems) {
            popItem.setCanShowHint(isShowHint);
        }

        bottomPopItems.clear();
        bottomPopItems.addAll(allPopItems);
        updateInitIconsFlag();

        // Game views are initialised only when isShowOrWatch is false and at least one game model
        // is present.
        if (!isShowOrWatch && gameModels != null && gameModels.size() > 0) {
            if (bottomViewsController != null) {
                bottomViewsController.initViews(rootView);
            }
        }
    }

    /**
     * 请求申诉
     */
    public boolean requestShutUpAppealIfCan() {
        //请求申诉
        if (profileModel != null && !profileModel.isAllowShutUpAppeal()) {
            Logger3.d(logTag, "requestShutUpAppealIfCan isAllowShutUpAppeal false");
            return false;
        }
        if (shutUpAppealRequestStatus == 2) {
            Logger3.d(logTag, "requestShutUpAppealIfCan shutUpAppealRequestStatus " + shutUpAppealRequestStatus);
            return false;
        }
        if (isRequestShutupAppeal || shutUpAppealRequestStatus == 3) {
            getManager().showToastShort(R.string.uplive_appeal_state_880);
            Logger3.d(logTag, "requestShutUpAppealIfCan isRequestShutupAppeal");
            return true;
        }

        // Example: if nextTimeRequestAppeal is 5000 ms after now, the toast shows and false is
        // returned; once the current time passes that value, the check falls through to the
        // dialog.
        if (nextTimeRequestAppeal != 0 && (nextTimeRequestAppeal > System.currentTimeMillis())) {
            getManager().showToastShort(R.string.uplive_appeal_state_880);
            Logger3.d(logTag, "requestShutUpAppealIfCan nextTimeRequestAppeal" + nextTimeRequestAppeal);
            return false;
        }

        //如果界面已经销毁,无需弹出dialog
        if (getManager().getContext().isFinishing()) {
            return true;
        }
        //弹出提示可以进行申诉的dialog
        getManager().showAlert(getManager().getString(R.string.hint),
                getManager().getString(R.string.uplive_vip_appeal_launch_window_describe_880),
                getManager().getString(R.string.cancel), //取消
                getManager().getString(R.string.uplive_vip_appeal_launch_window_appeal_880),//申诉
                null, (dialogInterface, i) -> {
                    // Only the positive button builds the request for the current room id and
                    // sends it as message 4537; it then marks the appeal as requested so later
                    // calls take the toast path.
                    LabelShutUpAppeal.Request request = LabelShutUpAppeal.Request.newBuilder()
                            .setRoomId(RoomInfoManager.INSTANCE.getRoomId())
                            .build();
                    sendMsg(4537, request);
                    markAppealRequested(LiveBottomHolder.this, true);
                });
        return true;
    }

    /**
     * Despite its name, this only dismisses the option dialog and shows the double-click hint; the
     * item lists are left unchanged.
     */
    public final void clearPopItems() {
        dismissOptionDialog();
        showDoubleClickHint();
    }

    /**
     * Returns without adding anything when isBottomIconVisible rejects the type. Types 8, 4, 6,
     * 18, 19, 21 and 27 reuse an item cached in a field and create it only once, so it keeps its
     * state across rebuilds. The other types are created fresh on each call.
     */
    public final void addBottomItem(int type) {
        boolean needBottomItem = isBottomIconVisible(type);
        if (DebugUtils.isDebug()) {
            Logger3.d(logTag, "addBottomItem , params = type:" + type + " , needBottomItem = " + needBottomItem);
        }
        if (!needBottomItem) {
            return;
        }
        PopItemModel popItemModel = null;
        switch (type) {
            case 8:
                if (pkItem == null) {
                    int iconType = R.mipmap.live_bottom_icon_pk;
                    pkItem = new PopItemModel(type, 0, iconType);
                }
                popItemModel = pkItem;
                break;
            case 7:
                popItemModel = new PopItemModel(type, 0, R.mipmap.live_icon_music);
                break;
            case 1:
                bottomIconItem = new PopItemModel(type, 0, R.mipmap.live_icon_share);
                if (rewardCheck != null) {
                    // The share badge shows only when a reward check exists, no reward is due, and
                    // shareHolder allows a share badge; without a reward check the badge flag is
                    // left at its default.
                    bottomIconItem.setShowBadge(!rewardCheck.isReward() && shareHolder != null && shareHolder.canShowShareBadge());
                }
                popItemModel = bottomIconItem;
                break;
            case 2:
                popItemModel = new PopItemModel(type, 0, R.mipmap.live_bottom_icon_facial);
                break;
            case 4:
                if (moreBtnItem == null) {
                    int moreIcon = R.mipmap.live_icon_pop;
                    moreBtnItem = new PopItemModel(type, 0, moreIcon);
                    // The more button keeps its badge when clicked, which leaves updateMoreBadge
                    // in control of it.
                    moreBtnItem.setAutoClearBadge(false);
                }
                popItemModel = moreBtnItem;
                break;
            case 0:
                updateGiftIcon();
                popItemModel = cachedPopItemModel;
                break;
            case 6:
                if (micLinkItem == null) {
                    int miclinkVisable = R.mipmap.miclink_request;
                    micLinkItem = new PopItemModel(type, 0, miclinkVisable);
                }
                if (isVoiceStyle() && conferenceArrangementHolder != null) {
                    conferenceArrangementHolder.setMultiWaitListItemWatch(micLinkItem);
                }
                popItemModel = micLinkItem;
                break;
            case 18:
                if (pendingItem == null) {
                    // The initial icons for 18 and 19 follow the media state only at creation;
                    // after that, updateVoiceSwitch changes the icon on pendingItem.
                    int ownMikeIcon = liveRoomPresenter.getMediaStateManager().isVoiceSwitch() ? R.mipmap.live_icon_ownmike : R.mipmap.live_icon_ownmike_s;
                    pendingItem = new PopItemModel(type, 0, ownMikeIcon);
                }
                popItemModel = pendingItem;
                Logger3.d(logTag, "addBottomItem voiceItemBottom = " + pendingItem);
                break;
            case 19:
                if (soundItemBottom == null) {
                    int soundIcon = liveRoomPresenter.getMediaStateManager().isSoundSwitch() ? R.mipmap.live_icon_sound_bottom : R.mipmap.live_icon_sound_bottom_s;
                    soundItemBottom = new PopItemModel(type, 0, soundIcon);
                }
                popItemModel = soundItemBottom;
                Logger3.d(logTag, "addBottomItem soundItemBottom = " + soundItemBottom);
                break;
            case 24:
                popItemModel = new PopItemModel(type, 0, R.mipmap.avatar_live_action);
                break;
            case 21:
                if (manorItem == null) {
                    manorItem = new PopItemModel(type, 0, R.mipmap.live_icon_game_manor);
                }
                popItemModel = manorItem;
                break;
            case 20:
                popItemModel = new PopItemModel(type, 0, R.mipmap.live_bottom_icon_im);
                clearPopItem = popItemModel;
                break;
            case 23:
                popItemModel = new PopItemModel(type, 0, R.mipmap.icon_live_bottom_lucky_pag);
                break;
            case 26:
                popItemModel = new PopItemModel(type, 0, 0);
                break;
            case 27:
                if (micLinkWatchItem == null) {
                    micLinkWatchItem = new PopItemModel(type, 0, R.mipmap.miclink_request);
                }
                // The conference holder is pointed at the cached watch item each time type 27 is
                // added.
                if (conferenceArrangementHolder != null) {
                    conferenceArrangementHolder.setMultiWaitListItemWatch(micLinkWatchItem);
                }
                popItemModel = micLinkWatchItem;
                break;
            case 28:
                popItemModel = new PopItemModel(type, 0, R.mipmap.live_icon_game_room_change);
                break;
            case 29:
                popItemModel = new PopItemModel(type, 0, R.mipmap.live_icon_game_silver);
                break;
            case 30:
                popItemModel = new PopItemModel(type, 0, R.mipmap.live_bottom_icon_balloon);
                break;
            case 22:
                popItemModel = new PopItemModel(type, 0, R.mipmap.live_chat_small_icon);
                break;
            case 14:
                popItemModel = new PopItemModel(type, 0, R.mipmap.video_icon_decoration);
                decorationItem = popItemModel;
                break;
            case 15:
                // This constructor takes a hint key in place of the second integer, and the icon
                // comes from the config when the voice watch style is active.
                popItemModel = new PopItemModel(type, getBottomHolderConfig().addBottomIconsForWatchForVoice() ? LiveBottomHolderConfig.Companion.getBottom_crow_founding_icon() : R.mipmap.live_icon_crowdfunding, "crowedfounding_hint");
                break;
            default:
                break;
        }
        if (popItemModel != null) {
            // Placement rules: type 30 goes before the gift entry; in OCC style everything else is
            // appended in call order; otherwise 23 and 21 go to the front, and 24 goes before the
            // share entry (type 1) when isShowOrWatch is false.
            if (popItemModel.getType() == 30) {
                int giftIndex = findBottomItemIndex(0);
                if (giftIndex >= 0) {
                    allPopItems.add(giftIndex, popItemModel);
                } else {
                    allPopItems.add(popItemModel);
                }
            } else if (LiveUtils.isOccStyle()) {
                allPopItems.add(popItemModel);
            } else if (popItemModel.getType() == 23
                    || popItemModel.getType() == 21) {
                allPopItems.add(0, popItemModel);
            } else if (popItemModel.getType() == 24) {
                if (isShowOrWatch) {
                    allPopItems.add(popItemModel);
                } else {
                    int shareIndex = findBottomItemIndex(1);
                    if (shareIndex >= 0) {
                        allPopItems.add(shareIndex, popItemModel);
                    } else {
                        allPopItems.add(popItemModel);
                    }
                }
            } else {
                allPopItems.add(popItemModel);
            }
        }
    }

    /**
     * 查找底部列表指定type 下标
     */
    public final int findBottomItemIndex(int type) {
        for (int i = 0; i < allPopItems.size(); i++) {
            if (allPopItems.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    public LiveIMListHolder imListHolder;
    public long lastActionTime;
    public boolean appealPending2;

    /**
     * 私信消息入口
     */
    public void openPrivateMessage() {
        // Does nothing, and records no statistics event, when no IM list holder is attached.
        if (imListHolder != null) {
            imListHolder.addMessageListFragment();
            ClientStatisticsReporter.saveEvent("action_live_tools_private_message");
        }
    }

    /**
     * 重置申诉状态
     */
    public void resetAppealState() {
        appealPending2 = false;
        lastActionTime = 0L;
    }


    /**
     * Time in milliseconds before which another appeal is refused; 0 disables the check.
     */
    public long nextTimeRequestAppeal;

    public LiveConferenceArrangementHolder conferenceArrangementHolder;

    /**
     * The existing view is removed first so that re-adding never leaves two copies in
     * bottomContainer. The view is added only in the isHaya build, in a multi-live room where
     * isShowOrWatch is false and the user is not the author in their own room.
     */
    public final void addEmojiHolder() {
        try {
            //移除Emoji
            removeEmojiHolder();
            //获取放置Emoji的view
            if (DebugUtils.isHaya()) {
                if (isMultiLiveRoom() && !isShowOrWatch && !isAuthorInSelfRoom()) {
                    BottomIconHolder iconHolder;
                    // Only a freshly created holder has its view's parent cleared; a reused
                    // holder's view was already detached by removeEmojiHolder.
                    if (decorationItem == null || decorationItem.getBottomIconHolder() == null) {
                        decorationItem = new PopItemModel(14, 0, R.mipmap.video_icon_decoration);
                        iconHolder = new BottomIconHolder(getManager(), decorationItem, bottomContainer, this);
                        iconHolder.initViews();
                        View view = iconHolder.getView();
                        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeAllViews();
                        }
                    } else {
                        iconHolder = decorationItem.getBottomIconHolder();
                    }
                    // Wrap-content layout with a start margin of ten dp in pixels.
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    layoutParams.setMarginStart(getManager().getDimenForPixSize(R.dimen.ten_dp));
                    bottomContainer.addView(iconHolder.getView(), layoutParams);
                }
            }
        } catch (Exception exception) {
            Logger3.d(logTag, "addEmojForHaya error " + exception.getMessage());
        }
    }

    /**
     * Sends message 4059 with 1 in landscape and 0 otherwise, and always passes Boolean.TRUE as
     * the payload.
     */
    public final void sendOrientationMsg() {
        if (isLandscape()) {
            //横屏
            sendMsg(4059, 1, Boolean.TRUE);
        } else {
            //竖屏
            sendMsg(4059, 0, Boolean.TRUE);
        }
    }

    public final void cancelPendingGift() {
        // The flag is cleared before the hint is shown, so the hint appears at most once until
        // something sets the flag again.
        if (canShowDoubleClickHint) {
            canShowDoubleClickHint = false;
            giftHolder.showDoubleClickGiftHint();
        }
    }

}
