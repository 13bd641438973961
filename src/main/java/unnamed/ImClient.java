package unnamed;

import com.google.protobuf.MessageLite;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's IM connection's sending side: each frame (command, sub-command, body) goes to the
 * transport the connection set; frames sent while none is set wait and go out when one is.
 */
public final class ImClient {
    /** Carries a frame over the connection. */
    public interface Transport {
        void send(int cmd, int subCmd, byte[] body);
    }

    private static final ImClient INSTANCE = new ImClient();
    private final List<Object[]> pending = new ArrayList<>();
    private Transport transport;

    public static ImClient getInstance() {
        return INSTANCE;
    }

    public synchronized void setTransport(Transport transport) {
        this.transport = transport;
        if (transport != null) {
            for (Object[] frame : pending) {
                transport.send((Integer) frame[0], (Integer) frame[1], (byte[]) frame[2]);
            }
            pending.clear();
        }
    }

    public synchronized void send(int cmd, int subCmd, MessageLite body) {
        byte[] bytes = body == null ? new byte[0] : body.toByteArray();
        if (transport != null) {
            transport.send(cmd, subCmd, bytes);
        } else {
            pending.add(new Object[]{cmd, subCmd, bytes});
        }
    }
}
