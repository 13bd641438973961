/*
 * Declares the host-app hooks that the shared utilities call for resource ids, text, upload URLs,
 * user and environment state, and actions such as event posting, background execution and
 * exception reporting. Most int methods return an id whose meaning each implementation decides.
 * The JetBrains NotNull and Nullable annotations set the contract for implementers and for Kotlin
 * callers; plain Java does not check them at runtime, so a NotNull method that returns null only
 * fails later in the caller.
 */
package com.ixdevex.uplive.utils.callback;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;

import java.util.Locale;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UtilsCallback {

    @NotNull
    String[] getLevelBgs();

    int getThemeAppCompatEmptyId();

    int getLevelSpe300Id();

    int getUpdateHasDownloadStringId();

    int getUpdateLateStringId();

    int getUpdateReloadStringId();

    int getChannelNameId();

    int getChannelDesId();

    int getAdjustAppSecret();

    int getAdjustTokenId();

    int getAppNameUpperId();

    void onAdjustShareEvent();

    void createShortcutIcon(@NotNull Context context);

    void dealNotificationJump(@NotNull Intent intent);

    int getHintStringId();

    @Nullable
    String getBadgeStrForMain(@Nullable Context context);

    int getInviteFriendDialogImage();

    int getCancelId();

    int getOkId();

    @NotNull
    Class<?> getPhotoAlbumListActivityClass();

    int getStringUpNoId();

    int getUpWatermarkEnglishId();

    int getStringUpNoCnId();

    int getStringQqAppId();

    int getStringAppNameShortId();

    boolean isBackGround();

    int getMainLocationUnknowId();

    int getCheckBoxId();

    int getCheckboxLayoutId();

    int getColorPrimaryDarkId();

    int getLLCheckBoxId();

    /**
     * getNetSpeedId and getSpeedIconId both map the same int speed to an id, so an implementation
     * should bucket speed the same way in both for the text and the icon to match.
     */
    int getNetSpeedId(int speed);

    int getSpeedIconId(int speed);

    @NotNull
    String getNetUploadSpeedText(@NotNull Context mContext, double speed);

    void postCoinsChangeEvent(long coins);

    int getStringFacebookAppId();

    int getNewsFansUnitId();

    boolean needShowBindMobile(@Nullable Context context, int from);

    int getPlaceUaParamId();

    void exceptionReport(@NotNull Exception e);

    boolean needAuth(@NotNull Context context);

    int getStyleDialogTransAllId();

    int getStyleDialogTransId();

    int getStyleDialogId();

    int getStyleDialogCustmizeId();

    int getProgressLayoutId();

    int getPrivacySettingsGoSettingsId();

    void changeEnvironment(@NotNull Context activity);

    @NotNull
    String getHttpAcceptLanguage();

    @NotNull
    String getPengpengSavedVideoPath();

    int getLocationDefaultId();

    @NotNull
    String getShumeiDeviceid();

    @NotNull
    String loadUserConfigsByKey();

    @NotNull
    String getCountryNameByCode(@Nullable String countryCode, @NotNull Context mContext);

    @NotNull
    String getUploadFileUrl();

    @NotNull
    String getUploadVideoUrl();

    @NotNull
    String getUploadFileUrlNew();

    @NotNull
    String getUploadVideoUrlNew();

    @NotNull
    String getUploadImageUrl();

    @NotNull
    String getUploadImageUrlNew();

    @NotNull
    String getUploadConfig();

    /**
     * getGender and getFollowType take an int and return an int; the mapping between the two is
     * left entirely to the implementation.
     */
    int getGender(int gender);

    int getFollowType(int newFollowState);

    @NotNull
    String getAppShortName();

    @NotNull
    Locale getLanguage();

    /**
     * Lets utility code run work in the background without depending on a specific executor; the
     * implementation decides the thread.
     */
    void executeOnBackgroundThread(@NotNull Runnable runnable);

    /**
     * Takes the standard view-constructor arguments (context, nullable attrs, an attribute
     * resource for defStyleAttr) and returns three values in one Triple, typed Integer, Float,
     * Integer.
     */
    @NotNull
    Triple<Integer, Float, Integer> initObtainStyledAttributes(@NotNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr);

    int getGradeProgressId(int grade);

    int getGradeOneId();

    /**
     * getGradeBg and getGradeImageDefault take both a grade or stage and a level, while
     * getLevelImageDefault takes a level only.
     */
    int getGradeBg(@NotNull Context context, int grade, int level);

    int getGradeImageDefault(@NotNull Context context, int stage, int level);

    int getLevelImageDefault(@NotNull Context context, int level);

    int getGradeBig25Id();

    void userCenterInitUA(boolean isOpen);

    void setPhotoNeedUpload(@NotNull String md5,
                            @NotNull String path,
                            @NotNull Object tag);

    long getStartFontTime();

    /**
     * This overload takes no Context, unlike needAuth(Context) above; implementers must provide
     * both.
     */
    boolean needAuth();

    int getUpliveFeedUploadMaxTip860Id();

    /**
     * Both arguments are NotNull Strings, so the exception arrives already turned into text, not
     * as an Exception object.
     */
    void onGiftAnimLogException(@NotNull String sumMethodName,
                                          @NotNull String e);
}
