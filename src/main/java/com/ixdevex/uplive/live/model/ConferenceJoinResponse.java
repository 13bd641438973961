package com.ixdevex.uplive.live.model;

import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to joining the room's conference: the stream to push and pull, the live type, the
 * turntable of the room and the room's switches.
 */
public class ConferenceJoinResponse extends ResponseBaseModel {
    public int liveType;
    public SdkParams sdkParams;
    public Object roomTurnTable;
    public int allowTruthAndDareFlag;
    public int allowVoicePkFlag;

    public int getLiveType() {
        return liveType;
    }

    public SdkParams getSdkParams() {
        return sdkParams;
    }

    public Object getRoomTurnTable() {
        return roomTurnTable;
    }

    public int getAllowTruthAndDareFlag() {
        return allowTruthAndDareFlag;
    }

    public int getAllowVoicePkFlag() {
        return allowVoicePkFlag;
    }
}
