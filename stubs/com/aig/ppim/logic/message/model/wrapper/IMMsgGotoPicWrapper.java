// Stand-in for the maker's IM library (com.aig.ppim, served by no registry): reads a picture-with-link
// message of either protocol (IMMsgContent.MsgGotoPic, AigImBody.MsgGotoPic); others give "" / 0.
package com.aig.ppim.logic.message.model.wrapper;

import com.aig.im.transport.protocol.AigImBody;
import com.google.protobuf.GeneratedMessageV3;
import com.ixdevex.garuda.im.proto.IMMsgContent;

public final class IMMsgGotoPicWrapper {
    private IMMsgGotoPicWrapper() {
    }

    public static String getMsgGotoPicUrl(GeneratedMessageV3 msg) {
        if (msg instanceof IMMsgContent.MsgGotoPic) {
            return ((IMMsgContent.MsgGotoPic) msg).getUrl();
        }
        return msg instanceof AigImBody.MsgGotoPic ? ((AigImBody.MsgGotoPic) msg).getUrl() : "";
    }

    public static int getMsgGotoPicGotoType(GeneratedMessageV3 msg) {
        if (msg instanceof IMMsgContent.MsgGotoPic) {
            return ((IMMsgContent.MsgGotoPic) msg).getGotoType();
        }
        return msg instanceof AigImBody.MsgGotoPic ? ((AigImBody.MsgGotoPic) msg).getGotoType() : 0;
    }

    public static String getMsgGotoPicContent(GeneratedMessageV3 msg) {
        if (msg instanceof IMMsgContent.MsgGotoPic) {
            return ((IMMsgContent.MsgGotoPic) msg).getContent();
        }
        return msg instanceof AigImBody.MsgGotoPic ? ((AigImBody.MsgGotoPic) msg).getContent() : "";
    }

    public static String getMsgGotoPicButtonText(GeneratedMessageV3 msg) {
        if (msg instanceof IMMsgContent.MsgGotoPic) {
            return ((IMMsgContent.MsgGotoPic) msg).getButtonText();
        }
        return msg instanceof AigImBody.MsgGotoPic ? ((AigImBody.MsgGotoPic) msg).getButtonText() : "";
    }
}
