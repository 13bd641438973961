/*
 * Runs the bottom toolbar of a live room: it builds the row of bottom icons, sends each icon click
 * to the right panel, holder or manager message, and keeps the pop-up item lists and bar layout in
 * step with orientation and room mode. A rebuild starts in updateInitIconsFlag, which stamps
 * initBottomIconsFlag and queues initBottomIcons on a background thread. addBottomIcons then turns
 * away any build whose flag no longer matches, unless it is the first build. For each icon it
 * adds, it calls initBottomIconView, which hands the icon view to the holder that drives it.
 * Fields such as bottomIconHolder, giftGuideAnchor and avatarActionBtn are filled during that
 * binding and read by later steps and by click handling.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.Manifest;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.conference.LiveConferenceArrangementHolder;
import com.ixdevex.uplive.live.conference.LiveConferenceWatchArrangementHolder;
import com.ixdevex.uplive.live.dc.LiveStartLocalPrepare;
import com.ixdevex.uplive.live.dc.holder.floaticon.LiveFloatIconSortManager;
import com.ixdevex.uplive.live.game.live.dialog.SelectGameDialog;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.MultiStateEvent;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.event.TurnTableIconClickEvent;
import com.ixdevex.uplive.live.utils.PPLiveMobConstant;
import com.ixdevex.uplive.live.widget.keybroadlayout.ResizeLayout;
import com.ixdevex.uplive.model.db.LiveGameModel;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.widget.CircleProgressView;
import java.util.List;

import unnamed.ActionPanelDialog;
import unnamed.AppExecutors;
import unnamed.BaseHolder2;
import unnamed.BottomGameHolder;
import unnamed.CloseHolder;
import unnamed.CurrentUserManager;
import unnamed.DataCenter;
import unnamed.DebugUtils;
import unnamed.EmojiGameHolder;
import unnamed.EventBusHelper;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.MultiPkHolder;
import unnamed.TranslateMessageHolder;

/**
 * Receives both its own view clicks and media state changes, and works mostly through the shared
 * DataCenter (liveRoomPresenter) and the manager's message codes rather than holding the behaviour
 * itself.
 */
public class LiveBottomHolder extends BaseHolder2 implements View.OnClickListener, MediaStateManager.StateChangeListener {

    public static final int DEFAULT_VALUE = 0;
    public ResizeLayout resizeLayout;
    public List<LiveGameModel> liveGameModels;
    public LiveConferenceArrangementHolder conferenceArrangementHolder;
    public LiveConferenceWatchArrangementHolder conferenceWatchHolder;
    public List<PopItemModel> popItems;
    /**
     * Screen position of the avoid-item icon, filled only in landscape; addBottomIcons replaces it
     * with a fresh {0, 0} array on every build.
     */
    public int[] iconLocation;
    public PopItemAdapter popItemAdapter;
    public PopItemModel currentItemModel;
    /**
     * Item list behind gameRoomPopAdapter; updatePokeBalloonItem adds the balloon entry to it or
     * removes it.
     */
    public List<PopItemModel> cachedItems;
    public PopItemAdapter gameRoomPopAdapter;
    public MultiStateEvent multiStateEvent;
    public PopItemModel defaultItemModel;
    public PopItemModel avoidItemModel;
    public PopItemModel lastItemModel;
    public PopItemModel extraItemModel;
    public View backgroundView;
    public PopItemModel optionalItemModel;
    public View bottomItemView;
    public View floatingView;
    /**
     * Created lazily and then reused, so the same instance can be found by contains and remove on
     * later calls.
     */
    public PopItemModel balloonItemModel;
    public View anchorView;
    public View coverView;
    public PopItemModel spareItemModel;
    public GiftHolder giftHolder;
    public View giftGuideAnchor;
    public RecyclerView bottomRecyclerView;
    public CloseHolder closeHolder;
    public EditText inputEditText;
    public TranslateMessageHolder translateMessageHolder;
    public LiveRoomController roomController;
    public BottomGameHolder gameHolder;
    public TextView hintTextView;
    public LiveRoomTitleModifyHolder titleModifyHolder;
    public LinearLayout bottomBtnLayout;
    public BottomIconHolder bottomIconHolder;
    public ActionPanelDialog actionPanelDialog;
    public View bottomView;
    public PPImageView avatarActionBtn;
    public final String pageName;
    public boolean conferenceLinkAllowed;
    public boolean refreshPending;
    public String logTag;
    /**
     * Marks the newest bottom-icon build. It is volatile because it is written on the caller's
     * thread, and a build started from the background runnable compares against it.
     */
    public volatile String initBottomIconsFlag;
    public boolean isFirstCreateBottomBtn;//第一次需要创建
    public boolean hideAfterPop;
    public DataCenter liveRoomPresenter;
    public LiveOccBottomHolder occBottomHolder;

    /**
     * Keeps the balloon entry (type 31) in cachedItems only while the room is in game mode and
     * isShowOrWatch is true, and removes it otherwise. The whole method does nothing unless
     * hideAfterPop is set and both the list and its adapter exist.
     */
    public final void updatePokeBalloonItem(boolean notify) {
        boolean isUpdate = false;
        if (!hideAfterPop || cachedItems == null || gameRoomPopAdapter == null) {
            return;
        }
        // Example: a game-mode room with isShowOrWatch true adds the entry once, and a second call
        // finds it already there and changes nothing.
        boolean isBalloonItem = (RoomInfoManager.INSTANCE.isGameModeRoom() && isShowOrWatch);
        if (isBalloonItem) {
            if (!cachedItems.contains(balloonItemModel)) {
                if (balloonItemModel == null) {
                    balloonItemModel = new PopItemModel(31, R.string.live_poke_balloon, R.mipmap.ilive_more_icon_balloon);
                }
                cachedItems.add(balloonItemModel);
                isUpdate = true;
            }
        } else {
            // When the balloon model was never created this is contains(null), which is false for
            // a list with no null entries, so nothing is removed.
            if (cachedItems.contains(balloonItemModel)) {
                cachedItems.remove(balloonItemModel);
                isUpdate = true;
            }
        }
        // The adapter is refreshed only when the caller asks for it and the list really changed,
        // which avoids needless redraws on repeated calls.
        if (notify && isUpdate) {
            gameRoomPopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes a click by the item's type code. Each case either opens a panel itself, forwards to a
     * collaborating holder, or posts a numbered message to the manager for code elsewhere to
     * handle. Types with no case, such as 13 and 25, are ignored.
     */
    public void onBottomIconClick(PopItemModel popItemModel) {
        Logger3.debug(logTag, "onBottomIconClick popItemModel = " + popItemModel);
        switch (popItemModel.getType()) {
            case 0:
                // The gift-click statistic is recorded only when isShowOrWatch is true, with key1
                // set to "1" for multi-live rooms and "0" otherwise. The gift view opens in every
                // case.
                if (isShowOrWatch) {
                    ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel()
                            .buildEventId(PPLiveMobConstant.INSTANCE.getHost_gift_icon_click())
                            .buildKey1(isMultiLiveRoom() ? "1" : "0")
                    );
                }
                showGiftView();
                ClientStatisticsReporter.saveEvent("action_live_tools_store");
                break;
            case 1:
                reportShareStatistics();
                showTranslateSharePop(false, false);
                break;
            case 2:
                if (closeHolder != null) {
                    closeHolder.onCloseIconClick();
                }
                break;
            case 3: {
                jumpToImChat();
                break;
            }
            // The "more" icon picks its target from the style flags. In every style, debug builds
            // go to showMorePop, and the inner break leaves the whole switch.
            case 4: {
                ClientStatisticsReporter.saveEvent("action_live_tools_more");
                // In new style, an author in their own room always gets showMorePop; anyone else
                // gets the game holder in a release build.
                if (LiveUtils.isNewStyle()) {
                    if (isAuthorInSelfRoom()) {//主播在直播间
                        showMorePop();//直播间的更多放在BottomHolder
                    } else {
                        if (DebugUtils.isDebug()) {
                            showMorePop();//开发环境 都走统一的 showMorePop
                            break;
                        }
                        if (gameHolder != null) {
                            gameHolder.show();//小游戏放在BottomGameHolder
                        }
                    }
                } else if (LiveUtils.compactStyle) {
                    if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                        showMorePop();//直播间的更多放在BottomHolder
                    } else {
                        if (DebugUtils.isDebug()) {
                            showMorePop();//开发环境 都走统一的 showMorePop
                            break;
                        }
                        if (gameHolder != null) {
                            gameHolder.show();//小游戏放在BottomGameHolder
                        }
                    }
                } else {
                    if (DebugUtils.isDebug()) {
                        showMorePop();//开发环境 都走统一的 showMorePop
                        break;
                    }
                    if (gameHolder != null) {
                        gameHolder.show();//小游戏放在BottomGameHolder
                    }
                }
            }
            break;
            case 5:
                showChatPop();
                break;
            // In new style or voice live, users who are isShowOrWatch, author-as-audience or room
            // control open the multi-live panel or the conference list. Other users go through the
            // conference-link branch. Older styles always open the conference list.
            case 6: {
                if (LiveUtils.isNewStyle() || isVoiceLive()) {
                    if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience() || RoomInfoManager.INSTANCE.isRoomControl()) {
                        if (isMultiLiveRoom()) {
                            if (liveRoomPresenter != null && liveRoomPresenter.getMultiLiveHolder() != null) {
                                liveRoomPresenter.getMultiLiveHolder().showMultiLivePanel();
                            }
                        } else {
                            if (conferenceArrangementHolder != null) {
                                conferenceArrangementHolder.showConferenceList();
                            }
                        }
                    } else {
                        // When conferenceLinkAllowed is true, debug builds whose current PK holder
                        // is an EmojiGameHolder call its multi-live click instead; all other cases
                        // show the "more" pop.
                        if (conferenceLinkAllowed) {
                            MultiPkHolder multiPkHolder = liveRoomPresenter.getPkHolderManager().getPkHolder();
                            if (DebugUtils.isDebug() && multiPkHolder instanceof EmojiGameHolder) {
                                ((EmojiGameHolder) multiPkHolder).onMultiLiveClick();
                            } else {
                                showMorePop();
                            }
                        } else {
                            // Without conference linking, a multi-live room opens its panel, and
                            // any other room calls the arrangement holder's button click rather
                            // than showing its list.
                            if (isMultiLiveRoom()) {
                                if (liveRoomPresenter != null && liveRoomPresenter.getMultiLiveHolder() != null) {
                                    liveRoomPresenter.getMultiLiveHolder().showMultiLivePanel();
                                }
                            } else {
                                if (conferenceArrangementHolder != null) {
                                    conferenceArrangementHolder.onConferenceBtnClick();
                                }
                            }
                        }
                    }
                } else {
                    if (conferenceArrangementHolder != null) {
                        conferenceArrangementHolder.showConferenceList();
                    }
                }
            }
            break;
            case 7: {
                if (actionPanelDialog != null) {
                    actionPanelDialog.show();
                }
                break;
            }
            case 8: {
                // Message code 4001 goes to the manager with no payload; the handler is not part
                // of this class.
                getManager().sendEmptyMessage(4001);
                break;
            }
            case 9: {
                getManager().sendEmptyMessage(2063);
                break;
            }
            case 10:
                toggleBarrage();
                break;
            case 11:
                sendOrientationMsg();
                break;
            case 12: {
                // The avoid pop is placed against the clicked icon's own view, so this type needs
                // a bottom icon holder attached to its model.
                showLiveMessageAvoidPop(popItemModel.getBottomIconHolder().getView());
                break;
            }
            case 14:
                showEmojiList();
                break;
            case 15:
                sendCrowdFoundingRequest();
                ClientStatisticsReporter.saveEvent("action_live_tools_activity");
                break;
            case 16:
                getManager().sendEmptyMessage(4121);
                break;
            case 17: {
                EventBusHelper.post(new TurnTableIconClickEvent());
                break;
            }
            case 18:
                // Asks for the record-audio permission with request code 198 and passes
                // onMicPermissionGranted as the view callback.
                LiveStartLocalPrepare.Companion.showPermissionDialog(getManager(), Manifest.permission.RECORD_AUDIO, null, view -> onMicPermissionGranted(view), 198);
                break;
            case 19: {
                liveRoomPresenter.getMediaHolder().onSoundSwitch();
                break;
            }
            case 20:
                openPrivateMessage();
                break;
            case 21:
                // The manor message is sent only when room info exists, but the statistic is saved
                // either way.
                if (roomInfo != null) {
                    sendMsg(4075, CurrentUserManager.getManorUrl(getAuthorUid(), true));
                }
                ClientStatisticsReporter.saveEvent("action_live_tools_manor");
                break;
            // Types 22 and 26 both open the soft keyboard.
            case 22:
            case 26: {
                showSoft();
                break;
            }
            case 23: {
                // The author in their own room and every other viewer post different message
                // codes, 4195 and 4196.
                if (isAuthorInSelfRoom()) {
                    getManager().sendEmptyMessage(4195);
                } else {
                    //红包领取界面
                    getManager().sendEmptyMessage(4196);
                }
                break;
            }
            case 24: {
                if (liveRoomPresenter.getAvatarHolder() != null) {
                    liveRoomPresenter.getAvatarHolder().showAvatarActionListPop();
                }
                break;
            }
            // Type 27: in a multi-live room a user already in multi-live gets the panel; otherwise
            // conferenceLinkAllowed chooses between the debug emoji-game path or the "more" pop
            // and message 4077. Outside multi-live rooms the choice is between the "more" pop and
            // the conference button.
            case 27: {
                if (isMultiLiveRoom()) {
                    if (liveRoomPresenter.isInMultiLive()) {
                        if (liveRoomPresenter != null && liveRoomPresenter.getMultiLiveHolder() != null) {
                            liveRoomPresenter.getMultiLiveHolder().showMultiLivePanel();
                        }
                    } else if (conferenceLinkAllowed) {
                        MultiPkHolder multiPkHolder = liveRoomPresenter.getPkHolderManager().getPkHolder();
                        if (DebugUtils.isDebug() && multiPkHolder instanceof EmojiGameHolder) {
                            ((EmojiGameHolder) multiPkHolder).onMultiLiveClick();
                        } else {
                            showMorePop();
                        }
                    } else {
                        sendEmptyMsg(4077);
                    }
                } else if (conferenceLinkAllowed) {
                    showMorePop();
                } else {
                    if (conferenceArrangementHolder != null) {
                        conferenceArrangementHolder.onConferenceBtnClick();
                    }
                }
                break;
            }
            case 28: {
                // Types 28 and 29 open the same game-selection dialog in two different modes.
                liveRoomPresenter.showSelectGameDialog(SelectGameDialog.SelectGameDialogType.SWITCH_ROOM);
                break;
            }
            case 29: {
                liveRoomPresenter.showSelectGameDialog(SelectGameDialog.SelectGameDialogType.VIDEO_ROOM_SWITCH_ROOM);
                break;
            }
            case 30: {
                sendEmptyMsg(4148);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Applies one visibility to every direct child of resizeLayout except the five listed
     * containers, which keep whatever state they already have.
     */
    public final void setChildrenVisibility(int visibility) {
        for (int i = 0; i < resizeLayout.getChildCount(); i++) {
            View child = resizeLayout.getChildAt(i);
            if (child.getId() == R.id.ivAnimContainer
                    || child.getId() == R.id.llObsLink
                    || child.getId() == R.id.stickerTrash
                    || child.getId() == R.id.llTranslateTxt
                    || child.getId() == R.id.llGifts
            ) {
                //不需要设置
            } else {
                child.setVisibility(visibility);
            }
        }
    }

    /**
     * 添加结束通话的按钮 如果存在就不再添加
     */
    public final void addStopConferenceItem() {
        // Builds the more-pop window first so that popItems and popItemAdapter exist before they
        // are checked.
        createMorePopWindow();
        if (popItemAdapter != null && bottomRecyclerView != null && RtlUtils.isNotEmpty(popItems)) {
            boolean isExist = false;
            // Scans for a type 7 entry, so repeated calls add the stop item at most once.
            for (PopItemModel popItemModel : popItems) {
                if (popItemModel.getType() == 7) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                // Switch state is reset just before the stop item is added, and only the first
                // time it is added.
                resetSwitchesOnStop();
                popItems.add(new PopItemModel(7, R.string.stopconference, R.mipmap.live_stopconference));
                popItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the bottom icons to suit orientation and role. Landscape refreshes the landscape
     * icons and then queues an asynchronous rebuild. Portrait chooses the show layout or the watch
     * layout and removes or adds the emoji holder to match. The multi-live icon is refreshed last
     * in every branch.
     */
    public final void updateBottomLayout(boolean isClickAction) {
        if (isLandscape()) {//横屏
            updateLandscapeIcons();
            updateInitIconsFlag();
        } else {//竖屏
            if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                removeEmojiHolder();
                addBottomIconsForShow();
            } else {
                addBottomIconsForWatch(isClickAction);
                addEmojiHolder();
            }
        }
        updateMultiLiveIcon();
    }

    /**
     * Lays the given icons into bottomBtnLayout. A call is dropped when its flag does not match
     * initBottomIconsFlag, unless this is the first build, so a slower, out-of-date build cannot
     * overwrite a newer one. Example: flag "roomId_7_timeMillis 1000" arrives after the field
     * became "roomId_7_timeMillis 1200", so isReturn is true and nothing changes.
     */
    public final void addBottomIcons(List<BottomIconHolder> allBottomList, String flag) {
        boolean isReturn = !initBottomIconsFlag.equals(flag) && !isFirstCreateBottomBtn;
        StringBuilder type = new StringBuilder();
        for (BottomIconHolder bottomIconHolder : allBottomList) {
            type.append(" type = ").append(bottomIconHolder.getModel().getType());
        }
        Logger3.log("LiveBottomHolderInitIconView onCreateBottomBtn return add type = " + type + "tag = " + flag + " , initBottomIconsFlag = " + initBottomIconsFlag + " ， firstCreateBottomBtn =" + isFirstCreateBottomBtn + ", isReturn = " + isReturn);
        if (isReturn) {
            return;
        }
        // The first-build pass is used up here, even if the method then returns early because the
        // list is empty or the activity is finishing.
        isFirstCreateBottomBtn = false;
        updateChatInputStyle();
        if (!RtlUtils.isNotEmpty(allBottomList) || getManager().getContext().isFinishing()) {
            return;
        }
        bottomBtnLayout.removeAllViews();
        // totalWidth first holds a dimension resource id: eight dp, or twelve dp in new style. It
        // is turned into pixels only in landscape; portrait uses a margin of 0.
        int totalWidth = R.dimen.eight_dp;
        if (LiveUtils.isNewStyle()) {
            totalWidth = R.dimen.twelve_dp;
        }
        totalWidth = isLandscape() ? getManager().getDimenForPixSize(totalWidth) : 0;
        // Example: 7 icons with room for 5 gives hideCount 2, so up to two eligible icons are
        // hidden below.
        int canShowCount = calculateBtnColumnCount(totalWidth, allBottomList.size());
        int hideCount = allBottomList.size() - canShowCount;
        Logger3.log("canShowCount=" + canShowCount + "," + "hideCount=" + hideCount + "," + "nowCount=" + allBottomList.size());
        int currentHideCount = 0;
        for (BottomIconHolder bottomIcon : allBottomList) {
            bottomIcon.initViews();
            View icon = bottomIcon.getView();
            // 先从原父布局中移除：礼物按钮只移除自身，其他按钮清空原父布局
            if (icon.getParent() != null && icon.getParent() instanceof ViewGroup) {
                if (bottomIcon.getModel().getType() == 0) {
                    ((ViewGroup) icon.getParent()).removeView(icon);
                } else {
                    ((ViewGroup) icon.getParent()).removeAllViews();
                }
            }
            // New-style portrait chooses the layout params by role and type and never hides icons.
            // All other layouts go through the branch that can hide overflow icons.
            if (LiveUtils.isNewStyle() && !isLandscape()) {
                LinearLayout.LayoutParams layoutParams;
                // An author in their own room who is not using OBS gets every icon at weight 1, so
                // all icons share the width evenly.
                if (isAuthorInSelfRoom() && !RoomInfoManager.INSTANCE.isOBS()) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    layoutParams.leftMargin = totalWidth;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                } else if (bottomIcon.getModel().getType() == 26) {
                    layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    layoutParams.leftMargin = totalWidth;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                } else if (RoomInfoManager.isChatGptLiveRoom() && bottomIcon.getModel().getType() == 22) {
                    layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    layoutParams.leftMargin = totalWidth;
                    layoutParams.weight = 1;
                    layoutParams.setMarginStart(totalWidth);
                } else {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                    layoutParams.leftMargin = totalWidth;
                    layoutParams.setMarginStart(totalWidth);
                }
                bottomBtnLayout.addView(icon, layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams;
                // Compact portrait spreads icons evenly by weight. Other layouts pack icons toward
                // the end with totalWidth as their start margin.
                if (LiveUtils.compactStyle && !isLandscape()) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                } else {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                    layoutParams.leftMargin = totalWidth;
                    layoutParams.setMarginStart(totalWidth);
                }
                bottomBtnLayout.addView(icon, layoutParams);
                // Only type 21 icons, and type 20 icons in compact style, can be hidden, in list
                // order, until hideCount is reached. Example: with hideCount 1 and a type 20 icon
                // before a type 21 icon in compact style, only the type 20 icon is hidden. If
                // neither type is present, the overflow icons all stay visible.
                if (hideCount > 0 && currentHideCount < hideCount) {
                    if (bottomIcon.getModel().getType() == 21) {
                        icon.setVisibility(View.GONE);
                        currentHideCount++;
                        Logger3.log("currentHideCount=" + currentHideCount);
                    }
                    if (LiveUtils.compactStyle && bottomIcon.getModel().getType() == 20) {
                        icon.setVisibility(View.GONE);
                        currentHideCount++;
                        Logger3.log("currentHideCount=" + currentHideCount);
                    }
                }
            }
            // Binding happens after the view is attached, so holders that receive the view see it
            // in its final parent.
            initBottomIconView(bottomIcon, bottomIcon.getModel());
        }
        // Uses the holder that the type 15 binding stored during the loop. If this build had no
        // type 15 icon, the field keeps its earlier value.
        showCrowdFoundingHint(bottomIconHolder);
        updateMultiLiveIcon();
        scheduleAvatarHint();
        iconLocation = new int[2];
        // On-screen coordinates are read only in landscape; in portrait iconLocation stays {0, 0}.
        if (avoidItemModel != null && avoidItemModel.getBottomIconHolder() != null && avoidItemModel.getBottomIconHolder().getView() != null) {
            if (isLandscape()) {
                avoidItemModel.getBottomIconHolder().getView().getLocationOnScreen(iconLocation);
            }
        }
        refreshFriendBadge();
    }

    /**
     * Shows or hides the bar background. Any exception inside is logged instead of thrown.
     */
    public void setBottomBarVisibility(int visibility) {
        try {
            backgroundView.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                // On showing, the gift layout is updated only when conferenceLinkAllowed is false
                // or isShowOrWatch is true. In that same case the conference arrangement is shown
                // if the current user has applied for multi-live.
                if (!conferenceLinkAllowed || isShowOrWatch) {
                    updateGiftLayout();
                    if (getCurrentUserRoomInfo() != null && getCurrentUserRoomInfo().isApplyMultiliveFlag()) {
                        conferenceArrangementHolder.show(true, "setBottomBarVisibility");
                    }
                }
            } else {
                // Hiding the bar also releases the PK holder and hides the arrangement holder.
                releasePkHolder();
                conferenceArrangementHolder.hide();
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    // 根据开关添加或移除悬浮图标
    public void setBadgeShown() {
        try {
            // The float icon with key 800 is created and added only while floatingView is still
            // null, so repeated calls while it is shown add nothing. The gift holder is told once,
            // when the icon is first shown.
            if (CurrentUserManager.shouldShowFloatIcon()) {
                if (floatingView == null) {
                    floatingView = createFloatIcon(800);
                    addFloatIconToParent2(floatingView, 800);
                    giftHolder.onFloatIconShown();
                }
            } else {
                removeFloatIcon(800);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a background rebuild of the bottom icons and stamps initBottomIconsFlag with the room
     * id and the current time before queuing it. The newest call's stamp is the one addBottomIcons
     * accepts. Example: calls at times 100 and 130 leave the flag ending in "_timeMillis 130".
     */
    public final void updateInitIconsFlag() {
        long nowTimeMillis = System.currentTimeMillis();
        Runnable runnable = () -> initBottomIcons(nowTimeMillis);
        initBottomIconsFlag = "roomId_" + RoomInfoManager.INSTANCE.getRoomId() + "_timeMillis " + nowTimeMillis;
        AppExecutors.getInstance().executeOnBackgroundThread(runnable);
    }

    /**
     * The gift request is resent through the gift holder only when both the holder and the request
     * exist. The room controller is told every time, even when the request is null.
     */
    public void onDanmuBuyResponse(final LiveGiftRequest mLiveGiftRequest) {
        if (giftHolder != null && mLiveGiftRequest != null) {
            giftHolder.sendGiftRequest(mLiveGiftRequest, "onDanmuBuyResponse");
        }
        roomController.handleDanmuBuyResponse(mLiveGiftRequest);
    }

    /**
     * Sets the bar's background resource, then its height and padding by orientation. Landscape
     * uses the landscape height and seven dp of bottom padding; portrait uses the normal height
     * and five dp. The top padding is five dp in both.
     */
    public final void updateBottomBarLayout() {
        ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
        backgroundView.setBackgroundResource(getBackgroundRes());
        if (isLandscape()) {
            layoutParams.height = getManager().getDimenForPixSize(R.dimen.live_bottom_btn_height_lanscape);
            backgroundView.setPadding(0, getManager().getDimenForPixSize(R.dimen.five_dp), 0, getManager().getDimenForPixSize(R.dimen.seven_dp));
        } else {
            layoutParams.height = getManager().getDimenForPixSize(R.dimen.live_bottom_btn_height);
            backgroundView.setPadding(0, getManager().getDimenForPixSize(R.dimen.five_dp), 0, getManager().getDimenForPixSize(R.dimen.five_dp));
        }
        backgroundView.setLayoutParams(layoutParams);
    }

    /**
     * bottomView is shown only when this holder is visible, the screen is not landscape, and
     * limited mode is off or the live is permanent. Example: limited mode with a permanent live in
     * portrait gives displayPermanentLive = true.
     */
    public final void updateSidebarVisibility() {
        if (bottomView != null) {
            boolean displayPermanentLive = !((DebugUtils.isLimitedMode() && !isPermanentLive()) || isLandscape());

            bottomView.setVisibility(isVisible() && displayPermanentLive ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hands each built icon to whatever drives it, chosen by type. Some types are stored in fields
     * that later steps read, some are passed to collaborating holders, and one is posted to the
     * manager. Types with no case need no binding.
     */
    public final void initBottomIconView(BottomIconHolder bottomIconIconHolder, PopItemModel popItemModel) {
        switch (popItemModel.getType()) {
            case 0:
                // The gift icon's circular progress view goes to the gift holder, and the icon
                // itself becomes the anchor for the gift guide.
                giftHolder.setProgressView((CircleProgressView) bottomIconIconHolder.getView().findViewById(R.id.cpGift));
                giftGuideAnchor = bottomIconIconHolder.getView();
                if (LiveUtils.isGiftGuideEnabled() && RoomInfoManager.isChatGptLiveRoom()) {
                    // The guide float icon with key 9500 is attached only in ChatGpt live rooms
                    // with the gift guide enabled.
                    LiveFloatIconSortManager.Companion.addFloatIconToParent(giftGuideAnchor, 9500);
                }
                break;
            case 1:
                bottomItemView = bottomIconIconHolder.getBtnBottomItem();
                break;
            case 4:
                if (gameHolder != null) {
                    gameHolder.bindIconHolder(bottomIconIconHolder);
                }
                // The game badge is refreshed whenever the "more" icon is rebound, whether or not
                // a game holder exists.
                setBadgeVisible(hasBadge());
                break;
            case 6:
                View itemView = bottomIconIconHolder.getView();
                if (itemView != null) {
                    // New style: a multi-live room gives the view to both the occ holder's wait
                    // list and the arrangement holder, and other rooms only to the arrangement
                    // holder. Older styles send voice lives to the occ holder and everything else
                    // to the arrangement holder.
                    if (LiveUtils.isNewStyle()) {
                        if (isMultiLiveRoom()) {
                            if (occBottomHolder != null) {
                                occBottomHolder.setMultiWaitListItemView(itemView);
                            }
                            if (conferenceArrangementHolder != null) {
                                conferenceArrangementHolder.setMultiLiveRoomBtnArrangement(itemView);
                            }
                        } else {
                            if (conferenceArrangementHolder != null) {
                                conferenceArrangementHolder.setBtnArrangement(itemView);
                            }
                        }
                    } else {
                        if (isVoiceLive()) {
                            if (occBottomHolder != null) {
                                occBottomHolder.setMultiWaitListItemView(itemView);
                            }
                        } else {
                            //作为连麦布局容器
                            if (conferenceArrangementHolder != null) {
                                conferenceArrangementHolder.setBtnArrangement(itemView);
                            }
                        }
                    }
                }
                break;
            case 8: {
                Logger3.debug(logTag, "bottonIconInitOtherView BOTTOM_ICON_PK iconHolder = " + bottomIconIconHolder);
                // The PK icon holder is posted to the manager as the object of message 4045, so
                // its setup happens in that message's handler.
                getManager().sendMessage(getManager().obtainMessage(4045, bottomIconIconHolder));
                break;
            }
            case 15: {
                // Stored so that showCrowdFoundingHint, called after the build loop, can find the
                // crowdfunding icon.
                bottomIconHolder = bottomIconIconHolder;
            }
            break;
            case 24:
                // The avatar action button is kept only in avatar live rooms where isShowOrWatch
                // is true.
                if (isAvatarLiveRoom() && isShowOrWatch) {
                    avatarActionBtn = bottomIconIconHolder.getBtnBottomItem();
                }
                break;
            case 27:
                // The type 27 view is registered for the watch wait list only in new style; other
                // styles leave it unbound here.
                if (LiveUtils.isNewStyle()) {
                    if (occBottomHolder != null) {
                        occBottomHolder.setMultiWaitListItemWatchView(bottomIconIconHolder.getView());
                    }
                }
                break;
            case 29:
                // Any exception from binding the video game match icon is printed and does not
                // stop the rest of the build.
                try {
                    liveRoomPresenter.setVideoGameMatchIcon(bottomIconIconHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

}
