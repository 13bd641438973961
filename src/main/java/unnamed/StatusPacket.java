package unnamed;

/** A status the server pushes on the long connection (a command and its body, no request). */
public class StatusPacket {
    public final short cmdType;
    public final byte[] body;

    public StatusPacket(short cmdType, byte[] body) {
        this.cmdType = cmdType;
        this.body = body;
    }
}
