package com.ixdevex.uplive.chat.im;

import com.aig.im.transport.protocol.AigImBody;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.garuda.im.proto.IMMsgContent;

/**
 * The chat message formats and their bodies: 0 to 4 are the chat's own protocol (IMMsgContent),
 * 1001 to 1005 the IM transport's (AigImBody): text, audio, picture, picture with a link, text with
 * a link.
 */
public final class ChatMessageCodec {
    public static final int FORMAT_TEXT = 0;
    public static final int FORMAT_AUDIO = 1;
    public static final int FORMAT_PIC = 2;
    public static final int FORMAT_GOTO_PIC = 3;
    public static final int FORMAT_GOTO_TEXT = 4;
    public static final int AIG_FORMAT_BASE = 1001;

    private ChatMessageCodec() {
    }

    /** The message of a stored body, or null when the format is unknown or the bytes don't parse. */
    public static GeneratedMessageV3 decode(int format, byte[] body) {
        if (body == null) {
            return null;
        }
        try {
            switch (format) {
                case FORMAT_TEXT: return IMMsgContent.MsgText.parseFrom(body);
                case FORMAT_AUDIO: return IMMsgContent.MsgAudio.parseFrom(body);
                case FORMAT_PIC: return IMMsgContent.MsgPic.parseFrom(body);
                case FORMAT_GOTO_PIC: return IMMsgContent.MsgGotoPic.parseFrom(body);
                case FORMAT_GOTO_TEXT: return IMMsgContent.MsgGotoText.parseFrom(body);
                case AIG_FORMAT_BASE: return AigImBody.MsgText.parseFrom(body);
                case AIG_FORMAT_BASE + FORMAT_AUDIO: return AigImBody.MsgAudio.parseFrom(body);
                case AIG_FORMAT_BASE + FORMAT_PIC: return AigImBody.MsgPic.parseFrom(body);
                case AIG_FORMAT_BASE + FORMAT_GOTO_PIC: return AigImBody.MsgGotoPic.parseFrom(body);
                case AIG_FORMAT_BASE + FORMAT_GOTO_TEXT: return AigImBody.MsgGotoText.parseFrom(body);
                default: return null;
            }
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** The kind of a format in either protocol (FORMAT_TEXT ... FORMAT_GOTO_TEXT). */
    public static int kind(int format) {
        return format >= AIG_FORMAT_BASE ? format - AIG_FORMAT_BASE : format;
    }
}
