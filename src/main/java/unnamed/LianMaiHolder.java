package unnamed;

import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;

/**
 * The room's link-mic (lian mai) seats: who is linked with the host, and whether the current user has applied.
 */
public class LianMaiHolder extends BaseHolder2 {
    public LianMaiHolder(LiveManager manager) {
        super(manager);
    }

    /** The current user's application to join the multi-live. */
    public static class ConferenceInfo {
        public boolean applying;

        public boolean isApplying() {
            return applying;
        }

        public void setApplying(boolean applying) {
            this.applying = applying;
        }
    }

    public final ConferenceInfo conferenceInfo = new ConferenceInfo();
    public final java.util.List<LiveLianMaiModel> lianMaiModels = new java.util.ArrayList<>();

    public ConferenceInfo getConferenceInfo() {
        return conferenceInfo;
    }

    public java.util.List<LiveLianMaiModel> getLianMaiModels() {
        return lianMaiModels;
    }

    public void setLianMaiModels(java.util.List<LiveLianMaiModel> models) {
        lianMaiModels.clear();
        if (models != null) lianMaiModels.addAll(models);
    }

    /** A multi-live message of the room: handed to the holder's multi-live hook. */
    public void handleMultiLiveMsg(com.ixdevex.uplive.live.model.LiveMsgModel model) {
        onReceiveMultiLiveMsg(model);
    }

    /** A link mic runs while any guest is linked. */
    public boolean isLianMaiActive() {
        return !lianMaiModels.isEmpty();
    }
}
