/*
 * Part of the backend stand-in (see UpServer): the live rooms' chat channel, the server's end of the
 * app's long link (the Mars stand-in's framing: command id, task id and body length as big-endian
 * ints, then the body; task id 0 is a push). Command 11 joins a room (a GMessage with the room and
 * the user), 12 leaves it, 10 is a room message (a GMessage): it is stamped with the room and the
 * sender and pushed to every connection in the room, the sender's too; an empty one is the user sync
 * request. On a join, a leave or a sync the room gets the users in it (a type 3 GMessage holding a
 * PresenceRegister.RegisterResponse). A chat message kept for a user in a room goes to the user's
 * connections as on the IM link (ImLink's command 2).
 * Each request is answered with an empty frame of its task id.
 */
package server;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.Message;
import com.ixdevex.garuda.chatroom.proto.PresenceRegister;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class RoomChatLink {
    static final int CMD_MESSAGE = 10;
    static final int CMD_JOIN = 11;
    static final int CMD_LEAVE = 12;

    /** One app's long link: the room it is in and who it is. */
    private static final class Connection {
        final DataOutputStream out;
        volatile long roomId;
        volatile Constant.UserInfo user = Constant.UserInfo.getDefaultInstance();

        Connection(Socket socket) throws IOException {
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

    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private ServerSocket listener;
    /** Told of each leave: the room and the user who left it. */
    private final java.util.function.BiConsumer<Long, Long> onLeave;

    RoomChatLink(java.util.function.BiConsumer<Long, Long> onLeave) {
        this.onLeave = onLeave;
    }

    /** The channel's port on 127.0.0.1, listening from the first time it is asked for. */
    synchronized int port() {
        if (listener == null) {
            try {
                listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread accept = new Thread(this::accept, "room-chat-link");
            accept.setDaemon(true);
            accept.start();
        }
        return listener.getLocalPort();
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = listener.accept();
                Thread reader = new Thread(() -> serve(socket), "room-chat-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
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
                if (cmd == CMD_MESSAGE && body.length == 0) { // the user sync request (an empty RoomUserSyncRequest)
                    if (connection.roomId != 0) pushUsers(connection.roomId);
                } else {
                    handle(connection, cmd, Message.GMessage.parseFrom(body));
                }
                connection.send(cmd, taskId, new byte[0]);
            }
        } catch (IOException e) {
            if (connection != null) {
                connections.remove(connection);
                long roomId = connection.roomId;
                if (roomId != 0) {
                    pushUsers(roomId);
                }
            }
        }
    }

    private void handle(Connection connection, int cmd, Message.GMessage message) throws InvalidProtocolBufferException {
        if (cmd == CMD_JOIN) {
            connection.roomId = message.getRoomId();
            connection.user = message.getUserInfo();
            pushUsers(connection.roomId);
        } else if (cmd == CMD_LEAVE && connection.roomId == message.getRoomId()) {
            connection.roomId = 0;
            onLeave.accept(message.getRoomId(), connection.user.getUId());
            pushUsers(message.getRoomId());
        } else if (cmd == CMD_MESSAGE && connection.roomId != 0) {
            push(connection.roomId, message.toBuilder().setRoomId(connection.roomId).setUserInfo(connection.user)
                    .setHeader(Message.Header.newBuilder().setRoomId(connection.roomId).setMsgId(message.getMsgId())
                            .setSendTime(System.currentTimeMillis()))
                    .build());
        }
    }

    /** Tells the room who is in it now. */
    private void pushUsers(long roomId) {
        PresenceRegister.RegisterResponse.Builder users = PresenceRegister.RegisterResponse.newBuilder();
        for (Connection connection : connections) {
            if (connection.roomId == roomId) {
                users.addUserInfo(connection.user);
            }
        }
        users.setOnlineTotal(users.getUserInfoCount());
        push(roomId, Message.GMessage.newBuilder().setRoomId(roomId).setType(3).setMsgId(java.util.UUID.randomUUID().toString())
                .setExtenseBody(users.build().toByteString()).build());
    }

    private void push(long roomId, Message.GMessage message) {
        byte[] body = message.toByteArray();
        for (Connection connection : connections) {
            if (connection.roomId == roomId) {
                connection.send(CMD_MESSAGE, 0, body);
            }
        }
    }

    /** A message the server sends in the room from a user (a gift sent): pushed to every connection in the room. */
    void pushFrom(long roomId, UpServer.User sender, int type, com.google.protobuf.ByteString body) {
        Constant.UserInfo user = Constant.UserInfo.newBuilder().setUId(sender.uid).setUserName(sender.nickname).build();
        for (Connection connection : connections) {
            if (connection.roomId == roomId && connection.user.getUId() == sender.uid) {
                user = connection.user;
            }
        }
        String msgId = java.util.UUID.randomUUID().toString();
        push(roomId, Message.GMessage.newBuilder().setRoomId(roomId).setType(type).setMsgId(msgId).setUserInfo(user)
                .setHeader(Message.Header.newBuilder().setRoomId(roomId).setMsgId(msgId).setSendTime(System.currentTimeMillis()))
                .setExtenseBody(body).build());
    }

    /** A message the server sends in the room from a user to one user in it (a kick): pushed to that user's connections only. */
    void pushTo(long roomId, long uid, UpServer.User sender, int type, com.google.protobuf.ByteString body) {
        String msgId = java.util.UUID.randomUUID().toString();
        byte[] message = Message.GMessage.newBuilder().setRoomId(roomId).setType(type).setMsgId(msgId)
                .setUserInfo(Constant.UserInfo.newBuilder().setUId(sender.uid).setUserName(sender.nickname))
                .setHeader(Message.Header.newBuilder().setRoomId(roomId).setMsgId(msgId).setSendTime(System.currentTimeMillis()))
                .setExtenseBody(body).build().toByteArray();
        for (Connection connection : connections) {
            if (connection.roomId == roomId && connection.user.getUId() == uid) {
                connection.send(CMD_MESSAGE, 0, message);
            }
        }
    }

    /** A chat message kept for the user (ChatCalls): pushed to the user's connections as the IM link pushes it. */
    void pushChat(long uid, byte[] message) {
        for (Connection connection : connections) {
            if (connection.user.getUId() == uid) {
                connection.send(ImLink.CMD_MESSAGE, 0, message);
            }
        }
    }

    /** Whether the user is in the room's chat channel. */
    boolean isIn(long roomId, long uid) {
        for (Connection connection : connections) {
            if (connection.roomId == roomId && connection.user.getUId() == uid) {
                return true;
            }
        }
        return false;
    }

    /** How many users the room's chat channel has in it now. */
    int usersIn(long roomId) {
        int n = 0;
        for (Connection connection : connections) {
            if (connection.roomId == roomId) {
                n++;
            }
        }
        return n;
    }
}
