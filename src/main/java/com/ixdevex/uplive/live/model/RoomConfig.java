package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.live.model.json.FansGroupInfo;
import com.ixdevex.uplive.model.db.ProfileModel;
import java.util.ArrayList;
import java.util.List;
import unnamed.DataCenter;

/**
 * The state of the room being watched that the room's holders share: its data center, the host's
 * profile, where the room was opened from, which message kinds the user hides, and the flags of
 * the keyboard, the gift panel and the host watching as an audience.
 */
public class RoomConfig {
    public static final int AVOID_GIFT = 1;
    public static final int AVOID_LOUD_SPEAK = 2;

    private DataCenter dataCenter;
    private ProfileModel authorProfile;
    private FansGroupInfo fansGroupInfo;
    private int fromPageSource;
    private boolean showingKeyBoard;
    private boolean showingGiftPop;
    private boolean authorMultiLivingAsAudience;
    private boolean allowPkWhenAuthorAsAudience;
    private boolean multiViewReady;
    private DataCenter onFriendListHolderAddListener;
    private List<Integer> avoidItems = new ArrayList<>();

    public RoomConfig(DataCenter dataCenter) {
        this.dataCenter = dataCenter;
    }

    public DataCenter getDataCenter() {
        return dataCenter;
    }

    public ProfileModel getAuthorProfile() {
        return authorProfile;
    }

    public void setAuthorProfile(ProfileModel authorProfile) {
        this.authorProfile = authorProfile;
    }

    public FansGroupInfo getFansGroupInfo() {
        return fansGroupInfo;
    }

    public void setFansGroupInfo(FansGroupInfo fansGroupInfo) {
        this.fansGroupInfo = fansGroupInfo;
    }

    public int getFromPageSource() {
        return fromPageSource;
    }

    public void setFromPageSource(int fromPageSource) {
        this.fromPageSource = fromPageSource;
    }

    public boolean isShowingKeyBoard() {
        return showingKeyBoard;
    }

    public void setShowingKeyBoard(boolean showingKeyBoard) {
        this.showingKeyBoard = showingKeyBoard;
    }

    public boolean isShowingGiftPop() {
        return showingGiftPop;
    }

    public void setShowingGiftPop(boolean showingGiftPop) {
        this.showingGiftPop = showingGiftPop;
    }

    public boolean isAuthorMultiLivingAsAudience() {
        return authorMultiLivingAsAudience;
    }

    public void setAuthorMultiLivingAsAudience(boolean authorMultiLivingAsAudience) {
        this.authorMultiLivingAsAudience = authorMultiLivingAsAudience;
    }

    public boolean isAllowPkWhenAuthorAsAudience() {
        return allowPkWhenAuthorAsAudience;
    }

    public void setAllowPkWhenAuthorAsAudience(boolean allowPkWhenAuthorAsAudience) {
        this.allowPkWhenAuthorAsAudience = allowPkWhenAuthorAsAudience;
    }

    public boolean isMultiViewReady() {
        return multiViewReady;
    }

    public void setOnFriendListHolderAddListener(DataCenter onFriendListHolderAddListener) {
        this.onFriendListHolderAddListener = onFriendListHolderAddListener;
    }

    public List<Integer> getAvoidItems() {
        return avoidItems;
    }

    /** The room's controller (the live room's base, DataCenter, whose older name is BaseLiveDc). */
    public DataCenter getBaseLiveDC() {
        return dataCenter;
    }

    public void setAllowPkWhenAuthorAsAudience(int flag) {
        this.allowPkWhenAuthorAsAudience = flag == 1;
    }

    /** Replaces the message kinds the user hides. */
    public void addAvoidItem(List<Integer> selected) {
        avoidItems.clear();
        if (selected != null) {
            avoidItems.addAll(selected);
        }
    }

    public boolean isAvoidGift() {
        return avoidItems.contains(AVOID_GIFT);
    }

    public boolean isAvoidLoudSpeak() {
        return avoidItems.contains(AVOID_LOUD_SPEAK);
    }

    /** The multi-guest view has been laid out. */
    public void onMultiViewInit() {
        multiViewReady = true;
    }
}
