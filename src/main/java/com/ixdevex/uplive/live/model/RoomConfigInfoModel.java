package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.live.model.json.LiveLoudSpeak;
import com.ixdevex.uplive.model.db.BindMobileSwitchModel;
import com.ixdevex.uplive.model.json.TreasureInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * The room's settings as the server sends them: the share tasks, the running treasure game, the
 * phone-binding switch and the loudspeaker setup.
 */
public class RoomConfigInfoModel extends ResponseBaseModel {
    public List<TimeTask> shareTimeTasks = new ArrayList<>();
    public TreasureInfo treasureInfo;
    public BindMobileSwitchModel phoneAuth;
    public LiveLoudSpeak loudSpeak;

    public List<TimeTask> getShareTimeTasks() {
        return shareTimeTasks;
    }

    public TreasureInfo getTreasureInfo() {
        return treasureInfo;
    }

    public BindMobileSwitchModel getPhoneAuth() {
        return phoneAuth;
    }

    public LiveLoudSpeak getLoudSpeak() {
        return loudSpeak;
    }

}
