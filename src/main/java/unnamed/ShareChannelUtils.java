package unnamed;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.proto.Type;

/**
 * The third-party channels of signing in, and how the backend's bind types name them.
 */
public final class ShareChannelUtils {
    private ShareChannelUtils() {
    }

    /** The default login channels: the Chinese ones in China, the global ones elsewhere. */
    public static PP_SHARE_CHANNEL[] getShareChannels(boolean china) {
        if (china) {
            return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.QQ, PP_SHARE_CHANNEL.SINA};
        }
        return new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.FACEBOOK, PP_SHARE_CHANNEL.GOOGLE_PLUS, PP_SHARE_CHANNEL.TWITTER,
                PP_SHARE_CHANNEL.KAKAO, PP_SHARE_CHANNEL.LINE, PP_SHARE_CHANNEL.INS};
    }

    /** The channel of a bind type; null for a type that is no channel (mobile, email). */
    public static PP_SHARE_CHANNEL toShareChannel(Type.BindType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case FACEBOOK: return PP_SHARE_CHANNEL.FACEBOOK;
            case TWITTER: return PP_SHARE_CHANNEL.TWITTER;
            case GOOGLE: return PP_SHARE_CHANNEL.GOOGLE_PLUS;
            case LINE: return PP_SHARE_CHANNEL.LINE;
            case KAKAO: return PP_SHARE_CHANNEL.KAKAO;
            case INSTAGRAM: return PP_SHARE_CHANNEL.INS;
            case WEIXIN: return PP_SHARE_CHANNEL.WEIXIN;
            case QQ: return PP_SHARE_CHANNEL.QQ;
            case SINA: return PP_SHARE_CHANNEL.SINA;
            case HUAWEI: return PP_SHARE_CHANNEL.OTHER1;
            default: return null;
        }
    }
}
