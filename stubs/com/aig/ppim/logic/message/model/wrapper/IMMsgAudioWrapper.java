// Stand-in for the maker's IM library (com.aig.ppim, served by no registry): reads an audio message
// of either protocol (IMMsgContent.MsgAudio, AigImBody.MsgAudio); other messages give 0 / null.
package com.aig.ppim.logic.message.model.wrapper;

import com.aig.im.transport.protocol.AigImBody;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.ixdevex.garuda.im.proto.IMMsgContent;

public final class IMMsgAudioWrapper {
    private IMMsgAudioWrapper() {
    }

    /** The length in seconds. */
    public static long getMsgAudioDuration(GeneratedMessageV3 msg) {
        if (msg instanceof IMMsgContent.MsgAudio) {
            return ((IMMsgContent.MsgAudio) msg).getDuration();
        }
        if (msg instanceof AigImBody.MsgAudio) {
            return ((AigImBody.MsgAudio) msg).getDuration();
        }
        return 0;
    }

    /** The audio bytes carried in the message (empty when they stay at the URL). */
    public static ByteString getMsgAudioAudioFile(GeneratedMessageV3 msg) {
        if (msg instanceof IMMsgContent.MsgAudio) {
            return ((IMMsgContent.MsgAudio) msg).getAudioFile();
        }
        if (msg instanceof AigImBody.MsgAudio) {
            return ((AigImBody.MsgAudio) msg).getAudioFile();
        }
        return null;
    }

    public static String getMsgAudioOrigUrl(GeneratedMessageV3 msg) {
        if (msg instanceof IMMsgContent.MsgAudio) {
            return ((IMMsgContent.MsgAudio) msg).getOrigUrl();
        }
        if (msg instanceof AigImBody.MsgAudio) {
            return ((AigImBody.MsgAudio) msg).getOrigUrl();
        }
        return null;
    }
}
