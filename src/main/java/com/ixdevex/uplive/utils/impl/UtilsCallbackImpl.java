package com.ixdevex.uplive.utils.impl;

import com.ixdevex.uplive.live.utils.AppNameHelper;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.common.AppConfig;

import java.util.Locale;

import kotlin.Triple;
import unnamed.AppExecutors;
import unnamed.Logger3;
import unnamed.SessionInfoHolder;

/**
 * What the app gives its utilities (UtilsCallback): its resources, its backend addresses and a few
 * actions. A resource the app doesn't have is 0; an action the app doesn't offer does nothing.
 */
public class UtilsCallbackImpl implements com.ixdevex.uplive.utils.callback.UtilsCallback {

    @Override public String[] getLevelBgs() { return new String[0]; }
    @Override public int getThemeAppCompatEmptyId() { return R.style.Theme_AppCompat_Empty; }
    @Override public int getLevelSpe300Id() { return 0; }
    @Override public int getUpdateHasDownloadStringId() { return 0; }
    @Override public int getUpdateLateStringId() { return 0; }
    @Override public int getUpdateReloadStringId() { return 0; }
    @Override public int getChannelNameId() { return R.string.app_name; }
    @Override public int getChannelDesId() { return R.string.app_name; }
    @Override public int getAdjustAppSecret() { return 0; }
    @Override public int getAdjustTokenId() { return 0; }
    @Override public int getAppNameUpperId() { return R.string.app_name; }
    @Override public void onAdjustShareEvent() { Logger3.info("share event"); }
    @Override public void createShortcutIcon(Context context) { }
    @Override public void dealNotificationJump(Intent intent) { }
    @Override public int getHintStringId() { return R.string.hint; }
    @Override public String getBadgeStrForMain(Context context) { return null; }
    @Override public int getInviteFriendDialogImage() { return 0; }
    @Override public int getCancelId() { return R.string.cancel; }
    @Override public int getOkId() { return R.string.ok; }

    @Override
    public Class<?> getPhotoAlbumListActivityClass() {
        return com.ixdevex.uplive.profile.ui.PhotoAlbumListActivity.class;
    }

    @Override public int getStringUpNoId() { return 0; }
    @Override public int getUpWatermarkEnglishId() { return 0; }
    @Override public int getStringUpNoCnId() { return 0; }
    @Override public int getStringQqAppId() { return 0; }
    @Override public int getStringAppNameShortId() { return R.string.app_name_short; }
    @Override public boolean isBackGround() { return false; }
    @Override public int getMainLocationUnknowId() { return R.string.main_location_unknow; }
    @Override public int getCheckBoxId() { return R.id.checkbox; }
    @Override public int getCheckboxLayoutId() { return 0; }
    @Override public int getColorPrimaryDarkId() { return R.color.colorPrimaryDark; }
    @Override public int getLLCheckBoxId() { return 0; }
    @Override public int getNetSpeedId(int speed) { return 0; }
    @Override public int getSpeedIconId(int speed) { return 0; }

    @Override
    public String getNetUploadSpeedText(Context mContext, double speed) {
        return speed >= 1024 ? String.format(Locale.US, "%.1fMB/s", speed / 1024) : String.format(Locale.US, "%.0fKB/s", speed);
    }

    @Override public void postCoinsChangeEvent(long coins) { }
    @Override public int getStringFacebookAppId() { return R.string.facebook_app_id; }
    @Override public int getNewsFansUnitId() { return 0; }
    @Override public boolean needShowBindMobile(Context context, int from) { return false; }
    @Override public int getPlaceUaParamId() { return R.string.app_name_short; }

    @Override
    public void exceptionReport(Exception e) {
        Logger3.error(e);
    }

    @Override
    public boolean needAuth(Context context) {
        return SessionInfoHolder.getInstance().authService.needAuth(context);
    }

    @Override public int getStyleDialogTransAllId() { return 0; }
    @Override public int getStyleDialogTransId() { return 0; }
    @Override public int getStyleDialogId() { return 0; }
    @Override public int getStyleDialogCustmizeId() { return 0; }
    @Override public int getProgressLayoutId() { return 0; }
    @Override public int getPrivacySettingsGoSettingsId() { return 0; }
    @Override public void changeEnvironment(Context activity) { }

    @Override
    public String getHttpAcceptLanguage() {
        return AppConfig.language;
    }

    @Override public String getPengpengSavedVideoPath() { return AppConfig.STORAGE_ROOT + "/video"; }
    @Override public int getLocationDefaultId() { return R.string.main_location_unknow; }
    @Override public String getShumeiDeviceid() { return ""; }
    @Override public String loadUserConfigsByKey() { return ""; }

    @Override
    public String getCountryNameByCode(String countryCode, Context mContext) {
        return countryCode == null ? "" : new Locale("", countryCode).getDisplayCountry();
    }

    @Override public String getUploadFileUrl() { return APIConfigs.getDomainApi() + "/upload/file"; }
    @Override public String getUploadVideoUrl() { return APIConfigs.getDomainApi() + "/upload/video"; }
    @Override public String getUploadFileUrlNew() { return APIConfigs.getDomainApi() + "/upload/file/new"; }
    @Override public String getUploadVideoUrlNew() { return APIConfigs.getDomainApi() + "/upload/video/new"; }
    @Override public String getUploadImageUrl() { return APIConfigs.getDomainApi() + "/upload/image"; }
    @Override public String getUploadImageUrlNew() { return APIConfigs.getDomainApi() + "/upload/image/new"; }
    @Override public String getUploadConfig() { return APIConfigs.getDomainApi() + "/upload/type"; }
    @Override public int getGender(int gender) { return gender; }
    @Override public int getFollowType(int newFollowState) { return newFollowState; }
    @Override public String getAppShortName() { return AppNameHelper.getShortName(); }
    @Override public Locale getLanguage() { return Locale.forLanguageTag(AppConfig.language); }

    @Override
    public void executeOnBackgroundThread(Runnable runnable) {
        AppExecutors.getInstance().executeOnBackgroundThread(runnable);
    }

    /** The text color, text size and background color a view's attributes set (0 where unset). */
    @Override
    public Triple<Integer, Float, Integer> initObtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textSize, android.R.attr.textColor, android.R.attr.background}, defStyleAttr, 0);
        try {
            return new Triple<>(a.getColor(1, 0), a.getDimension(0, 0f), a.getColor(2, 0));
        } finally {
            a.recycle();
        }
    }

    @Override public int getGradeProgressId(int grade) { return 0; }
    @Override public int getGradeOneId() { return 0; }
    @Override public int getGradeBg(Context context, int grade, int level) { return 0; }
    @Override public int getGradeImageDefault(Context context, int stage, int level) { return 0; }
    @Override public int getLevelImageDefault(Context context, int level) { return 0; }
    @Override public int getGradeBig25Id() { return 0; }
    @Override public void userCenterInitUA(boolean isOpen) { }
    @Override public void setPhotoNeedUpload(String md5, String path, Object tag) { }
    @Override public long getStartFontTime() { return 0; }

    @Override
    public boolean needAuth() {
        return SessionInfoHolder.getInstance().authService.needAuth();
    }

    @Override public int getUpliveFeedUploadMaxTip860Id() { return R.string.uplive_feed_upload_max_tip; }

    @Override
    public void onGiftAnimLogException(String sumMethodName, String e) {
        Logger3.info(sumMethodName + ": " + e);
    }
}
