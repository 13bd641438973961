/*
 * Builds and drives the live room's "more" bottom popup: a tools grid backed by popItemList, a
 * play grid backed by playItemList, a game grid and first-recharge banners. Items are added,
 * removed or changed by type in response to room info, conference, PK, multi-live, gift and
 * EventBus events. Every change funnels through sortAndNotify, which ranks items by their position
 * in sortOrder and refreshes both adapters. Clicks from either grid come back to onPopItemClick,
 * which forwards them to the outer listener and then dispatches by type. initViews must run before
 * anything else, and the lists, adapters and views exist only after the first show.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.router.Router;
import com.ixdevex.uplive.base.widget.recycler.RecyclerAdapter;
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.adapter.holder.IconItemBaseHolder;
import com.ixdevex.uplive.live.dc.LiveStartLocalPrepare;
import com.ixdevex.uplive.live.dc.LiveWatchDc;
import com.ixdevex.uplive.live.dc.holder.BottomIconHolder;
import com.ixdevex.uplive.live.dc.holder.HalfScreenWindowHolder;
import com.ixdevex.uplive.live.dc.holder.adapter.GameListAdapter;
import com.ixdevex.uplive.live.dc.holder.pop.FloatSettingPop;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowPermissionUtils;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GameModuleInfoModel;
import com.ixdevex.uplive.live.model.GameProgressChangeEvent;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.HasLuckyGiftEvent;
import com.ixdevex.uplive.live.model.LiveFirstRechargeModel;
import com.ixdevex.uplive.live.model.LiveOpenWebviewModel;
import com.ixdevex.uplive.live.model.LoudSpeakConfigResponse;
import com.ixdevex.uplive.live.model.MultiStateEvent;
import com.ixdevex.uplive.live.model.PkEvent;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.RoomInfoResponse;
import com.ixdevex.uplive.live.model.RoomIntoSuccessEvent;
import com.ixdevex.uplive.live.model.UserWatchConferenceEvent;
import com.ixdevex.uplive.live.model.event.ExchangeCoinEvent;
import com.ixdevex.uplive.live.model.event.FloatWindowBadgeDismiss;
import com.ixdevex.uplive.live.model.event.TurnTableIconClickEvent;
import com.ixdevex.uplive.live.model.event.UserJoinConferenceEvent;
import com.ixdevex.uplive.live.model.event.UserStopConferenceEvent;
import com.ixdevex.uplive.live.widget.MaxHeightNestedScrollView;
import com.ixdevex.uplive.model.db.LiveGameModel;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.model.event.GameRoomChange;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.tempgd.LiveGameModelDao;
import com.ixdevex.uplive.utils.CommonUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.webview.WebViewModel;
import com.ixdevex.uplive.widget.GameSmallProgressView;
import com.ixdevex.uplive.widget.LuckyExclusiveView;
import com.ixdevex.uplive.widget.PopupWindowUtils;
import com.ixdevex.uplive.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveMoreHolder extends BaseHolder2 implements View.OnClickListener, PopItemAdapter.OnPopItemClickListener {
    public String logTag = "LiveMoreHolder";
    /**
     * Item type ids shared by PopItemModel.getType, sortOrder and the click switch in
     * onPopItemClick; 20 and 29 are not defined, and a type missing from sortOrder gets sort rank
     * 0.
     */
    public static final int TYPE_RECORD = 0;
    public static final int TYPE_SYSTEM_BADGE = 1;
    public static final int TYPE_GUARD = 2;
    public static final int TYPE_VIP = 3;
    public static final int TYPE_CAR_MALL = 4;
    public static final int TYPE_LOUD_SPEAK = 5;
    public static final int TYPE_SHARE_PACKET = 6;
    public static final int TYPE_TRANSLATE = 7;
    public static final int TYPE_PRIVATE_MESSAGE = 8;
    public static final int TYPE_LUCKY_GIFT = 9;
    public static final int TYPE_UNUSED_10 = 10;
    public static final int TYPE_AUDIO_MODE = 11;
    public static final int TYPE_VIDEO_MODE = 12;
    public static final int TYPE_AUDIO_MODE_ALT = 13;
    public static final int TYPE_ROOM_SETTING = 14;
    public static final int TYPE_INTERACTIVE = 15;
    public static final int TYPE_MINIMIZE = 16;
    public static final int TYPE_COMPETITION = 17;
    public static final int TYPE_SHARE = 18;
    public static final int TYPE_EMOJI = 19;
    public static final int TYPE_MANOR = 21;
    public static final int TYPE_SCROLL_LOCK = 22;
    public static final int TYPE_EXCHANGE_COIN = 23;
    public static final int TYPE_AVATAR_HD = 24;
    public static final int TYPE_REFRESH = 25;
    public static final int TYPE_VOICE_MIC = 26;
    public static final int TYPE_VOICE_SOUND = 27;
    public static final int TYPE_BALLOON = 28;
    public static final int TYPE_FLOAT_SETTING = 30;
    public static final int TYPE_LANGUAGE = 31;
    /**
     * sharePreference keys for the translate dialog: the tips flag says whether the dialog may
     * still appear, and the dates key holds the day it was last shown, compared with
     * getPkHelper().getCurrentDate().
     */
    public static final String TRANSLATE_HINT_TIPS_KEY = "translate_pop_hint_tip_s";
    public static final String TRANSLATE_HINT_DATES_KEY = "translate_pop_hint_tip_dates";
    /**
     * Of these keys, voiceHintTipDateKey and voiceHintTipTimesKey are what this class reads and
     * writes: they hold the last day and the running count used to limit the translate badge.
     */
    public final String voiceHasHintKey = "voice_has_hint";
    public final String voiceHintPopTimesKey = "voice_hint_pop_times";
    public final String voiceHintTipTimesKey = "voice_hint_tip_times";
    public final String voiceHintPopDateKey = "voice_hint_pop_date";
    public final String voiceHintTipDateKey = "voice_hint_tip_date";
    public final String roomControlHintBottomKey = "room_control_hint_bottom";
    public final String morePopHintKey = "more_pop_hint";
    public long hintDelay = 300;
    /**
     * Last known unread state for the private-message item; it is only written in voice rooms and
     * is reapplied when buildItemLists recreates the item lists.
     */
    public boolean privateMessageBadge = false;
    /**
     * Remembers a disable request made before floatSettingItem exists, so addFloatSettingItem can
     * create the item already disabled.
     */
    public boolean floatSettingLocked = false;

    /**
     * True in voice rooms, voice-style rooms, or when the current user is in audio call mode;
     * buildItemLists and addShareItem use it to decide on voice and share entries.
     */
    public final boolean isShowingVoiceItems() {
        boolean audioCallMode = CurrentUserManager.isAudioCallMode(getManager().getContext());
        return LiveUtils.isVoiceRoom() || isVoiceStyle() || audioCallMode;
    }

    /**
     * moreContainerView's visibility serves as the open flag read by isPopShow: show sets it
     * VISIBLE, and dismissal and landscape set it GONE.
     */
    public View moreContentView;
    public View moreContainerView;

    /**
     * Read once, when the popup is first inflated; after that only a RechargeSuccessEvent changes
     * what the banners show.
     */
    public boolean shouldShowFirstChargeHint;
    public View firstChargeHintView;
    public LuckyExclusiveView luckyExclusiveView;
    public RecyclerView moreRecyclerView;
    public RecyclerView playRecyclerView;

    /**
     * The adapters hold these same list instances, so items are added or removed in place and then
     * the grids are notified, which sortAndNotify does. Both lists stay null until the first show
     * calls buildItemLists, and the add helpers silently do nothing before then.
     */
    public List<PopItemModel> playItemList, popItemList;
    public PopItemListAdapter moreAdapter, playAdapter;

    /**
     * Cached item models, kept so they can be re-added after removal or have their icon or badge
     * changed in place. Several are created lazily by events, and buildItemLists adds whichever of
     * them are non-null.
     */
    public PopItemModel badgeItem, sharePacketItem, loudSpeakItem, emojiItem, voiceMicItem, soundItem, translateItem, removableItem, privateMessageItem, luckyGiftItem, balloonItem, floatSettingItem, languageItem;
    public LoudSpeakConfigResponse loudSpeakConfig;

    public View popupRootView, rootView;
    public ViewGroup liveRootLayout;
    public PopupWindow popupWindow;

    public BottomIconHolder bottomIconHolder;
    public boolean translateHintShown = false;

    public FloatSettingPop floatSettingPop;

    public String languageCode = "en";

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Ranking of item types, built by initSortOrder in initViews; getSortType reads it without a
     * null check, so any sort before initViews throws. If a type is listed twice, its first
     * position wins.
     */
    public List<Integer> sortOrder;
    //记录每个游戏的下载进度
    public HashMap<String, Integer> gameProgressMap = new HashMap<>();
    /**
     * Set through setBaseLiveDC. buildItemLists, showTranslateHint, updateSharePacketItem and the
     * badge helpers use it without a null check, so it must be set before the popup is built.
     */
    public DataCenter mLiveDc;
    //多人交友状态信息
    public MultiStateEvent multiStateEvent;
    /**
     * Latest PK and conference events, cached so refreshAudioVideoMode can pick the audio/video
     * item type; release clears them.
     */
    public PkEvent pkEvent;
    public UserJoinConferenceEvent joinConferenceEvent;
    public UserWatchConferenceEvent watchConferenceEvent;
    public GameListAdapter gameListAdapter;
    public RecyclerView gameRecyclerView;
    public TextView gameTitleView;

    public LiveMoreHolder(LiveManager manager) {
        super(manager);
    }

    /**
     * Builds the rank list used by getSortType. Example in a non-voice, non-voice-style room in a
     * release build with manor enabled: room setting 1, loud speak 2, translate 3, avatar HD 4,
     * float setting 5, private message 6, audio mode 7, system badge 8, competition 9, share
     * packet 10, lucky gift 11, manor 12, scroll lock 13, minimize 14, share 15, emoji 16,
     * exchange coin 17, language 18. Types not listed here, such as VIP, guard, balloon, video
     * mode and the alternate audio mode, rank 0.
     */
    public final void initSortOrder() {
        sortOrder = new ArrayList<>();
        if (LiveUtils.isVoiceRoom() || isVoiceStyle()) {
            sortOrder.add(TYPE_SHARE);
            sortOrder.add(TYPE_VOICE_MIC);
            sortOrder.add(TYPE_VOICE_SOUND);
            sortOrder.add(TYPE_RECORD);
        }

        sortOrder.add(TYPE_ROOM_SETTING);
        sortOrder.add(TYPE_LOUD_SPEAK);
        sortOrder.add(TYPE_TRANSLATE);
        sortOrder.add(TYPE_AVATAR_HD);
        sortOrder.add(TYPE_FLOAT_SETTING);
        sortOrder.add(TYPE_PRIVATE_MESSAGE);
        sortOrder.add(TYPE_AUDIO_MODE);
        sortOrder.add(TYPE_SYSTEM_BADGE);
        sortOrder.add(TYPE_COMPETITION);
        sortOrder.add(TYPE_SHARE_PACKET);
        sortOrder.add(TYPE_LUCKY_GIFT);
        // Manor gets a rank only outside live-house rooms and when the manor feature is on, which
        // matches the conditions in addManorItem.
        if (!RoomInfoManager.INSTANCE.isLiveHouse() && CurrentUserManager.isManorEnabled()) {
            sortOrder.add(TYPE_MANOR);
        }
        sortOrder.add(TYPE_SCROLL_LOCK);
        sortOrder.add(TYPE_MINIMIZE);
        // A voice-style room that is not a voice room lists share twice; getSortType returns its
        // first, earlier position.
        if (!LiveUtils.isVoiceRoom()) {
            sortOrder.add(TYPE_SHARE);
        }
        sortOrder.add(TYPE_EMOJI);
        // Debug builds rank the refresh item where release builds rank exchange coin, which
        // matches how onGameRoomChange picks between them.
        if (DebugUtils.isDebugVersion()) {
            sortOrder.add(TYPE_REFRESH);
        } else {
            sortOrder.add(TYPE_EXCHANGE_COIN);
        }
        sortOrder.add(TYPE_LANGUAGE);
    }


    /**
     * Must be called before the popup is built, since many methods below dereference mLiveDc
     * directly.
     */
    public void setBaseLiveDC(DataCenter liveDc) {
        mLiveDc = liveDc;
    }

    /**
     * Creates translateItem and sortOrder before anything reads them, then registers
     * homeKeyReceiver for ACTION_CLOSE_SYSTEM_DIALOGS; onDestroy unregisters it.
     */
    @Override
    public void initViews(View rootView) {
        this.rootView = rootView;
        liveRootLayout = rootView.findViewById(R.id.rlLive);
        translateItem = new PopItemModel(TYPE_TRANSLATE, R.string.live_more_translate, R.mipmap.live_drawer_icon_translation);
        initSortOrder();
        //注册广播
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getManager().getContext().registerReceiver(homeKeyReceiver, homeFilter);
    }

    /**
     * The unregister call is wrapped because Android throws IllegalArgumentException when a
     * receiver is not registered; the error is only logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homeKeyReceiver != null) {
            try {
                getManager().getContext().unregisterReceiver(homeKeyReceiver);
            } catch (Exception e) {
                Logger3.d(logTag, "onDestroy error " + e.getMessage());
            }
        }
    }

    /**
     * Sets the lock flag even when the item does not exist yet, so a later addFloatSettingItem
     * creates the item disabled.
     */
    public void disableFloatSetting() {
        floatSettingLocked = true;
        if (floatSettingItem != null) {
            floatSettingItem.setEnable(false);
            sortAndNotify();
        }
    }

    /**
     * In multi-live rooms this also drops the mic, sound and emoji entries and nulls their cached
     * models, so the next onConferenceStartOrUpdate builds fresh ones.
     */
    public void enableFloatSetting() {
        floatSettingLocked = false;
        // 多人直播间移除语音相关更多项
        if (isMultiLiveRoom()) {
            removeItemByType(TYPE_VOICE_MIC);
            removeItemByType(TYPE_VOICE_SOUND);
            removeItemByType(TYPE_EMOJI);
            voiceMicItem = null;
            soundItem = null;
            emojiItem = null;
        }
        if (floatSettingItem != null) {
            floatSettingItem.setEnable(true);
            sortAndNotify();
        }
    }

    /**
     * Because && binds tighter than ||, an avatar room always returns here, and so does any room
     * that is neither a voice room nor voice-style. The mic, sound and emoji items are always
     * removed first. They come back only when the live action holder reports voice enabled,
     * reusing cached models with icons chosen from the two switch flags; otherwise they stay
     * removed.
     */
    public void onConferenceStartOrUpdate(String action, boolean voiceSwitch, boolean soundSwitch) {
        if (!LiveUtils.isVoiceRoom() && !isVoiceStyle() || isAvatarLiveRoom()) {
            return;
        }
        Logger3.d(logTag, "onConferenceStartOrUpdate , params = action:" + action + ",voiceSwitch:" + voiceSwitch + ",soundSwitch:" + soundSwitch);
        removeItemByType(TYPE_VOICE_MIC);
        removeItemByType(TYPE_VOICE_SOUND);
        removeItemByType(TYPE_EMOJI);
        if (mLiveDc != null && mLiveDc.getLiveActionHolder() != null && mLiveDc.getLiveActionHolder().isVoiceEnabled()) {
            int micIconRes = voiceSwitch ? R.mipmap.live_icon_ownmike_occ : R.mipmap.live_icon_ownmike_s_occ;
            int soundIconRes = soundSwitch ? R.mipmap.live_icon_sound_bottom_occ : R.mipmap.live_icon_sound_bottom_s_occ;
            if (voiceMicItem == null) {
                voiceMicItem = new PopItemModel(TYPE_VOICE_MIC, R.string.live_more_voice, micIconRes);
            } else {
                voiceMicItem.setIconResId(micIconRes);
            }
            if (soundItem == null) {
                soundItem = new PopItemModel(TYPE_VOICE_SOUND, R.string.live_voice, soundIconRes);
            } else {
                soundItem.setIconResId(soundIconRes);
            }
            // The emoji entry goes into the tools list only in multi-live rooms; in other voice
            // rooms it stays out.
            if (RoomInfoManager.INSTANCE.isMultiLiveRoom()) {
                if (emojiItem == null) {
                    emojiItem = new PopItemModel(TYPE_EMOJI, R.string.emoji, R.mipmap.live_more_icon_emoj);
                }
                addItemAndRefresh(emojiItem);
            }
            addItemAndRefresh(voiceMicItem);
            addItemAndRefresh(soundItem);
        }
    }

    /**
     * Adds a new model on every call without a duplicate check, so repeated calls in an avatar
     * room add repeated entries.
     */
    public final void addAvatarQualityItem() {
        if (isAvatarLiveRoom()) {
            addItemAndRefresh(new PopItemModel(TYPE_AVATAR_HD, R.string.avatar_function_hd_titile_820, R.mipmap.live_drawer_icon_avatar_quality));
        }
    }

    /**
     * The item is always removed first, then re-added only if the data center's gift list has a
     * non-null gift with id 1014 that is online. The first match adds the item and stops the scan;
     * an empty list, or no online match, leaves it removed.
     */
    public void updateSharePacketItem() {
        removeSharePacketItem();
        if (CommonUtils.isNotEmpty(mLiveDc.getGiftList())) {
            // 存在在线的红包礼物时添加红包入口
            for (GiftModel giftModel : mLiveDc.getGiftList()) {
                if (giftModel != null && giftModel.getGiftId() == 1014 && giftModel.isOnLined()) {
                    addSharePacketItem();
                    return;
                }
            }
        }
    }

    /**
     * Only state 0 shows the game entry; any other value hides it.
     */
    public void onGameStateChanged(int state) {
        if (state == 0) {
            addGameEntry();
        } else {
            hideGameEntry();
        }
    }


    /**
     * Shows the translate prompt at most once per day, and never after the user ticks the "don't
     * show again" box. Each guard is a silent return: equal languages, no preferences, no room
     * info, no translate item or outer listener, auto-translate already on, or a prompt already
     * shown today.
     */
    public void showTranslateHint() {
        if (RtlUtils.isEmpty(languageCode) && RtlUtils.isEmpty(AppConfig.appLanguage)) {
            return;
        }
        if (AppConfig.appLanguage.equals(languageCode)) {
            return;
        }
        if (sharePreference == null) {
            return;
        }
        if (!sharePreference.getBoolean(TRANSLATE_HINT_TIPS_KEY, true)) {
            return;
        }

        if (getCurrentUserRoomInfo() == null) {
            return;
        }

        if (translateItem == null || itemClickListener == null) {
            return;
        }

        if (CurrentUserManager.isAutoTranslateOn()) {
            return;
        }

        if (sharePreference.getString(TRANSLATE_HINT_DATES_KEY, "").equals(mLiveDc.getPkHelper().getCurrentDate())) {
            return;
        }
        // The positive button sends translateItem straight to the outer listener, so this class's
        // own dismiss and badge handling in onPopItemClick does not run. The checkbox stores the
        // inverse of its state, so ticking it sets the tips flag to false.
        new DialogHelper(getManager().getContext())
                .showCheckBoxDialog(R.string.hint, R.string.translate_open_hint,
                        R.string.known_not_show_again, R.string.translate_open_hint_no, R.string.ok,
                        false, null,
                        (dialog, which) -> itemClickListener.onPopItemClick(translateItem),
                        (buttonView, isChecked) -> sharePreference.putBoolean(TRANSLATE_HINT_TIPS_KEY, !isChecked));
        // The day is recorded once the dialog is shown, whatever the user then chooses.
        sharePreference.putString(TRANSLATE_HINT_DATES_KEY, mLiveDc.getPkHelper().getCurrentDate());
    }

    /**
     * Outer listener; onPopItemClick forwards every click to it before doing its own per-type
     * handling.
     */
    public PopItemAdapter.OnPopItemClickListener itemClickListener;

    public void setOnPopItemClickListener(PopItemAdapter.OnPopItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Dismisses first, except for scroll lock, which is relabelled in place while the popup stays
     * open. The click then goes to the outer listener and is handled by type; the integers sent to
     * the manager are message codes. Branches that return early, because LiveUtils.isClickBlocked
     * is true or because of the audio/video toggles, skip the final updateBadgeVisibility.
     */
    @Override
    public void onPopItemClick(PopItemModel itemModel) {
        // 点击滚动锁定项时不关闭弹窗
        if (itemModel.getType() != TYPE_SCROLL_LOCK) {
            dismiss();
        }
        if (itemClickListener != null) {
            itemClickListener.onPopItemClick(itemModel);
        }
        switch (itemModel.getType()) {
            case TYPE_RECORD:
                if (LiveUtils.isClickBlocked(getManager().getContext())) {
                    return;
                }
                getManager().sendEmptyMessage(2063);
                break;
            // Clears the badge only once; the bottom-bar dot is then recomputed because this may
            // have been the last badged item.
            case TYPE_SYSTEM_BADGE:
                if (itemModel.isShowBadge()) {
                    itemModel.setShowBadge(false);
                    moreAdapter.notifyDataSetChanged();
                    updateBadgeVisibility();
                }

                break;

            case TYPE_GUARD:
                //直播工具栏守护点击统计
                ClientStatisticsReporter.saveEvent("action_live_tools_open_guard");

                if (LiveUtils.isClickBlocked(getManager().getContext())) {
                    return;
                }
                getManager().sendEmptyMessage(2066);
                break;
            case TYPE_VIP:
                //直播工具栏VIP点击统计
                ClientStatisticsReporter.saveEvent("action_live_tools_vip");
                if (LiveUtils.isClickBlocked(getManager().getContext())) {
                    return;
                }
                EventBusHelper.post(new LiveOpenWebviewModel((APIConfigs.getVipDetailUrlStackbottom()), false));
                break;

            case TYPE_CAR_MALL:
                if (LiveUtils.isClickBlocked(getManager().getContext())) {
                    return;
                }
                EventBusHelper.post(new LiveOpenWebviewModel((APIConfigs.getCarMallUrl()), true));
                break;
            case TYPE_SHARE_PACKET:
                if (LiveUtils.isClickBlocked(getManager().getContext())) {
                    return;
                }
                getManager().sendEmptyMessage(1055);
                break;

            // Clearing the translate badge also records a hint view (today's date and count + 1),
            // which is what shouldShowTranslateBadge uses to limit the badge.
            case TYPE_TRANSLATE:
                if (itemModel.isShowBadge()) {
                    itemModel.setShowBadge(false);
                    recordVoiceHintShown();
                    moreAdapter.notifyDataSetChanged();
                }
                break;
            case TYPE_PRIVATE_MESSAGE:
                if (LiveUtils.isClickBlocked(getManager().getContext())) {
                    return;
                }
                onPrivateMessageClick();
                break;
            case TYPE_LUCKY_GIFT:
                if (LiveUtils.isClickBlocked(getManager().getContext())) {
                    return;
                }
                EventBusHelper.post(new LiveOpenWebviewModel((APIConfigs.getLuckyGiftGuideUrl()), true));
                break;
            case TYPE_BALLOON:
                getManager().sendEmptyMessage(4148);
                break;
            // Switches the watcher side to audio-only, then turns the first audio/video item in
            // the tools list into a video-mode item in place, so the next click switches back. If
            // no such item exists, a new video-mode item is appended. A null list returns before
            // any item change.
            case TYPE_AUDIO_MODE:
                if (mLiveDc instanceof LiveWatchDc){
                    ((LiveWatchDc)mLiveDc).onAudioModeEvent(true);//观众端切换纯音频/视频
                }
                if (popItemList == null) return;
                for (PopItemModel item : popItemList) {
                    if (item == null) continue;
                    int type = item.getType();
                    if (type == TYPE_AUDIO_MODE || type == TYPE_VIDEO_MODE || type == TYPE_AUDIO_MODE_ALT) {
                        item.setType(TYPE_VIDEO_MODE);
                        item.setTxtResId(R.string.video_mode);
                        item.setIconResId(R.mipmap.live_type_video);
                        moreAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                addItemAndRefresh(new PopItemModel(TYPE_VIDEO_MODE, R.string.video_mode, R.mipmap.live_type_video));
                break;
            // Mirror of the audio-mode case: the watcher goes back to video and the same item
            // becomes an audio-mode entry again.
            case TYPE_VIDEO_MODE:
                if (mLiveDc instanceof LiveWatchDc){
                    ((LiveWatchDc)mLiveDc).onAudioModeEvent(false);//观众端切换纯音频/视频
                }
                if (popItemList == null) return;
                for (PopItemModel item : popItemList) {
                    if (item == null) continue;
                    int type = item.getType();
                    if (type == TYPE_AUDIO_MODE || type == TYPE_VIDEO_MODE || type == TYPE_AUDIO_MODE_ALT) {
                        item.setType(TYPE_AUDIO_MODE);
                        item.setTxtResId(R.string.audio_mode);
                        item.setIconResId(R.mipmap.live_drawer_icon_microphone_s);
                        moreAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                addItemAndRefresh(new PopItemModel(TYPE_AUDIO_MODE, R.string.audio_mode, R.mipmap.live_drawer_icon_microphone_s));
                break;
            case TYPE_ROOM_SETTING:
                getManager().sendEmptyMessage(4525);
                break;
            case TYPE_INTERACTIVE:
                if (LiveUtils.isClickBlocked(getManager().getContext())) {
                    return;
                }
                EventBusHelper.post(new TurnTableIconClickEvent());
                break;
            // Chooses the mini window kind through CurrentUserManager.useInAppMiniWindow: the
            // system floating window when overlay permission is granted and the feature is
            // enabled, otherwise the in-app small window. The minimize message below carries arg
            // 0; homeKeyReceiver sends the same code with 1.
            case TYPE_MINIMIZE:
                dismiss();
                // 如果有悬浮窗权限直接最小化
                if (FloatWindowPermissionUtils.INSTANCE.checkPermission(getManager().getContext()) && CurrentUserManager.isFloatWindowEnabled()) {
                    //最小化悬浮窗
                    CurrentUserManager.useInAppMiniWindow = false;
                    Logger3.d(logTag, "onitem click TYPE_MINIMIZE 用户点击最小化,已授权,直接最小化");
                } else {
                    //最小化app内小窗
                    CurrentUserManager.useInAppMiniWindow = true;
                    Logger3.d(logTag, "onitem click TYPE_MINIMIZE 用户点击最小化,使用应用内小窗");
                }
                sendMsg(4121, 0, null);
                break;
            // Does nothing until the base class has room info.
            case TYPE_MANOR:
                if (roomInfo != null) {
                    sendMsg(4075, CurrentUserManager.getManorParams(getAuthorUid(), true));
                }
                break;
            // Flips LiveUtils.isCanScrollRoom and persists it. Example: while scrolling is allowed
            // (true), the item gets the unlock text and lock icon, the lock hint toast shows, and
            // the flag becomes false; the next click reverses each step. buildItemLists picks the
            // same text and icon pairing from the flag.
            case TYPE_SCROLL_LOCK:
                PopItemModel lockItem = findMoreItem(TYPE_SCROLL_LOCK);
                if (lockItem != null) {
                    int txtRes;
                    int iconRes;
                    int toastRes;
                    boolean newLockState;
                    if (LiveUtils.isCanScrollRoom) {
                        // 切换为不可滚动
                        txtRes = R.string.live_scroll_unlock;
                        iconRes = R.mipmap.live_more_icon_lock;
                        toastRes = R.string.live_scroll_lock_hint;
                        newLockState = false;
                    } else {
                        // 切换为可滚动
                        txtRes = R.string.live_scroll_lock;
                        iconRes = R.mipmap.live_more_icon_unlock;
                        toastRes = R.string.live_scroll_unlock_hint;
                        newLockState = true;
                    }
                    lockItem.setTxtResId(txtRes);
                    lockItem.setIconResId(iconRes);
                    moreAdapter.notifyDataSetChanged();
                    getManager().showToastLong(toastRes);
                    LiveUtils.isCanScrollRoom = newLockState;
                    CurrentUserManager.setCanScrollRoom(newLockState);
                    Logger3.d(logTag, "TYPE_LOCK onItemClick isCanScrollRoom-->" + newLockState);
                }
                break;
            case TYPE_EXCHANGE_COIN:
                // 显示兑换金币弹窗
                EventBusHelper.post(new ExchangeCoinEvent());
                break;
            case TYPE_AVATAR_HD:
                getManager().sendEmptyMessage(4523);
                break;
            case TYPE_REFRESH:
                getManager().sendEmptyMessage(4220);
                break;
            // Voice is toggled only from the grant callback, so a denied RECORD_AUDIO request
            // leaves the mic state unchanged.
            case TYPE_VOICE_MIC:
                LiveStartLocalPrepare.Companion.showPermissionDialog(getManager(),
                        "android.permission.RECORD_AUDIO", null, this::onMicPermissionGranted, 198);
                break;
            case TYPE_VOICE_SOUND:
                mLiveDc.getMediaStateManager().onSoundSwitch();
                break;
            // A disabled item ignores clicks. On the first click, the badge is cleared both on the
            // item and in persisted state, and FloatWindowBadgeDismiss is posted so other views
            // can drop theirs; then the settings pop is shown anchored at rootView.
            case TYPE_FLOAT_SETTING:
                if (itemModel.isEnable()) {
                    if (itemModel.isShowBadge()) {
                        itemModel.setShowBadge(false);
                        CurrentUserManager.clearFloatSettingBadge();
                        EventBusHelper.post(new FloatWindowBadgeDismiss());
                        sortAndNotify();
                    }
                    getFloatSettingPop().showPop(rootView);
                }
                break;
            default:
                break;

        }
        // Recomputed after every handled click, because several branches change badges.
        updateBadgeVisibility();
    }

    /**
     * Runs as the permission dialog's success callback; the view argument is unused.
     */
    private void onMicPermissionGranted(View view) {
        Logger3.d(logTag, "麦克风权限已具备");
        mLiveDc.getMediaStateManager().onVoiceSwitch();
    }

    /**
     * The bottom-bar dot mirrors whether any item in the tools list is badged; play items are not
     * checked. This is a no-op until the list is non-empty and bottomIconHolder is set, which is
     * why setBottomIconHolder calls it again.
     */
    public final void updateBadgeVisibility() {
        if (!CommonUtils.isNotEmpty(popItemList) || bottomIconHolder == null) {
            return;
        }
        boolean hasBadge = false;
        for (PopItemModel item : popItemList) {
            if (item != null && item.isShowBadge()) {
                hasBadge = true;
                break;
            }
        }
        bottomIconHolder.setBadgeVisibility(hasBadge ? View.VISIBLE : View.GONE);
    }


    /**
     * The first call inflates the layout, creates the popup and builds the item lists; later calls
     * reuse all of these, so item changes made while closed carry over. Every call re-shows the
     * container and re-applies the translate rule. Exceptions are logged, not thrown.
     */
    public void show() {
        try {
            // 当页面被销毁时
            if (getManager().getContext().isFinishing() || getManager().getContext().isDestroyed()) {
                // 不执行显示逻辑
                return;
            }

            if (popupRootView == null) {
                // The first-charge flag is read only here, on first inflation.
                shouldShowFirstChargeHint = CurrentUserManager.shouldShowFirstChargeHint();
                popupRootView = LayoutInflater.from(getManager().getContext()).inflate(R.layout.live_include_more, null);
                popupWindow = PopupWindowUtils.buildPopWithAni(popupRootView, -1, -2);

                moreContentView = popupRootView.findViewById(R.id.rlMoreContent);
                moreContainerView = popupRootView.findViewById(R.id.llMoreContainer);
                firstChargeHintView = popupRootView.findViewById(R.id.llFirstChargeHint);
                luckyExclusiveView = popupRootView.findViewById(R.id.llFirstChargeHint2);
                moreRecyclerView = popupRootView.findViewById(R.id.rvMore);
                playRecyclerView = popupRootView.findViewById(R.id.rvPlay);
                gameRecyclerView = popupRootView.findViewById(R.id.rvMoreGame);
                gameTitleView = popupRootView.findViewById(R.id.tvTitle3);
                // showGameList only sets the adapter, so the five-column layout manager must be
                // attached here first.
                gameRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getManager().getContext(), 5).setCanScrollVertically(false));
                // Must follow the findViewById calls, because buildItemLists attaches adapters to
                // moreRecyclerView and playRecyclerView.
                buildItemLists();
                firstChargeHintView.setOnClickListener(view -> openFirstRechargeWeb(view));
                luckyExclusiveView.setOnClickListener(view -> onFirstRechargeClick(view));
                Logger3.d(logTag, "观众端查看更多是否展示首冲礼包shouldShowFirstChargeHint = " + shouldShowFirstChargeHint);

                // Both banners start hidden, and at most one is shown: the lucky-exclusive view
                // when that feature is enabled, otherwise the plain first-charge hint.
                firstChargeHintView.setVisibility(View.GONE);
                luckyExclusiveView.setVisibility(View.GONE);
                if (shouldShowFirstChargeHint) {
                    if (CurrentUserManager.isLuckyExclusiveEnabled()) {
                        luckyExclusiveView.setVisibility(View.VISIBLE);
                        luckyExclusiveView.setData(LuckyExclusiveView.BackgroundStyle.HALF_SCREEN, CurrentUserManager.getLuckyExclusiveInfo(), CurrentUserManager.getLuckyExclusiveCountdown());
                    } else {
                        firstChargeHintView.setVisibility(View.VISIBLE);
                    }
                }

                // 设置更多面板的最大高度
                if (moreContentView instanceof MaxHeightNestedScrollView) {
                    ((MaxHeightNestedScrollView) moreContentView).setMaxHeight(HalfScreenWindowHolder.getHalfScreenWindowHeight(getManager().getContext()));
                }
            }
            // popupWindow can still be null if an exception interrupted the first inflation.
            if (popupWindow != null) {
                if (moreContainerView != null) {
                    moreContainerView.setVisibility(View.VISIBLE);
                }
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                // On dismissal the container is hidden, which makes isPopShow return false; the
                // listener is set again on every show.
                popupWindow.setOnDismissListener(this::hideMoreContainer);

                // AI直播间不显示翻译项
                if (RoomInfoManager.isChatGptLiveRoom()) {
                    removeItemByType(TYPE_TRANSLATE);
                } else if (findMoreItem(TYPE_TRANSLATE) == null) {
                    addItemAndRefresh(translateItem);
                }
            }
        }catch (Exception e){
            Logger3.e(e);
        }


    }

    private void hideMoreContainer() {
        if (moreContainerView != null) {
            moreContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the container's visibility rather than asking the PopupWindow.
     */
    @Override
    public boolean isPopShow() {
        return moreContainerView != null && moreContainerView.getVisibility() == View.VISIBLE;
    }

    /**
     * The base class finishes first, then the popup closes.
     */
    @Override
    public void onShowFinish() {
        super.onShowFinish();
        dismiss();
    }

    /**
     * Also stops the lucky-exclusive view's timer, so no countdown keeps running while the popup
     * is closed.
     */
    public final void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (luckyExclusiveView != null) {
            luckyExclusiveView.removeTimer();
        }
    }

    /**
     * False when isShowOrWatch is set, or in live-house, avatar or permanent-live rooms. It gates
     * the minimize and float-setting items, and also minimization through homeKeyReceiver.
     */
    public boolean canShowMorePop() {
        return !isShowOrWatch
                && !RoomInfoManager.INSTANCE.isLiveHouse()
                && !isAvatarLiveRoom()
                && !isPermanentLive()
                ;
    }

    /**
     * Null-safe, but it neither checks for duplicates nor sorts or notifies; callers that need the
     * grid updated use addItemAndRefresh or call sortAndNotify.
     */
    public final void addToMoreList(PopItemModel item) {
        if (item == null) {
            return;
        }
        if (popItemList != null) {
            popItemList.add(item);
        }
    }

    /**
     * Only for multi-live rooms that are not isShowOrWatch, with the turntable or truth-and-dare
     * switch on, after the adapters exist.
     */
    public final void addInteractiveItem() {
        if (isShowOrWatch || (!LiveUtils.turnTableSwitch && !isAllowTruthAndDareFlag()) || !isMultiLiveRoom() || moreAdapter == null) {
            return;
        }

        // Removing first keeps a single interactive item. Inserting at 0 does not fix its place,
        // because sortAndNotify re-ranks it, and its type has no entry in sortOrder.
        removeItemByType(TYPE_INTERACTIVE);
        insertPlayItem(0, new PopItemModel(TYPE_INTERACTIVE, R.string.interactive, R.mipmap.live_icon_turntable, "turn_table_hint", false));
        sortAndNotify();
    }

    /**
     * Always removes the competition item, then re-adds it to the play list only when the game
     * switch is on and the room is an AI room or a video silver-game room.
     */
    public final void addCompetitionItem() {
        removeItemByType(TYPE_COMPETITION);
        if (isGameSupported() && (RoomInfoManager.isChatGptLiveRoom() || RoomInfoManager.isVideoSilverGameRoom())) {
            addPlayItemAndRefresh(new PopItemModel(TYPE_COMPETITION, R.string.competition_live_list, R.mipmap.live_icon_more_crowdfunding,false));
        }
    }

    /**
     * The result depends only on the session switch; the funding switch is only logged.
     */
    public final boolean isGameSupported() {
        boolean isShowGame = UserSession.getSwitch("LiveMoreHolder_isSupportGameModel");
        Logger3.d(logTag, "addItmesWhenMultiLiving = ,fundingSwitch = " + LiveUtils.foundingSwitch + ",isShowGame = " + isShowGame);
        return isShowGame;
    }

    /**
     * Shows the game grid only for users with the switch on, outside live houses, when
     * isShowOrWatch is false and the adapters exist. The first successful call loads the list in
     * the background; later calls only re-show views that already exist.
     */
    public final void addGameEntry() {
        if (!UserSession.getSwitch("LiveMoreHolder_addGameItem")) {
            return;
        }

        if (RoomInfoManager.INSTANCE.isLiveHouse()) {
            return;
        }
        // This hide also removes the system-badge item, and it runs before the isShowOrWatch
        // check, so that case ends up hidden.
        hideGameEntry();

        if (isShowOrWatch) {
            return;
        }

        if (moreAdapter == null) {
            return;
        }
        if (gameListAdapter == null) {
            AppExecutors.getInstance().runInBackground(getManager().getLifecycleOwner(), this::loadGameList);
        } else {
            if (gameRecyclerView != null) {
                gameRecyclerView.setVisibility(View.VISIBLE);
            }
            if (gameTitleView != null) {
                gameTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Besides hiding the game grid and title, this removes the TYPE_SYSTEM_BADGE item from both
     * lists.
     */
    public final void hideGameEntry() {
        removeItemByType(TYPE_SYSTEM_BADGE);
        if (gameRecyclerView != null) {
            gameRecyclerView.setVisibility(View.GONE);
        }
        if (gameTitleView != null) {
            gameTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on a background thread via scheduleGameRefresh's sibling call in addGameEntry, reading
     * the current user's game table from the DAO session.
     */
    private void loadGameList() {
        List<LiveGameModel> modelList = DatabaseManager.getDaoSession(AppContextProvider.getContext(), UserSession.getUserId()).getLiveGameModelDao().queryBuilder().where(LiveGameModelDao.Properties.ShowInMorePage.in(2, 3)).orderAsc(LiveGameModelDao.Properties.OrderInMorePage).list();
        // An empty result leaves gameListAdapter null, so the next addGameEntry tries the load
        // again.
        if (!CommonUtils.isNotEmpty(modelList)) {
            return;
        }
        // Adapter and view changes are posted back to the main thread.
        AppExecutors.getInstance().runOnMainThread(() -> showGameList(modelList));
    }

    /**
     * The adapter is given gameProgressMap, so progress recorded by updateGameProgress before the
     * list loaded is available to it; each tile click goes to GameItemClickListener.
     */
    private void showGameList(final List<LiveGameModel> liveGameModels) {
        gameListAdapter = new GameListAdapter(getManager(), new GameItemClickListener(this), gameProgressMap);
        gameListAdapter.setIconType(1);
        if (gameRecyclerView != null) {
            gameRecyclerView.setAdapter(gameListAdapter);
            gameListAdapter.setData(liveGameModels);
            gameRecyclerView.setVisibility(View.VISIBLE);
            gameListAdapter.notifyDataSetChanged();
            if (gameTitleView != null) gameTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removing first means repeated calls leave one share-packet item; the cached model is reused.
     */
    public final void addSharePacketItem() {
        removeSharePacketItem();
        if (sharePacketItem == null) {
            sharePacketItem = new PopItemModel(TYPE_SHARE_PACKET, R.string.share_packet_title, R.mipmap.live_drawer_icon_package);
        }
        addPlayItemAndRefresh(sharePacketItem);
    }

    public final void removeSharePacketItem() {
        removeItemByType(TYPE_SHARE_PACKET);
    }

    /**
     * Skips the item when a loaded config's gift id is zero or negative, or in a private live
     * room.
     */
    public final void addLoudSpeakItem() {
        if (loudSpeakConfig != null && loudSpeakConfig.getGift() != null && loudSpeakConfig.getGift().getGiftId() <= 0) {
            return;
        }
        if (getCurrentUserRoomInfo() != null && getCurrentUserRoomInfo().isPrivateLiveFlag()) {
            return;
        }
        // The model is created even before the popup exists, so buildItemLists can add it on the
        // first show.
        loudSpeakItem = new PopItemModel(TYPE_LOUD_SPEAK, R.string.loud_speak_name, R.mipmap.live_drawer_icon_broadcast);
        // Before inflation there are no lists to insert into; only the cached model is kept.
        if (popupRootView == null) {
            return;
        }

        removeItemByType(TYPE_LOUD_SPEAK);
        addItemAndRefresh(loudSpeakItem);
    }

    /**
     * No duplicate check here; refreshMinimizeItem removes the old entry first.
     */
    public final void addMinimizeItem() {
        if (!canShowMorePop()) {
            return;
        }
        addItemAndRefresh(new PopItemModel(TYPE_MINIMIZE, R.string.minimize, R.mipmap.live_pop_icon_minimize));
    }

    /**
     * Example: two game-room changes in a debug build leave a single refresh entry.
     */
    public final void addRefreshItem() {
        // 检查是否已经存在刷新项，避免重复添加
        if (findMoreItem(TYPE_REFRESH) != null) {
            return;
        }
        addItemAndRefresh(new PopItemModel(TYPE_REFRESH, R.string.refresh, R.mipmap.live_more_icon_refresh));
    }

    /**
     * The same three conditions that decide the manor rank in initSortOrder, plus the avatar-room
     * check.
     */
    public final void addManorItem() {
        if (isAvatarLiveRoom()) {
            return;
        }
        if (RoomInfoManager.INSTANCE.isLiveHouse()) {
            return;
        }
        if (!CurrentUserManager.isManorEnabled()) {
            return;
        }
        addPlayItemAndRefresh(new PopItemModel(TYPE_MANOR, R.string.manor, R.mipmap.live_icon_game_manor_small));
    }

    /**
     * Remove-then-add, so a room change that no longer qualifies leaves no manor item.
     */
    public final void refreshManorItem() {
        removeItemByType(TYPE_MANOR);
        addManorItem();
    }

    public final void refreshMinimizeItem() {
        removeItemByType(TYPE_MINIMIZE);
        addMinimizeItem();
    }

    /**
     * Creates a new model on each call, replacing the cached one; its badge comes from persisted
     * state and it is enabled unless floatSettingLocked is set. It does not sort, so
     * setCurrentUserRoomInfo and buildItemLists sort afterward.
     */
    public final void addFloatSettingItem() {
        if(canShowMorePop() && popItemList != null) {
            floatSettingItem = new PopItemModel(TYPE_FLOAT_SETTING, R.string.uplive930_small_window_4, R.mipmap.float_setting_icon);
            floatSettingItem.setShowBadge(CurrentUserManager.shouldShowFloatSettingBadge());
            floatSettingItem.setEnable(!floatSettingLocked);
            addToMoreList(floatSettingItem);
        }
    }

    /**
     * Created lazily; onResume only forwards to it once it exists.
     */
    public FloatSettingPop getFloatSettingPop() {
        if(floatSettingPop == null){
            floatSettingPop = new FloatSettingPop(getManager().getContext());
        }
        return floatSettingPop;
    }

    /**
     * Rebuilds both lists from scratch. Items are collected and sorted first; the adapters are
     * created next, and the helpers that need an adapter run after. Models cached by earlier
     * events are re-added here, so events that arrived before the first show are not lost.
     */
    public final void buildItemLists() {
        playItemList = new ArrayList<>();
        popItemList = new ArrayList<>();

        // The lists are still empty here, so the removal inside addShareItem does nothing.
        addShareItem();
        // 语音交友/直播间添加麦序相关
        if (isShowingVoiceItems()) {
            // The voice models may still be null if no conference update has come yet;
            // addToMoreList skips nulls.
            if (mLiveDc != null && mLiveDc.getLiveActionHolder() != null && mLiveDc.getLiveActionHolder().isVoiceEnabled()) {
                addToMoreList(voiceMicItem);
                addToMoreList(soundItem);
                addToMoreList(emojiItem);
            }
        }
        //添加录屏入口
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        // Recording is left out of private, paid and BC rooms; setCurrentUserRoomInfo removes it
        // again if the room info changes to paid or private.
        if (!roomInfoManager.isPrivateLive() && !roomInfoManager.isPayLive() && !isBCLiveRoom()) {
            addToMoreList(new PopItemModel(TYPE_RECORD, R.string.live_more_record, R.mipmap.live_more_icon_record));
        }

        //添加直播间设置
        addToMoreList(new PopItemModel(TYPE_ROOM_SETTING, R.string.live_room_setting, R.mipmap.live_icon_gift_set));
        addFloatSettingItem();

        if (privateMessageItem == null) {
            privateMessageItem = new PopItemModel(TYPE_PRIVATE_MESSAGE, R.string.privatemessage, R.mipmap.live_icon_im);
        }
        // The unread state is read from the live action holder only in voice rooms; elsewhere
        // privateMessageItem keeps whatever badge it had.
        if (LiveUtils.isVoiceRoom()) {
            if (mLiveDc.getLiveActionHolder() != null) {
                privateMessageBadge = mLiveDc.getLiveActionHolder().hasUnreadMessage();
            }
            privateMessageItem.setShowBadge(privateMessageBadge);
        }
        // The translate badge is recomputed on every build from the stored date and count.
        translateItem.setShowBadge(shouldShowTranslateBadge());
        addToMoreList(privateMessageItem);

        // AI rooms leave translate out; show enforces the same rule on each opening.
        if (!RoomInfoManager.isChatGptLiveRoom()) {
            addToMoreList(translateItem);
        }
        addPlayItem(new PopItemModel(TYPE_VIP, R.string.live_more_vip, R.mipmap.live_drawer_icon_vip));
        addPlayItem(new PopItemModel(TYPE_GUARD, R.string.live_more_guard, R.mipmap.live_drawer_icon_guard));
        addPlayItem(new PopItemModel(TYPE_CAR_MALL, R.string.shop, R.mipmap.live_drawer_icon_new_ui_shop));
        if (sharePacketItem != null) {
            addPlayItem(sharePacketItem);
        }

        // Null until addLoudSpeakItem has run, in which case nothing is added.
        addToMoreList(loudSpeakItem);

        addToMoreList(removableItem);

        if (luckyGiftItem != null) {
            addPlayItem(luckyGiftItem);
        }
        if (DebugUtils.isShareInPlayList()) {
            addPlayItem(getShareItem());
        }
        if (balloonItem != null) {
            addPlayItem(balloonItem);
        }
        if (DebugUtils.isDebugVersion()) {
            if (findMoreItem(TYPE_ROOM_SETTING) == null) {
                addToMoreList(new PopItemModel(TYPE_ROOM_SETTING, R.string.live_room_setting, R.mipmap.live_icon_gift_set));
            }
            boolean hideRecord = RegionUtil.isTargetRegion(CurrentUserManager.getCountryCode()) ? !CurrentUserManager.isSwitchOn(0)
                    : roomInfoManager.isPrivateLive() || roomInfoManager.isPayLive();
            if (!roomInfoManager.isPrivateLive() && !roomInfoManager.isPayLive() && !hideRecord && findMoreItem(TYPE_RECORD) == null) {
                addToMoreList(new PopItemModel(TYPE_RECORD, R.string.live_more_record, R.mipmap.live_more_icon_record));
            }
        }
        // The label and icon follow the current flag, matching the pairing the scroll-lock click
        // writes.
        if (LiveUtils.isCanScrollRoom) {
            // 当前为可滚动状态
            addToMoreList(new PopItemModel(TYPE_SCROLL_LOCK, R.string.live_scroll_lock, R.mipmap.live_more_icon_unlock));
        } else {
            // 当前为不可滚动状态
            addToMoreList(new PopItemModel(TYPE_SCROLL_LOCK, R.string.live_scroll_unlock, R.mipmap.live_more_icon_lock));
        }
        Logger3.d(logTag, "addItem TYPE_LOCK isCanScrollRoom-->" + LiveUtils.isCanScrollRoom);
        addManorItem();
        // 初始化排序类型
        assignSortTypes(popItemList);
        // Sorting before the adapters exist makes the first render ordered.
        Collections.sort(popItemList, new PopItemModel.PopCompare());

        // addMinimizeItem and addExchangeCoinItem call sortAndNotify, which re-sorts both lists;
        // its notify steps are skipped while the adapters are still null.
        addMinimizeItem();

        // 游戏模式直播间中添加兑换金币选项
        if (CurrentUserManager.isExchangeCoinEnabled() && roomInfoManager.isGameModeRoom()) {
            // Release builds only; debug builds get the refresh item further below instead.
            if (!DebugUtils.isDebugVersion()) {
                addExchangeCoinItem();
            }
        }

        // The adapters wrap the live list objects, so later in-place edits show up after a notify.
        moreAdapter = new PopItemListAdapter(popItemList, getManager(), this);
        moreRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getManager().getContext(), 5).setCanScrollVertically(false));
        moreRecyclerView.setAdapter(moreAdapter);

        playRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getManager().getContext(), 5).setCanScrollVertically(false));
        playAdapter = new PopItemListAdapter(playItemList, getManager(), this);
        playRecyclerView.setAdapter(playAdapter);
        // addGameEntry and refreshAudioVideoMode both return early without moreAdapter, so they
        // must run after the adapters are created.
        addGameEntry();
        scheduleGameRefresh();

        updateBadgeVisibility();
        refreshAudioVideoMode();
        addInteractiveItem();
        addCompetitionItem();
        // The language item is re-added only if an earlier addLanguageItem created it.
        if (languageItem != null) {
            addLanguageItem();
        }
        addMultiLiveItems();

        // Goes through remove-then-add, since the cached model was already added to the play list
        // above.
        if (sharePacketItem != null) {
            addSharePacketItem();
        }
        // 游戏模式直播间添加刷新项
        if (CurrentUserManager.isGameRefreshEnabled() && roomInfoManager.isGameModeRoom() && DebugUtils.isDebugVersion()) {
            addRefreshItem();
        }
    }

    /**
     * The database query in scheduleGameHint runs off the main thread, tied to the manager's
     * lifecycle owner.
     */
    public final void  scheduleGameRefresh() {
        AppExecutors.getInstance().runInBackground(getManager().getLifecycleOwner(), this::scheduleGameHint);
    }

    /**
     * Ranks are reassigned from sortOrder on every call, so an item whose type changed in place,
     * such as the audio/video toggle, moves to its new rank. Neither list may hold null items,
     * because assignSortTypes calls them without a check; the add helpers keep nulls out.
     */
    public final void sortAndNotify() {
        if (CommonUtils.isNotEmpty(popItemList)) {
            assignSortTypes(popItemList);
            Collections.sort(popItemList, new PopItemModel.PopCompare());
        }
        if (CommonUtils.isNotEmpty(playItemList)) {
            assignSortTypes(playItemList);
            Collections.sort(playItemList, new PopItemModel.PopCompare());
        }
        if (moreAdapter != null) {
            moreAdapter.notifyDataSetChanged();
        }
        if (playAdapter != null) {
            playAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each item's rank is looked up by its current type.
     */
    public final void assignSortTypes(List<PopItemModel> items) {
        if (!CommonUtils.isNotEmpty(items)) {
            return;
        }
        for (PopItemModel item : items) {
            item.setSortType(getSortType(item.getType()));
        }
    }

    // 排序位置从 1 开始，未配置的类型返回 0
    public final int getSortType(int type) {
        // Example in a non-voice room: TYPE_LOUD_SPEAK sits at index 1, so it gets 2; TYPE_VIP is
        // not listed, so it gets 0.
        for (int index = 0; index < sortOrder.size(); index++) {
            if (sortOrder.get(index).intValue() == type) {
                return index + 1;
            }
        }
        return 0;
    }

    /**
     * Runs only in multi-live rooms. Competition is always removed; in plain video rooms, share
     * (unless in audio call mode) and emoji leave the tools list. While the user is in the multi
     * list, the same entries are added to the play list instead.
     */
    public final void addMultiLiveItems() {
        if (!isMultiLiveRoom()) {
            return;
        }
        removeItemByType(TYPE_COMPETITION);
        boolean audioCallMode = CurrentUserManager.isAudioCallMode(getManager().getContext());
        // Share and emoji stay in the tools list for voice rooms, voice-style rooms, or when the
        // debug share-in-play option is on.
        if (!LiveUtils.isVoiceRoom() && !DebugUtils.isShareInPlayList() && !isVoiceStyle()) {
            if (!audioCallMode) {
                removeItemByType(TYPE_SHARE);
            }
            removeItemByType(TYPE_EMOJI);
        }
        // Entries are added only while in the multi list; on leaving it they stay removed until
        // the next call.
        if (multiStateEvent != null && multiStateEvent.isInMultiList()) {
            if (isGameSupported()) {
                addPlayItemAndRefresh(new PopItemModel(TYPE_COMPETITION, R.string.competition_live_list, R.mipmap.live_icon_more_crowdfunding, false));
            }
            if (!audioCallMode && !isVoiceStyle() && !DebugUtils.isShareInPlayList() && !LiveUtils.isVoiceRoom()) {
                addPlayItemAndRefresh(getShareItem());
            }
            if (!isVoiceStyle() && !DebugUtils.isShareInPlayList() && !LiveUtils.isVoiceRoom()) {
                addPlayItemAndRefresh(new PopItemModel(TYPE_EMOJI, R.string.emoji, R.mipmap.live_more_icon_emoj));
            }
        }
    }

    /**
     * The play-list share model is created lazily and reused, while addShareItem puts a fresh
     * model into the tools list.
     */
    public final PopItemModel getShareItem() {
        if (shareItem == null) {
            shareItem = new PopItemModel(TYPE_SHARE, R.string.live_chat_more_share, R.mipmap.live_more_icon_share);
        }
        return shareItem;
    }

    /**
     * Removing first keeps at most one share item; it is re-added to the tools list only for
     * voice-style rooms, AI rooms and video silver-game rooms.
     */
    public final void addShareItem() {
        removeItemByType(TYPE_SHARE);
        if (isShowingVoiceItems() || RoomInfoManager.isChatGptLiveRoom() || RoomInfoManager.isVideoSilverGameRoom()) {
            addToMoreList(new PopItemModel(TYPE_SHARE, R.string.live_chat_more_share, R.mipmap.live_more_icon_share));
        }

    }

    public PopItemModel shareItem;

    /**
     * Removes at most the first match from each list, and sorts and notifies after each removal;
     * when nothing matches, nothing is refreshed. Callers that add right after depend on this to
     * keep one item per type.
     */
    public final void removeItemByType(int type) {
        if (CommonUtils.isNotEmpty(popItemList)) {
            Iterator<PopItemModel> it = popItemList.iterator();
            while (it.hasNext()) {
                PopItemModel item = it.next();
                if (item != null && item.getType() == type) {
                    it.remove();
                    sortAndNotify();
                    break;
                }
            }
        }

        if (CommonUtils.isNotEmpty(playItemList)) {
            Iterator<PopItemModel> it = playItemList.iterator();
            while (it.hasNext()) {
                PopItemModel item = it.next();
                if (item != null && item.getType() == type) {
                    it.remove();
                    sortAndNotify();
                    break;
                }
            }
        }
    }

    /**
     * Searches only the tools list; findPlayItem below searches only the play list.
     */
    public final PopItemModel findMoreItem(int type) {
        if (CommonUtils.isNotEmpty(popItemList)) {
            for (PopItemModel item : popItemList) {
                if (item != null && item.getType() == type) {
                    return item;
                }
            }
        }
        return null;
    }

    public final PopItemModel findPlayItem(int type) {
        if (CommonUtils.isNotEmpty(playItemList)) {
            for (PopItemModel item : playItemList) {
                if (item != null && item.getType() == type) return item;
            }
        }
        return null;
    }

    /**
     * Re-evaluates everything tied to multi-live state after multiStateEvent changes.
     */
    public final void onMultiStateChanged() {
        Logger3.d(logTag, "onMultiStateChange multiStateEvent = " + multiStateEvent);
        addInteractiveItem();
        updateBadgeVisibility();
        addMultiLiveItems();
    }

    /**
     * Like addToMoreList, this neither sorts nor notifies; use addPlayItemAndRefresh for that.
     */
    public final void addPlayItem(PopItemModel item) {
        if (item == null) {
            return;
        }
        if (playItemList != null) {
            playItemList.add(item);
        }
    }

    public final void addPlayItemAndRefresh(PopItemModel item) {
        addPlayItem(item);
        sortAndNotify();
    }

    /**
     * The index must be between 0 and the list size or List.add throws; callers here use 0, and
     * the next sort re-ranks the item anyway.
     */
    public final void insertPlayItem(int index, PopItemModel item) {
        if (item == null) {
            return;
        }
        if (playItemList != null) {
            playItemList.add(index, item);
        }
    }

    /**
     * Ignored outside voice rooms. The flag is kept even when the item does not exist yet, but it
     * is applied to a new item only when buildItemLists runs in a voice room.
     */
    public void setPrivateMessageBadge(boolean hasUnread) {
        if (LiveUtils.isVoiceRoom()) {
            privateMessageBadge = hasUnread;
            if (privateMessageItem != null) {
                privateMessageItem.setShowBadge(hasUnread);
                if (moreAdapter != null) {
                    moreAdapter.notifyDataSetChanged();
                }
                updateBadgeVisibility();
            }
        }
    }


    /**
     * Example: languageCode "es", app language "en", date last recorded on an earlier day, stored
     * count 29: the badge shows. After a translate click records today and raises the count to 30,
     * it is hidden for good.
     */
    public final boolean shouldShowTranslateBadge() {
        if (RtlUtils.isEmpty(languageCode)
                && RtlUtils.isEmpty(AppConfig.appLanguage)) {
            return false;
        }
        if (AppConfig.appLanguage.equals(languageCode)) {
            return false;
        }
        // Without sharePreference, the stored date reads as empty and the count as 0.
        String hintDate = sharePreference != null ? sharePreference.getString(voiceHintTipDateKey, "") : "";
        if (hintDate.equals(mLiveDc.getPkHelper().getCurrentDate())) {
            return false;
        }

        // After 30 recorded views the badge never shows again.
        int times = sharePreference != null ? sharePreference.getInt(voiceHintTipTimesKey, 0) : 0;
        return times < 30;
    }

    /**
     * Called when the translate badge is cleared by a click; it stores today's date and raises the
     * count, the two values shouldShowTranslateBadge checks.
     */
    public final void recordVoiceHintShown() {
        if (sharePreference != null) {
            sharePreference.putString(voiceHintTipDateKey, mLiveDc.getPkHelper().getCurrentDate());
            int times = sharePreference.getInt(voiceHintTipTimesKey, 0);
            sharePreference.putInt(voiceHintTipTimesKey, ++times);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Sets the content to 70% of screen width; for example, a 1080 px screen gives 756 px.
     */
    public final void resizeContentWidth() {
        if (moreContentView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = moreContentView.getLayoutParams();
        layoutParams.width = (int) (CommonUtils.getScreenWidth(getManager().getContext()) * 0.7);
        moreContentView.setLayoutParams(layoutParams);
    }

    /**
     * Horizontal drag distance read by canDismissByUp.
     */
    public int dragOffset = 0;

    //检查弹窗是否可以滑动关闭
    public final boolean canDismissByUp() {
        // Example on a 1080 px wide screen: in RTL any drag longer than 324 px either way
        // dismisses; in LTR only a positive drag longer than 648 px does.
        if (RtlUtils.isRtl()) {
            return Math.abs(dragOffset) > CommonUtils.getScreenWidth(getManager().getContext()) * .3;
        } else {
            return dragOffset > CommonUtils.getScreenWidth(getManager().getContext()) * .6;
        }

    }

    /**
     * A tap on the container area outside the grids closes the popup.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llMoreContainer) {
            dismiss();

        }
    }

    /**
     * Debug builds toggle the refresh item with game mode; release builds toggle the exchange-coin
     * item instead.
     */
    @Override
    public void onGameRoomChange(GameRoomChange gameRoomChange) {
        super.onGameRoomChange(gameRoomChange);
        if (DebugUtils.isDebugVersion()) {
            // 游戏模式：显示刷新项
            if (RoomInfoManager.INSTANCE.isGameModeRoom()) {
                addRefreshItem();
            } else {
                removeRefreshItem();
            }
        } else {
            // 游戏模式：显示兑换金币项
            if (RoomInfoManager.INSTANCE.isGameModeRoom()) {
                addExchangeCoinItem();
            } else {
                removeCoinExchangeItem();
            }
        }
    }

    public final void removeRefreshItem() {
        removeItemByType(TYPE_REFRESH);
    }

    // ========== 兑换金币功能 ==========

    public final void addExchangeCoinItem() {
        // 如果已经存在，不再添加
        if (findPlayItem(TYPE_EXCHANGE_COIN) != null) {
            return;
        }
        // 添加到玩法列表第一个位置
        insertPlayItem(0, new PopItemModel(TYPE_EXCHANGE_COIN,
                R.string.uplive_gold_coin_exchange_setting_760_1,
                R.mipmap.ic_exchange_coin_more));
        // The re-sort moves the item from index 0 to its rank in sortOrder; the duplicate check
        // above looks only at the play list.
        sortAndNotify();
    }

    /**
     * Removes the exchange-coin entry, which addExchangeCoinItem puts into the play list.
     */
    public final void removeCoinExchangeItem() {
        removeItemByType(TYPE_EXCHANGE_COIN);
    }

    /**
     * 刷新直播间类型时更新音频/视频相关条目，支持动态切换模式。
     */
    public final void refreshAudioVideoMode() {
        // Needs the adapter and list, so it does nothing before the first show has built them.
        if (moreAdapter == null || popItemList == null) {
            return;
        }
        try {
            Iterator<PopItemModel> iterator = popItemList.iterator();
            while (iterator.hasNext()) {
                PopItemModel item = iterator.next();
                if (item != null) {
                    int type = item.getType();
                    if (type == TYPE_AUDIO_MODE || type == TYPE_VIDEO_MODE || type == TYPE_AUDIO_MODE_ALT) {
                        iterator.remove();
                    }
                }
            }

            // After every audio/video item has been removed, at most one is added back. None is
            // added in multi-live, avatar, silver-game, PK or ongoing-conference rooms.
            int newType = TYPE_AUDIO_MODE;
            if (!isMultiLiveRoom() && !isAvatarLiveRoom() && !isVideoSilverGameRoom() && !isPking() && !mLiveDc.isConferenceOngoing()) {
                // Example: a single-stream room currently in audio mode, with no PK or conference
                // event cached, gets TYPE_VIDEO_MODE; if a cached PK event has started,
                // TYPE_AUDIO_MODE_ALT wins instead.
                if (liveListModel != null && !LiveUtils.isAudioModeUnsupported(liveListModel) && liveListModel.getMultipleType() != 1
                        && liveListModel.isAudioMode()) {
                    newType = TYPE_VIDEO_MODE;
                }
                // Any cached join event counts, so UserStopConferenceEvent must clear
                // joinConferenceEvent for the plain audio item to come back.
                if ((pkEvent != null && pkEvent.getStart())
                        || joinConferenceEvent != null
                        || (watchConferenceEvent != null && watchConferenceEvent.isConferencing())) {
                    newType = TYPE_AUDIO_MODE_ALT;
                }
                PopItemModel aiModeItem = null;
                switch (newType) {
                    case TYPE_AUDIO_MODE:
                        aiModeItem = new PopItemModel(newType, R.string.audio_mode, R.mipmap.live_drawer_icon_microphone_s);
                        break;
                    case TYPE_VIDEO_MODE:
                        aiModeItem = new PopItemModel(TYPE_VIDEO_MODE, R.string.video_mode, R.mipmap.live_type_video);
                        break;
                    case TYPE_AUDIO_MODE_ALT:
                        aiModeItem = new PopItemModel(TYPE_AUDIO_MODE_ALT, R.string.audio_mode, R.mipmap.live_drawer_icon_microphone_s);
                        break;
                }
                // Sorting then gives the new item its rank; video and alternate audio items have
                // no entry in sortOrder and rank 0.
                addToMoreList(aiModeItem);
            }
            sortAndNotify();
        } catch (Exception e) {
            // Failures are printed and swallowed, which can leave the list without an audio/video
            // item until the next call.
            e.printStackTrace();
        }
    }

    /**
     * A room switch can change stream type and PK state, so the audio/video item is recomputed.
     */
    @Override
    public void onRoomChange(LiveListModel model) {
        super.onRoomChange(model);
        refreshAudioVideoMode();
    }

    /**
     * The turntable and truth-and-dare switches can change with new room info, so the interactive
     * item is re-evaluated.
     */
    @Override
    public void onRoomInfoResponse(RoomInfoResponse response) {
        super.onRoomInfoResponse(response);
        addInteractiveItem();
    }

    /**
     * Rebuilds every entry that depends on room info. Each helper removes before it adds, so
     * repeated room info leaves no duplicates, and one final sort covers helpers that do not sort
     * on their own.
     */
    @Override
    public void setCurrentUserRoomInfo(RoomInfoModel response) {
        super.setCurrentUserRoomInfo(response);
        addLoudSpeakItem();
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        if (roomInfoManager.isPayLive() || roomInfoManager.isPrivateLive()) {
            removeItemByType(TYPE_RECORD);
        }
        if (roomInfoManager.isLiveHouse()) {
            hideGameEntry();
        } else {
            addGameEntry();
        }
        refreshMinimizeItem();
        refreshManorItem();

        refreshAudioVideoMode();
        // The float-setting model is replaced so its badge and enabled state are re-read.
        removeItemByType(TYPE_FLOAT_SETTING);
        addFloatSettingItem();
        addShareItem();
        addCompetitionItem();
        // The language item is dropped on room info and comes back only when addLanguageItem is
        // called.
        removeItemByType(TYPE_LANGUAGE);

        sortAndNotify();
    }

    /**
     * Stores the event and refreshes the multi-live items.
     */
    public void onEventMultiState(MultiStateEvent event) {
        multiStateEvent = event;
        onMultiStateChanged();
    }


    /**
     * Each conference or PK event replaces the cached one and triggers a recompute, delivered on
     * the main thread by EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PkEvent event) {
        pkEvent = event;
        refreshAudioVideoMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserJoinConferenceEvent event) {
        joinConferenceEvent = event;
        refreshAudioVideoMode();
    }

    /**
     * Clearing the join event lets refreshAudioVideoMode fall back from the alternate audio type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserStopConferenceEvent event) {
        joinConferenceEvent = null;
        refreshAudioVideoMode();
    }

    /**
     * Join and leave callbacks post the refresh through the manager rather than running it on the
     * caller's thread.
     */
    @Override
    public void onConferenceJoin(long authorId) {
        getManager().post(this::onConferenceJoinRefresh);
    }

    @Override
    public void onConferenceLeave(long authorId) {
        getManager().post(this::onConferenceLeaveRefresh);
    }

    private void onConferenceJoinRefresh() {
        refreshAudioVideoMode();
    }

    private void onConferenceLeaveRefresh() {
        refreshAudioVideoMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserWatchConferenceEvent event) {
        watchConferenceEvent = event;
        refreshAudioVideoMode();
    }

    /**
     * Only the container is hidden, which makes isPopShow report false.
     */
    @Override
    public void onLandscape() {
        super.onLandscape();
        if (moreContainerView != null) {
            moreContainerView.setVisibility(View.GONE);
        }

    }

    /**
     * Delivered on the main thread, since it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameProgressChangeEvent event) {
        updateGameProgress(event.getGameModuleInfoModel());
    }

    /**
     * Progress is stored whenever a game index is present and the popup exists, even when no tile
     * is bound, so later bindings can use it.
     */
    public final void updateGameProgress(GameModuleInfoModel progress) {
        if (TextUtils.isEmpty(progress.getGameIndex())) {
            return;
        }
        if (popupRootView == null) {
            return;
        }
        gameProgressMap.put(progress.getGameIndex(), progress.getProgress());
        // Tiles are found by the tag "<gameIndex>room".
        FrameLayout view2 = popupRootView.findViewWithTag(progress.getGameIndex() + "room");

        if (view2 != null) {
            GameSmallProgressView gameSmallProgressView = view2.findViewById(R.id.downloadProgress);
            gameSmallProgressView.setProgress(progress.getProgress());
            view2.setVisibility(View.VISIBLE);
            // The overlay is visible only for values from 1 to 99; for example, 45 shows it, while
            // 100 or 0 hides it again.
            if (progress.getProgress() == 100) {
                view2.setVisibility(View.GONE);
            }
            if (progress.getProgress() <= 0) {
                view2.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Both grids use this adapter with the holder itself as click listener, so every tile click
     * reaches onPopItemClick.
     */
    public static class PopItemListAdapter extends RecyclerAdapter<PopItemModel> {
        public PopItemAdapter.OnPopItemClickListener clickListener;

        public PopItemListAdapter(List<PopItemModel> mDatas, LiveManager manager, PopItemAdapter.OnPopItemClickListener listener) {
            super(mDatas, manager);
            clickListener = listener;
        }


        @Override
        public RecyclerHolder getViewHolder(ViewGroup parent, int viewType) {
            return new PopItemViewHolder(manager, LayoutInflater.from(manager.getContext()).inflate(R.layout.more_pop_item, parent, false), clickListener);
        }
    }


    /**
     * Binds like the shared icon holder, then recolours the label.
     */
    public static class PopItemViewHolder extends IconItemBaseHolder {
        public PopItemViewHolder(LiveManager manager, View rootView, PopItemAdapter.OnPopItemClickListener listener) {
            super(manager, rootView, listener);
        }

        @Override
        public void setDatas(@NonNull PopItemModel popItemModel, int position) {
            super.setDatas(popItemModel, position);
            if (getTvName() != null) {
                getTvName().setTextColor(Color.parseColor("#75808B"));
            }
            getLlItem();

        }
    }

    /**
     * Entering a voice live room drops every audio/video item from the tools list; nothing happens
     * before the adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomIntoSuccessEvent roomIntoSuccessEvent) {
        if (roomIntoSuccessEvent.roomInfoModel.isVoiceLive() && moreAdapter != null) {
            if (popItemList != null) {
                Iterator<PopItemModel> iterator = popItemList.iterator();
                while (iterator.hasNext()) {
                    PopItemModel item = iterator.next();
                    if (item != null) {
                        int type = item.getType();
                        if (type == TYPE_AUDIO_MODE || type == TYPE_VIDEO_MODE || type == TYPE_AUDIO_MODE_ALT) {
                            iterator.remove();
                        }
                    }
                }
                sortAndNotify();
            }
        }

    }


    /**
     * Lets the float-setting pop refresh when the screen resumes, provided it has been created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (floatSettingPop != null) {
            floatSettingPop.onResume();
        }
    }

    // 监听 Home 键
    public final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        // Example: reason "homekey" with overlay permission and the feature enabled sets
        // homeKeyPressed and sends the minimize message with arg 1; "recentapps" or "fs_gesture"
        // send the same message without setting homeKeyPressed. Any other reason, or a null one,
        // is ignored.
        private final String homeKeyReason = "homekey";
        private final String fsGestureReason = "fs_gesture";
        private final String recentAppsReason = "recentapps";
        private final String reasonKey = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            //监听home键
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                Logger3.d(logTag, "用户返回 ACTION_CLOSE_SYSTEM_DIALOGS reason  " + reason);
                if (reason != null) {
                    if (reason.equals(homeKeyReason) || reason.equals(fsGestureReason) || reason.equals(recentAppsReason)) {
                        Logger3.d(logTag, "用户返回了系统桌面");
                        // Minimizes only when the popup rules allow it, overlay permission is
                        // granted and the float window feature is enabled.
                        if (canShowFloatWindow()) {
                            // 点击了home键
                            if (reason.equals(homeKeyReason)) {
                                CurrentUserManager.homeKeyPressed = true;
                            }
                            Logger3.d(logTag, "onEvent AppBackgroundEvent APP切换到了后台,已授权,直接最小化");
                            sendMsg(4121, 1, null);
                        }
                    }
                }
            }
        }
    };

    /**
     * Combines canShowMorePop with the overlay permission check and the feature switch.
     */
    public final boolean canShowFloatWindow() {
        return canShowMorePop()
                && FloatWindowPermissionUtils.INSTANCE.checkPermission(getManager().getContext())
                && CurrentUserManager.isFloatWindowEnabled();
    }

    /**
     * Only successful responses replace the config; a failed response keeps the previous one.
     */
    public void onLoudSpeakConfig(LoudSpeakConfigResponse response) {
        if (response.getCode() == ResultResponse.Code.SC_SUCCESS) {
            loudSpeakConfig = response;
            addLoudSpeakItem();
        }
    }

    /**
     * The balloon is removed whenever it is switched off or the room is not in game mode;
     * otherwise the cached model is reused and added only if absent.
     */
    public void updateBalloonItem(final boolean balloonIsOn) {
        if (!balloonIsOn || !RoomInfoManager.INSTANCE.isGameModeRoom()) {
            removeItemByType(TYPE_BALLOON);
            return;
        }
        if (balloonItem == null) {
            balloonItem = new PopItemModel(TYPE_BALLOON, R.string.live_poke_balloon, R.mipmap.ilive_more_icon_balloon, false);
        }
        // 避免重复添加
        if (findPlayItem(TYPE_BALLOON) == null) {
            addPlayItemAndRefresh(balloonItem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasLuckyGiftEvent(HasLuckyGiftEvent hasLuckyGiftEvent) {
        // The lucky-gift item is always removed first; when the event reports a lucky gift, a
        // fresh model replaces the cached one and goes into the play list.
        removeItemByType(TYPE_LUCKY_GIFT);
        if (hasLuckyGiftEvent.exist) {
            addPlayItemAndRefresh(luckyGiftItem = new PopItemModel(TYPE_LUCKY_GIFT, R.string.lucky_gift, R.mipmap.ic_live_drawer_lucky, false));
        }
    }

    /**
     * Runs in the background. It arms the badge task only when the stored click count is at most
     * 5, the last click was on a different day, the user's follow total is above zero, and at
     * least one game is shown.
     */
    private void scheduleGameHint() {
        // 查询更多页中展示的游戏
        List<LiveGameModel> modelListClick = DatabaseManager.getDaoSession(AppContextProvider.getContext(), UserSession.getUserId()).getLiveGameModelDao().queryBuilder().where(LiveGameModelDao.Properties.ShowInMorePage.in(1, 3)).orderAsc(LiveGameModelDao.Properties.OrderInMorePage).list();
        boolean hasGames = CommonUtils.isNotEmpty(modelListClick);
        long gameTine = CurrentUserManager.getPreferences().getLong("gamehintclicktime", 0);
        int gameClickTimes = CurrentUserManager.getPreferences().getInt("gameclicktimes", 0);
        // Days are compared as whole-millisecond-day indexes: with a stored time in day 19000 and
        // now in day 19001 the indexes differ, so the check passes; a stored 0 always falls in a
        // different day.
        if (gameClickTimes <= 5 && gameTine / 86400000L != System.currentTimeMillis() / 86400000L && CurrentUserManager.getProfile().getFollowTotal() > 0 && hasGames) {
            // Posted to fire after 90 seconds; cancelTimer removes it, and release calls that.
            getManager().postDelayed(badgeRefreshTask, 1000 * 90);
        }
    }

    public final void cancelTimer() {
        getManager().removeCallbacks(badgeRefreshTask);
    }

    /**
     * Does nothing once the activity is finishing; otherwise it badges badgeItem, when set and
     * while isShowing is true, and updates the bottom dot.
     */
    public Runnable badgeRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (getManager().getContext().isFinishing()) {
                return;
            }
            if (isShowing && badgeItem != null) {
                badgeItem.setShowBadge(true);
                moreAdapter.notifyDataSetChanged();
                updateBadgeVisibility();
            }
        }
    };

    /**
     * Keeps only the author's profile; onPrivateMessageClick sends it with the private-message
     * request.
     */
    @Override
    public void onProfileResponse(ProfileModel profileModel) {
        super.onProfileResponse(profileModel);
        if (profileModel == null) {
            return;
        }
        // 只记录主播的资料
        if (getAuthorUid() == profileModel.getUid().longValue()) {
            authorProfile = profileModel;
        }
    }

    public ProfileModel authorProfile;

    /**
     * With isShowOrWatch set, this opens the chat list route. Otherwise voice and AI rooms open
     * private messages through the live action holder, and other rooms send the author's profile
     * only once it has arrived. Exceptions are logged.
     */
    public final void onPrivateMessageClick() {
        try {
            Logger3.d(logTag, "点击私信--> isShowOrWatch::" + isShowOrWatch + "  profileModel:: " + authorProfile);
            if (isShowOrWatch) {
                Router.create("router://scheme.ixdevex.module/chat/nc/page/chatlist").open(getManager().getContext());
            } else {
                if (LiveUtils.isVoiceRoom() || RoomInfoManager.isChatGptLiveRoom()) {
                    mLiveDc.getLiveActionHolder().openPrivateMessage();
                    return;
                }
                if (authorProfile != null) {
                    sendMsg(4150, authorProfile);
                }
            }
        } catch (Exception e) {
            Logger3.e(e);
        }
    }

    @Override
    public boolean canRegisterEventBus() {
        return true;
    }

    /**
     * Reapplies the badge dot immediately so a holder attached late shows the current state.
     */
    public void setBottomIconHolder(BottomIconHolder bottomIconHolder) {
        this.bottomIconHolder = bottomIconHolder;
        updateBadgeVisibility();
    }

    /**
     * Opens the first-recharge URL in the common web page through the router.
     */
    private void openFirstRechargeWeb(View view) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("webView", new WebViewModel(APIConfigs.getFirstRechargeUrl()));
        Router.create("router://scheme.ixdevex.module/webView/activity/common_web").addExtras(bundle).open(getManager().getContext());
    }

    /**
     * Closes the popup before asking the manager to open the recharge flow.
     */
    private void onFirstRechargeClick(View view) {
        dismiss();
        getManager().sendMessage(getManager().obtainMessage(4540, new LiveFirstRechargeModel(7)));
    }

    /**
     * Only a RECHARGE_SUCCESS event hides the banners, and they stay hidden because show reads the
     * first-charge flag only on first inflation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeSuccessEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.getType()) && event.getType().equals("RECHARGE_SUCCESS")) {
            if (firstChargeHintView != null) {
                firstChargeHintView.setVisibility(View.GONE);
            }
            if (luckyExclusiveView != null) {
                luckyExclusiveView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Cancels the pending badge task and drops the cached events; list items are removed only when
     * the popup was ever inflated.
     */
    @Override
    public void release() {
        super.release();
        cancelTimer();
        pkEvent = null;
        joinConferenceEvent = null;
        watchConferenceEvent = null;
        if (popupRootView != null) {
            if (removableItem != null) {
                popItemList.remove(removableItem);
                sortAndNotify();
                removableItem = null;
            }
            removeItemByType(TYPE_INTERACTIVE);
        }
        multiStateEvent = null;
    }

    /**
     * 添加AI翻译语言选项，仅AI直播间且开关打开时显示
     */
    public void addLanguageItem() {
        // 先移除已存在的语言项（避免重复添加）
        removeItemByType(TYPE_LANGUAGE);
        // Because removal comes first, turning the switch off leaves no language item.
        if (!isAiLanguageEnabled()) {
            return;
        }
        if (languageItem == null) {
            languageItem = new PopItemModel(TYPE_LANGUAGE, R.string.uplive_ai_avatar_select_language_960, R.mipmap.icon_more_language);
        }
        addItemAndRefresh(languageItem);
    }

    /**
     * Requires both an AI room and the translate switch to be on.
     */
    public final boolean isAiLanguageEnabled() {
        return RoomInfoManager.isChatGptLiveRoom() && LiveUtils.isAiTranslateSwitchOn();
    }

    /**
     * 添加项目到更多列表并刷新
     */
    public final void addItemAndRefresh(PopItemModel item) {
        // Adds to the tools list and re-sorts both lists; if the lists do not exist yet, only the
        // sort's null-safe checks run.
        addToMoreList(item);
        sortAndNotify();
    }

}
