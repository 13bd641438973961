package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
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
    public LoudSpeak loudSpeak;

    public List<TimeTask> getShareTimeTasks() {
        return shareTimeTasks;
    }

    public TreasureInfo getTreasureInfo() {
        return treasureInfo;
    }

    public BindMobileSwitchModel getPhoneAuth() {
        return phoneAuth;
    }

    public LoudSpeak getLoudSpeak() {
        return loudSpeak;
    }

    /** The loudspeaker setup: the countries it is on in ("" for all) and its price. */
    public static class LoudSpeak {
        public String sCountryCode;
        public long price;

        public String getsCountryCode() {
            return sCountryCode;
        }

        public String print() {
            return "LoudSpeak{sCountryCode=" + sCountryCode + ", price=" + price + "}";
        }
    }
}
