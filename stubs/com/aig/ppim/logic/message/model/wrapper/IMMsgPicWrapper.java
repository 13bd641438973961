// Stand-in for the maker's IM library (com.aig.ppim, served by no registry): reads a picture message
// of either protocol (IMMsgContent.MsgPic, AigImBody.MsgPic); others give null.
package com.aig.ppim.logic.message.model.wrapper;

import com.aig.im.transport.protocol.AigImBody;
import com.google.protobuf.GeneratedMessageV3;
import com.ixdevex.garuda.im.proto.IMMsgContent;

public final class IMMsgPicWrapper {
    private IMMsgPicWrapper() {
    }

    public static String getMsgPicOrigUrl(GeneratedMessageV3 msg) {
        if (msg instanceof IMMsgContent.MsgPic) {
            return ((IMMsgContent.MsgPic) msg).getOrigUrl();
        }
        return msg instanceof AigImBody.MsgPic ? ((AigImBody.MsgPic) msg).getOrigUrl() : null;
    }
}
