package unnamed;

/** A packet the chat room's long connection sends: its command, sequence number and body. */
public class RequestPacket {
    public final short cmdType;
    public final int seq;
    public final byte[] body;

    public RequestPacket(short cmdType, int seq, byte[] body) {
        this.cmdType = cmdType;
        this.seq = seq;
        this.body = body;
    }
}
