/*
 * One process-wide holder gives the app's utilities their collaborators: user settings, a
 * real-name check, time texts, build facts and callbacks. Most answers of the default settings and
 * of the check are computed on every call from RegionConfig, UserSession and stored preferences,
 * so they follow sign-in and sign-out without being set again. setUserConfigs swaps the settings
 * object. getUserConfigs, getUserConfigsCallback and UserInfo all read the field at call time, so
 * they see the swap.
 */
package unnamed;

import com.ixdevex.uplive.utils.callback.UtilsUserConfigsCallback;
import android.content.Context;
import java.util.Locale;

/**
 * Holds what the app's parts share about the running session, such as the user's settings.
 */
public final class SessionInfoHolder {
    /**
     * Eager creation runs every instance field initializer below once, at class initialization,
     * including the supportQQ snapshot.
     */
    private static final SessionInfoHolder INSTANCE = new SessionInfoHolder();

    private SessionInfoHolder() {
    }

    public static SessionInfoHolder getInstance() {
        return INSTANCE;
    }

    /** The user's settings. */
    public UtilsUserConfigsCallback getUserConfigs() {
        return userConfigs;
    }

    public void setUserConfigs(UtilsUserConfigsCallback userConfigs) {
        this.userConfigs = userConfigs;
    }

    /** Whether the user must authenticate with their real name before going on. */
    public interface AuthService {
        boolean needAuth();

        boolean needAuth(Context context);
    }

    /** Domestic builds ask a signed-in user who has not authenticated yet. */
    public AuthService authService = new AuthService() {
        @Override
        public boolean needAuth() {
            // All three conditions must hold. The flag is read on each call from the user_session
            // preferences through the application context and defaults to not authenticated; for
            // example, a signed-in domestic user with no stored flag needs auth.
            return RegionConfig.isDomestic() && UserSession.isLogin()
                    && !AppContextProvider.getContext().getSharedPreferences("user_session", Context.MODE_PRIVATE)
                    .getBoolean("authenticated", false);
        }

        @Override
        public boolean needAuth(Context context) {
            // The given context is only checked for null; the preferences are read through a
            // different context.
            return context != null && needAuth();
        }
    };

    public UtilsUserConfigsCallback userConfigs = new UtilsUserConfigsCallback() {
        // Unlike the other answers, this one is fixed from the region when the holder is built,
        // and only setSupportQQ changes it.
        private boolean supportQQ = RegionConfig.isDomestic();

        @Override public boolean isShowLocalWarning() { return RegionConfig.isDomestic(); }
        @Override public boolean isSignUP() { return UserSession.isLogin(); }
        @Override public long getUserId() { return UserSession.getUid(); }
        // Signed-out callers get an empty token rather than whatever UserSession still holds.
        @Override public String getUserToken() { return UserSession.isLogin() ? UserSession.getToken() : ""; }
        @Override public String getUserAvatar() { return ""; }
        @Override public int getGrade() { return 0; }
        @Override public int getUserGender() { return 0; }
        @Override public boolean isSupportQQ() { return supportQQ; }
        @Override public void setSupportQQ(boolean support) { supportQQ = support; }
        @Override public boolean isLabelSaveAudit() { return RegionConfig.isDomestic(); }
        @Override public boolean canShowUser() { return true; }
        @Override public boolean canShowContribution() { return !RegionConfig.isDomestic(); }
        @Override public String getMappingCountry() { return null; }
        // This is read from the default locale on each call, so it is empty when the locale names
        // no country.
        @Override public String getCountry() { return Locale.getDefault().getCountry(); }
        @Override public boolean shouldFilterLiveRoomMsg() { return RegionConfig.isDomestic(); }
        @Override public boolean shouldFilterLivePkListAndIMChatMsg() { return RegionConfig.isDomestic(); }
        @Override public boolean shouldFilterGroupMsg() { return RegionConfig.isDomestic(); }
        // This is the same preferences name the real-name check reads its flag from.
        @Override public String getNoClearCacheName() { return "user_session"; }
        @Override public boolean isChinaAuditOpen() { return RegionConfig.isDomestic(); }
        @Override public boolean isChinaLoginChannel(Context context) { return RegionConfig.isDomestic(); }
        // The answer is true unless UserSession reports a guest.
        @Override public boolean canPublishVideo() { return !UserSession.isGuest(); }
    };

    /** The same as getInstance. */
    public static SessionInfoHolder instance() {
        return INSTANCE;
    }

    /**
     * This is built once with the holder and shared by every caller of getService.
     */
    private final com.ixdevex.uplive.utils.callback.UtilsTimeCallback timeService =
            new com.ixdevex.uplive.utils.impl.UtilsTimeServiceImpl();

    /** The time texts service. */
    public com.ixdevex.uplive.utils.callback.UtilsTimeCallback getService() {
        return timeService;
    }

    /** What the utilities read of the user. */
    public final class UserInfo {
        /**
         * This reads the holder's current userConfigs, so a UserInfo made before setUserConfigs
         * follows the new settings.
         */
        public String getCountry() {
            return userConfigs.getCountry();
        }
    }

    public UserInfo getUserInfo() {
        // A fresh wrapper is made on each call; it keeps no state of its own.
        return new UserInfo();
    }

    public com.ixdevex.uplive.utils.callback.UtilsCacheCallback cacheCallback =
            new com.ixdevex.uplive.utils.callback.UtilsCacheCallback() {
            };

    private final com.ixdevex.uplive.utils.callback.UtilsCallback utilsCallback =
            new com.ixdevex.uplive.utils.impl.UtilsCallbackImpl();

    /** What the app gives its utilities: resources, backend addresses, actions. */
    public com.ixdevex.uplive.utils.callback.UtilsCallback getUtilsCallback() {
        return utilsCallback;
    }

    /** The same as getUserConfigs. */
    public UtilsUserConfigsCallback getUserConfigsCallback() {
        return userConfigs;
    }

    /** The app's build facts (version code and name, upload address). */
    public com.ixdevex.uplive.utils.callback.UtilsBuildConfigCallback appInfo = new com.ixdevex.uplive.utils.impl.UtilsBuildConfigServiceImpl();

    /**
     * appInfo is public and can be reassigned, so this returns whatever it holds at the time of
     * the call.
     */
    public com.ixdevex.uplive.utils.callback.UtilsBuildConfigCallback getAppInfo() {
        return appInfo;
    }

    /** Who deals with a screen opened from a notification (counts the notification's jump). */
    public com.ixdevex.uplive.utils.NotificationJumpStatisticUtils getNotificationHandler() {
        // Every holder hands out this one shared instance rather than one of its own.
        return com.ixdevex.uplive.utils.NotificationJumpStatisticUtils.INSTANCE;
    }
}
