package unnamed;

import com.ixdevex.uplive.live.model.LiveMultiListResponse;

/**
 * Holds the room's seat manager and hands it out (as the seat manager and as the linked users'
 * holder); the server's seat list goes through here to it.
 */
public class RankHolder {
    public final LiveManager manager;
    private LiveSeatManager seatManager;

    public RankHolder(LiveManager manager) {
        this.manager = manager;
        this.seatManager = new LiveSeatManager(manager);
    }

    /** A room of another kind (PK, permanent room) puts its own seat manager in. */
    public void setSeatManager(LiveSeatManager seatManager) {
        this.seatManager = seatManager;
    }

    public MultiPkHolder getSeatManager() {
        return seatManager;
    }

    public LiveSeatManager getLianMaiHolder() {
        return seatManager;
    }

    /** A successful list replaces the seats; a failed one leaves them. */
    public void onLianMaiListResponse(LiveMultiListResponse response) {
        if (response != null && response.isSuccess()) {
            java.util.List<com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel> models = new java.util.ArrayList<>();
            for (com.ixdevex.uplive.proto.MultiliveUserOuterClass.MultiliveUser user : response.getUsers()) {
                com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel model = new com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel();
                model.setIndex(user.getIndex());
                model.setUid(user.getUid());
                model.setUserName(user.getUserName());
                model.setVoiceFlag(user.getVoiceFlag() == 1);
                model.setVideoFlag(user.getVideoFlag() == 1);
                models.add(model);
            }
            seatManager.setLianMaiModels(models);
        }
    }

    /** The seat manager is the room's PK holder too (an emoji game's holder, say). */
    public MultiPkHolder getPkHolder() {
        return getSeatManager();
    }
}
