package unnamed;

/** The answer to a {@link RequestPacket} on the long connection: the same sequence, a code and a body. */
public class ResponsePacket {
    public final short cmdType;
    public final int seq;
    public final int code;
    public final byte[] body;

    public ResponsePacket(short cmdType, int seq, int code, byte[] body) {
        this.cmdType = cmdType;
        this.seq = seq;
        this.code = code;
        this.body = body;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
