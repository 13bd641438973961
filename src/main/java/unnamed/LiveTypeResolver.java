package unnamed;

/**
 * Classifies a room's live type (the number the server gives for how a room streams).
 * The tens digit is the stream family and the units digit the mode:
 * 1x plain CDN (10 CDN, 11 the other CDN), 2x plain RTC (20 RTC, 21 the other RTC),
 * 3x conference (30 standard, 31 legacy, 32 extended), 40 several streams,
 * 5x Agora, 7x Zego, 8x TRTC (x0 RTC, x1 CDN, x2 fast live),
 * 6x avatar rooms (60 voice, 61 video, 62 Unity, 63 Unity with several users, 64 virtual).
 */
public final class LiveTypeResolver {
    public static final int SDK_CDN = 1;
    public static final int SDK_RTC = 2;
    public static final int SDK_CONFERENCE = 3;
    public static final int SDK_MULTI = 4;
    public static final int SDK_AGORA = 5;
    public static final int SDK_AVATAR = 6;
    public static final int SDK_ZEGO = 7;
    public static final int SDK_TRTC = 8;

    /** The stream families' classes, so that two live types can be compared by family. */
    public static final class Cdn {
    }

    public static final class Rtc {
    }

    public static final class Agora {
    }

    public static final class Zego {
    }

    public static final class Trtc {
    }

    public static final class Avatar {
    }

    private LiveTypeResolver() {
    }

    public static int getSdkType(int liveType) {
        return liveType / 10;
    }

    private static int mode(int liveType) {
        return liveType % 10;
    }

    /** The class of the stream family that plays the live type; null for a type of no family. */
    public static Class<?> resolve(int liveType) {
        switch (getSdkType(liveType)) {
            case SDK_CDN:
                return Cdn.class;
            case SDK_RTC:
            case SDK_CONFERENCE:
            case SDK_MULTI:
                return Rtc.class;
            case SDK_AGORA:
                return Agora.class;
            case SDK_AVATAR:
                return Avatar.class;
            case SDK_ZEGO:
                return Zego.class;
            case SDK_TRTC:
                return Trtc.class;
            default:
                return null;
        }
    }

    public static boolean isAgoraSdk(int liveType) {
        return getSdkType(liveType) == SDK_AGORA;
    }

    public static boolean isTrtcSdk(int liveType) {
        return getSdkType(liveType) == SDK_TRTC;
    }

    public static boolean isZegoType(int sdkType) {
        return sdkType == SDK_ZEGO;
    }

    public static boolean isAgoraLive(int liveType) {
        return isAgoraSdk(liveType);
    }

    public static boolean isTrtcLive(int liveType) {
        return isTrtcSdk(liveType);
    }

    public static boolean isZegoLive(int liveType) {
        return getSdkType(liveType) == SDK_ZEGO;
    }

    private static boolean isVendor(int liveType) {
        return isAgoraLive(liveType) || isTrtcLive(liveType) || isZegoLive(liveType);
    }

    public static boolean isTrtcDisabled(int liveType) {
        return !isTrtcLive(liveType);
    }

    public static boolean isAgoraDisabled(int liveType) {
        return !isAgoraLive(liveType);
    }

    public static boolean isTrtcCdnType(int liveType) {
        return isTrtcLive(liveType) && mode(liveType) == 1;
    }

    public static boolean isAgoraCdnType(int liveType) {
        return isAgoraLive(liveType) && mode(liveType) == 1;
    }

    public static boolean isFastLiveType(int liveType) {
        return isVendor(liveType) && mode(liveType) == 2;
    }

    public static boolean isRtcLiveType(int liveType) {
        return isVendor(liveType) && mode(liveType) == 0;
    }

    public static boolean isCdnType(int liveType) {
        return liveType == 10 || (isVendor(liveType) && mode(liveType) == 1);
    }

    public static boolean isAltCdnType(int liveType) {
        return liveType == 11;
    }

    public static boolean isRtcType(int liveType) {
        return liveType == 20 || isRtcLiveType(liveType);
    }

    public static boolean isAltRtcType(int liveType) {
        return liveType == 21;
    }

    public static boolean isStandardConferenceType(int liveType) {
        return liveType == 30;
    }

    public static boolean isLegacyConferenceType(int liveType) {
        return liveType == 31;
    }

    public static boolean isExtendedConferenceType(int liveType) {
        return liveType == 32;
    }

    public static boolean isMultiStreamType(int liveType) {
        return liveType == 40 || liveType == 63;
    }

    public static boolean isAvatarLive(int avatarType) {
        return getSdkType(avatarType) == SDK_AVATAR && avatarType != 64;
    }

    public static boolean isVirtualLive(int avatarType) {
        return avatarType == 64;
    }

    /** Avatar rooms whose picture comes over the stream SDK (voice and video), not from Unity. */
    public static boolean isSdkLive(int avatarType) {
        return avatarType == 60 || avatarType == 61;
    }

    public static boolean isVideoType(int avatarType) {
        return avatarType == 61;
    }

    public static boolean isAvatarVideoType(int avatarType) {
        return avatarType == 61;
    }

    /** Whether a viewer of the avatar room watches video (video and Unity rooms) rather than hears it. */
    public static boolean isWatchVideo(int avatarType) {
        return avatarType == 61 || isUnityType(avatarType) || isUnityMultiType(avatarType);
    }

    public static boolean isUnityType(int avatarType) {
        return avatarType == 62;
    }

    public static boolean isUnityMultiType(int avatarType) {
        return avatarType == 63;
    }
}
