// Stand-in for the maker's IM library (com.aig.ppim, served by no registry): reads a text-with-link
// message of either protocol (IMMsgContent.MsgGotoText, AigImBody.MsgGotoText); others give "" / 0.
package com.aig.ppim.logic.message.model.wrapper;

import com.aig.im.transport.protocol.AigImBody;
import com.google.protobuf.GeneratedMessageV3;
import com.ixdevex.garuda.im.proto.IMMsgContent;

public final class IMMsgGotoTextWrapper {
    private IMMsgGotoTextWrapper() {
    }

    public static String getMsgGotoTextContent(GeneratedMessageV3 msg) {
        if (msg instanceof IMMsgContent.MsgGotoText) {
            return ((IMMsgContent.MsgGotoText) msg).getContent();
        }
        return msg instanceof AigImBody.MsgGotoText ? ((AigImBody.MsgGotoText) msg).getContent() : "";
    }

    public static int getMsgGotoTextGotoType(GeneratedMessageV3 msg) {
        if (msg instanceof IMMsgContent.MsgGotoText) {
            return ((IMMsgContent.MsgGotoText) msg).getGotoType();
        }
        return msg instanceof AigImBody.MsgGotoText ? ((AigImBody.MsgGotoText) msg).getGotoType() : 0;
    }

    public static String getMsgGotoTextButtonText(GeneratedMessageV3 msg) {
        if (msg instanceof IMMsgContent.MsgGotoText) {
            return ((IMMsgContent.MsgGotoText) msg).getButtonText();
        }
        return msg instanceof AigImBody.MsgGotoText ? ((AigImBody.MsgGotoText) msg).getButtonText() : "";
    }

    /** The JSON the link acts on (an invitation's uid and roomId). */
    public static String getMsgGotoTextBizBody(GeneratedMessageV3 msg) {
        if (msg instanceof IMMsgContent.MsgGotoText) {
            return ((IMMsgContent.MsgGotoText) msg).getBizBody();
        }
        return msg instanceof AigImBody.MsgGotoText ? ((AigImBody.MsgGotoText) msg).getBizBody() : "";
    }
}
