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

    /** The channel of a bind type, as ShareChannelHelper maps it. */
    public static PP_SHARE_CHANNEL toShareChannel(Type.BindType type) {
        return type == null ? null : ShareChannelHelper.toShareChannel(type);
    }
}
