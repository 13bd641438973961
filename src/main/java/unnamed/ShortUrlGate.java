package unnamed;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;

import java.util.List;

/**
 * The share policy of the app's variant (DebugUtils' variant setting): which channels a share
 * panel offers, and whether shared links are short ones (the variants other than the plain region
 * one share short links).
 */
public class ShortUrlGate {
    private final LiveManager manager;

    public ShortUrlGate(LiveManager manager) {
        this.manager = manager;
    }

    public boolean needShortUrl() {
        return !DebugUtils.VARIANT_REGION.equals(DebugUtils.variant());
    }

    /** The variant's channels (ShareChannels.addChannelsForVariant). */
    public static void addChannels(LiveManager manager, List<PP_SHARE_CHANNEL> list, boolean includeCopyLink) {
        ShareChannels.addChannelsForVariant(manager, list, includeCopyLink);
    }
}
