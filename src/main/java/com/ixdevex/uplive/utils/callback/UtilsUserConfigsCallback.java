/*
 * Exposes the current user's account and region settings, along with feature switches that decide
 * which users, messages and content may be shown or published. Apart from setSupportQQ, every
 * method only reads.
 */
package com.ixdevex.uplive.utils.callback;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UtilsUserConfigsCallback {

    boolean isShowLocalWarning();

    boolean isSignUP();

    long getUserId();

    @NotNull
    String getUserToken();

    @NotNull
    String getUserAvatar();

    int getGrade();

    int getUserGender();

    boolean isSupportQQ();

    /**
     * The only mutator here; isSupportQQ is expected to reflect the value last set through it.
     */
    void setSupportQQ(boolean supportQQ);

    boolean isLabelSaveAudit();

    boolean canShowUser();

    boolean canShowContribution();

    @Nullable
    String getMappingCountry();

    @NotNull
    String getCountry();

    boolean shouldFilterLiveRoomMsg();

    boolean shouldFilterLivePkListAndIMChatMsg();

    boolean shouldFilterGroupMsg();

    @NotNull
    String getNoClearCacheName();

    boolean isChinaAuditOpen();

    /**
     * Unlike the other checks, this one needs a Context.
     */
    boolean isChinaLoginChannel(@NotNull Context context);

    boolean canPublishVideo();
}
