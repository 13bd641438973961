/*
 * Part of the backend stand-in (see UpServer): the IM long link, the server's end of the app's IM
 * connection (IMAuth; the Mars stand-in's framing: command id, task id and body length as big-endian
 * ints, then the body; task id 0 is a push). Command 1 signs the link in with the session's token;
 * each message kept for a user (ChatCalls) is pushed to that user's signed-in links as command 2, its
 * body the message (an ImPull.Msg). Each request is answered with an empty frame of its task id.
 */
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class ImLink {
    static final int CMD_AUTH = 1;
    static final int CMD_MESSAGE = 2;

    /** One app's link and the user it signed in as. */
    private static final class Connection {
        final Socket socket;
        final DataOutputStream out;
        volatile UpServer.User user;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(int cmd, int taskId, byte[] body) {
            try {
                out.writeInt(cmd);
                out.writeInt(taskId);
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            } catch (IOException ignored) {
                // the app closed its link; its reader ends it
            }
        }
    }

    private final UpServer server;
    private final ServerSocket listener;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();

    ImLink(UpServer server, int port) throws IOException {
        this.server = server;
        listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    void start() {
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = listener.accept();
                    Thread reader = new Thread(() -> serve(socket), "im-link-connection");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-link");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return listener.getLocalPort();
    }

    void stop() {
        try {
            listener.close();
            for (Connection connection : connections) {
                connection.socket.close();
            }
        } catch (IOException ignored) {
            // closed already
        }
    }

    private void serve(Socket socket) {
        Connection connection = null;
        try (Socket link = socket) {
            connection = new Connection(link);
            connections.add(connection);
            DataInputStream in = new DataInputStream(link.getInputStream());
            while (true) {
                int cmd = in.readInt();
                int taskId = in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                if (cmd == CMD_AUTH) {
                    connection.user = server.usersByToken.get(new String(body, StandardCharsets.UTF_8));
                }
                connection.send(cmd, taskId, new byte[0]);
            }
        } catch (IOException e) {
            connections.remove(connection);
        }
    }

    /** Whether the user has a link signed in. */
    boolean linked(long uid) {
        for (Connection connection : connections) {
            UpServer.User user = connection.user;
            if (user != null && user.uid == uid) {
                return true;
            }
        }
        return false;
    }

    /** Pushes a message to the user's signed-in links. */
    void push(long uid, byte[] message) {
        for (Connection connection : connections) {
            UpServer.User user = connection.user;
            if (user != null && user.uid == uid) {
                connection.send(CMD_MESSAGE, 0, message);
            }
        }
    }
}
