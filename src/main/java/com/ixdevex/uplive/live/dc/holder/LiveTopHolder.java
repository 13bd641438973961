package com.ixdevex.uplive.live.dc.holder;

import android.view.View;
import android.widget.TextView;

import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.uplive.live.model.LiveAttentionResponse;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.RoomUserListResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder2;
import unnamed.DataCenter;
import unnamed.GuardianHolder;
import unnamed.LiveManager;

/**
 * The room's top bar: the host (name, avatar, country, star level, follow button), the number
 * of viewers and the top viewers, the host's coins, the fans-group label and the guardian
 * entry. Its views are found in the top bar (rlTop) by their tags (top_host_name, top_online,
 * top_coins, top_follow, top_fans_label, the guardian badge's top_guardian).
 */
public class LiveTopHolder extends BaseHolder2 implements com.ixdevex.uplive.live.widget.LiveFrameLayout.OnLongPressListener {
    /** The full audience list opened from the top bar. */
    public static class AudienceHolder {
        private RoomUserListResponse lastResponse;

        public void onUserListResponse(RoomUserListResponse response) {
            lastResponse = response;
        }

        public RoomUserListResponse getLastResponse() {
            return lastResponse;
        }
    }

    public boolean isShowOrWatch;

    private final DataCenter room;
    private final AudienceHolder audienceHolder = new AudienceHolder();
    private final GuardianHolder guardianHolder;
    private final List<Object> topUsers = new ArrayList<>();
    private View root;
    private TextView hostName;
    private TextView online;
    private TextView coins;
    private TextView fansLabel;
    private View follow;
    private String hostAvatar = "";
    private String avatarFrame = "";
    private String hostCountry = "";
    private String starLevel = "";
    private String debugInfo = "";
    private long onlineNum;
    private long totalCoins;
    private long withDrawableCoin;
    private int fansPopularRank;
    private boolean fansGroupOpen;
    private boolean attention;
    private boolean blocked;
    private long blockedUid;
    private boolean visible = true;

    public LiveTopHolder(LiveManager manager, DataCenter room) {
        super(manager);
        this.room = room;
        guardianHolder = new GuardianHolder(manager);
    }

    public void initViews(View view) {
        root = view == null ? null : view.findViewById(com.ixdevex.uplive.R.id.rlTop);
        hostName = find("top_host_name");
        online = find("top_online");
        coins = find("top_coins");
        fansLabel = find("top_fans_label");
        follow = view == null ? null : view.findViewWithTag("top_follow");
        // The follow button follows the host; the host's name shows the host's card.
        if (follow != null) follow.setOnClickListener(v -> followAuthor());
        if (hostName != null) hostName.setOnClickListener(v -> sendMsg(4080, new com.ixdevex.uplive.live.model.ProfileRequest(room.getAuthorUid(), true, false)));
        guardianHolder.initViews(view);
        render();
        room.notifyTopInitFinish();
    }

    private TextView find(String tag) {
        View v = root == null ? null : root.findViewWithTag(tag);
        return v instanceof TextView ? (TextView) v : null;
    }

    public void setUsers(List<?> users) {
        topUsers.clear();
        if (users != null) topUsers.addAll(users);
        render();
    }

    public void onTopUserResponse() {
        refreshListView();
    }

    public void refreshListView() {
        render();
    }

    public AudienceHolder getAudienceHolder() {
        return audienceHolder;
    }

    /** The request that asks the chat room for the room's current users. */
    public ConnectorUser.RoomUserSyncRequest buildSyncMessage() {
        return ConnectorUser.RoomUserSyncRequest.newBuilder().build();
    }

    public String getHostAvatar() { return hostAvatar; }

    public void updateAvatar(String url) { hostAvatar = url == null ? "" : url; }

    public void updateAvatarFrame(String url) { avatarFrame = url == null ? "" : url; }

    public String getHostCountry() { return hostCountry; }

    public void setHostCountry(String country) { hostCountry = country == null ? "" : country; }

    public void updateTopUserName(String name) {
        if (hostName != null) hostName.setText(name);
    }

    public void setStarLevel(String level) { starLevel = level == null ? "" : level; }

    public void setBlocked(boolean on, long uid) {
        blocked = on;
        blockedUid = on ? uid : 0L;
    }

    public void setOnlineNum(long num, String from) {
        onlineNum = Math.max(0L, num);
        render();
    }

    public void setTotalCoinsNum(long total, String from) {
        totalCoins = Math.max(totalCoins, total);
        render();
    }

    public long getCurTotalCoinsNum() { return totalCoins; }

    public void setWithDrawableCoin(long coin) { withDrawableCoin = coin; }

    public void setWithDrawableCoin(int coin) { withDrawableCoin = coin; }

    public void setRechargeViewGone() {
        View recharge = root == null ? null : root.findViewWithTag("top_recharge");
        if (recharge != null) recharge.setVisibility(View.GONE);
    }

    public void updateFansGroupPopularRankNum(int rank) {
        fansPopularRank = rank;
        render();
    }

    public void refreshFansGroupLabel(Integer fansNumber, String groupName) {
        if (fansLabel != null) fansLabel.setText(groupName == null ? "" : groupName + (fansNumber == null ? "" : " " + fansNumber));
    }

    public void onFansGroupOpenStatusResponse(boolean open) { fansGroupOpen = open; }

    public boolean hasAttentionAuthor() { return attention; }

    public void setAttentionAuthor(boolean attention) {
        this.attention = attention;
        updateFollowIcon();
    }

    public void updateFollowIcon() {
        if (follow != null) follow.setVisibility(attention ? View.GONE : View.VISIBLE);
    }

    /** The top bar's guardian badge (DataCenter.getGuardianHolder asks the top bar for it). */
    public GuardianHolder getGuardianHolder() { return guardianHolder; }

    /** A follow's answer: when the host was followed, the follow button goes. */
    public void onAttentionResponse(LiveAttentionResponse response) {
        if (isHost(response)) setAttentionAuthor(true);
    }

    public void followCancelResponse(LiveAttentionResponse response) {
        if (isHost(response)) setAttentionAuthor(false);
    }

    /** A follow or unfollow of the room's host, not of another user in the room. */
    private boolean isHost(LiveAttentionResponse response) {
        return response != null && room != null && response.getUid() == room.getAuthorUid();
    }

    /** A room message that changes the top bar (a viewer joined or left): the bar is drawn again. */
    public void onReceiveMsg(LiveMsgModel msg) {
        if (msg != null) render();
    }

    /** The chat room's answer to the user sync: the top viewers are shown again. */
    public void onUserSyncResponse(LiveMsgModel msg) {
        if (msg != null) refreshListView();
    }

    /** Enter-room guide: points at the follow button once a room while the viewer does not follow. */
    public void showEnterRoomGuide() {
        if (follow != null && !attention) follow.setPressed(true);
    }

    public void closeLiveTopLabelDetailDialog() {
        if (fansLabel != null) fansLabel.setSelected(false);
    }

    public void buildDebugInfo(String info) { debugInfo = info == null ? "" : info; }

    public String getDebugInfo() { return debugInfo; }

    public boolean isShowing() { return root != null && root.getVisibility() == View.VISIBLE && visible; }

    public boolean isVisible() { return visible; }

    public void showOrHide(boolean show) {
        visible = show;
        if (root != null) root.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showOrHideTop(boolean show) {
        showOrHide(show);
    }

    public void releaseData() {
        topUsers.clear();
        onlineNum = 0L;
        totalCoins = 0L;
        setAttentionAuthor(false);
        render();
    }

    /** The room's host's profile (asked for on entry and after a swipe): the follow button shows whether the viewer follows the host. */
    @Override
    public void onProfileResponse(com.ixdevex.uplive.model.db.ProfileModel model) {
        super.onProfileResponse(model);
        if (room != null && model != null && model.getUidLong() == room.getAuthorUid()) setAttentionAuthor(model.isFollowing());
    }

    /** A swipe to another room (LiveWatchDc.handleRoomChange): the bar starts from the new room, as on a first entry. */
    @Override
    public void onRoomChange(com.ixdevex.uplive.model.db.LiveListModel model) {
        super.onRoomChange(model);
        releaseData();
    }

    private void render() {
        renderTopUsers();
        if (online != null) online.setText(String.valueOf(onlineNum));
        if (coins != null) coins.setText(String.valueOf(totalCoins));
    }
    public LiveTopHolder(LiveManager manager) {
        this(manager, null);
    }

    /** The room this top bar belongs to. */
    public DataCenter getBaseLiveDC() {
        return room;
    }

    private com.ixdevex.uplive.live.model.AuthorRank authorRank;
    private com.ixdevex.uplive.live.model.json.OfficialAuthorInfo officialAuthorInfo;

    /** The host's rank changed (a rank notice). */
    public void onRankChange(com.ixdevex.uplive.live.model.AuthorRank rank) {
        authorRank = rank;
    }

    public com.ixdevex.uplive.live.model.AuthorRank getAuthorRank() { return authorRank; }

    /** Shows the host's official authentication from a notice. */
    public void showOfficialView(com.ixdevex.uplive.live.model.json.OfficialAuthorInfo info) {
        officialAuthorInfo = info;
    }

    public com.ixdevex.uplive.live.model.json.OfficialAuthorInfo getOfficialAuthorInfo() { return officialAuthorInfo; }

    private com.ixdevex.uplive.proto.activity.StarlightChallengeConf.Response starLightData;
    private boolean starLightAudioInput;

    /** The star-light challenge's setup for the top bar, and whether voice input is allowed in it. */
    public void setStarLightData(com.ixdevex.uplive.proto.activity.StarlightChallengeConf.Response response, boolean audioInputAllowed) {
        starLightData = response;
        starLightAudioInput = audioInputAllowed;
    }

    public com.ixdevex.uplive.proto.activity.StarlightChallengeConf.Response getStarLightData() { return starLightData; }

    /** A permanent room shows its own picture on top (as the room's info now has it). */
    public void updateAvatarIfPermaent() {
        com.ixdevex.uplive.live.model.RoomInfoModel info = room == null ? null : room.getCurrentRoomInfo();
        if (info != null && info.getPermanentRoomInfo() != null) {
            updateAvatar(info.getPermanentRoomInfo().getPendPic());
        }
    }

    /** A permanent room shows its own title on top. */
    public void setTopName() {
        com.ixdevex.uplive.live.model.RoomInfoModel info = room == null ? null : room.getCurrentRoomInfo();
        if (info != null && info.getPermanentRoomInfo() != null) {
            updateTopUserName(info.getPermanentRoomInfo().getTitle());
        }
    }

    /** Shows or hides the host's contribution (the coins received) on the top bar. */
    public void updateContributionDisplaySwitch(boolean isOpen) {
        if (coins != null) coins.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    /** Follows the host: the room's follow request (message 1018), answered in handleAttentionResponse. */
    public void followAuthor() {
        if (room == null) return;
        String name = hostName == null ? null : hostName.getText().toString();
        getManager().sendMessage(getManager().obtainMessage(1018,
                new com.ixdevex.uplive.live.model.FollowRequest(room.getAuthorUid(), com.ixdevex.uplive.live.model.FollowRequest.TYPE_FOLLOW, name)));
    }

    /** The viewer now follows the permanent room. */
    public void onPermanentFollowResponse(com.ixdevex.uplive.live.model.PermanentRoomFollowResponse response) {
        if (response != null && response.isSuccess()) setAttentionAuthor(true);
    }

    /** The viewer no longer follows the permanent room. */
    public void onPermanentFollowCancelResponse(com.ixdevex.uplive.live.model.PermanentRoomFollowCancelResponse response) {
        if (response != null && response.isSuccess()) setAttentionAuthor(false);
    }

    /** The permanent room's kind came with whether the viewer follows it: the follow button follows that. */
    public void onPermanentRoomTypeResponse(com.ixdevex.uplive.live.model.PermanentRoomTypeResponse response) {
        if (response != null && response.isSuccess()) setAttentionAuthor(response.isFollowed());
    }

    /** A long press on the room shows, in debug builds, the stream's debug info (what plays). */
    @Override
    public void onLongPress() {
        if (com.ixdevex.uplive.common.AppConfig.DEBUG && !debugInfo.isEmpty()) {
            getManager().showToastShort(debugInfo);
        }
    }

    /** The top bar's root layout. */
    public View getRlTop() {
        return root;
    }

    private int officialAuth;
    private int grade;

    /** The host's official authentication and grade, from the room's list card. */
    public void setOfficeAndGrade(int officialAuth, int grade) {
        this.officialAuth = officialAuth;
        this.grade = grade;
    }

    /** The room's info (the into answer, LiveWatchDc.updateHolderWithRoomInfo): the top bar shows its host. */
    @Override
    public void setCurrentUserRoomInfo(com.ixdevex.uplive.live.model.RoomInfoModel model) {
        super.setCurrentUserRoomInfo(model);
        if (model != null) {
            updateTopUserName(model.getUsername());
        }
    }

    /** The room's users in the top bar (the view tagged top_users): each one's avatar, named by its description; a tap shows the user's card. */
    private void renderTopUsers() {
        View list = root == null ? null : root.findViewWithTag("top_users");
        if (!(list instanceof android.view.ViewGroup)) return;
        android.view.ViewGroup group = (android.view.ViewGroup) list;
        group.removeAllViews();
        for (Object user : topUsers) {
            if (user instanceof com.ixdevex.garuda.chatroom.proto.Constant.UserInfo) {
                com.ixdevex.garuda.chatroom.proto.Constant.UserInfo info = (com.ixdevex.garuda.chatroom.proto.Constant.UserInfo) user;
                com.aig.image.core.view.PPImageView avatar = new com.aig.image.core.view.PPImageView(group.getContext());
                avatar.setContentDescription(info.getUserName());
                avatar.setImageURI(info.getUserIcon());
                avatar.setOnClickListener(v -> sendMsg(4080, new com.ixdevex.uplive.live.model.ProfileRequest(info.getUId(), true, true)));
                group.addView(avatar);
            }
        }
    }
}
