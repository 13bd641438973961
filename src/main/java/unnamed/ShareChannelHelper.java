/*
 * Decides which third-party share channels the app offers and in what order. Locale lists come
 * from AppConfig.language through getLocaleChannels, or from a fixed short list when
 * getShareChannels is asked for the big set. Region lists are appended to a caller's list by
 * addRegionChannels from the session country code, and some apps are added only when
 * addChannelIfInstalled finds them on the device. Account bind types become share channels by
 * ordinal through bindTypeFromOrdinal and by value through toShareChannel. Every method is static
 * and the class keeps no fields, reading AppConfig, UserSession and DeviceInfo only at call time.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.proto.Type;
import com.ixdevex.uplive.utils.PPThirdUtils;

import java.util.List;

public class ShareChannelHelper {
    /**
     * Appends channel to channels only when PPThirdUtils reports it installed for the given
     * activity; otherwise the list is left as it was.
     */
    public static void addChannelIfInstalled(Activity activity, PP_SHARE_CHANNEL channel, List<PP_SHARE_CHANNEL> channels) {
        try {
            if (PPThirdUtils.isChannelInstalled(activity, channel))
                channels.add(channel);
        } catch (Exception e) {
            // Any exception from the install check or the add is only logged and swallowed, so the
            // caller carries on with whatever the list already held.
            Logger3.log("addChannelIfInstalled error  channel " + channel);
        }
    }

    public static Type.BindType bindTypeFromOrdinal(int i) throws IndexOutOfBoundsException {
        // Valid ordinals run from 0 to one less than the constant count; with five constants, 4 is
        // accepted while 5 or -1 throws before the array is indexed.
        if (i < 0 || i >= Type.BindType.values().length) {
            throw new IndexOutOfBoundsException("Invalid ordinal");
        }
        // values() returns the constants in declaration order, so i selects the i-th declared bind
        // type.
        return Type.BindType.values()[i];
    }

    /**
     * Branches are tested top to bottom and the first match wins, so order matters wherever a
     * substring test could also match an earlier case. Each call builds a new array, which the
     * caller may reorder or change without affecting later calls.
     */
    public static PP_SHARE_CHANNEL[] getLocaleChannels() {
        // A null or empty language skips all matching and goes straight to the final fallback
        // list.
        if (!TextUtils.isEmpty(AppConfig.language)) {
            // The equals tests are exact and case-sensitive, so a value such as "zh-cn" matches
            // none of them and ends in the generic list.
            if (AppConfig.language.equals("zh-CN")) {
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.LINE,
                        PP_SHARE_CHANNEL.SINA, PP_SHARE_CHANNEL.QQ, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.OTHER, PP_SHARE_CHANNEL.SMS};
            } else if (AppConfig.language.equals("vi-VN")) {
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.SMS};
            } else if (AppConfig.language.equals("ar-EG")) {
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.OTHER, PP_SHARE_CHANNEL.WEIXIN
                        , PP_SHARE_CHANNEL.SINA, PP_SHARE_CHANNEL.QQ, PP_SHARE_CHANNEL.SMS};
            } else if (AppConfig.language.equals("ja-JP")) {
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.LINE, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.SMS
                        , PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.SINA, PP_SHARE_CHANNEL.OTHER, PP_SHARE_CHANNEL.QQ};
            } else if (AppConfig.language.equals("zh-TW")) {
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.SMS, PP_SHARE_CHANNEL.LINE, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.EMAIL
                        , PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.QQ, PP_SHARE_CHANNEL.SINA, PP_SHARE_CHANNEL.OTHER};
            } else if (AppConfig.language.equals("en-US")) {
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.SMS, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.OTHER
                        , PP_SHARE_CHANNEL.LINE, PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.SINA, PP_SHARE_CHANNEL.QQ};
            } else if ("de-DE,fr-FR,it-IT".contains(AppConfig.language)) {
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.SMS, PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.OTHER
                        , PP_SHARE_CHANNEL.LINE, PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.SINA, PP_SHARE_CHANNEL.QQ};
            } else if (AppConfig.language.equals("zh-HK")) {
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.SMS, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.LINE
                        , PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.SINA, PP_SHARE_CHANNEL.OTHER, PP_SHARE_CHANNEL.QQ};
            } else if (AppConfig.language.equals("th-TH")) {
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.LINE, PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.EMAIL
                        , PP_SHARE_CHANNEL.OTHER, PP_SHARE_CHANNEL.SMS};
            } else if (AppConfig.language.equals("ms-MY")) {
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.SMS, PP_SHARE_CHANNEL.SINA, PP_SHARE_CHANNEL.QQ, PP_SHARE_CHANNEL.OTHER, PP_SHARE_CHANNEL.LINE};
            } else if (AppConfig.language.equals("ko-KR")) {
                // ko-KR is the only locale list that includes KAKAO, placed first.
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.KAKAO, PP_SHARE_CHANNEL.LINE, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.SMS, PP_SHARE_CHANNEL.TWITTER
                        , PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.QQ, PP_SHARE_CHANNEL.OTHER, PP_SHARE_CHANNEL.SINA};
            } else if (AppConfig.language.equals("id-ID")) {
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.LINE, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.SMS, PP_SHARE_CHANNEL.TWITTER
                        , PP_SHARE_CHANNEL.WEIXIN};
            } else if ("bn-IN".contains(AppConfig.language)) {
                // Debug builds put SMS first; the release order moves SMS to sixth place with the
                // same nine channels, identical to the list returned for the languages below.
                if (DebugUtils.isDebug()) {
                    return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.SMS, PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.LINE
                            , PP_SHARE_CHANNEL.OTHER, PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.QQ, PP_SHARE_CHANNEL.SINA};
                } else {
                    return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.LINE, PP_SHARE_CHANNEL.OTHER
                            , PP_SHARE_CHANNEL.SMS, PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.QQ, PP_SHARE_CHANNEL.SINA};
                }
            } else if ("ta-IN,te-IN,gu-IN,mr-IN,hi-IN,ur-IN".contains(AppConfig.language)) {
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.LINE, PP_SHARE_CHANNEL.OTHER
                        , PP_SHARE_CHANNEL.SMS, PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.QQ, PP_SHARE_CHANNEL.SINA};
            } else if (AppConfig.language.equals("pt-PT")) {
                // pt-PT and es-ES share the same six-channel list, without LINE, QQ or OTHER.
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.SMS, PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.SINA};
            } else if (AppConfig.language.equals("es-ES")) {
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.SMS, PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.SINA};
            } else {
                // Any other non-empty language, for example "fr-CA", which no earlier equals or
                // substring test matches, ends here.
                return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.SMS
                        , PP_SHARE_CHANNEL.LINE, PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.QQ, PP_SHARE_CHANNEL.OTHER, PP_SHARE_CHANNEL.SINA};
            }

        } else {
            // With no language set the result has the same channels and order as the zh-CN list.
            return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.TWITTER, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.LINE,
                    PP_SHARE_CHANNEL.SINA, PP_SHARE_CHANNEL.QQ, PP_SHARE_CHANNEL.EMAIL, PP_SHARE_CHANNEL.OTHER, PP_SHARE_CHANNEL.SMS};
        }
    }

    /**
     * 分享渠道裁剪
     */
    public static PP_SHARE_CHANNEL[] getShareChannels(boolean big) {
        // The big variant ignores the language entirely and always returns the same five channels.
        if (big) {
            return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.QQ, PP_SHARE_CHANNEL.SMS, PP_SHARE_CHANNEL.SINA, PP_SHARE_CHANNEL.EMAIL};
        }
        return getLocaleChannels();
    }

    /**
     * Maps a bind type to the share channel of the same service; TELEGRAM has no channel of its
     * own and becomes OTHER, and HW becomes OTHER1. A null bindType throws NullPointerException at
     * the enum switch.
     */
    public static PP_SHARE_CHANNEL toShareChannel(Type.BindType bindType) {
        switch (bindType) {
            case MOBILE_PHONE:
                return PP_SHARE_CHANNEL.SMS;
            case QQ:
                return PP_SHARE_CHANNEL.QQ;
            case WEIXIN:
                return PP_SHARE_CHANNEL.WEIXIN;
            case FACEBOOK:
                return PP_SHARE_CHANNEL.FACEBOOK;
            case SINA_WEIBO:
                return PP_SHARE_CHANNEL.SINA;
            case GOOGLE:
                return PP_SHARE_CHANNEL.GOOGLE_PLUS;
            case TWITTER:
                return PP_SHARE_CHANNEL.TWITTER;
            case EMAIL:
                return PP_SHARE_CHANNEL.EMAIL;
            case LINE_BIND:
                return PP_SHARE_CHANNEL.LINE;
            case KAKAO:
                return PP_SHARE_CHANNEL.KAKAO;
            case TELEGRAM:
                return PP_SHARE_CHANNEL.OTHER;
            case INSGRAME:
                return PP_SHARE_CHANNEL.INS;
            case HW:
                return PP_SHARE_CHANNEL.OTHER1;
        }
        // Any bind type not listed in the switch reaches here, so callers must handle a null
        // channel.
        return null;
    }

    /**
     * Appends to list without clearing it, so calling twice duplicates entries. The country code
     * is fetched from UserSession again for each comparison and the first matching branch wins.
     * LINE, WHATSAPP and KAKAO go through the install check while every other channel is added
     * unconditionally, and mLiveManager is dereferenced only in branches that run an install
     * check, so the CN and TR branches never touch it.
     */
    public static void addRegionChannels(LiveManager mLiveManager, List<PP_SHARE_CHANNEL> list, boolean isCopy) {
        // The mainland list is the only region list with SINA and has no install checks, so it
        // always adds exactly five entries, six with the copy link.
        if ("CN".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            list.add(PP_SHARE_CHANNEL.SINA);
            list.add(PP_SHARE_CHANNEL.QQ);
            list.add(PP_SHARE_CHANNEL.QZONE);
        } else if ("TW".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            // LINE sits second for TW only when installed; if it is missing, TWITTER moves up to
            // second.
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);

        } else if ("VN".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);

        } else if ("JP".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.MESSENGER);//FB
            list.add(PP_SHARE_CHANNEL.TWITTER);//TW
            list.add(PP_SHARE_CHANNEL.INS);//INS
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);//LINE
            list.add(PP_SHARE_CHANNEL.WEIXIN);//WECHAT
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);//WEIXIN_CIRCLE

        } else if (DeviceInfo.isMatched()) {
            list.add(PP_SHARE_CHANNEL.MESSENGER);//FB
            list.add(PP_SHARE_CHANNEL.TWITTER);//TW
            list.add(PP_SHARE_CHANNEL.INS);//INS
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);

        } else if ("HK".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.MESSENGER);//FB
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            list.add(PP_SHARE_CHANNEL.TWITTER);//TW
            list.add(PP_SHARE_CHANNEL.INS);//INS
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);//LINE
            list.add(PP_SHARE_CHANNEL.QQ);
            list.add(PP_SHARE_CHANNEL.QZONE);
        } else if ("MO".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.MESSENGER);//FB
            list.add(PP_SHARE_CHANNEL.TWITTER);//TW
            list.add(PP_SHARE_CHANNEL.INS);//INS
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);

        } else if ("MY".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.MESSENGER);//FB
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.INS);//INS
        } else if ("ID".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.MESSENGER);//FB
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);//LINE
            list.add(PP_SHARE_CHANNEL.TWITTER);//TW
            list.add(PP_SHARE_CHANNEL.INS);//INS
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);//WECHAT
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);//WEIXIN_CIRCLE

        } else if ("SG".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.MESSENGER);//FB
            list.add(PP_SHARE_CHANNEL.TWITTER);//TW
            list.add(PP_SHARE_CHANNEL.INS);//INS
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);//WECHAT
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);//WEIXIN_CIRCLE
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);//LINE
        } else if ("KR".equals(UserSession.getCountryCode()) || "TH".equals(UserSession.getCountryCode())) {
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);//LINE
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.KAKAO, list);
            list.add(PP_SHARE_CHANNEL.MESSENGER);//FB
            list.add(PP_SHARE_CHANNEL.TWITTER);//TW
            list.add(PP_SHARE_CHANNEL.INS);//INS
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);//WECHAT
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);//WEIXIN_CIRCLE
        } else if ("TH".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.MESSENGER);//FB
            list.add(PP_SHARE_CHANNEL.TWITTER);//TW
            list.add(PP_SHARE_CHANNEL.INS);//INS
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);//LINE
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);//WECHAT
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);//WEIXIN_CIRCLE

        } else if ("TR".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.TWITTER);//TW
            list.add(PP_SHARE_CHANNEL.INS);//INS

        } else if (!TextUtils.isEmpty(UserSession.getCountryCode()) && "AR,BO,CL,CO,CR,CU,DM,DO,EC,ES,GQ,GT,HN,MX,NI,PA,PE,PR,PY,SV,UY,VE".contains(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.MESSENGER);//FB
            list.add(PP_SHARE_CHANNEL.INS);//INS
            list.add(PP_SHARE_CHANNEL.TWITTER);//TW
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            // This list adds WEIXIN_CIRCLE without WEIXIN.
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);//WEIXIN_CIRCLE

        } else {
            list.add(PP_SHARE_CHANNEL.MESSENGER);//FB
            list.add(PP_SHARE_CHANNEL.TWITTER);//TW
            list.add(PP_SHARE_CHANNEL.INS);//INS
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            addChannelIfInstalled(mLiveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);//LINE
            list.add(PP_SHARE_CHANNEL.WEIXIN);//WECHAT
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);//WEIXIN_CIRCLE
        }
        // The copy link is always appended last, after whichever region list ran.
        if (isCopy)
            list.add(PP_SHARE_CHANNEL.COPY_LINK);//Copy Link
    }

    /**
     * Returns true unconditionally; nothing is read to decide it.
     */
    public static boolean isEnabled() {
        return true;
    }
}
