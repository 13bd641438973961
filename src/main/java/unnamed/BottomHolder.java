package unnamed;

/**
 * The room's bottom bar part below the input: whether the user is in the conference and whether chat translation is on.
 */
public class BottomHolder extends BaseHolder2 {
    public BottomHolder(LiveManager manager) {
        super(manager);
    }

    public com.ixdevex.uplive.live.dc.holder.LiveBottomHolder parentHolder;
    public int chatLayer;
    public boolean inConference;
    public boolean translateOn;
    public boolean translating;
    /** Translated messages that came in, newest last. */
    public final java.util.List<com.ixdevex.uplive.live.model.LiveMsgModel> translatedMessages = new java.util.ArrayList<>();

    public void onReceiveTranslateMsg(com.ixdevex.uplive.live.model.LiveMsgModel model) {
        if (model != null) translatedMessages.add(model);
        translating = false;
    }

    /** The answer to switching translation on or off. */
    public void onTransActionResponse(com.ixdevex.uplive.live.model.TransActionResponse response) {
        translating = false;
        if (response != null && response.getCode() == com.ixdevex.uplive.proto.ResultResponse.Code.SC_SUCCESS) {
            translateOn = !translateOn;
        }
    }

    public void setParentHolder(com.ixdevex.uplive.live.dc.holder.LiveBottomHolder parent) {
        this.parentHolder = parent;
    }

    public void setChatLayer(int layer) {
        this.chatLayer = layer;
    }

    public boolean isInConference() {
        return inConference;
    }

    public boolean isTranslateOn() {
        return translateOn;
    }

    public boolean isTranslating() {
        return translating;
    }

    @Override
    public void onConferenceJoin(long uid) {
        if (uid == UserSession.getUid()) inConference = true;
    }

    @Override
    public void onConferenceLeave(long uid) {
        if (uid == UserSession.getUid()) inConference = false;
    }

    /** The network's state as last reported. */
    public NetworkStatus networkStatus;

    public void onNetworkChange(NetworkStatus status) {
        networkStatus = status;
    }
}
