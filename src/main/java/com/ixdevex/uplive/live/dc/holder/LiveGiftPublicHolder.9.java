/*
 * Holds the state of a live-room gift panel and builds its pages. That state covers the selected
 * gift and label index, the label list, the own and other-user pack lists, gift lookup maps keyed
 * by gift id, and room and mode flags set from outside through setters. GiftPagerAdapter makes one
 * page per label: a pack page, a page with child label tabs, or a plain gift page. It lays gifts
 * out either in a RecyclerView or, in landscape game mode, in an inner ViewPager driven by
 * InsidePagerAdapter. Pages are hidden rather than removed when scrolled away, and are found again
 * by GiftPageParams tags compared with equals. The static nested adapters reach the holder's state
 * through the static accessor methods and its public members.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.ixdevex.uplive.base.BaseHolder;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.model.GiftGoldLabelListResponse;
import com.ixdevex.uplive.live.model.GiftLabelModel;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.PackBaseModel;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.widget.SwipableViewPager;
import com.ixdevex.uplive.model.db.LiveNumberModel;

import java.util.ArrayList;
import java.util.List;
import unnamed.GiftListListener;
import unnamed.PackListListener;
import unnamed.Logger3;
import unnamed.GiftDownloadEvent;
import unnamed.DebugUtils;
import unnamed.CurrentUserManager;
import unnamed.LiveManager;
import unnamed.RtlUtils;
import unnamed.SuppressLintCompat;

/**
 * 直播间礼物面板。
 */
public class LiveGiftPublicHolder extends BaseHolder implements View.OnClickListener {
    public GiftPanelDelegate.PanelCallback panelCallback;
    public boolean showOrWatch;
    public List<GiftModel> giftModels;
    public PopupWindow popupWindow;
    public View giftCheckView;
    public GiftGoldLabelListResponse goldLabelResponse;
    public String tipText;
    public GiftLabelModel currentLabel;
    public FrameLayout frameContainer;
    public List<LiveNumberModel> numberList;
    public PkInfoProvider pkInfoProvider;
    public int sourceType;
    public GiftPanelDelegate panelDelegate;
    public ItemEventListener itemEventListener;
    public LiveNumberModel currentNumber;
    public RoomInfoModel roomInfo;
    /**
     * Counter placed in every order id built by getOrderId; it is set from outside through
     * setOrderSerial.
     */
    public long orderSerial;
    public LiveNumberModel selectedNumber;
    public boolean multiLiveRoom;
    public long roomId;
    public TextView tipView;
    public boolean avatarLiveRoom;
    public SharedPreferences preferences;
    public boolean pkMode;
    /**
     * The four request flags are volatile, so a value written on one thread is seen by reads on
     * another without locking; volatile alone does not make a check followed by a set atomic.
     */
    public volatile boolean giftListRequesting;
    public TextView moneyView;
    public volatile boolean packListRequesting;
    public ImageView giftIconView;
    public boolean guildMode;
    public volatile boolean labelListRequesting;
    public boolean voiceLive;
    public volatile boolean goldLabelRequesting;
    public boolean freshGifts;
    public View packEmptyView;
    public View panelContentView;
    public View panelHeaderView;
    public GiftModel selectGift;
    public SwipableViewPager giftViewPager;
    public boolean autoRefresh;
    public GiftPagerAdapter pagerAdapter;
    public GiftListListener giftItemClickListener;
    public View loadingView;
    public PackListListener giftListener;
    public TextView numberText;
    public View popupContentView;
    public DataChangeListener notifyListener;
    public TextView titleView;
    public boolean giftSending = false;
    public String chestClickKey = "chest_click";
    public String redpackClickKey = "redpack_click";
    public String redpackGiftoClickKey = "redpack_gifto_click";
    public String diamondClickKey = "diamond_click";
    public boolean packMode = false;
    /**
     * Gift lookup by id for getGiftById; allGiftMap below serves containsGift and getAllGiftById.
     * Both start empty.
     */
    public LongSparseArray<GiftModel> giftMap = new LongSparseArray<>();
    public boolean packOpen = false;
    public boolean sendToOther = false;
    /**
     * hasSelectedIndex treats only -1 as unset while isStandaloneGift treats any negative value as
     * unset; keeping -1 as the sentinel keeps the two consistent.
     */
    public int selectLabelIndex = -1;
    public List<GiftLabelModel> labels = defaultLabels;
    /**
     * Own pack entries, used by getCurrentPackList unless gifts go to another user; packModels
     * below is the other-user list. Both are final, so they are filled and cleared in place rather
     * than replaced.
     */
    public final List packList = new ArrayList<>();
    public final List<PackBaseModel> packModels = new ArrayList<>();
    /**
     * Starts at construction time; addLastRefreshTime moves it by a delta.
     */
    public long lastRefreshTime = System.currentTimeMillis();
    /**
     * 0 is the first tab for isFirstTab and isFirstTabAllowed; 2 makes GiftPagerAdapter build pack
     * labels through the ordinary gift branch instead of the pack branch.
     */
    public int pageType = 0;
    public boolean labelLocked = false;
    public int defaultTabIndex = -1;
    /**
     * Span count shared by every recycler binding; InsidePagerAdapter overwrites it with
     * insidePageSize each time it builds a page, and that value stays for later bindings.
     */
    public int spanCount = 4;
    public LongSparseArray<GiftModel> allGiftMap = new LongSparseArray<>();
    public boolean landscape = false;
    public boolean gameMode = false;
    public boolean visibleCounter = true;
    public boolean showPackTab = true;
    public boolean bulkSend = false;
    /**
     * Gifts per inner page in InsidePagerAdapter; must be positive, since getCount divides by it
     * and getPageGifts multiplies the page index by it.
     */
    public int insidePageSize = 7;
    public boolean enableSend = false;
    public int giftCountMode = 1;

    // 供内部适配器访问的静态方法
    public static boolean setGiftSending(LiveGiftPublicHolder holder, boolean sending) {
        holder.giftSending = sending;
        return sending;
    }

    public static int getPageType(LiveGiftPublicHolder holder) {
        return holder.pageType;
    }

    public static GiftLabelModel getCurrentLabel(LiveGiftPublicHolder holder) {
        return holder.currentLabel;
    }

    /**
     * Returns the list chosen by getCurrentPackList, so the pack page shows other-user packs or
     * the own list depending on sendToOther.
     */
    public static List getPackGifts(LiveGiftPublicHolder holder) {
        return holder.getCurrentPackList();
    }

    public static View setPackEmptyView(LiveGiftPublicHolder holder, View emptyView) {
        holder.packEmptyView = emptyView;
        return emptyView;
    }

    public static boolean isPackOpenFlag(LiveGiftPublicHolder holder) {
        return holder.packOpen;
    }

    public static void refreshPack(LiveGiftPublicHolder holder) {
        holder.refreshPackList();
    }

    public static void dispatchLabelSelected(LiveGiftPublicHolder holder, int selectIndex, GiftLabelModel label) {
        holder.onLabelSelected(selectIndex, label);
    }

    public static int getInsidePageSize(LiveGiftPublicHolder holder) {
        return holder.insidePageSize;
    }

    public static int getSelectLabelIndex(LiveGiftPublicHolder holder) {
        return holder.selectLabelIndex;
    }

    public static int setSpanCount(LiveGiftPublicHolder holder, int count) {
        holder.spanCount = count;
        return count;
    }

    public static boolean isPagerReady(LiveGiftPublicHolder holder) {
        return holder.isPagerInitialized();
    }

    public static GiftGoldLabelListResponse getGoldLabelResponse(LiveGiftPublicHolder holder) {
        return holder.goldLabelResponse;
    }

    public static List getPackList(LiveGiftPublicHolder holder) {
        return holder.packList;
    }

    public static boolean isShowPackTab(LiveGiftPublicHolder holder) {
        return holder.showPackTab;
    }

    public static PopupWindow getPopupWindow(LiveGiftPublicHolder holder) {
        return holder.popupWindow;
    }

    public static FrameLayout getFrameContainer(LiveGiftPublicHolder holder) {
        return holder.frameContainer;
    }

    public static View getPopupContentView(LiveGiftPublicHolder holder) {
        return holder.popupContentView;
    }

    /**
     * Adds delta to lastRefreshTime and returns the new sum; a negative delta moves it back.
     */
    public static long addLastRefreshTime(LiveGiftPublicHolder holder, long delta) {
        return holder.lastRefreshTime += delta;
    }

    public final boolean isPagerInitialized() {
        // Both the adapter and the pager must be set before pages are looked up or notified
        // through them.
        return pagerAdapter != null && giftViewPager != null;
    }

    public void setPackOpen(boolean packOpen) {
        this.packOpen = packOpen;
    }

    private boolean isFirstTabAllowedPlaceholder() {
        return false;
    }

    public final boolean isFirstTabAllowed() {
        // True only with a right-to-left layout direction and pageType 0.
        return RtlUtils.isRtl() && pageType == 0;
    }

    public boolean isCustomTypeGift() {
        GiftModel gift = this.selectGift;
        // False when nothing is selected; otherwise compares the gift type with 24.
        return gift != null && gift.getType() == 24;
    }

    public boolean isPkMode() {
        return pkMode;
    }

    public void setupLabelTabs(View view, List gifts, GiftPageParams giftTag) {
        setupLabelTabs(view, gifts, giftTag, false);
    }

    public boolean isFreshGifts() {
        return freshGifts;
    }

    public void setEnableSend(boolean enableSend) {
        this.enableSend = enableSend;
    }

    public void setGuildMode(boolean guildMode) {
        this.guildMode = guildMode;
    }

    public final boolean isSendButtonEnabled() {
        // Reads the live enabled state of giftCheckView, which must already be assigned or this
        // throws NullPointerException.
        return giftCheckView.isEnabled();
    }

    public void setOrderSerial(long orderSerial) {
        this.orderSerial = orderSerial;
    }

    public void sendSelectedGift(String from) {
        // Buys the current selection with the selected number entry; the string only records the
        // caller, and the final false is passed through unchanged.
        checkGiftAndBuy(selectGift, selectedNumber, from, false);
    }

    public boolean isVisibleCounter() {
        return visibleCounter;
    }

    public void setSelectGift(GiftModel selectGift) {
        this.selectGift = selectGift;
    }

    //是否是选礼物?
    public boolean isGiftSelected() {
        // selectLabelIndex 3 gives true whatever selectGift is; -1 with a gift set gives true
        // through isStandaloneGift; -1 with no gift gives false.
        return isStandaloneGift() || hasSelectedIndex();
    }

    public void setGiftCountMode(int giftCountMode) {
        this.giftCountMode = giftCountMode;
    }

    public final boolean containsGift(GiftModel model) {
        // Looks up by gift id in allGiftMap, not giftMap; a null model throws.
        return allGiftMap.get(model.getGiftId()) != null;
    }

    public boolean isPackMode() {
        return packMode;
    }

    public void setLabelLocked(boolean labelLocked) {
        this.labelLocked = labelLocked;
    }

    public void setVoiceLive(boolean voiceLive) {
        this.voiceLive = voiceLive;
    }

    public boolean isFirstTab() {
        return pageType == 0;
    }

    public boolean isLandscapeGame() {
        return gameMode && landscape;
    }

    public void setGiftModels(List<GiftModel> giftModels) {
        this.giftModels = giftModels;
    }

    public ItemEventListener getItemEventListener() {
        return itemEventListener;
    }

    public boolean isPackOpen() {
        return packOpen;
    }

    public void setAvatarLiveRoom(boolean avatarLiveRoom) {
        this.avatarLiveRoom = avatarLiveRoom;
    }

    public boolean hasSelectedIndex() {
        return selectLabelIndex != -1;
    }

    public void setPkInfoProvider(PkInfoProvider provider) {
        pkInfoProvider = provider;
    }

    public void showDiamondGiftHint() {
        // Both listeners call markDiamondClicked; only the second sends the selected gift first,
        // tagged with this method's name as its source, so the mark always follows the send.
        getManager().showAlert(R.string.hint,
                R.string.gift_diamond_gift_hint,
                R.string.cancel,
                R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LiveGiftPublicHolder.this.markDiamondClicked();
                    }
                },

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LiveGiftPublicHolder.this.sendSelectedGift("showDiamondGiftHint");
                        LiveGiftPublicHolder.this.markDiamondClicked();
                    }
                });
    }

    public boolean isGuildMode() {
        return guildMode;
    }

    public void setItemEventListener(ItemEventListener listener) {
        itemEventListener = listener;
    }

    public void showTipText() {
        // A null or empty tipText clears the view instead of showing the text null.
        tipView.setText(TextUtils.isEmpty(tipText) ? "" : tipText);
    }

    // 送给他人时使用背包模型列表，否则使用自己的背包列表
    public final List<PackBaseModel> getCurrentPackList() {
        // packModels is chosen only when sendToOther is set and getRid differs from getAuthorUid;
        // when the rid equals the author uid, packList is used even with sendToOther on.
        return sendToOther && getRid() != getAuthorUid() ? packModels : packList;
    }

    public boolean isSendToOther() {
        return sendToOther;
    }

    public boolean isBulkSend() {
        return bulkSend;
    }

    public boolean isStandaloneGift() {
        // A selected gift counts as standalone only while no label index is set, any negative
        // value counting as unset.
        return selectGift != null && selectLabelIndex < 0;
    }

    public GiftModel getGiftById(long giftId) {
        // The id is narrowed to int and widened back to long as the key, so for ids within int
        // range it looks up the exact id.
        return giftMap.get(((int) giftId));
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public SwipableViewPager getGiftPager() {
        return giftViewPager;
    }

    public void setPkMode(boolean pkMode) {
        this.pkMode = pkMode;
    }

    public GiftModel getAllGiftById(long giftId) {
        // Same narrowed-key lookup as getGiftById, but over allGiftMap.
        return allGiftMap.get((int) giftId);
    }

    public void setFreshGifts(boolean freshGifts) {
        this.freshGifts = freshGifts;
    }

    public List<LiveNumberModel> getLiveNumbers() {
        return numberList;
    }

    public void setPanelDelegate(GiftPanelDelegate delegate) {
        panelDelegate = delegate;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void selectTab(int index) {
        selectTab(index, true);
    }

    public DataChangeListener getNotifyListener() {
        return notifyListener;
    }

    public void bindGiftRecycler(RecyclerView giftRv, List gifts, GiftPageParams giftTag) {
        bindGiftRecycler(giftRv, gifts, giftTag, false);
    }

    public String getOrderId(long giftId) {
        // Joins the current user id, orderSerial, gift id and the current millisecond with dashes;
        // for example uid 100, serial 5 and gift 7 give "100-5-7-" followed by the time.
        return CurrentUserManager.getUid() + "-" + orderSerial + "-" + giftId + "-" + System.currentTimeMillis();
    }

    public long getRoomId() {
        return roomId;
    }

    public String getOrientation() {
        // Yields "orientation:1" only when game mode and landscape are both on, otherwise
        // "orientation:0".
        return "orientation:" + (isLandscapeGame() ? 1 : 0);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void onGiftPageChanged(int first, int second) {}

    public boolean isAvatarLiveRoom() {
        return avatarLiveRoom;
    }

    public boolean isMultiLiveRoom() {
        return multiLiveRoom;
    }

    public boolean isVoiceLive() {
        return voiceLive;
    }

    public GiftModel getSelectGift() {
        return selectGift;
    }

    public void refreshGifts() {
        refreshGiftViews();
    }

    public void setVisibleCounter(boolean visibleCounter) {
        this.visibleCounter = visibleCounter;
    }

    public LiveNumberModel getLiveNumber() {
        return currentNumber;
    }

    public List<GiftLabelModel> getLabels() {
        return labels;
    }

    public void setPanelCallback(GiftPanelDelegate.PanelCallback callback) {
        panelCallback = callback;
    }

    @SuppressLintCompat("NotifyDataSetChanged")
    public final void notifyPage(int position) {
        notifyPage(position, -1);
    }

    //礼物view刷新
    public void onGiftDownloadEvent(GiftDownloadEvent result) {
        onGiftDownloadResult(result);
    }

    //刷新当前选中的card的价格、checked状态
    public void refreshGiftChecked() {
        giftChecked(isGiftSelected());
    }

    public void setDefaultTabIndex(int defaultTabIndex) {
        this.defaultTabIndex = defaultTabIndex;
    }

    public void onGiftoUpdate() {
        updateAllGiftList("onGiftoGiftUpdate");
    }

    public void setCurrentUserRoomInfo(RoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setMoneyLeft() {
        showMoneyLeft();
    }

    public void setOnGiftItemClickListener(GiftListListener listener) {
        giftItemClickListener = listener;
    }

    public void setOnGiftListener(PackListListener listener) {
        giftListener = listener;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setShowOrWatch(boolean showOrWatch) {
        this.showOrWatch = showOrWatch;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setMultiLiveRoom(boolean multiLiveRoom) {
        this.multiLiveRoom = multiLiveRoom;
    }

    public void setNotifyListener(DataChangeListener notifyListener) {
        this.notifyListener = notifyListener;
    }

    public final void resetLiveNumbers() {
        // Replaces the list with a new empty one rather than clearing it, so a list already handed
        // out by getLiveNumbers keeps its entries.
        numberList = new ArrayList<>();
    }

    /**
     * Outer adapter with one page per label. With labelList null it shows the holder's top-level
     * labels and reports data changes to the holder's DataChangeListener; setLabelList switches it
     * to another list. Pages are views tagged with a GiftPageParams plus tab id and pager position
     * tags. They are hidden rather than removed on destroy and reused while the tags still match.
     */
    public static class GiftPagerAdapter extends PagerAdapter {
        public List<GiftLabelModel> labelList;
        public GiftPageParams giftTag;
        public LiveManager host;
        public LiveGiftPublicHolder holder;

        public GiftPagerAdapter(LiveManager liveManager, LiveGiftPublicHolder holder) {
            this.host = liveManager;
            this.holder = holder;
        }

        /**
         * Returns the child whose tag_pager_pos equals position, or null when the pager uses
         * another adapter, the position is outside 0 to getCount()-1, or no child matches. Every
         * child must carry that tag, as pages built by instantiateItem do, because the cast
         * unboxes it.
         */
        @Nullable
        public View findPageView(ViewPager viewPager, int position) {
            View pageView = null;
            if (viewPager != null && viewPager.getAdapter() == this) {
                if (position >= 0 && position < getCount()) {
                    for (int i = 0; i < viewPager.getChildCount(); i++) {
                        View view = viewPager.getChildAt(i);
                        if (((int) view.getTag(R.id.tag_pager_pos)) == position) {
                            pageView = view;
                            break;
                        }
                    }
                }
            }
            return pageView;
        }

        /**
         * Returns null for a position at or past the end instead of throwing; a negative position
         * still throws.
         */
        public GiftLabelModel getLabelAt(int position) {
            List<GiftLabelModel> list = getLabelList();
            if (list != null && list.size() > position) {
                return list.get(position);
            }

            return null;
        }

        // 未设置二级标签列表时使用面板的一级标签
        public final List<GiftLabelModel> getLabelList() {
            // labelList, when set, replaces the holder's labels for count, titles and page
            // building.
            if (labelList != null) {
                return labelList;
            } else {
                return holder.getLabels();
            }
        }

        /***
         * 判断已有页面是否与指定的tab不一致，需要重新创建
         * @param giftView
         * @param labelId
         * @param giftTag
         * @return
         */
        public final boolean isTagMismatch(View giftView, int labelId, GiftPageParams giftTag) {
            // Checks run in order: no view, then a different tab id tag, then a different pager
            // position tag, then GiftPageParams.equals. Example: on the GIFTO slot,
            // instantiateItem may swap in the current label with id 12 while the view still
            // carries tab id 3; the second check then returns true and the page is rebuilt.
            if (giftView == null) {
                return true;
            }
            if (giftView.getTag(R.id.tag_tab_id) != null &&
                    ((Integer) giftView.getTag(R.id.tag_tab_id)).intValue() != labelId) {
                return true;
            }

            if (
                    giftView.getTag(R.id.tag_pager_pos) != null
                            && ((Integer) giftView.getTag(R.id.tag_pager_pos)).intValue() != GiftPageParams.getPositionOf(giftTag)
            ) {
                return true;
            }

            // A view found by findViewWithTag(giftTag) already has an equal tag, so this last
            // check only decides for views obtained some other way.
            return !giftView.getTag().equals(giftTag);
        }

        /**
         * Zero when neither list exists, so the pager shows no pages.
         */
        @Override
        public int getCount() {
            List<GiftLabelModel> list = getLabelList();
            if (list != null) {
                return list.size();
            } else {
                return 0;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {

            List<GiftLabelModel> list = getLabelList();
            String title = null;
            if (list != null && list.size() > position) {
                title = list.get(position).getName();
            }
            // Null or empty names become a single space, never an empty title.
            return TextUtils.isEmpty(title) ? " " : title;
        }

        /**
         * Assumes position lies within the label list. Builds or reuses the page for that label,
         * and every path leaves the returned view visible, which undoes destroyItem hiding it.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            List<GiftLabelModel> list = getLabelList();
            GiftLabelModel model = list.get(position);
            GiftPageParams giftTag = buildGiftTag(model, position);

            if (DebugUtils.isDebug()) {
                if (labelList == null) {
                    Logger3.d("GiftPagerAdapter", "instantiateItem----> 一级标签：" + "model = " + model + " ,giftTag = " + giftTag);
                } else {
                    Logger3.d("GiftPagerAdapter", "instantiateItem----> 二级标签：" + "model = " + model + " ,giftTag = " + giftTag);
                }
            }

            View view;
            // Pack labels get their own page unless pageType is 2; in that case they fall through
            // to the ordinary gift branch.
            if (model.getId() == GiftLabelModel.ID_PACK && LiveGiftPublicHolder.getPageType(holder) != 2) {
                view = container.findViewWithTag(giftTag);
                // 已有的背包页可直接复用
                if (view != null) {
                    // A view with an equal GiftPageParams is reused only if its tab id tag is
                    // missing or ID_PACK and its pager position tag equals position; the position
                    // tag is unboxed, so it must be present.
                    boolean changeLabelAndPage =
                            (view.getTag(R.id.tag_tab_id) == null ||
                                    ((Integer) view.getTag(R.id.tag_tab_id)).intValue() == GiftLabelModel.ID_PACK)
                                    && ((Integer) view.getTag(R.id.tag_pager_pos)).intValue() == position;
                    if (changeLabelAndPage) {
                        view.setVisibility(View.VISIBLE);
                        return view;
                    }
                }

                // Removing the stale match stops findViewWithTag from returning it instead of the
                // new page.
                if (view != null) {
                    container.removeView(view);
                }
                Logger3.d("instantiateItem", " out pack " + giftTag.toString());
                // Landscape game mode lays the pack out in an inner ViewPager with the llPoints
                // layout; otherwise it uses a single RecyclerView.
                if (holder.isLandscapeGame()) {
                    view = inflater.inflate(R.layout.include_gift_pack_landscape_game, container, false);
                    ViewPager giftViewPager = (ViewPager) view.findViewById(R.id.vpInsideGifts);
                    holder.setInsideGifts(giftViewPager, (LinearLayout) view.findViewById(R.id.llPoints),
                            LiveGiftPublicHolder.getPackGifts(holder), giftTag, false);

                } else {
                    view = inflater.inflate(R.layout.include_gift_pack, container, false);
                    RecyclerView giftRv = (RecyclerView) view.findViewById(R.id.rvGifts);
                    LiveGiftPublicHolder packHolder = holder;
                    packHolder.bindGiftRecycler(giftRv, LiveGiftPublicHolder.getPackGifts(packHolder), giftTag);
                }
                // The holder keeps only the latest pack page's empty view, so rebuilding the pack
                // page repoints it.
                LiveGiftPublicHolder.setPackEmptyView(holder, view.findViewById(R.id.packEmpty));
                // A pack refresh starts only when the own packList is empty and the pack flag is
                // open, whatever getCurrentPackList would return.
                if (LiveGiftPublicHolder.getPackList(holder).size() == 0 && LiveGiftPublicHolder.isPackOpenFlag(holder)) {
                    LiveGiftPublicHolder.refreshPack(holder);
                }
                // All three tags are set before addView so that later lookups and isTagMismatch
                // see this page.
                view.setTag(giftTag);
                view.setTag(R.id.tag_pager_pos, position);
                view.setTag(R.id.tag_tab_id, GiftLabelModel.ID_PACK);
                container.addView(view);
            } else {

                // For the GIFTO slot, the holder's current label, when set and different, replaces
                // the list entry. The lookup tag still comes from the list entry, while the tab id
                // tag records the replacement's id.
                if (list.get(position).getId() == GiftLabelModel.ID_GIFTO
                        && LiveGiftPublicHolder.getCurrentLabel(holder) != null
                        && LiveGiftPublicHolder.getCurrentLabel(holder) != model) {
                    model = LiveGiftPublicHolder.getCurrentLabel(holder);
                }
                view = container.findViewWithTag(giftTag);

                // A view that still matches is kept as it is and not rebound, so its gifts stay as
                // bound earlier.
                if (isTagMismatch(view, model.getId(), giftTag)) {
                    if (view != null) {
                        container.removeView(view);
                    }

                    // Labels with children get a tabbed layout filled by setupChildLabels; other
                    // labels bind their gifts filtered through the holder's label filter.
                    if (model.hasChildLabels()) {

                        view = inflater.inflate(R.layout.include_gift_store_with_tab, container, false);
                        holder.setupChildLabels(view, model, giftTag, false, "instantiateItem");
                    } else {
                        List<GiftModel> giftList = model.getGiftModels(holder.getLabelFilter());
                        if (holder.isLandscapeGame()) {
                            view = inflater.inflate(R.layout.include_gift_store_lanscape_game, container, false);
                            ViewPager giftViewPager = (ViewPager) view.findViewById(R.id.vpInsideGifts);
                            holder.setInsideGifts(giftViewPager, (LinearLayout) view.findViewById(R.id.llPoints),
                                    giftList, giftTag, false);
                        } else {
                            view = inflater.inflate(R.layout.include_gift_store, container, false);
                            RecyclerView giftRv = (RecyclerView) view.findViewById(R.id.rvGifts);

                            holder.bindGiftRecycler(giftRv, giftList, giftTag);
                        }
                    }

                    view.setTag(giftTag);
                    view.setTag(R.id.tag_pager_pos, position);
                    view.setTag(R.id.tag_tab_id, model.getId());
                    container.addView(view);

                }

            }

            view.setVisibility(View.VISIBLE);
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Only the top-level adapter notifies the holder; adapters given their own labelList
            // stay silent.
            if (labelList == null && holder.getNotifyListener() != null) {
                holder.getNotifyListener().onDataChanged();
            }
        }

        public final String buildPageKey(int position) {
            // Always prefixed with 1; for example, position 3 gives "1_3".
            return "1" + "_" + position;
        }

        /**
         * Hides the page but leaves it attached, so the container keeps every page built so far
         * and instantiateItem can find it again by tag.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((View) object).setVisibility(View.GONE);
        }

        public View findLabelView(GiftLabelModel model, int position) {
            // Searches the holder's pager with a freshly built tag, relying on
            // GiftPageParams.equals; returns null when no page matches.
            return holder.getGiftPager().findViewWithTag(buildGiftTag(model, position));
        }

        public GiftPageParams buildGiftTag(GiftLabelModel tabModel, int position) {
            // Outer page tags always have inside position 0, isInside false and updateAllItem
            // true, and carry the holder's current landscape flag, so switching orientation makes
            // existing pages stop matching.
            return new GiftPageParams(tabModel.getId(), holder.landscape, position, 0, false);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate all
            // current pages, which here means hiding them and then reusing or rebuilding them.
            return POSITION_NONE;
        }

        public void setLabelList(List<GiftLabelModel> labelList) {
            this.labelList = labelList;
        }

        public void setGiftTag(GiftPageParams giftTag) {
            this.giftTag = giftTag;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the view itself.
            return view == object;
        }
    }

    public interface PkInfoProvider {
        String getPkUuid();

        long getRid();
    }

    /**
     * Inner rather than static, so an instance needs an enclosing holder; the default onItemEvent
     * does nothing.
     */
    public abstract class ItemEventListener {
        public void onItemEvent(int first, int second, int third) {}
    }

    /**
     * Identity of a page: findViewWithTag, isTagMismatch and findLabelView all compare these with
     * equals. The fields stay mutable through setters, so changing one on a tag already set on a
     * view changes which lookups find that view.
     */
    public static class GiftPageParams {
        public int labelId;
        public boolean isLandscape;
        public int position;
        public int insidePosition;
        public boolean isInside;
        public boolean updateAllItem;

        public GiftPageParams(int labelId, boolean isLandscape, int position, int insidePosition, boolean isInside) {
            // The five-argument form defaults updateAllItem to true.
            this(labelId, isLandscape, position, insidePosition, isInside, true);
        }

        // updateAllItem 不参与比较
        @Override
        public boolean equals(Object obj) {
            // Any other type falls back to Object.equals, which is false for a different instance.
            if (obj instanceof GiftPageParams) {
                GiftPageParams param = (GiftPageParams) obj;
                return param.isInside == isInside
                        && param.labelId == labelId
                        && param.position == position
                        && param.isLandscape == isLandscape
                        && param.insidePosition == insidePosition;
            } else {
                return super.equals(obj);
            }
        }

        public GiftPageParams(int labelId, boolean isLandscape, int position, int insidePosition, boolean isInside, boolean updateAllItem) {
            this.labelId = labelId;
            this.isLandscape = isLandscape;
            this.position = position;
            this.insidePosition = insidePosition;
            this.isInside = isInside;
            this.updateAllItem = updateAllItem;
        }

        public static int getPositionOf(GiftPageParams params) {
            // Static form of getPosition; a null params throws.
            return params.position;
        }

        public GiftPageParams withInsidePosition(int insidePosition) {
            // Returns a copy with isInside forced to true and the given inside position, leaving
            // the receiver unchanged; for example, a tag for label 5 at position 2 with inside
            // position 1 becomes label 5, position 2, inside 1, isInside true.
            return new GiftPageParams(labelId, isLandscape, position, insidePosition, true, updateAllItem);
        }

        public int getInsidePosition() {
            return insidePosition;
        }

        public int getLabelId() {
            return labelId;
        }

        public int getPosition() {
            return position;
        }

        public boolean isInside() {
            return isInside;
        }

        public boolean isLandscape() {
            return isLandscape;
        }

        public boolean isPackLabel() {
            return labelId == GiftLabelModel.ID_PACK;
        }

        public boolean isUpdateAllItem() {
            return updateAllItem;
        }

        public void setInside(boolean inside) {
            isInside = inside;
        }

        public void setInsidePosition(int insidePosition) {
            this.insidePosition = insidePosition;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public void setLandscape(boolean landscape) {
            isLandscape = landscape;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setUpdateAllItem(boolean updateAllItem) {
            this.updateAllItem = updateAllItem;
        }

        @Override
        public String toString() {
            // Used in debug logs; unlike equals, it includes updateAllItem.
            return "labelId " + labelId + " isLandscape " + isLandscape + " position " + position
                    + " insidePosition " + insidePosition + " isInside " + isInside + " updateAllItem " + updateAllItem;
        }
    }

    /**
     * 二级标签的banner适配器
     */
    public static class InsidePagerAdapter extends PagerAdapter {
        /**
         * Snapshot of gifts.size() at construction, returned by getGiftCount; page counts are
         * computed from the live list instead.
         */
        public int count = 0;
        public LiveManager host;
        public LiveGiftPublicHolder holder;
        public List gifts;
        public GiftPageParams tag;

        /**
         * gifts must be non-null here, since size() is read at once.
         */
        public InsidePagerAdapter(LiveManager liveManager, LiveGiftPublicHolder holder, List gifts, GiftPageParams giftTag) {
            host = liveManager;
            this.holder = holder;
            this.gifts = gifts;
            tag = giftTag;
            count = gifts.size();
        }

        // 每页取 insidePageSize 个礼物
        public final List<GiftModel> getPageGifts(int position) {
            // With page size 7 and 17 gifts, page 0 is items 0 to 6 and page 2 is items 14 to 16,
            // the end index being clamped to 17. The sublist is copied, so a page list does not
            // follow later changes to gifts; a page past the end throws.
            int pageSize = LiveGiftPublicHolder.getInsidePageSize(holder);
            List<GiftModel> pageGifts = new ArrayList<>(
                    gifts.subList(
                            position * pageSize,
                            position * pageSize + pageSize > gifts.size() ? gifts.size() : position * pageSize + pageSize
                    )
            );
            return pageGifts;
        }

        @Override
        public int getCount() {
            int pageCount = 0;
            if (gifts != null && gifts.size() > 0) {
                int pageSize = LiveGiftPublicHolder.getInsidePageSize(holder);
                // Ceiling division: 17 gifts at 7 per page give 2 + 1 = 3 pages, 14 give exactly
                // 2, and null or empty lists give 0.
                pageCount = gifts.size() / pageSize + (gifts.size() % pageSize == 0 ? 0 : 1);
            }
            return pageCount;
        }

        /**
         * Reuses a view whose tag equals this page's inside tag, otherwise inflates and adds one;
         * in both cases it rebinds the page's gifts.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            GiftPageParams giftTag = getTagForPage(position);
            Logger3.d("instantiateItem", " inside " + giftTag.toString());
            View view = container.findViewWithTag(giftTag);
            if (view == null) {
                view = inflater.inflate(R.layout.include_gift_store, container, false);
                view.setTag(giftTag);
                container.addView(view);
            }

            RecyclerView giftRv = (RecyclerView) view.findViewById(R.id.rvGifts);
            LiveGiftPublicHolder pageHolder = holder;
            // Writes the holder-wide spanCount, so every later binding on any page uses
            // insidePageSize until something sets it again.
            LiveGiftPublicHolder.setSpanCount(pageHolder, LiveGiftPublicHolder.getInsidePageSize(pageHolder));
            holder.bindGiftRecycler(giftRv, getPageGifts(position), giftTag);
            view.setVisibility(View.VISIBLE);
            return view;
        }

        public static List pageGiftsOf(InsidePagerAdapter adapter, int position) {
            return adapter.getPageGifts(position);
        }

        public int getGiftCount() {
            return this.count;
        }

        /**
         * Each inside page's tag is derived from the outer page's tag, so inside pages of
         * different outer labels never compare equal.
         */
        public final GiftPageParams getTagForPage(int position) {
            return tag.withInsidePosition(position);
        }

        /**
         * Hides only, as in GiftPagerAdapter, so views stay in the container for reuse by tag.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((View) object).setVisibility(View.GONE);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Called by the top-level GiftPagerAdapter after each notifyDataSetChanged.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }
}
