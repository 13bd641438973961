/*
 * Builds the ordered list of share channels for the share UI by appending enum values to a
 * caller-supplied list. addChannelsForVariant picks one builder from the DebugUtils variant flags.
 * The region builders then pick one branch from the user's country code and the global-region
 * flag. Channels that need an installed app go through addIfInstalled, and COPY_LINK is appended
 * last when requested. Nothing is returned; every method only appends, so the caller owns the list
 * and its prior contents.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.utils.PPThirdUtils;

import java.util.List;

/**
 * Builds the ordered list of share channels for the current app variant and region.
 */
public class ShareChannels {

    // Adds the channel only when it is available on the device; failures are ignored.
    public static void addIfInstalled(Activity activity, PP_SHARE_CHANNEL channel, List<PP_SHARE_CHANNEL> list) {
        // A thrown exception leaves the list as it was and returns normally, so the caller's later
        // adds still run and one failed check cannot abort building the rest of the list.
        try {
            // The channel is appended at the current end of the list. Its position among the fixed
            // channels depends only on where the call sits in the caller's sequence.
            if (PPThirdUtils.isChannelAvailable(activity, channel)) {
                list.add(channel);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The flags are tested in a fixed order and only the first true one is acted on. If several
     * flags were true, the earlier builder wins. If none is true, the list is left untouched, and
     * not even COPY_LINK is added, whatever includeCopyLink says.
     */
    public static void addChannelsForVariant(LiveManager liveManager, List<PP_SHARE_CHANNEL> list, boolean includeCopyLink) {
        // Variant A is tested before every other flag, so it takes precedence even when the
        // copy-link-only or social flags are also set.
        if (DebugUtils.isVariantA()) {
            addRegionChannelsVariantA(liveManager, list, includeCopyLink);
        } else if (DebugUtils.isCopyLinkOnlyVariant()) {
            // For this variant the result is at most the single COPY_LINK entry.
            addCopyLinkOnly(liveManager, list, includeCopyLink);
        } else if (DebugUtils.isSocialVariant()) {
            addSocialChannels(liveManager, list, includeCopyLink);
        } else if (DebugUtils.isFacebookVariant()) {
            addFacebookChannels(liveManager, list, includeCopyLink);
        } else if (DebugUtils.isVariantB()) {
            addRegionChannelsVariantB(liveManager, list, includeCopyLink);
        } else if (DebugUtils.isRegionVariant()) {
            // The plain region variant is tested last, so it applies only when none of the more
            // specific variant flags matched.
            addRegionChannels(liveManager, list, includeCopyLink);
        }
    }

    /**
     * Produces FACEBOOK, followed by COPY_LINK when requested, so one or two entries are appended.
     * It does not look at the country code and makes no installed-app checks.
     */
    public static void addFacebookChannels(LiveManager liveManager, List<PP_SHARE_CHANNEL> list, boolean includeCopyLink) {
        list.add(PP_SHARE_CHANNEL.FACEBOOK);
        if (includeCopyLink) {
            list.add(PP_SHARE_CHANNEL.COPY_LINK);
        }
    }

    /**
     * Appends one country-specific sequence followed by an optional COPY_LINK. Branches are tested
     * top to bottom and the first match wins, so their order decides which list a code gets. Each
     * comparison reads UserSession.getCountryCode() again. The literal-first equals calls mean a
     * null code fails every test without throwing and falls through to the later checks.
     */
    public static void addRegionChannels(LiveManager liveManager, List<PP_SHARE_CHANNEL> list, boolean includeCopyLink) {
        // Mainland China gets five fixed channels: WeChat, its circle, SINA, QQ and QZONE. There
        // is no Facebook and no installed-app check, so the list always gets exactly these five
        // before any COPY_LINK.
        if ("CN".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            list.add(PP_SHARE_CHANNEL.SINA);
            list.add(PP_SHARE_CHANNEL.QQ);
            list.add(PP_SHARE_CHANNEL.QZONE);
        } else if ("TW".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            // LINE is checked right after Messenger, so when installed it takes third place, ahead
            // of Twitter.
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("VN".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("JP".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if (RegionUtil.isGlobalRegion()) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
        } else if ("HK".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.QQ);
            list.add(PP_SHARE_CHANNEL.QZONE);
        } else if ("MO".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("MY".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.INS);
        } else if ("ID".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("SG".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
        } else if ("KR".equals(UserSession.getCountryCode()) || "TH".equals(UserSession.getCountryCode())) {
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.KAKAO, list);
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("TH".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("TR".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
        } else if (!TextUtils.isEmpty(UserSession.getCountryCode()) && "AR,BO,CL,CO,CR,CU,DM,DO,EC,ES,GQ,GT,HN,MX,NI,PA,PE,PR,PY,SV,UY,VE".contains(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            // Instagram comes before Twitter here, unlike the other branches. WEIXIN_CIRCLE is
            // added without WEIXIN.
            list.add(PP_SHARE_CHANNEL.INS);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        }
        // COPY_LINK is appended after whichever branch ran, so it is always the last entry this
        // call adds, including in the China branch.
        if (includeCopyLink) {
            list.add(PP_SHARE_CHANNEL.COPY_LINK);
        }
    }

    /**
     * The country branches, their order and their channel sequences are the same as in
     * addRegionChannels. A change to one region's list has to be repeated in each of these
     * builders for the variants to stay consistent.
     */
    public static void addRegionChannelsVariantA(LiveManager liveManager, List<PP_SHARE_CHANNEL> list, boolean includeCopyLink) {
        // The first match wins here too, and a null code is handled the same way because the
        // literals are on the left of each equals call.
        if ("CN".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            list.add(PP_SHARE_CHANNEL.SINA);
            list.add(PP_SHARE_CHANNEL.QQ);
            list.add(PP_SHARE_CHANNEL.QZONE);
        } else if ("TW".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("VN".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("JP".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if (RegionUtil.isGlobalRegion()) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
        } else if ("HK".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.QQ);
            list.add(PP_SHARE_CHANNEL.QZONE);
        } else if ("MO".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("MY".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.INS);
        } else if ("ID".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("SG".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
        } else if ("KR".equals(UserSession.getCountryCode()) || "TH".equals(UserSession.getCountryCode())) {
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.KAKAO, list);
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("TH".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("TR".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
        } else if (!TextUtils.isEmpty(UserSession.getCountryCode()) && "AR,BO,CL,CO,CR,CU,DM,DO,EC,ES,GQ,GT,HN,MX,NI,PA,PE,PR,PY,SV,UY,VE".contains(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.INS);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        }
        // COPY_LINK again closes the sequence and is added only when the caller asks for it.
        if (includeCopyLink) {
            list.add(PP_SHARE_CHANNEL.COPY_LINK);
        }
    }

    /**
     * Appends the same five channels in one of two orders, then COPY_LINK if requested, so exactly
     * five or six entries are added. The country code and installed apps play no part.
     */
    public static void addSocialChannels(LiveManager liveManager, List<PP_SHARE_CHANNEL> list, boolean includeCopyLink) {
        // Either Weixin variant flag puts the two WeChat entries first; Facebook and Messenger
        // follow them.
        if (DebugUtils.isPrimaryWeixinVariant() || DebugUtils.isSecondaryWeixinVariant()) {
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.INS);
        } else {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            list.add(PP_SHARE_CHANNEL.INS);
        }
        if (includeCopyLink) {
            list.add(PP_SHARE_CHANNEL.COPY_LINK);
        }
    }

    /**
     * Its branch order and sequences match addRegionChannels. For example, a "TW" user here gets
     * the same list as in the region and variant-A builders.
     */
    public static void addRegionChannelsVariantB(LiveManager liveManager, List<PP_SHARE_CHANNEL> list, boolean includeCopyLink) {
        if ("CN".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            list.add(PP_SHARE_CHANNEL.SINA);
            list.add(PP_SHARE_CHANNEL.QQ);
            list.add(PP_SHARE_CHANNEL.QZONE);
        } else if ("TW".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("VN".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("JP".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if (RegionUtil.isGlobalRegion()) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
        } else if ("HK".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.QQ);
            list.add(PP_SHARE_CHANNEL.QZONE);
        } else if ("MO".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("MY".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.INS);
        } else if ("ID".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("SG".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
        } else if ("KR".equals(UserSession.getCountryCode()) || "TH".equals(UserSession.getCountryCode())) {
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.KAKAO, list);
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("TH".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else if ("TR".equals(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
        } else if (!TextUtils.isEmpty(UserSession.getCountryCode()) && "AR,BO,CL,CO,CR,CU,DM,DO,EC,ES,GQ,GT,HN,MX,NI,PA,PE,PR,PY,SV,UY,VE".contains(UserSession.getCountryCode())) {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.INS);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        } else {
            list.add(PP_SHARE_CHANNEL.FACEBOOK);
            list.add(PP_SHARE_CHANNEL.MESSENGER);
            list.add(PP_SHARE_CHANNEL.TWITTER);
            list.add(PP_SHARE_CHANNEL.INS);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.WHATSAPP, list);
            addIfInstalled(liveManager.getContext(), PP_SHARE_CHANNEL.LINE, list);
            list.add(PP_SHARE_CHANNEL.WEIXIN);
            list.add(PP_SHARE_CHANNEL.WEIXIN_CIRCLE);
        }
        // COPY_LINK goes last, after the country-specific entries.
        if (includeCopyLink) {
            list.add(PP_SHARE_CHANNEL.COPY_LINK);
        }
    }

    /**
     * Adds at most one entry. When includeCopyLink is false the list comes back unchanged, so an
     * empty list from the caller stays empty.
     */
    public static void addCopyLinkOnly(LiveManager liveManager, List<PP_SHARE_CHANNEL> list, boolean includeCopyLink) {
        if (includeCopyLink) {
            list.add(PP_SHARE_CHANNEL.COPY_LINK);
        }
    }
}
