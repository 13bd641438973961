package unnamed;

/**
 * The game icon of the bottom bar and the game panel it opens; it also stands for the room's link (join) icon while a conference runs.
 */
public class GameHolder extends BaseHolder2 implements LiveFunctionHolder {
    public GameHolder(LiveManager manager) {
        super(manager);
    }

    public String roomId;
    public boolean voiceSwitch;
    public boolean soundSwitch;
    public com.ixdevex.uplive.live.dc.holder.BottomIconHolder iconHolder;
    public com.ixdevex.uplive.live.model.LoudSpeakConfigResponse loudSpeakConfig;
    public com.ixdevex.uplive.live.adapter.PopItemAdapter.OnPopItemClickListener popItemClickListener;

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
    }

    /** The bottom-bar icon the game entry shows in. */
    public void bindIconHolder(com.ixdevex.uplive.live.dc.holder.BottomIconHolder iconHolder) {
        this.iconHolder = iconHolder;
    }

    public void updateLoudSpeakConfig(com.ixdevex.uplive.live.model.LoudSpeakConfigResponse config) {
        this.loudSpeakConfig = config;
    }

    public void setOnPopItemClickListener(com.ixdevex.uplive.live.adapter.PopItemAdapter.OnPopItemClickListener listener) {
        this.popItemClickListener = listener;
    }
    /** The room's DC, for the game's state and the voice switch. */
    public BaseLiveDC liveDC;

    public void setBaseLiveDC(BaseLiveDC liveDC) {
        this.liveDC = liveDC;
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
        return isShowing;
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

    @Override
    public void dismiss() {
        super.dismiss();
        if (view != null) view.setVisibility(android.view.View.GONE);
    }

    /** The float window's setting pop (the more panel's FloatWindowSetting), made once. */
    public com.ixdevex.uplive.live.dc.holder.pop.FloatSettingPop floatWindowSettingPop;

    public com.ixdevex.uplive.live.dc.holder.pop.FloatSettingPop getFloatWindowSettingPop() {
        if (floatWindowSettingPop == null) {
            floatWindowSettingPop = new com.ixdevex.uplive.live.dc.holder.pop.FloatSettingPop(getManager().getContext());
        }
        return floatWindowSettingPop;
    }
}
