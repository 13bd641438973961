/*
 * Shows a user's profile card as a full-screen PopupWindow over the live room and handles every
 * action taken from it. The usual path is showProfile, which inflates the layout if needed, clears
 * the old data, dims the window and asks the presenter for data. onProfileResponse then fills the
 * card through showPop and updateView, and builds the permission menu through updatePermissions
 * and addLocalPermissions. Clicks and menu choices become numbered messages sent to the manager,
 * and most of them close the card through dismiss. Shared fields such as profileModel, occStyle,
 * clickedFlag and hasLeft connect these steps, so the order of calls matters: profileModel must be
 * set before updateView or updatePermissions runs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.router.Router;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.base.LiveConstantCallback;
import com.ixdevex.uplive.live.game.live.dialog.LiveGameDialogHolder;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.FollowRequest;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LivePermissionUserRequest;
import com.ixdevex.uplive.live.model.PermissionInfoModel;
import com.ixdevex.uplive.live.model.PermissionUserResponse;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.live.model.ProfileResponse;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.json.ConferenceInviteRequest;
import com.ixdevex.uplive.live.utils.AppNameHelper;
import com.ixdevex.uplive.live.widget.FansGroupMedal;
import com.ixdevex.uplive.live.widget.FansGroupMemberMetal;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.PermissionConfigInfo;
import com.ixdevex.uplive.model.db.PkResourceModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.model.json.ProfileSettingsModel;
import com.ixdevex.uplive.proto.MallGiftGuardWithGradeList;
import com.ixdevex.uplive.proto.ProfileInfoOuterClass;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.UserLabelPermissionUse;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.KeyboardUtils;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.widget.FamilyMetal;
import com.ixdevex.uplive.widget.OfficialAuthNewView;
import com.ixdevex.uplive.widget.PopupWindowUtils;
import com.ixdevex.uplive.widget.VipGradeTagView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import com.ixdevex.uplive.live.dc.LiveDataCenter;

public class ProfilePop extends BaseHolder2 implements View.OnClickListener, PermissionHolder {

    /**
     * Log tag passed to every Logger3 call in this class that takes one.
     */
    public final String tag = "profilePop";

    /**
     * Rebuilt by bindViews on every inflation and set to null by onDestroy; ensureViewInflated
     * inflates again whenever it is null.
     */
    public PopupWindow popupWindow;
    /**
     * Set to null at the start of showProfile and filled by showPop; most handlers return early or
     * do nothing while it is null.
     */
    public ProfileModel profileModel;
    public RoomInfoModel roomInfoModel;
    /**
     * The last valid response; updateInviteVisibility and addLocalPermissions read it, and release
     * clears it.
     */
    public ProfileResponse profileResponse;
    public PPImageView avatarImage;
    public PPImageView fansBgImage;
    public PPImageView familyBgImage;
    public ImageView sexIcon;
    public ImageView profileIcon;
    public TextView nameText;
    public TextView signText;
    public TextView locationText;
    public TextView attentionNumText;
    public TextView attentionTitleText;
    public TextView fansNumText;
    public View sendGiftView;
    public View imChatView;
    public View replyView;
    public View fansArrow;
    public View familyArrow;
    public View singleTalkView;
    public View familyView;
    public View profileView;
    public View proContainerView;
    public View popContentView;
    public View contentView;
    public LinearLayout numbersLayout;
    public TextView sendGiftText;
    public TextView upNumText;
    public ImageView vipBgCover;
    public LinearLayout officialAuthLayout;
    public LiveAvatarHelper liveAvatarHelper;
    public LevelViewHelper levelHelper;
    public VipGradeTagView vipGradeTag;
    public FamilyMetal familyMedal;
    public FamilyMetal familyMedalB;
    public FansGroupMemberMetal fansGroupMedal;
    public PPImageView pkLevelImage;

    public View proMenuView;
    public PPImageView profileBoxImage;
    public OfficialAuthHelper officialAuthTagHelper;
    public VipViewHelper vipTagHelper;

    public View fansView;
    public View fansFamilyLayout;

    public View inviteConferenceView;

    public ProfilePresenter presenter;

    public TextView outDiamondText;


    /**
     * Permissions the server granted for the shown user, taken from the profile in showPop;
     * updatePermissions joins them with their display config.
     */
    public List<PermissionInfoModel> permissionInfos;

    /**
     * The filtered list behind the open permission dialog; the dialog's click handler indexes into
     * it, and its dismiss listener clears it.
     */
    public List<PermissionInfoModel> permissionList;

    /**
     * Guard data stored by setGuardInfo and cleared by release.
     */
    public MallGiftGuardWithGradeList.GuardUserInfo guardUserInfo;
    public int guardLevel;
    public int guardGrade;


    public TextView fansNumView;
    public TextView familyNumText;

    /**
     * True from the moment showPermissionsDialog opens its list until that same dialog is
     * dismissed; conference join and leave events check it before calling checkKickOut.
     */
    public boolean showingPermissionDialog = false;

    /**
     * Handles clicks on the family medal and the family panel; any other view id passed in does
     * nothing.
     */
    public ItemClickListener familyClickListener = new ItemClickListener() {
        @Override
        public void onClicked(View view) {
            super.onClicked(view);
            if (view.getId() == R.id.familyGroupMedal || view.getId() == R.id.flFamily) {
                // A blocked action ends the click here, before any navigation.
                if (LiveUtils.isActionBlocked(getManager().getContext())) {
                    return;
                }

                if (profileModel != null) {

                    if (profileModel.getFamilyInfo() != null && profileModel.getFamilyInfo().getFamilyId() != 0) {
                        long familyId = profileModel.getFamilyInfo().getFamilyId();
                        // Viewing a member of one's own family opens the family home screen; any
                        // other family opens through the router with its id in the "family_id"
                        // extra.
                        if (familyId == CurrentUserManager.getFamilyId()) {
                            ActivityNavigator.openFamilyHome(getManager().getContext(), familyId);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("family_id", familyId);
                            Router.create("router://scheme.ixdevex.module/family/main/activity")
                                    .addExtras(bundle)
                                    .open(getManager().getContext());
                        }
                    } else {
                        // With no family (null info or id 0), only the occ layout on one's own
                        // profile offers the family entry screen; all other cases do nothing.
                        if (occStyle && profileModel.getUid().longValue() == CurrentUserManager.getUid()) {
                            ActivityNavigator.openFamilyEntry(getManager().getContext());
                        }
                    }
                }
            }
        }
    };

    /**
     * Set at the start of onClick and cleared at its end if the popup is still showing. The
     * dismiss listener reads it to tell a click-driven close from a back press or an outside
     * touch.
     */
    public boolean clickedFlag = false;
    /**
     * Copied from showProfile's dismissWhenClose; sendCloseMessage sends message 2067 only while
     * it is true, and the dismiss listener resets it.
     */
    public boolean dismissPending = false;
    /**
     * Chooses between the occ layout and the normal layout. It starts from LiveUtils.isOccStyle()
     * and may be changed per user by showProfile in chat-GPT rooms.
     */
    public boolean occStyle = false;
    /**
     * The shown user's name, captured when a server permission is chosen; it travels with the
     * permission request and comes back as the response tag used in the success toast.
     */
    public Object lastPermissionTag = null;
    /**
     * The uid last shown in a chat-GPT room, used to notice a switch to or from the room author.
     */
    public long lastUid = 0;

    /**
     * Registers the presenter, then loads permission configs off the main thread. Until that load
     * finishes, findPermissionConfig finds nothing, so server permissions handled before then are
     * logged and dropped from the menu.
     */
    public ProfilePop(LiveManager manager, boolean initData) {
        super(manager, initData);

        occStyle = LiveUtils.isOccStyle();
        this.presenter = new ProfilePresenter(this);
        AppExecutors.getInstance().executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // statsHelper is already set here because field initializers run before the
                // constructor body, even though the field is declared below.
                ProfilePop.this.permissionConfigs = ProfilePop.this.statsHelper.loadPermissionConfigs();
            }
        });
    }

    public ProfileStatsHelper statsHelper = new ProfileStatsHelper();

    /**
     * Changes the alpha of the whole activity window: 0.5 dims it behind a card that is still
     * loading, and 1 restores it.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = this.getManager().getContext().getWindow().getAttributes();
        layoutParams.alpha = alpha;
        this.getManager().getContext().getWindow().setAttributes(layoutParams);
    }

    /**
     * Sends message 2067 only when the caller of showProfile asked for it with dismissWhenClose.
     */
    public void sendCloseMessage() {
        if (this.dismissPending) {
            this.getManager().sendEmptyMessage(2067);
        }

    }

    /**
     * Finds every view in a freshly inflated layout, wires its listeners and builds a new
     * PopupWindow around it. Views the normal layout may lack (familyView, familyMedalB) are
     * null-checked, and the presenter and helpers get the same root so all of them point at the
     * same views.
     */
    public final void bindViews(View view) {
        presenter.initViews(view);

        this.inviteConferenceView = view.findViewById(R.id.llInviteConference);
        this.singleTalkView = view.findViewById(R.id.tvSingleTalk);
        this.proContainerView = view.findViewById(R.id.flProContainer);
        this.nameText = view.findViewById(R.id.tvName);
        this.sexIcon = view.findViewById(R.id.sdvSex);
        this.locationText = view.findViewById(R.id.tvLocation);
        this.signText = view.findViewById(R.id.tvSign);
        this.attentionNumText = view.findViewById(R.id.tvAttentionNum);
        this.attentionTitleText = view.findViewById(R.id.tvAttentionNumTitle);
        this.fansNumText = view.findViewById(R.id.tvFans);
        this.outDiamondText = view.findViewById(R.id.txtProfileOutDiamond);
        this.sendGiftText = view.findViewById(R.id.tvSendGift);
        this.sendGiftView = view.findViewById(R.id.flSendGift);
        this.replyView = view.findViewById(R.id.tvReply);
        this.imChatView = view.findViewById(R.id.tvImChat);
        this.popContentView = view.findViewById(R.id.llPop);
        this.contentView = view.findViewById(R.id.llContent);
        this.numbersLayout = view.findViewById(R.id.llNumbers);
        this.upNumText = view.findViewById(R.id.txtProfileUpNum);
        this.pkLevelImage = view.findViewById(R.id.ivPkLevel);
        this.vipTagHelper = new VipViewHelper(view);
        this.proMenuView = view.findViewById(R.id.llProMenu);
        this.profileBoxImage = view.findViewById(R.id.sdPkBg);
        this.fansGroupMedal = view.findViewById(R.id.fansGroupMedal);
        // In the occ layout the fans-group medal needs its background height adjusted.
        if (occStyle) {
            this.fansGroupMedal.updateBgHeight();
        }


        this.initPresenterViews();
        this.officialAuthTagHelper = new OfficialAuthHelper(getManager());
        this.officialAuthTagHelper.initViews(view);

        this.officialAuthLayout = view.findViewById(R.id.layoutOfficialAuthList);

        // Only the normal layout has the live avatar view; in occ style liveAvatarHelper stays
        // null and every later use checks for that.
        if (!occStyle) {
            liveAvatarHelper = new LiveAvatarHelper(view.findViewById(R.id.liveVAvatar));
        }
        this.avatarImage = view.findViewById(R.id.sdvAvatar);
        this.vipBgCover = view.findViewById(R.id.sdVipbgCover);

        this.levelHelper = new LevelViewHelper(view);

        this.vipGradeTag = view.findViewById(R.id.vipGradeView);
        this.familyMedal = view.findViewById(R.id.familyGroupMedal);
        this.fansFamilyLayout = view.findViewById(R.id.llFansFamily);
        this.fansView = view.findViewById(R.id.flFans);
        this.fansBgImage = view.findViewById(R.id.iv_fans_bg);
        this.fansNumView = view.findViewById(R.id.fansNum);
        this.familyView = view.findViewById(R.id.flFamily);
        this.familyBgImage = view.findViewById(R.id.iv_family_bg);
        this.familyMedalB = view.findViewById(R.id.familyGroupMedal_b);
        this.familyNumText = view.findViewById(R.id.familyNum);
        this.fansArrow = view.findViewById(R.id.fansArrow);
        this.familyArrow = view.findViewById(R.id.familyArrow);
        // Both family medals switch to their live-room look; the second medal exists only in some
        // layouts.
        this.familyMedal.setViewWhenLiveRoom();
        if (this.familyMedalB != null) {
            this.familyMedalB.setViewWhenLiveRoom();
        }

        this.sendGiftView.setOnClickListener(this);
        this.imChatView.setOnClickListener(this);
        this.replyView.setOnClickListener(this);
        this.avatarImage.setOnClickListener(this);
        this.singleTalkView.setOnClickListener(this);
        this.proMenuView.setOnClickListener(this);
        this.proContainerView.setOnClickListener(this);
        if (this.familyView != null) {

            // The family panel uses familyClickListener rather than this class's onClick, so its
            // clicks do not set clickedFlag.
            this.familyView.setOnClickListener(familyClickListener);
        }
        inviteConferenceView.setOnClickListener(this);

        // The occ layout keeps its own size; the normal layout is sized from the screen width.
        if (!occStyle) {

            this.adjustLayoutSize();
        }
        // The popup is built with -1 for both width and height.
        this.popupWindow = PopupWindowUtils.buildPop(view, -1, -1);
        this.popupWindow.setInputMethodMode(1);
        this.popupWindow.setSoftInputMode(16);
        this.popupWindow.setAnimationStyle(R.style.popup_window_animation);
        // Restores the window alpha, then sends the close message only when no click caused the
        // close. Both flags are cleared so the next showing starts fresh.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                if (!clickedFlag) {
                    sendCloseMessage();
                }

                dismissPending = false;
                clickedFlag = false;
            }
        });
        this.upNumText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press copies the user's code to the clipboard and consumes the event by
                // returning true; with no profile loaded it still consumes the press but copies
                // nothing.
                if (profileModel != null) {
                    LiveUtils.copyToClipboard(getManager(), profileModel.getUpliveCode());
                    getManager().showToastSys(R.string.copy_success);
                }
                return true;
            }
        });

        // Only the top two corners of the profile box image are rounded, by ten dp each; the
        // bottom corners stay square.
        profileBoxImage.setCornersRadii(getManager().getDimenForPixSize(R.dimen.ten_dp), getManager().getDimenForPixSize(R.dimen.ten_dp), 0, 0);

        // In chat-GPT rooms the counters row and the permission menu stay hidden.
        if (RoomInfoManager.isChatGptLiveRoom()) {
            numbersLayout.setVisibility(View.GONE);
            proMenuView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
    }

    @Override
    public boolean isPopShow() {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }

    /**
     * Makes the card 80% of the screen width and keeps the profile box at a 900:402 ratio using
     * integer arithmetic. For example, a 1080 px screen gives a width of 864 and a box height of
     * 864*402/900 = 385.
     */
    public final void adjustLayoutSize() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.popContentView.getLayoutParams();

        int contentWidth = (int) (RtlUtils.getScreenWidth(getManager().getContext()) * 0.8);
        layoutParams.width = contentWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.popContentView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams profileBoxParams = profileBoxImage.getLayoutParams();
        profileBoxParams.width = contentWidth;
        profileBoxParams.height = contentWidth * 402 / 900;
        profileBoxImage.setLayoutParams(profileBoxParams);
    }

    /**
     * Disables a view and fades it to 30% opacity, or enables it at full opacity.
     */
    public final void setEnabledWithAlpha(View view, boolean available) {
        view.setEnabled(available);
        view.setAlpha(available ? 1f : 0.3f);
    }

    /**
     * The grade comes from the last label with a non-zero VIP grade; with no such label, or an
     * empty list, it stays 0 and updateVipView hides the cover.
     */
    public final void updateLabels(List<String> labels) {
        int grade = 0;
        if (RtlUtils.isNotEmpty(labels)) {
            for (String label : labels) {
                if (isNumericLabel(label)) {
                    grade = LiveUtils.getVipGrade(label);
                }
            }
        }

        updateVipView(grade);
    }


    /**
     * Opens the card at once with an empty, dimmed look; onProfileResponse fills it later. It
     * returns early if the activity is missing or finishing, both before and after the view work.
     */
    public void showProfile(long uid, final View v, final boolean resetTime, final boolean dismissWhenClose) {
        if (getManager().getContext() == null) {
            return;
        }
        if (getManager().getContext().isFinishing()) {
            return;
        }


        // In chat-GPT rooms the room author uses the occ layout and other users use the global
        // style. When the uid switches to or from the author, the layout is dropped so the right
        // one is inflated.
        if (RoomInfoManager.isChatGptLiveRoom()) {
            if (!LiveUtils.isOccStyle() && uid != lastUid) {
                if (uid == RoomInfoManager.INSTANCE.getAuthorUid() || lastUid == RoomInfoManager.INSTANCE.getAuthorUid()) {
                    profileView = null;
                }

                lastUid = uid;
                if (uid == RoomInfoManager.INSTANCE.getAuthorUid()) {
                    occStyle = true;
                } else {
                    occStyle = LiveUtils.isOccStyle();

                }
            }

        } else if (occStyle != LiveUtils.isOccStyle()) {

            profileView = null;
        }

        ensureViewInflated();
        // Per-showing state is cleared before resetViews, so stale data from the previous user
        // never shows while the new profile loads.
        clickedFlag = false;
        dismissPending = dismissWhenClose;
        profileModel = null;
        permissionInfos = null;
        resetViews();

        if (getManager().getContext() != null && getManager().getContext().isFinishing()) {
            return;
        }

        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);

        presenter.onShow(resetTime);
    }

    public Dialog hintDialog;

    /**
     * Builds the gaming hint dialog once and reuses it; it is shown only when it is not already
     * visible.
     */
    public final void showGamingHint() {
        if (!getManager().getContext().isFinishing()) {
            if (hintDialog == null) {
                hintDialog = LiveGameDialogHolder.createHintDialog(getManager().getContext(),
                        R.string.hint,
                        R.string.uplive_room_gaming_4_800,
                        R.string.confirm,
                        () -> dismissHintDialog());
            }

            if (!hintDialog.isShowing()) {
                hintDialog.show();
            }
        }
    }

    /**
     * Returns null because the dialog callback expects Kotlin's Unit; it only dismisses the
     * dialog.
     */
    private Unit dismissHintDialog() {
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
        return null;
    }

    /**
     * Reads the layout direction from the current configuration; showPermissionsDialog uses it to
     * put the remaining-use count on the right side.
     */
    public final boolean isRTL() {
        return getManager().getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }


    /**
     * Inserts at index 0, so each local permission added later ends up ahead of those added before
     * it.
     */
    public final void addLocalPermission(String permission, int nameResId, int iconResId, List<PermissionInfoModel> list) {
        PermissionConfigInfo configInfo = new PermissionConfigInfo(permission, getManager().getString(nameResId), iconResId);
        list.add(0, new PermissionInfoModel(configInfo.permission, configInfo, true));
    }

    /**
     * Adds client-side menu entries for the shown user. It does nothing on one's own profile or
     * when either profile is missing, and it first removes old local entries so repeated calls do
     * not add duplicates.
     */
    public final void addLocalPermissions(List<PermissionInfoModel> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (CurrentUserManager.getProfile() == null) {
            return;
        }
        if (profileModel == null) {
            return;
        }
        if (profileModel.getUidLong() == CurrentUserManager.getProfile().getUidLong()) {
            return;
        }

        if (list.size() > 0) {
            for (Iterator<PermissionInfoModel> iterator = list.iterator(); iterator.hasNext(); ) {
                PermissionInfoModel infoModel = iterator.next();
                if (infoModel.isLocalpermission()) {
                    iterator.remove();
                }
            }
        }

        // Mic-link invites depend on room state: a plain show or watch room with no multi-live or
        // PK state checks whether the current room accepts applications.
        if (isShowOrWatch && !isMultiLiveRoom() && !isPking() && !isPreparePk() && !isMultiPkOrConnecting()) {

            // A multilive type of 3, or a room that does not accept applications, sends this to
            // the stricter check below.
            if (getCurrentUserRoomInfo() != null && (!getCurrentUserRoomInfo().isApplyMultiliveFlag() || getCurrentUserRoomInfo().getMultilivingType() == 3)) {

                Logger3.debug(tag, "addLocalPermissions.当前直播间不允许连麦");
                if ((RoomInfoManager.INSTANCE.canControlOtherLikeAnthor() || isShowOrWatch) && profileResponse.canShowInvite() && isMultiLiveRoom() && !isPkWithCurrentUser() && !isPkOpponent() && !roomConfig.getBaseLiveDC().isInConference(profileResponse.getProfileModel().getUid())) {
                    addLocalPermission("requestMicLink", R.string.profile_link, R.mipmap.icon_miclink, list);

                }
            } else {
                // The current room accepts mic-link applications, so the invite is offered with no
                // further checks.
                addLocalPermission("requestMicLink", R.string.profile_link, R.mipmap.icon_miclink, list);

            }
        } else {
            // Multi-live or PK rooms use the same rules as the invite button in
            // updateInviteVisibility.
            if ((RoomInfoManager.INSTANCE.canControlOtherLikeAnthor() || isShowOrWatch) && profileResponse.canShowInvite() && isMultiLiveRoom() && !isPkWithCurrentUser() && !isPkOpponent() && !roomConfig.getBaseLiveDC().isInConference(profileResponse.getProfileModel().getUid())) {
                addLocalPermission("requestMicLink", R.string.profile_link, R.mipmap.icon_miclink, list);

            }
        }

        // Add order is mic link, report, author mute, then block, and each entry goes to the
        // front. The final menu therefore starts with block, author mute, report, mic link,
        // followed by the server permissions.
        if (CurrentUserManager.getUid() !=
                profileModel.getUidLong()) {
            addLocalPermission("local_report", R.string.profile_report, R.mipmap.icon_report, list);
        }

        // Admins of value 1 get an extra entry only when the shown user is the room author.
        if (1 == CurrentUserManager.getProfile().getAdmin() && profileModel.getUidLong() == getAuthorUid()) {
            addLocalPermission("local_author_shutup", R.string.live_close_author, R.mipmap.icon_author_shutup, list);
        }

        // Only the room owner gets the block entry. Its label depends on whether the follow type
        // is 4, which is the value setBlocked(true) writes.
        if (roomInfo.getUid() == CurrentUserManager.getUid()) {
            if (profileModel.getFollowType() == 4) {
                addLocalPermission("local_block", R.string.black_remove, R.mipmap.icon_black, list);
            } else {
                addLocalPermission("local_block", R.string.black_add, R.mipmap.icon_black, list);

            }
        }
    }

    /**
     * A follow type of 4 closes the card first and asks before sending message 1047. Any other
     * type asks first and closes only when confirmed. The text differs for follow types 1 and 3.
     */
    public final void onBlockClick() {

        if (profileModel.getFollowType() == 4) {
            dismiss();
            getManager().showAlert(R.string.system_hint, R.string.unblack_hint_msg, R.string.unblack_hint_cancel, R.string.black_remove, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getManager().sendMessage(getManager().obtainMessage(1047, Long.valueOf(profileModel.getUidLong())));
                }
            });
        } else {
            int content = R.string.black_add_hint;
            if (profileModel.getFollowType() == 1 || profileModel.getFollowType() == 3) {
                content = R.string.black_add_hint2;
            }
            EventTracker.logEvent(getManager().getContext(), "chatroom_block_click");
            getManager().showAlert(R.string.system_hint, content, R.string.unblack_hint_cancel, R.string.add_someone_black, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                    // The follow type is read again at confirm time, so a change while the alert
                    // was open picks 1047 instead of 1044.
                    getManager().sendMessage(getManager().obtainMessage(profileModel.getFollowType() == 4 ? 1047 : 1044, Long.valueOf(profileModel.getUidLong())));
                }
            });
        }

    }

    /**
     * The layout depends only on occStyle, so showProfile drops profileView whenever that flag
     * changes.
     */
    public final int getPopLayoutRes() {
        return occStyle ? R.layout.live_profile_pop_occ : R.layout.live_profile_pop;
    }

    /**
     * Inflates and binds only when the view or the popup is missing. It is called before any view
     * access from callbacks that can arrive before the first showing or after onDestroy.
     */
    public void ensureViewInflated() {
        if (this.profileView != null && this.popupWindow != null) {
            // Layout exists, no need to inflate again
        } else {
            this.profileView = View.inflate(this.getManager().getContext(), getPopLayoutRes(), null);
            bindViews(this.profileView);
        }
    }

    /**
     * True only while a PK is running and the shown uid is the PK partner. Any exception, such as
     * a missing profile, gives false.
     */
    public final boolean isPkWithCurrentUser() {

        try {
            long uid = profileModel.getUidLong();
            if (isPking()) {
                PkStatus status = pkStatus;
                if (status != null && uid == status.getPkWithUid()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * True when a multi-PK or connection is active and the shown user, who is not the room author,
     * appears among the PK anchors. Exceptions give false.
     */
    public final boolean isPkOpponent() {

        try {
            long uid = profileModel.getUidLong();
            if (isMultiPkOrConnecting() && uid != getAuthorUid()) {
                return RoomInfoManager.INSTANCE.getMultiPk().getPkInfo().getAnchorInfo(uid) == null ? false : true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * True only when the author's hourly popularity rank is 1 to 10 and the shown user is the
     * author; otherwise the VIP cover is used.
     */
    public final boolean isPopRankShown() {
        int popRankNum = RoomInfoManager.INSTANCE.getPopRankNumPreHour();

        if (popRankNum > 0 && popRankNum <= 10) {
            if (profileModel != null && profileModel.getUid().longValue() == getAuthorUid()) {
                return true;
            }
        }

        return false;
    }

    public List<PermissionConfigInfo> permissionConfigs;

    /**
     * Shows the result toast first; a successful kick-out then closes the card because the removed
     * user's profile no longer applies.
     */
    public void onPermissionUseResponse(PermissionUserResponse response) {
        if (response == null) {
            return;
        }
        showPermissionUseHint(response);
        if (ResultResponse.Code.SC_SUCCESS.equals(response.getCode())) {
            if ("addRemoveUser".equals(response.getRequest().getPermission())) {
                dismiss();
            } else {
                if (null != popupWindow) {
                    popupWindow.isShowing();
                }
            }
        }
    }

    /**
     * Maps each response code to a toast. The five named success cases put the response tag into
     * their text when it is a String and use an empty string otherwise. Codes not listed show
     * nothing.
     */
    public final void showPermissionUseHint(PermissionUserResponse response) {
        if (response == null) {
            return;
        }
        Logger3.info("showPermissionUseHint.code: " + response.getCode());
        if (ResultResponse.Code.SC_SUCCESS.equals(response.getCode())) {
            Logger3.info("showPermissionUseHint.permission: " + response.getRequest().getPermission());
            if ("addRemoveUser".equals(response.getRequest().getPermission())) {
                getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_remove_user_success), (response.getTag() == null || !(response.getTag() instanceof String) ? "" : response.getTag())));
            } else if ("addShutUp".equals(response.getRequest().getPermission())) {
                getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_shutup_success), (response.getTag() == null || !(response.getTag() instanceof String) ? "" : response.getTag())));
            } else if ("delShutUp".equals(response.getRequest().getPermission())) {
                getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_shutup_del_success), (response.getTag() == null || !(response.getTag() instanceof String) ? "" : response.getTag())));
            } else if ("addRoomControl".equals(response.getRequest().getPermission())) {
                getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_control_add_success), (response.getTag() == null || !(response.getTag() instanceof String) ? "" : response.getTag())));
            } else if ("delRoomControl".equals(response.getRequest().getPermission())) {
                getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_control_del_success), (response.getTag() == null || !(response.getTag() instanceof String) ? "" : response.getTag())));
            } else {
                getManager().showToastShort(R.string.live_permission_other_success);
            }
        } else if (ResultResponse.Code.SC_PERMISSIONUSE_NOT_ALLOW.equals(response.getCode())) {
            getManager().showToastShort(R.string.live_permission_error_no_permission);
        } else if (ResultResponse.Code.SC_PERMISSIONUSE_LOW_PERMISSION.equals(response.getCode())) {
            getManager().showToastShort(R.string.live_permission_error_you_low);
        } else if (ResultResponse.Code.SC_PERMISSIONUSE_OVER_ROOMMAX.equals(response.getCode())) {
            getManager().showToastShort(R.string.live_permission_error_room_max);
        } else if (ResultResponse.Code.SC_PERMISSIONUSE_OVER_DAYMAX.equals(response.getCode())) {
            getManager().showToastShort(R.string.live_permission_error_day_max);
        } else if (ResultResponse.Code.SC_PERMISSIONUSE_REPEAT_ERROR.equals(response.getCode())) {
            getManager().showToastShort(R.string.live_peruser_use_repeat);
        } else if (ResultResponse.Code.SC_PERMISSIONUSE_OVER_ADD_LIMIT.equals(response.getCode())) {
            getManager().showToastShort(R.string.live_room_control_over_limit);
        } else if (ResultResponse.Code.SC_PERMISSIONUSE_ERROR.equals(response.getCode())) {
            getManager().showToastShort(R.string.live_permission_other_error);
        } else if (ResultResponse.Code.VIP_REMOVE_FREEZE.equals(response.getCode())) {
            getManager().showToastShort(R.string.uplive_uplive_vip_remove_toast1_880);
        } else if (ResultResponse.Code.VIP_REMOVE_SUCCESS.equals(response.getCode())) {
            getManager().showToastShort(R.string.uplive_remove_state_880);
        }
    }

    /**
     * The one open list dialog. showPermissionsDialog dismisses any earlier instance before
     * creating a new one.
     */
    public AlertDialog permissionDialog;
    /**
     * Records whether the open dialog has the kick-out entry, so checkKickOut can tell when the
     * list is out of date.
     */
    public boolean kickOutShowing = false;

    /**
     * Builds a list dialog from the permissions stored on the menu view's tag, filtered to entries
     * with a name. An empty result opens nothing, and a failed cast is logged and leaves the
     * earlier list in place.
     */
    public final void showPermissionsDialog() {

        View profileParent = proMenuView;
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (profileParent != null && profileParent.getTag() != null) {
            try {
                permissionList = filterNamedPermissions((List<PermissionInfoModel>) profileParent.getTag());
            } catch (Exception e) {
                e.printStackTrace();
                Logger3.debug(tag, "showPermissionsDialog error " + e.getMessage());
            }
        }
        if (RtlUtils.isEmpty(permissionList)) {
            return;
        }
        String[] permissions = new String[permissionList.size()];
        List<String> permissionNmes = new ArrayList<>();
        kickOutShowing = false;
        for (int i = 0; i < permissionList.size(); i++) {
            PermissionInfoModel permissionInfoModel = permissionList.get(i);
            if (permissionInfoModel.getPermissionConfigInfo() == null) {
                continue;
            }
            permissions[i] = permissionInfoModel.getPermissionConfigInfo().getName();
            if (permissionInfoModel.permission.equals("addRemoveUser")) {
                kickOutShowing = true;
            }
            // Server permissions with a remaining count of 0 or more get it added to their label:
            // "Mute x3" normally, "Mute 3x" in right-to-left. Local entries never show a count.
            if (permissionInfoModel.getLeftover() >= 0 && !permissionInfoModel.isLocalpermission()) {
                if (isRTL()) {
                    permissions[i] += " " + permissionInfoModel.getLeftover() + "x";
                } else {
                    permissions[i] += " x" + permissionInfoModel.getLeftover();
                }
            }
        }

        permissionDialog = getManager().showListDialog(permissions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPermissionClick(permissionList.get(which));
            }
        });
        showingPermissionDialog = true;
        permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The earlier dialog dismissed above may call back after the new one is assigned;
                // the identity check keeps that callback from clearing the new dialog's state.
                if (dialog == permissionDialog) {
                    permissionDialog = null;
                    permissionList = null;
                    showingPermissionDialog = false;
                    Logger3.debug(tag, "showPermissionsDialog onDismiss isShowingPermissionDialog = " + showingPermissionDialog);
                }
            }
        });

        Logger3.debug(tag, "showPermissionsDialog isShowingPermissionDialog = " + showingPermissionDialog);


    }

    /**
     * Keeps entries that have a config with a non-empty name, so every label in the dialog has
     * text; a null or empty input returns an empty list.
     */
    public List<PermissionInfoModel> filterNamedPermissions(List<PermissionInfoModel> list) {
        List<PermissionInfoModel> retList = new ArrayList<>();
        if (RtlUtils.isNotEmpty(list)) {
            for (PermissionInfoModel permissionInfoModel : list) {
                if (permissionInfoModel.getPermissionConfigInfo() == null) {
                    continue;
                }
                if (TextUtils.isEmpty(permissionInfoModel.getPermissionConfigInfo().getName())) {
                    continue;
                }
                retList.add(permissionInfoModel);
            }
        }

        return retList;
    }

    /**
     * Counts from 10,000 are scaled to one decimal, rounded half-up, and counts from 10,000,000
     * use M. For example, 12,345 gives "12.3K", 15,000,000 gives "15.0M", 5,000,000 gives
     * "5000.0K" and 9,999 stays "9999".
     */
    public String formatCount(long count) {
        Logger3.debug("rightNum", "num " + count);
        if (count >= 10000000L) {
            return new BigDecimal(count / 1E06).setScale(1, 4).doubleValue() + "M";
        }
        if (count >= 10000L) {
            return new BigDecimal(count / 1000.0).setScale(1, 4).doubleValue() + "K";
        }
        return String.valueOf(count);
    }


    /**
     * Follow types other than 1 and 3 send a follow request, message 1018. For types 1 and 3, the
     * button acts only on the room author: message 4104 in occ style with the card left open,
     * otherwise message 19010 and a close.
     */
    public final void onFollowClick() {
        if (null == profileModel) {
            return;
        }
        if (profileModel.getFollowType() != 1 && profileModel.getFollowType() != 3) {
            if (!LiveUtils.isActionBlocked(getManager().context)) {
                EventTracker.onEvent("chatroom_userpage_follow_click");
                getManager().sendMessage(getManager().obtainMessage(1018, new FollowRequest(profileModel.getUidLong(), 0, profileModel.getUsername())));
            }
        } else if (profileModel.getUidLong() == getAuthorUid()) {
            if (LiveUtils.isActionBlocked(getManager().getContext())) {
                return;
            }
            if (occStyle) {
                getManager().sendEmptyMessage(4104);
                return;
            }
            getManager().sendEmptyMessage(19010);
            dismiss();
        }
    }

    /**
     * Rebuilds the menu list. Server permissions without a loaded config are dropped, kick-out is
     * kept only when shouldShowKickOut allows it, and then the local entries are added. Any
     * exception is logged and leaves the presenter's menu as it was.
     */
    public final void updatePermissions() {
        if (profileModel == null) {
            return;
        }
        try {
            ensureViewInflated();
            List<PermissionInfoModel> list = new ArrayList<>();
            if (RtlUtils.isNotEmpty(permissionInfos)) {
                for (PermissionInfoModel permissionInfoModel : permissionInfos) {
                    if (permissionInfoModel == null) {
                        continue;
                    }
                    PermissionConfigInfo configInfo = findPermissionConfig(permissionInfoModel.getPermission());
                    if (configInfo != null) {
                        permissionInfoModel.setPermissionConfigInfo(configInfo);
                        if (permissionInfoModel.permission.equals("addRemoveUser")) {
                            Logger3.debug(tag, "updatePermissions showKickOut = " + shouldShowKickOut());
                            if (shouldShowKickOut()) {
                                list.add(permissionInfoModel);
                            }
                        } else {
                            Logger3.debug(tag, "updatePermissions add permission info = " + permissionInfoModel);
                            list.add(permissionInfoModel);
                        }
                    } else {

                        Logger3.debug(tag, "updatePermissions do not find permission info = " + permissionInfoModel);
                    }
                }
            }


            addLocalPermissions(list);


            // The presenter receives the joined list; later menu clicks and showPermissionsDialog
            // read it from proMenuView's tag.
            presenter.updatePermissions(list);

        } catch (Exception e) {
            Logger3.error(e);

        }


    }

    /**
     * Linear search by permission key; it returns null while configs are still loading or when the
     * key is unknown.
     */
    public final PermissionConfigInfo findPermissionConfig(String permission) {
        if (RtlUtils.isNotEmpty(permissionConfigs)) {
            for (PermissionConfigInfo configInfo : permissionConfigs) {
                if (configInfo.getPermission().equals(permission)) {
                    return configInfo;
                }
            }
        }
        return null;
    }

    /**
     * Set when the shown user leaves the conference and cleared when they join, so a user who has
     * left can be kicked again.
     */
    public boolean hasLeft = false;

    /**
     * Kick-out is hidden only when the shown user is in the multi list and none of these hold: the
     * viewer controls the room, the room is a show or watch room, the viewer is an admin, or the
     * user has left. The labels check expects the current profile to be loaded.
     */
    public final boolean shouldShowKickOut() {

        boolean isMulti = inMultiList(profileModel.getUid());
        boolean currentUserIsControl = RoomInfoManager.INSTANCE.canControlOtherLikeAnthor();
        int admin = CurrentUserManager.getProfile().getAdmin();
        boolean isAdmin = (1 == admin) || CurrentUserManager.getProfile().getLabelList().contains(LiveUtils.ROOM_ADMIN_LABEL);
        Logger3.debug(tag,
                "showKickOut show" + " uid = " + profileModel.getUidLong() + ",isMulti = " + isMulti +
                        ",currentUserIsControl=" + currentUserIsControl + " " +
                        "isShowOrWatch= " + isShowOrWatch + ",hasLeave = " + hasLeft
                        + " " +
                        "admin " + CurrentUserManager.getProfile().getAdmin() + ",isAdmin = " + isAdmin + " profile getLabelList = " + CurrentUserManager.getProfile().getLabelList()
        );
        if (!isMulti) {
            return true;

        }
        if (currentUserIsControl) {
            return true;

        }
        if (isShowOrWatch) {
            return true;

        }

        if (isAdmin) {
            return true;

        }


        if (hasLeft) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the open dialog only when the presence of the kick-out entry no longer matches the
     * current rule, so other events do not cause a redraw.
     */
    public final void checkKickOut() {
        boolean shouldShowKickout = shouldShowKickOut();
        Logger3.debug(tag, "checkKickOut shouldShowKickout = " + shouldShowKickout + ",isShowingKickOut = " + kickOutShowing);

        if (kickOutShowing != shouldShowKickout) {
            showPermissionsDialog();
        }
    }

    /**
     * Local entries run their own action without a server call. Other permissions show a confirm
     * alert, and on confirm send message 2028 with the permission, target uid, room id, author uid
     * and the saved tag.
     */
    public final void onPermissionClick(PermissionInfoModel infoModel) {
        Logger3.debug(tag, "permissionUse infoModel = " + infoModel);
        switch (infoModel.getPermission()) {
            case "local_report":
                //举报
                reportProfile();
                break;
            case "requestMicLink":
                EventTracker.onEvent("chatroom_videochat_host_invite");
                getManager().sendMessage(getManager().obtainMessage(7001, new ConferenceInviteRequest(Constant.UserInfo.newBuilder().setUId(profileModel.getUidLong()).setUserName(profileModel.getUsername()).build(), 5, false)));
                dismiss();
                break;
            case "local_author_shutup":
                //会长禁言
                getManager().sendMessage(getManager().obtainMessage(1038, profileModel.getUid()));

                dismiss();
                break;
            // No entry built in this class uses this key; it is handled for lists that contain it.
            case "local_lian_mai":
                sendConferenceInvite();
                break;
            case "local_block":
                onBlockClick();
                break;
            default:
                // Server permissions need both the room and the profile; if either is missing the
                // choice does nothing.
                if (roomInfo == null || profileModel == null) {
                    break;
                }
                lastPermissionTag = profileModel.getUsername();
                if (infoModel.isAvailable()) {
                    String dialogStr = null;
                    if ("addRemoveUser".equals(infoModel.getPermission())) {


                        if (getManager() instanceof LiveActivity) {
                            // Kicking a game player while gameRoomState is 3 is replaced by the
                            // gaming hint, and no alert is shown.
                            if (((LiveActivity) getManager()).isGamePlayer(profileModel.uid) && gameRoomState == 3) {
                                showGamingHint();
                                return;
                            }
                        }
                        // The keep time is divided by 60, and values of 60 or more are divided
                        // again and use the hour text. For example, 7200 gives 120 and then 2 with
                        // the hour string, while 1800 gives 30 with the plain string.
                        long time = infoModel.getKeepTime() / 60;


                        if (RoomInfoManager.INSTANCE.isGameModeRoom()) {

                            dialogStr = StringFormatter.format(getManager().getString(
                                    time >= 60 ? R.string.live_removeuser_hint_hour_game : R.string.live_removeuser_hint_game),
                                    time >= 60 ? time / 60 : time);

                        } else {
                            dialogStr = StringFormatter.format(getManager().getString(
                                    time >= 60 ? R.string.live_removeuser_hint_hour : R.string.live_removeuser_hint),
                                    time >= 60 ? time / 60 : time);

                        }


                    }
                    if ("addShutUp".equals(infoModel.getPermission())) {
                        dialogStr = StringFormatter.format(getManager().getString(R.string.live_shut_up_hint), infoModel.getKeepTime() / 60);
                    }
                    if ("delShutUp".equals(infoModel.getPermission())) {
                        dialogStr = getManager().getString(R.string.live_shut_up_del_hint);
                    }
                    // Permissions with no text of their own use a generic confirm message.
                    if (dialogStr == null) {
                        dialogStr = getManager().getString(R.string.live_permission_other);
                    }
                    getManager().showAlert(getManager().getString(R.string.hint),
                            dialogStr, getManager().getString(R.string.cancel), getManager().getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dismiss();
                                    EventTracker.onEventWithValue("chatroom_right_using", infoModel.getPermission());
                                    getManager().sendMessage(getManager().obtainMessage(2028, new LivePermissionUserRequest(UserLabelPermissionUse.Request.newBuilder().setPermission(infoModel.getPermission()).setPuid(profileModel.getUidLong()).setRoomId(RoomInfoManager.INSTANCE.getRoomId()).setRuid(getAuthorUid()).build(), lastPermissionTag)));
                                }
                            });
                } else {
                    // An unavailable permission only explains itself: a remaining count of 0 shows
                    // the daily-limit text, and anything else shows the no-permission text.
                    String noPermissionStr = infoModel.getLeftover() == 0 ? getManager().getString(R.string.live_permission_error_day_max) : getManager().getString(R.string.live_permission_error_no_permission);

                    getManager().showAlertSingleBtn(getManager().getString(R.string.hint), noPermissionStr);
                }
                break;
        }

    }


    /**
     * Gifts are blocked for the current official author, for the PK partner, and for multi-PK
     * anchors other than the room author; in all other cases they are allowed.
     */
    public final boolean canSendGift() {

        long currentAuthId = profileModel.getUidLong();

        long currentOfficialId = ((LiveDataCenter) getManager().getDC()).getRoomState().getCurrentOfficialAuthorUid();

        if (currentAuthId == currentOfficialId) {
            return false;
        }

        if (isPkWithCurrentUser()) {
            return false;
        }

        long profileUid = profileModel.getUidLong();
        if (isMultiPkOrConnecting() && profileUid != getAuthorUid()) {
            return RoomInfoManager.INSTANCE.getMultiPk().getPkInfo().getAnchorInfo(profileUid) == null;
        }
        return true;

    }


    /**
     * Looks up a drawable by name: ranks 1 to 3 use their own image, ranks 4 to 10 share
     * "top4_10", and the occ style adds "_occ". Ranks outside 1 to 10, or a failed lookup, give
     * -1; getIdentifier itself gives 0 for a missing name.
     */
    public final int getPopRankResId(int rank) {
        if (rank <= 0 || rank > 10) {
            return -1;
        }
        try {

            String rankKey = "";
            if (rank > 3) {
                rankKey = "4_10";
            } else {
                rankKey = String.valueOf(rank);
            }
            String imageName = "profile_pop_fans_popularity_top" + rankKey;
            if (occStyle) {

                imageName = imageName + "_occ";
            }
            return getManager().getContext().getResources().getIdentifier(imageName, "mipmap", getManager().getContext().getPackageName());
        } catch (Exception e) {
            Logger3.debug(tag, "getResIdByFansPopRank---->" + e);
            return -1;
        }

    }

    /**
     * Next cover grade for rotateVipCover, kept between 1 and 10.
     */
    public int vipCoverIndex = 1;

    /**
     * Builds the drawable name from the grade, such as "vip_bg_cover_5" or "vip_bg_cover_occ_5",
     * and looks it up at run time; an exception falls back to vip_cover_1.
     */
    public final int getVipCoverResId(int grade) {
        try {

            String prefix = "vip_bg_cover_";
            if (occStyle) {

                prefix = "vip_bg_cover_occ_";
            }
            String imageName = prefix + grade;
            return getManager().getContext().getResources().getIdentifier(imageName, "mipmap", getManager().getContext().getPackageName());
        } catch (Exception e) {
            return R.mipmap.vip_cover_1;
        }
    }

    @SuppressLint("Range")
    public final void updateVipView(int vipGrade) {
        try {
            vipTagHelper.bind(vipGrade, profileModel.getMemberShip(), profileModel.getFixedAvatarFrameInfo());

            updateAvatarBorder();


            if (vipGrade > 0 && vipGrade < 11) {

                // The popularity-rank image takes the cover slot, so the VIP cover is skipped here
                // and updatePopRankView fills the slot afterwards.
                if (!isPopRankShown()) {
                    vipBgCover.setVisibility(View.VISIBLE);
                    vipBgCover.setBackgroundResource(getVipCoverResId(vipGrade));
                }

                vipGradeTag.setGrade(vipGrade);

            } else {
                vipBgCover.setVisibility(View.GONE);
            }
            if ((vipGrade > 0 && vipGrade < 11) || profileModel.getMemberShip() > 0) {
                vipGradeTag.setVisibility(View.VISIBLE);
            }

            vipGradeTag.setShowMember(profileModel.getMemberShip());

            Logger3.debug("profilepop", "updateVipView widht " + contentView.getMeasuredWidth() + " ，profileModel.getMemberShip() " + profileModel.getMemberShip() + ",vipGrade " + vipGrade);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the VIP update in updateView, so the rank image replaces whatever cover was set.
     */
    public final void updatePopRankView() {
        if (isPopRankShown()) {
            vipBgCover.setVisibility(View.VISIBLE);
            int rankNum = RoomInfoManager.INSTANCE.getPopRankNumPreHour();
            vipBgCover.setBackgroundResource(getPopRankResId(rankNum));
        }
    }


    /**
     * Ignores null or invalid responses. It anchors the popup to the requesting view, or to this
     * holder's view, and fills the card.
     */
    public void onProfileResponse(ProfileResponse profileResponse) {
        if (profileResponse == null || !profileResponse.isValid()) {
            return;
        }
        this.profileResponse = profileResponse;
        View v = null;
        ProfileRequest profileRequest = profileResponse.getProfileRequest();
        if (profileRequest != null) {
            v = profileRequest.getAttachedView();
        }
        if (v == null) {
            v = this.view;
        }
        showPop(profileResponse.getProfileModel(), v);
        updateInviteVisibility();
        // Runs after showPop, so the chat-room requirement here replaces the PK-only enabling done
        // in updateView.
        updateActionButtons(profileResponse);
    }

    public final void updateActionButtons(ProfileResponse profileResponse) {
        // Each action except gift depends only on PK state and being in the chat room; gift also
        // needs canSendGift.
        boolean inChatRoom = profileResponse.getProfileRequest().isInChatRoom();
        boolean pkWithCurrentUser = isPkWithCurrentUser();
        boolean pkOpponent = isPkOpponent();
        pkWithCurrentUser = pkWithCurrentUser || pkOpponent;
        setEnabledWithAlpha(sendGiftView, canSendGift() && inChatRoom);
        setEnabledWithAlpha(replyView, !pkWithCurrentUser && inChatRoom);
        setEnabledWithAlpha(singleTalkView, !pkWithCurrentUser && inChatRoom);
        setEnabledWithAlpha(proMenuView, !pkWithCurrentUser && inChatRoom);
    }

    public final void updateInviteVisibility() {


        if (profileResponse != null && profileResponse.isValid()) {

            // The invite shows only to controllers or show/watch viewers in a multi-live room,
            // when the response allows it, the user is not in a PK and is not already in the
            // conference.
            if ((RoomInfoManager.INSTANCE.canControlOtherLikeAnthor() || isShowOrWatch) && profileResponse.canShowInvite() && isMultiLiveRoom() && !isPkWithCurrentUser() && !isPkOpponent() && !roomConfig.getBaseLiveDC().isInConference(profileResponse.getProfileModel().getUid())) {
                inviteConferenceView.setVisibility(View.VISIBLE);
            } else {
                inviteConferenceView.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Fills the card for a loaded profile and shows the popup if it is hidden. Any exception is
     * logged and leaves the card partly filled.
     */
    public void showPop(ProfileModel profileModel, View parentView) {
        if (profileModel == null) {
            return;
        }
        try {

            this.permissionInfos = LiveUtils.getPermissionInfos(profileModel);
            ensureViewInflated();
            if (!occStyle) {

                adjustLayoutSize();
            }
            // Views that updateView only ever makes visible are hidden first, so nothing from the
            // previous user stays.
            vipGradeTag.setVisibility(View.GONE);
            familyMedal.setVisibility(View.GONE);

            if (fansFamilyLayout != null) {
                fansFamilyLayout.setVisibility(View.GONE);
                if (familyView != null) {
                    familyView.setVisibility(View.INVISIBLE);
                }

            }
            if (DebugUtils.isDebug()) {
                Logger3.debug(tag, "showPop----> id = " + profileModel.getUid() + " ,name = " + profileModel.getUsername() + " ,labels = " + profileModel.getLabelList()+" ,memberShip = " + profileModel.getMemberShip()+" avatarFrameInfo = " + profileModel.getFixedAvatarFrameInfo());
            }
            // The VIP helper is bound with grade 0 first; updateLabels sets the real grade later
            // in updateView.
            vipTagHelper.bind(0, profileModel.getMemberShip(), profileModel.getFixedAvatarFrameInfo());
            updateAvatarBorder();
            EventTracker.onEvent("chatroom_userpage_shown");
            // Assigned only after the reset steps and before the presenter and updateView, which
            // both read it.
            this.profileModel = profileModel;
            presenter.bindProfile();

            updateView();

            presenter.refreshInfo();
            presenter.refreshActions();
            if (!occStyle) {
                presenter.refreshNormalStyle();

            }
            if (!getManager().getContext().isFinishing()) {

                if (!this.popupWindow.isShowing()) {
                    this.popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                }
                // The response has arrived, so the dim set by showProfile is lifted.
                backgroundAlpha(1f);
                KeyboardUtils.hideKeyboard(getManager().getContext());
            }

            if (DebugUtils.isDebug()) {
                Logger3.info("珍爱团信息==" + profileModel.getFansGroupInfo());
            }

            // Fans listeners are set here and may be removed again in updateFansGroup for users
            // who are neither the author nor oneself.
            this.fansGroupMedal.setOnClickListener(createFansClickListener());

            if (this.fansView != null) {
                this.fansView.setOnClickListener(createFansClickListener());

            }
            updateFansGroup(profileModel);


        } catch (Exception e) {
            Logger3.error(e);
        }

    }

    /**
     * Fans-group clicks do nothing in landscape or when actions are blocked; otherwise they record
     * a statistic and send message 4104.
     */
    @NonNull
    public final ItemClickListener createFansClickListener() {
        return new ItemClickListener() {
            @Override
            public void onClicked(View view) {
                super.onClicked(view);
                if (isLandscape()) {
                    return;
                } else {
                    if (LiveUtils.isActionBlocked(getManager().getContext())) {
                        return;
                    }
                    ClientStatisticsReporter.saveStatistics("love_group_entrance_click", 1);
                    getManager().sendEmptyMessage(4104);

                }
            }
        };
    }

    /**
     * Returns the card to its empty look: zero counters, blank text, the default gray avatar and
     * hidden badges. Exceptions are logged, so a layout without some views still shows.
     */
    public void resetViews() {
        try {
            this.vipBgCover.setVisibility(View.GONE);
            pkLevelImage.setVisibility(View.GONE);
            this.proMenuView.setVisibility(View.GONE);
            this.profileBoxImage.setVisibility(View.GONE);
            this.vipTagHelper.bind(0, 0, "");
            updateAvatarBorder();

            attentionNumText.setText("0");
            fansNumText.setText("0");
            outDiamondText.setText("0");
            this.nameText.setText("");
            this.signText.setText("");
            this.upNumText.setText("");
            this.avatarImage.setImageURI(Uri.parse("res:///" + R.mipmap.default_user_gray));
            presenter.reset();
            this.vipGradeTag.setVisibility(View.GONE);
            familyMedal.setVisibility(View.GONE);

            if (fansFamilyLayout != null) {
                fansFamilyLayout.setVisibility(View.GONE);
                if (familyView != null) {
                    familyView.setVisibility(View.INVISIBLE);
                }
            }
            this.levelHelper.setVisibility(View.INVISIBLE);
            this.sexIcon.setVisibility(View.INVISIBLE);
            fansGroupMedal.setVisibility(View.GONE);

            this.officialAuthLayout.setVisibility(View.GONE);
            if (liveAvatarHelper != null) {
                liveAvatarHelper.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * Each run shows the next VIP cover and posts itself again after 1200 ms, so once started it
     * keeps cycling.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {

            rotateVipCover();
            getManager().postDelayed(this, 1200);
        }
    };

    /**
     * Only the occ style draws a circular avatar, with a 2 dp white border that is dropped when
     * the user has an avatar frame.
     */
    public final void updateAvatarBorder() {


        if (!occStyle) {

            return;
        }
        try {
            avatarImage
                    .roundAsCircle()
                    .setRoundingBorderColor(getManager().getColor(R.color.white))
                    .setRoundingBorderWidth(PixelUtils.dip2px(getManager().getContext(), vipTagHelper.hasAvatarFrame() ? 0f : 2f));

        } catch (Exception e) {
            Logger3.error(e);
            CrashReport.INSTANCE.report(e);
        }

    }

    /**
     * Shows grades 1 to 10 in turn: after grade 10 the index becomes 11 and is reset to 1.
     */
    public final void rotateVipCover() {

        vipBgCover.setVisibility(View.VISIBLE);
        vipBgCover.setBackgroundResource(getVipCoverResId(vipCoverIndex));
        vipCoverIndex++;

        if (vipCoverIndex == 11) {
            vipCoverIndex = 1;
        }
    }

    /**
     * Invite visibility depends on the viewer's role, so it is rechecked while the card is
     * showing.
     */
    @Override
    public void onCurrentUserInfoUpdate() {
        super.onCurrentUserInfoUpdate();

        if (popupWindow != null && popupWindow.isShowing()) {
            updateInviteVisibility();
        }
    }

    /**
     * Joining clears hasLeft, which can hide kick-out; the menu is rebuilt and any open dialog
     * redrawn if needed.
     */
    @Override
    public void onConferenceJoin(long uid) {
        super.onConferenceJoin(uid);
        if (this.profileModel != null) {
            if (uid == this.profileModel.getUidLong()) {
                this.hasLeft = false;
                updatePermissions();


                Logger3.debug(tag, "onConferenceJoin showPermissionsDialog isShowing = " + showingPermissionDialog);
                if (showingPermissionDialog) {

                    checkKickOut();
                }
            }
        }
    }

    /**
     * Leaving sets hasLeft, which always allows kick-out; the menu and any open dialog are updated
     * to match.
     */
    @Override
    public void onConferenceLeave(long uid) {

        super.onConferenceLeave(uid);
        if (null != this.profileModel) {
            if (uid == profileModel.getUidLong()) {
                this.hasLeft = true;
                updatePermissions();
                Logger3.debug(tag, "onConferenceLeave showPermissionsDialog isShowing = " + (permissionDialog != null && permissionDialog.isShowing()));
                if (showingPermissionDialog) {

                    checkKickOut();
                }

            }
        }
    }

    public void updateLinkState(int status, int isMeetingHost) {
        presenter.updateLinkState(status, isMeetingHost);
    }

    @Override
    public void onReceiveMultiLiveMsg(LiveMsgModel msg) {
        super.onReceiveMultiLiveMsg(msg);

        if (popupWindow != null && popupWindow.isShowing()) {
            updateInviteVisibility();
        }
    }

    /**
     * Updates the shown user after a follow and shows a block-removed toast when they were
     * blocked, with type 4 still set. The follow type is then set to 1 and the menu rebuilt; a
     * different uid only refreshes the follow view.
     */
    public void onFollowSuccess(long followUid) {
        if (this.profileModel == null) {
            return;
        }
        if (profileModel != null && followUid == profileModel.getUidLong()) {
            ensureViewInflated();
            if (profileModel.getFollowType() == 4) {
                getManager().showToastShort(R.string.focus_success_remove_block);

            }
            presenter.onFollowed();
        }
        updateFollowType(followUid, 1);
        updatePermissions();
    }

    public void onFollowTypeChanged(long targetUid) {
        updateFollowType(targetUid, 2);
    }

    /**
     * Type 4 marks a block and 0 clears it; the menu is rebuilt because the block entry's label
     * depends on it.
     */
    public void setBlocked(boolean block, long targetUid) {
        updateFollowType(targetUid, block ? 4 : 0);
        updatePermissions();
    }

    /**
     * Writes the type only when the uid matches the shown user, but refreshes the follow view for
     * any uid as long as a profile is loaded.
     */
    public final void updateFollowType(long targetUid, int followType) {
        if (profileModel != null) {
            if (targetUid == profileModel.getUidLong()) {
                profileModel.setFollowType(followType);
            }
            refreshProfileView();
        }
    }

    /**
     * The presenter works on the inflated views, so a missing layout is inflated first.
     */
    public final void refreshProfileView() {
        if (profileView == null) {
            ensureViewInflated();
        }
        presenter.refreshFollow();

    }

    public final void initPresenterViews() {
        presenter.initExtraViews();
    }

    @SuppressLint("SetTextI18n")
    public final void updateView() {
        if (profileModel == null) {
            return;
        }

        if (profileModel.getUserType() != 9) {
            numbersLayout.setVisibility(View.VISIBLE);
            proMenuView.setVisibility(View.VISIBLE);
        } else {
            numbersLayout.setVisibility(View.GONE);
            proMenuView.setVisibility(View.GONE);
        }

        updatePermissions();
        levelHelper.setGrade(profileModel.getGrade());
        if (!TextUtils.isEmpty(profileModel.getAvatar())) {
            avatarImage.setImageURI(Uri.parse(ImageUrlHelper.withSize(profileModel.getAvatar(), "_100_100")));
        }

        presenter.updateUserViews();

        nameText.setText(profileModel.getUsername());
        sexIcon.setVisibility(View.VISIBLE);
        // A gender of 2 selects the woman icon; every other value uses the man icon.
        sexIcon.setBackgroundResource(profileModel.getGender() != 2 ? R.mipmap.live_sex_man : R.mipmap.live_sex_woman);

        refreshLocation();

        if (!TextUtils.isEmpty(profileModel.getSignature())) {
            if (profileModel.getUserType() == 9) {
                String gpt1 = getManager().getString(R.string.uplive_gpt1_950);
                String gpt = StringFormatter.format(gpt1, profileModel.getSignature());
                signText.setText(gpt);
            } else {
                signText.setText(profileModel.getSignature());

            }
        } else {
            // With no signature, the text differs for one's own profile and for others.
            if (CurrentUserManager.getUid() == this.profileModel.getUidLong()) {
                this.signText.setText(R.string.sign_default_own);
            } else {
                this.signText.setText(R.string.sign_default_other);
            }
        }

        presenter.setAnchorDesc(profileModel.getAnchorDesc());

        String firstLabel = null;
        Logger3.debug(tag, "updateView getOfficialAuth = " + profileModel.getOfficialAuth() + " ,labels = " + profileModel.getLabelList());
        // Only the first label decides the official tag. "GVP" can be hidden by a debug flag and
        // "Premium" is never shown there.
        if (RtlUtils.isNotEmpty(profileModel.getLabelList())) {
            firstLabel = (String) profileModel.getLabelList().get(0);
            Logger3.debug(tag, "updateView first label = " + firstLabel);
        }
        if (DebugUtils.shouldHideGvp() && "GVP".equalsIgnoreCase(firstLabel)) {
            firstLabel = "";
        }
        if ("Premium".equals(firstLabel)) {
            Logger3.debug(tag, "update label 不展示mvp标签，单独在vip右边展示");
            firstLabel = "";
        }
        // An empty or numeric first label hides the text tag and lets the avatar helper show the
        // official badge; any other label is shown as text.
        if (TextUtils.isEmpty(firstLabel) || (!TextUtils.isEmpty(firstLabel) && isNumericLabel(firstLabel))) {
            officialAuthTagHelper.setVisibility(View.GONE);
            if (liveAvatarHelper != null) {
                liveAvatarHelper.showOfficialAuth(profileModel.getOfficialAuthShow(), R.dimen.official_width, R.dimen.official_width);

            }
        } else {
            officialAuthTagHelper.setVisibility(View.VISIBLE);
            if (liveAvatarHelper != null) {
                liveAvatarHelper.setVisibility(View.GONE);

            }
            officialAuthTagHelper.setLabel(firstLabel);
        }

        updateLabels(profileModel.getLabelList());

        updatePopRankView();
        updateOfficialAuths();
        if (profileModel.getModel() != null) {

            this.outDiamondText.setText(RtlUtils.formatNumber(profileModel.getModel().getOutDiamond()));
        }
        this.fansNumText.setText(RtlUtils.formatNumber(profileModel.getFanTotal()));
        this.attentionNumText.setText(RtlUtils.formatNumber(profileModel.getFollowTotal()));

        if (this.profileModel.getUid().longValue() == CurrentUserManager.getUid()) {

            this.attentionTitleText.setText(R.string.uplive_my_follow_830);
        } else {
            this.attentionTitleText.setText(R.string.uplive_others_follow_830);

        }


        if (!TextUtils.isEmpty(this.profileModel.getUpliveCode())) {
            this.upNumText.setVisibility(View.VISIBLE);
            this.upNumText.setText(AppNameHelper.INSTANCE.getShortName() + " : " + this.profileModel.getUpliveCode());
        } else {
            this.upNumText.setVisibility(View.GONE);
        }
        numbersLayout.setPadding(0, 0, 0, 0);

        refreshProfileView();

        // These states ignore chat-room membership; onProfileResponse applies that rule
        // afterwards.
        setEnabledWithAlpha(sendGiftView, canSendGift());
        boolean isPk = isPkWithCurrentUser() || isPkOpponent();
        setEnabledWithAlpha(replyView, !isPk);
        setEnabledWithAlpha(singleTalkView, !isPk);
        setEnabledWithAlpha(proMenuView, !isPk);

        // The PK resource is looked up off the main thread and the icon is set back on it. If the
        // lookup returns nothing, the icon stays hidden from resetViews.
        if (profileModel.getPkLevel() > 0) {
            try {
                AppExecutors.getInstance().runInBackground(getManager().getLifecycleOwner(), new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PkResourceModel pkResourceModel = CurrentUserManager.getPkResource(profileModel.getPkLevel());
                            if (pkResourceModel != null) {
                                AppExecutors.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (ProfilePop.this.pkLevelImage != null) {
                                                ProfilePop.this.pkLevelImage.setImageURI(pkResourceModel.getIcon());
                                                ProfilePop.this.pkLevelImage.setVisibility(View.VISIBLE);
                                            }
                                        } catch (Exception e) {
                                            Logger3.error(e);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Logger3.error(e);
                        }
                    }
                });
            } catch (Exception e) {
                Logger3.error(e);
                pkLevelImage.setVisibility(View.GONE);
            }
        } else {
            pkLevelImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(profileModel.getProfileBoxUrl())) {
            profileBoxImage.setVisibility(View.VISIBLE);
            profileBoxImage.setAutoPlayUrl(profileModel.getProfileBoxUrl());
        }else {
            profileBoxImage.setVisibility(View.GONE);
        }

        // With a family brand, the small medal shows, and the larger panel does too when the
        // layout has it.
        if (profileModel.getFamilyInfo() != null && !TextUtils.isEmpty(profileModel.getFamilyInfo().getFamilyBrand())) {
            familyMedal.setFamily(profileModel.getFamilyInfo().getFamilyBrand());
            familyMedal.setFamilyInfo(profileModel.getFamilyInfo());
            familyMedal.setVisibility(View.VISIBLE);

            if (familyView != null) {
                if (familyMedalB != null && familyBgImage != null && familyNumText != null) {
                    familyView.setVisibility(View.VISIBLE);
                    familyNumText.setVisibility(View.GONE);
                    familyArrow.setVisibility(View.VISIBLE);
                    familyMedalB.setVisibility(View.VISIBLE);
                    familyMedalB.setFamily(profileModel.getFamilyInfo().getFamilyBrand());
                    familyMedalB.setFamilyInfo(profileModel.getFamilyInfo(), false);
                    float cornerRadiusSmall = getManager().getDimenForPixSize(R.dimen.eight_dp);
                    familyBgImage.setCornersRadii(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall);
                    familyBgImage.setAutoPlayUrl(R.mipmap.live_pop_bg_family_sel);
                    if (RtlUtils.isRtl(getManager().getContext())) {
                        familyBgImage.setRotationY(180f);
                    }
                }
            }
        } else {
            // Without a family, only the occ layout shows the panel, with a not-joined text. The
            // arrow appears only on one's own profile, which matches where familyClickListener
            // opens the entry screen.
            familyMedal.setVisibility(View.GONE);
            if (occStyle) {
                if (familyView != null) {
                    if (familyArrow != null) {
                        if (familyMedalB != null && familyBgImage != null) {
                            familyView.setVisibility(View.VISIBLE);
                            familyNumText.setVisibility(View.VISIBLE);
                            familyMedalB.setVisibility(View.GONE);


                            boolean currentUser = profileModel.getUid().longValue() == CurrentUserManager.getUid();
                            familyNumText.setText(getManager().getString(R.string.uplive_true_love_not_joined_960));

                            if (currentUser) {
                                familyArrow.setVisibility(View.VISIBLE);
                            } else {
                                familyArrow.setVisibility(View.GONE);

                            }
                            float cornerRadiusSmall = getManager().getDimenForPixSize(R.dimen.eight_dp);
                            familyBgImage.setCornersRadii(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall);
                            familyBgImage.setAutoPlayUrl(R.mipmap.live_pop_bg_family_default);
                            if (RtlUtils.isRtl(getManager().getContext())) {
                                familyBgImage.setRotationY(180f);
                            }
                        }
                    }
                }
            }
        }

        Logger3.debug("profilePop", "updateView profile Model " + profileModel);

    }

    /**
     * An enabled IP label always wins. Otherwise the stored location shows only when the location
     * switch is 0 and the user is not type 9, and every other case shows the unknown text. A
     * missing settings model counts as switch 0.
     */
    public void refreshLocation() {
        try {
            Logger3.debug("profilePop", "refreshLocation setting " + profileModel.getSetting());
            ProfileSettingsModel settingsModel = profileModel.getProfileSettingsModel();
            int switchStatus = 0;
            if (settingsModel != null) {

                switchStatus = settingsModel.getLocationShowSwitch();
            }
            if (IpLocationHelper.isIpLabelEnabled()) {
                locationText.setCompoundDrawables(null, null, null, null);
                String location = IpLocationHelper.getIpLabel(getManager().getContext(), profileModel.getIpCountryCode(), profileModel.getIpAreaCode(), R.string.uplive_me_iplabel_850);
                locationText.setText(location);
            } else if (switchStatus == 0 && profileModel.getUserType() != 9) {
                Logger3.debug(tag, "refreshLocation switchStatus = 0 显示定位");
                locationText.setText(CommonUtils.formatLocation(getManager().getContext(), this.profileModel.getLocation(), this.profileModel.getCountryCode()));
            } else {
                Logger3.debug(tag, "refreshLocation setting " + profileModel.getSetting());
                locationText.setText(getManager().getString(R.string.main_location_unknow));

            }

        } catch (Exception e) {
            Logger3.debug("profilePop", "refreshLocation error " + e.getMessage());
        }
    }

    /**
     * A label counts as numeric when it maps to a non-zero VIP grade.
     */
    public final boolean isNumericLabel(String firstLabel) {
        return LiveUtils.getVipGrade(firstLabel) != 0;
    }

    /**
     * Rebuilds the official-auth list: one view per auth entry, then one for the profile's own
     * auth, added only when setOfficialAuthContent accepts it. The layout stays hidden when
     * nothing was added.
     */
    public final void updateOfficialAuths() {
        try {
            if (profileModel == null) {
                return;
            }
            officialAuthLayout.removeAllViews();
            officialAuthLayout.setVisibility(View.GONE);
            if (RtlUtils.isNotEmpty(profileModel.getOfficialAuthInfos())) {
                for (ProfileInfoOuterClass.OfficialAuthInfo authInfo : profileModel.getOfficialAuthInfos()) {
                    OfficialAuthNewView officialAuthNewView = new OfficialAuthNewView(getManager().getContext());
                    // Auth id 30 shows the recharge text in place of the server content.
                    String text = authInfo.getOfficialAuthId() == 30 ? getManager().getString(R.string.recharge_official_auth) : authInfo.getOfficialAuthContent();
                    officialAuthNewView.setOfficialAuthContent(StringFormatter.format(getManager().getString(R.string.live_v_content_format),
                            text), authInfo.getOfficialAuthId(), R.dimen.official_width, R.dimen.official_width);

                    adjustGravity(officialAuthNewView);
                    officialAuthLayout.addView(officialAuthNewView);
                    officialAuthLayout.setVisibility(View.VISIBLE);
                }
            }

            OfficialAuthNewView officialAuthNewView = new OfficialAuthNewView(getManager().getContext());
            // Agency-recharge profiles use the recharge text for their own badge.
            String text = profileModel.isAgencyRecharge() ? getManager().getString(R.string.recharge_official_auth) : profileModel.getOfficialAuthContent();
            boolean success = officialAuthNewView.setOfficialAuthContent(StringFormatter.format(getManager().getString(R.string.live_v_content_format),
                    text), profileModel.getOfficialAuth(), R.dimen.official_width, R.dimen.official_width);
            if (success) {

                adjustGravity(officialAuthNewView);
                officialAuthLayout.addView(officialAuthNewView);
                officialAuthLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * Centres auth badges only in the normal layout; the occ layout keeps their default gravity.
     */
    public void adjustGravity(LinearLayout officialAuthNewView) {
        if (!occStyle) {

            officialAuthNewView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }


    public void onBaseResponse(ResponseBaseModel baseResponse) {
        handleBaseResponse(baseResponse);

    }

    public void handleBaseResponse(ResponseBaseModel obj) {
        LiveUtils.handleResponse(obj, getManager());
    }

    /**
     * Sends message 1028 with the shown uid and closes the card.
     */
    public final void reportProfile() {
        getManager().sendMessage(getManager().obtainMessage(1028, Long.valueOf(this.profileModel.getUidLong())));
        dismiss();
    }


    /**
     * Closes the popup and drops it, so a later showing rebuilds it through ensureViewInflated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

    }

    @SuppressLint("SetTextI18n")
    public final void updateFansGroup(ProfileModel profileModel) {
        try {
            boolean isAnchor = profileModel.getUid().longValue() == getAuthorUid();
            boolean isCurrentUser = profileModel.getUid().longValue() == CurrentUserManager.getUid();
            boolean isNormalUser = !isAnchor && !isCurrentUser;

            this.fansGroupMedal.setVisibility(View.GONE);
            // In the occ layout the combined fans-and-family row is shown, except in chat-GPT
            // rooms; the normal layout shows only the medal, when fans-group data exists.
            if (occStyle && fansFamilyLayout != null) {

                if (RoomInfoManager.isChatGptLiveRoom()) {

                    fansFamilyLayout.setVisibility(View.GONE);

                } else {

                    fansFamilyLayout.setVisibility(View.VISIBLE);

                }
            } else {

                if (!TextUtils.isEmpty(profileModel.getFansGroupInfo())) {
                    this.fansGroupMedal.setVisibility(View.VISIBLE);


                }
            }

            Logger3.debug(tag, "showPop" + " fansGroupInfo = " + profileModel.getFansGroupInfo());

            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(profileModel.getFansGroupInfo()).getAsJsonObject();

            String groupName = null;
            if (jsonObject.has("name")) {
                groupName = jsonObject.get("name").getAsString();
            }
            // Missing JSON fields default to 0, so an empty object reads as status 0 and fans
            // number 0.
            int fansNumber = 0;
            if (jsonObject.has("fansNumber")) {
                fansNumber = jsonObject.get("fansNumber").getAsInt();
            }
            int groupStatus = 0;
            if (jsonObject.has("groupStatus")) {
                groupStatus = jsonObject.get("groupStatus").getAsInt();
            }
            int uidGroupLevel = 0;
            if (jsonObject.has("fansLevel")) {
                int tmpFansLevel = jsonObject.get("fansLevel").getAsInt();
                uidGroupLevel = tmpFansLevel;
            }

            // True for group status 0 or 2; those users get the not-joined name and no level.
            boolean joinStatus = groupStatus == 0 || groupStatus == 2;


            // The author always gets the group name, or the default name when it is empty; other
            // users in status 0 or 2 get the not-joined text even when a name exists.
            if (TextUtils.isEmpty(groupName)) {
                if (isAnchor) {
                    groupName = getManager().getString(R.string.fansgroup);
                } else {
                    if (joinStatus) {
                        groupName = getManager().getString(R.string.uplive_true_love_not_joined_960);
                    } else {
                        groupName = getManager().getString(R.string.fansgroup);

                    }
                }

            } else {


                if (joinStatus && !isAnchor) {

                    groupName = getManager().getString(R.string.uplive_true_love_not_joined_960);
                }
            }
            try {
                // Names longer than 16 are shortened by RtlUtils.truncate; a failure there keeps
                // the full name.
                if (RtlUtils.getLength(groupName) > 16) {
                    groupName = RtlUtils.truncate(groupName, 16, true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            String displayName = buildGroupName(groupName, fansNumber, isAnchor, isCurrentUser, isNormalUser, joinStatus);


            FansGroupMedal.FansGroupMedalInfo fansGroupMedalInfo = new FansGroupMedal.FansGroupMedalInfo();
            this.fansGroupMedal.getGroupNameText().setTextDirection(View.TEXT_DIRECTION_LTR);

            SpannableString spannableString = new SpannableString(displayName);

            fansGroupMedalInfo.setGroupName(spannableString);
            this.fansGroupMedal.getGroupNameText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);

            // Non-authors set the medal's status and, when counted as joined, get their level. The
            // background is hidden in the occ style, and status 1 also gets the hourly popularity
            // rank.
            if (!isAnchor) {
                this.fansGroupMedal.setGroupStatus(groupStatus);
                if (!joinStatus) {
                    fansGroupMedalInfo.setGroupLevel(uidGroupLevel);
                    fansGroupMedalInfo.setShowBg(occStyle ? false : true);
                    if (groupStatus == 1) {


                        fansGroupMedalInfo.setPopularityRank(RoomInfoManager.INSTANCE.getPopRankNumPreHour());
                    }
                }


            } else {
                this.fansGroupMedal.setGroupStatus();
                fansGroupMedalInfo.setGroupName(spannableString);


            }


            this.fansGroupMedal.setFansGroupMedalInfo(fansGroupMedalInfo);

            // In the occ layout the author and users in status 0 or 2 see plain text instead of
            // the medal: the author sees the fans count, and the others see the not-joined name.
            if (occStyle) {
                if (fansNumView != null && fansBgImage != null) {
                    if (isAnchor) {
                        fansGroupMedal.setVisibility(View.GONE);
                        fansNumView.setVisibility(View.VISIBLE);
                        this.fansNumView.setText(StringFormatter.format(getManager().getString(R.string.start_charge_num_format), fansNumber));

                    } else {

                        if (joinStatus) {
                            fansGroupMedal.setVisibility(View.GONE);
                            fansNumView.setVisibility(View.VISIBLE);
                            fansNumView.setText(groupName);
                        } else {
                            fansNumView.setVisibility(View.GONE);
                            fansGroupMedal.setVisibility(View.VISIBLE);
                        }
                    }

                    updateFansBackground(groupStatus, isAnchor);

                }
            }
            // Only the author and oneself can open the fans group from the card.
            if (isNormalUser) {
                this.fansGroupMedal.setOnClickListener(null);
                if (fansView != null) {

                    fansView.setOnClickListener(null);
                }
            }

            // Reply and whisper are hidden on one's own card, and on the author's card in chat-GPT
            // rooms.
            if (occStyle) {
                if (isCurrentUser || (RoomInfoManager.isChatGptLiveRoom() && isAnchor)) {
                    replyView.setVisibility(View.GONE);
                    singleTalkView.setVisibility(View.GONE);

                } else {

                    replyView.setVisibility(View.VISIBLE);
                    singleTalkView.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            Logger3.error(e);

        }

    }

    @NonNull
    public final String buildGroupName(String groupName, int fansNumber, boolean isAnchor, boolean isCurrentUser, boolean isNormalUser, boolean joinStatus) {

        if (!LanguageHelper.isRtl()) {

            if (isAnchor) {
                groupName = groupName + " " + fansNumber + " ";
            } else {
                groupName = groupName + " ";
            }
        } else {
            if (isAnchor) {
                groupName = " " + fansNumber + " " + groupName;
            } else {
                groupName = " " + groupName;
            }
        }

        if (occStyle) {
            if (isAnchor || isCurrentUser) {
                fansArrow.setVisibility(View.VISIBLE);
            } else {
                fansArrow.setVisibility(View.GONE);

            }
        }
        return groupName;
    }

    /**
     * Picks the fans background by status: 0 and 2 use the default image, and 1 and 4 the selected
     * one. Status 4 also sets 50% alpha, which this method never resets, and other statuses keep
     * the earlier image. The author always uses the selected image.
     */
    public final void updateFansBackground(int groupStatus, boolean isAnchor) {
        float cornerRadius = getManager().getDimenForPixSize(R.dimen.eight_dp);
        fansBgImage.setCornersRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);

        if (isAnchor) {
            fansBgImage.setAutoPlayUrl(R.mipmap.live_pop_bg_fans_sel);

        } else {
            switch (groupStatus) {
                case 0:
                case 2:
                    fansBgImage.setAutoPlayUrl(R.mipmap.live_pop_bg_fans_default);
                    break;
                case 1:
                    fansBgImage.setAutoPlayUrl(R.mipmap.live_pop_bg_fans_sel);
                    break;

                case 4:
                    fansBgImage.setAlpha(0.5f);

                    fansBgImage.setAutoPlayUrl(R.mipmap.live_pop_bg_fans_sel);
                    break;
            }

        }

        // The background is mirrored in right-to-left so its shape follows the text.
        if (RtlUtils.isRtl(getManager().getContext())) {
            fansBgImage.setRotationY(180f);
        }
    }


    /**
     * Posts refreshTask once; from then on the task reposts itself.
     */
    public void startRefresh() {
        getManager().post(refreshTask);

    }

    /**
     * Lets the presenter clean up, empties the card and closes the popup, which runs the dismiss
     * listener; it also closes any gaming hint and hides the keyboard. Errors are logged, not
     * thrown.
     */
    public void dismiss() {
        try {
            if (popupWindow != null) {
                presenter.onDismiss();
                proMenuView.setVisibility(View.GONE);
                resetViews();
                this.popupWindow.dismiss();
            }

            if (hintDialog != null) {
                hintDialog.dismiss();
            }
            KeyboardUtils.hideKeyboard(getManager().getContext());
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * Empty: this holder does nothing on show-or-hide events.
     */
    @Override
    public void showOrHide(boolean hide) { }

    @Override
    public void release() {
        super.release();
        guardUserInfo = null;
        presenter.release();
        guardGrade = 0;
        guardLevel = 0;
        messageSent = false;
        whisperSent = false;
        profileResponse = null;
    }

    /**
     * Both the permission dialog and the card are closed on rotation, because their layout no
     * longer fits.
     */
    @Override
    public void onOrientationChanged() {
        super.onOrientationChanged();
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }


        dismiss();
    }


    /**
     * Closes the card and clears per-room state when the room changes.
     */
    @Override
    public void onLiveHouseRoomChange() {
        super.onLiveHouseRoomChange();
        dismiss();
        release();

    }

    @Override
    public void onLandscape() {
        super.onLandscape();
        dismiss();
    }

    /**
     * Logs the click and sends message 4150 with the profile when one is loaded; the card closes
     * either way.
     */
    public final void sendIm() {
        EventTracker.logEvent(getManager().getContext(), "e_explore_im_click");
        if (profileModel != null) {
            sendMsg(4150, profileModel);
        }
        dismiss();
    }

    /**
     * Set after the first reply or whisper, so showConfirmIfNeeded is asked only once until
     * release resets them.
     */
    public boolean messageSent;
    public boolean whisperSent;

    @Override
    public void onClick(View view) {
        clickedFlag = true;
        try {
            int id = view.getId();
            // The explicit close button sends the close message itself before dismissing, because
            // clickedFlag is already set.
            if (id == R.id.ivClose) {
                sendCloseMessage();
                this.popupWindow.dismiss();
            } else if (id == R.id.llAttention || id == R.id.tvOpenGuard || id == R.id.fansGroup) {
                if (null == profileModel) {
                    return;
                }
                onFollowClick();
            } else if (id == R.id.llProMenu) {
                if (LiveUtils.isActionBlocked(getManager().getContext())) {
                    return;
                }
                // A menu holding one permission runs it directly; a longer list opens the chooser
                // dialog. A missing tag does nothing.
                if (view.getTag() != null) {
                    List<PermissionInfoModel> infoList = (List<PermissionInfoModel>) view.getTag();

                    if (infoList.size() == 1) {
                        PermissionInfoModel permissionInfoModel = infoList.get(0);
                        onPermissionClick(permissionInfoModel);
                    } else {
                        showPermissionsDialog();
                    }
                }
            } else if (id == R.id.flProContainer) {
                sendCloseMessage();
                dismiss();
            } else if (id == R.id.llGuardStar) {
                if (profileModel != null) {
                    // The guard star acts only on the room author's card, sending message 2064.
                    if (profileModel.getUidLong() == getAuthorUid()) {
                        getManager().sendEmptyMessage(2064);
                        dismiss();
                    }
                }
            } else if (id == R.id.sdNews) {
                if (profileModel == null) {
                    return;
                }
                Bundle b = new Bundle();
                b.putLong("vuid", this.profileModel.getUidLong());
                b.putString("entry", "live");
                Router.create("router://scheme.ixdevex.module/other/news_list").addExtras(b).open(getManager().getContext());
            } else if (id == R.id.llInviteConference) {
                sendConferenceInvite();
            } else if (id == R.id.tvSingleTalk) {
                if (profileModel == null) {
                    return;
                }
                if (LiveUtils.isActionBlocked(getManager().getContext())) {
                    return;
                }
                requestRoomCheck();
                // When showConfirmIfNeeded returns true, the work waits for the callback; either
                // way whisperSent is set, so later clicks skip the check.
                if (!whisperSent && LiveUtils.showConfirmIfNeeded(getManager(), new LiveConstantCallback() {
                    @Override
                    public void continueOperation() {
                        dismiss();
                        getManager().sendEmptyMessage(1032);
                        // Message 1032 goes first, and 1033 with the profile follows 200 ms later.
                        getManager().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventTracker.onEvent("chatroom_whisper_click");
                                getManager().sendMessage(getManager().obtainMessage(1033, profileModel));
                            }
                        }, 200);
                    }
                })) {
                    this.whisperSent = true;
                    return;
                }
                this.whisperSent = true;

                dismiss();
                getManager().sendEmptyMessage(1032);

                getManager().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventTracker.onEvent("chatroom_whisper_click");
                        getManager().sendMessage(getManager().obtainMessage(1033, profileModel));
                    }
                }, 200);
            } else if (id == R.id.sdvAvatar) {
                if (profileModel == null) {
                    return;
                }
                EventTracker.onEvent("chatroom_userpage_page_click");
                ActivityNavigator.openProfile(getManager().getContext(), profileModel.getUidLong(), 1, roomInfo, ImageUrlHelper.withSize(profileModel.getAvatar(), "_100_100"));
                dismiss();
            } else if (id == R.id.flSendGift) {
                if (this.profileModel == null) {
                    return;
                }
                if (LiveUtils.isActionBlocked(getManager().getContext())) {
                    return;
                }
                requestRoomCheck();

                // Gifting oneself does nothing. For others the card closes, and users with quality
                // auth 1 who are not the author get a toast instead of message 2037.
                if (CurrentUserManager.getUid() != this.profileModel.getUidLong()) {
                    dismiss();
                    if (this.profileModel.getQualityAuth() == 1 && getAuthorUid() != this.profileModel.getUidLong()) {
                        getManager().showToastShort(R.string.gift_to_other_now_allow);
                    } else {
                        EventTracker.onEvent("chatroom_profile_sendgift");
                        getManager().sendMessage(getManager().obtainMessage(2037, this.profileModel));
                    }
                }
            } else if (id == R.id.tvReply) {
                if (LiveUtils.isActionBlocked(getManager().getContext())) {
                    return;
                }
                // Replying needs a username, which message 1016 carries.
                if (profileModel == null || TextUtils.isEmpty(profileModel.getUsername())) {
                    return;

                }
                requestRoomCheck();
                if (!this.messageSent && LiveUtils.showConfirmIfNeeded(getManager(), new LiveConstantCallback() {
                    @Override
                    public void continueOperation() {

                        dismiss();
                        getManager().sendMessage(getManager().obtainMessage(1016, profileModel.getUsername()));
                    }
                })) {
                    this.messageSent = true;
                    return;
                }

                this.messageSent = true;
                dismiss();
                getManager().sendMessage(getManager().obtainMessage(1016, this.profileModel.getUsername()));
            } else if (id == R.id.tvImChat) {
                if (LiveUtils.isActionBlocked(getManager().getContext())) {
                    return;
                }
                // Users from a restricted country get a toast instead of a chat.
                if (this.profileModel != null && CurrentUserManager.isRestrictedCountry(this.profileModel.getCountryCode())) {
                    getManager().showToastShort(R.string.can_not_see_action);
                    return;
                }
                requestRoomCheck();
                sendIm();
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
        // A click that left the popup open must not mark a later back press or outside touch as
        // click-driven.
        if (popupWindow != null && popupWindow.isShowing()) {
            clickedFlag = false;
        }

    }

    /**
     * Sends message 7001 with only the uid and type 2; the menu's mic-link entry sends type 5 with
     * the username as well.
     */
    public final void sendConferenceInvite() {
        if (profileModel != null) {
            getManager().sendMessage(getManager().obtainMessage(7001, new ConferenceInviteRequest(Constant.UserInfo.newBuilder().setUId(profileModel.getUid().longValue()).build(), 2, false)));
        }
    }

    public void setInfoModel(RoomInfoModel roomInfo) {
        this.roomInfoModel = roomInfo;
    }

    /**
     * Message 4526 is sent before gift, reply, whisper and chat actions.
     */
    public final void requestRoomCheck() {
        getManager().sendMessage(getManager().obtainMessage(4526));
    }

    /**
     * Stores the guard values before calling the presenter and inflates first, so the presenter
     * has views to update.
     */
    public void setGuardInfo(MallGiftGuardWithGradeList.GuardUserInfo guardUserInfo, int guardLevel, int guardGrade) {
        this.guardUserInfo = guardUserInfo;
        this.guardLevel = guardLevel;
        this.guardGrade = guardGrade;
        ensureViewInflated();
        presenter.updateGuardInfo();
    }

    /**
     * The user stopped following targetUid: following becomes not followed, both ways becomes
     * followed by the user shown.
     */
    public void onAttentionCancel(long targetUid) {
        // Does nothing until a profile is loaded; the new type is written only when targetUid is
        // the shown user, and the menu is rebuilt.
        if (profileModel == null) {
            return;
        }
        int followType = profileModel.getFollowType() == ProfileModel.FOLLOW_BOTH
                ? ProfileModel.FOLLOW_FOLLOWED_BY : ProfileModel.FOLLOW_NONE;
        updateFollowType(targetUid, followType);
        updatePermissions();
    }

    /** The room's seats changed (columns by rows): the invite to a seat shows as the seats now allow. */
    public void updateSeatLayout(int columnCount, int rowCount) {
        // The sizes are not read here; a change only rechecks the invite button while the card is
        // showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            updateInviteVisibility();
        }
    }
}
