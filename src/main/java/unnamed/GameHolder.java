package unnamed;

/**
 * The game icon of the bottom bar and the game panel it opens (the viewer's more panel, LiveMoreHolder); it also stands for the room's link (join) icon while a conference runs.
 */
public class GameHolder extends LiveMoreHolder implements LiveFunctionHolder {
    public GameHolder(LiveManager manager) {
        super(manager);
    }

    public String roomId;
    public boolean voiceSwitch;
    public boolean soundSwitch;
    public com.ixdevex.uplive.live.dc.holder.BottomIconHolder iconHolder;

    /** The room's sound switch changed (from: who changed it). */
    public void onSwitchUpdate(String from, boolean voiceSwitch, boolean soundSwitch) {
        updateMediaSwitch(from, voiceSwitch, soundSwitch);
    }

    /** The room's voice-only switch changed. */
    public void onVoiceSwitchUpdate(String from, boolean voiceSwitch, boolean soundSwitch) {
        updateMediaSwitch(from, voiceSwitch, soundSwitch);
    }

    public void updateMediaSwitch(String from, boolean voiceSwitch, boolean soundSwitch) {
        this.voiceSwitch = voiceSwitch;
        this.soundSwitch = soundSwitch;
        onConferenceStartOrUpdate(from, voiceSwitch, soundSwitch);
    }

    /** The bottom-bar icon the game entry shows in. */
    public void bindIconHolder(com.ixdevex.uplive.live.dc.holder.BottomIconHolder iconHolder) {
        this.iconHolder = iconHolder;
        setBottomIconHolder(iconHolder);
    }

    public void updateLoudSpeakConfig(com.ixdevex.uplive.live.model.LoudSpeakConfigResponse config) {
        onLoudSpeakConfig(config);
    }
    /** The room's DC, for the game's state and the voice switch. */
    public BaseLiveDC liveDC;

    public void setBaseLiveDC(BaseLiveDC liveDC) {
        this.liveDC = liveDC;
        setBaseLiveDC((DataCenter) liveDC);
    }
    public boolean badgeVisible;
    public int linkVisibility = android.view.View.VISIBLE;
    public boolean translateOn;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void showBadge(boolean visible) {
        badgeVisible = visible;
    }

    public boolean isShowing() {
        return isPopShow();
    }

    public void onHolderResume() {
        onResume();
    }

    @Override
    public void setLinkVisibility(int visibility) {
        linkVisibility = visibility;
    }

    @Override
    public void onConferenceStarted() {
        setLinkVisibility(android.view.View.GONE);
    }

    @Override
    public void onConferenceStopped() {
        setLinkVisibility(android.view.View.VISIBLE);
    }

    @Override
    public boolean isTranslateOn() {
        return translateOn;
    }

    /** The float window's setting pop (the more panel's FloatWindowSetting), made once. */
    public com.ixdevex.uplive.live.dc.holder.pop.FloatSettingPop getFloatWindowSettingPop() {
        return getFloatSettingPop();
    }
}
