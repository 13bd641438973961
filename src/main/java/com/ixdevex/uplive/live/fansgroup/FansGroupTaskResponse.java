package com.ixdevex.uplive.live.fansgroup;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.fans.FansGroupTaskInfo;
import com.ixdevex.uplive.proto.ResultResponse;

/** The server's answer to a fans-group task the user did in the room: its code and the kind of task. */
public class FansGroupTaskResponse extends ResponseBaseModel {
    private final FansGroupTaskInfo.GroupTaskInfo.Type type;

    public FansGroupTaskResponse(ResultResponse.Code code, String msg, FansGroupTaskInfo.GroupTaskInfo.Type type) {
        super(code, msg, null);
        this.type = type;
    }

    public FansGroupTaskInfo.GroupTaskInfo.Type getType() {
        return type;
    }
}
