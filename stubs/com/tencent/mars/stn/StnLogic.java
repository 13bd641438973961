/*
 * Stand-in for Tencent Mars's STN (com.tencent.mars.stn, served by no registry). The long link is a
 * plain TCP socket to the address set; a frame is the command id, the task id and the body's length
 * (three big-endian ints), then the body. A task's request body comes from req2Buf and is sent as a
 * frame; a frame that comes back with a task id is that task's answer (buf2Resp, then onTaskEnd), one
 * with task id 0 is a push (onPush). Callbacks run on the handler given to Mars.init; what a link
 * closed since (another made: the IM's and a room's take turns) brings is dropped.
 */
package com.tencent.mars.stn;

import com.tencent.mars.Mars;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StnLogic {
    public static final int SERVER_FAILED = 2;
    public static final int CONNECTING = 3;
    public static final int CONNECTED = 4;
    public static final int ECT_OK = 0;
    public static final int ECT_NETWORK = 2;

    /** What the link asks of the app and tells it. */
    public interface ICallBack {
        boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect);

        int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect);

        int onTaskEnd(int taskID, Object userContext, int errType, int errCode);

        void onPush(int cmdid, byte[] data);

        void reportConnectInfo(int status, int longlinkstatus);
    }

    /** One request over the long link. */
    public static class Task {
        private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
        public final int taskID = NEXT_ID.getAndIncrement();
        public int cmdID;
        public Object userContext;
    }

    private static ICallBack callBack;
    private static String host;
    private static int[] ports = new int[0];
    private static String[] backupIps = new String[0];
    private static int clientVersion;
    private static String appKey;
    private static volatile Socket socket;
    private static DataOutputStream out;
    private static final Map<Integer, Task> pending = new HashMap<>();
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();

    private StnLogic() {
    }

    public static void setCallBack(ICallBack callback) {
        callBack = callback;
    }

    public static void setLonglinkSvrAddr(String svrHost, int[] svrPorts) {
        host = svrHost;
        ports = svrPorts;
    }

    public static void setBackupIPs(String svrHost, String[] ips) {
        backupIps = ips;
    }

    public static void setClientVersion(int version) {
        clientVersion = version;
    }

    public static void setAppkey(String key) {
        appKey = key;
    }

    public static synchronized void makesureLongLinkConnected() {
        if (socket != null || host == null || ports.length == 0) {
            return;
        }
        final Socket link = new Socket();
        socket = link;
        report(link, CONNECTING);
        Thread reader = new Thread(() -> run(link), "mars-longlink");
        reader.setDaemon(true);
        reader.start();
    }

    private static void run(Socket link) {
        try {
            link.connect(new InetSocketAddress(host, ports[0]), 5000);
            synchronized (StnLogic.class) {
                if (socket != link) {
                    link.close();
                    return;
                }
                out = new DataOutputStream(link.getOutputStream());
            }
            report(link, CONNECTED);
            DataInputStream in = new DataInputStream(link.getInputStream());
            while (true) {
                int cmd = in.readInt();
                int taskId = in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                deliver(link, cmd, taskId, body);
            }
        } catch (IOException e) {
            synchronized (StnLogic.class) {
                if (socket != link) {
                    return;
                }
                socket = null;
                out = null;
            }
            report(link, SERVER_FAILED);
        }
    }

    /** Hands a frame to the callbacks, unless its link has been closed (a new one made) since. */
    private static void deliver(Socket link, int cmd, int taskId, byte[] body) {
        Mars.post(() -> {
            ICallBack cb = callBack;
            if (cb == null || socket != link) {
                return;
            }
            if (taskId == 0) {
                cb.onPush(cmd, body);
                return;
            }
            Task task;
            synchronized (pending) {
                task = pending.remove(taskId);
            }
            if (task != null) {
                cb.buf2Resp(taskId, task.userContext, body, new int[1], 1);
                cb.onTaskEnd(taskId, task.userContext, ECT_OK, 0);
            }
        });
    }

    private static void report(Socket link, int status) {
        Mars.post(() -> {
            if (callBack != null && (socket == link || status == SERVER_FAILED)) {
                callBack.reportConnectInfo(status, status);
            }
        });
    }

    /** Sends the task's request; without a link it ends at once with a network error. */
    public static void startTask(Task task) {
        ICallBack cb = callBack;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (cb == null || !cb.req2Buf(task.taskID, task.userContext, body, new int[1], 1)) {
            return;
        }
        synchronized (pending) {
            pending.put(task.taskID, task);
        }
        writer.execute(() -> {
            try {
                synchronized (StnLogic.class) {
                    if (out == null) {
                        throw new IOException("long link not connected");
                    }
                    out.writeInt(task.cmdID);
                    out.writeInt(task.taskID);
                    out.writeInt(body.size());
                    out.write(body.toByteArray());
                    out.flush();
                }
            } catch (IOException e) {
                synchronized (pending) {
                    pending.remove(task.taskID);
                }
                Mars.post(() -> {
                    if (callBack != null) {
                        callBack.onTaskEnd(task.taskID, task.userContext, ECT_NETWORK, -1);
                    }
                });
            }
        });
    }

    /** Closes the link (Mars.onDestroy), once the sends queued before (a room's leave) have gone out. */
    public static void reset() {
        try {
            writer.submit(() -> { }).get(2, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception ignored) {
        }
        synchronized (StnLogic.class) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            socket = null;
            out = null;
            synchronized (pending) {
                pending.clear();
            }
        }
    }
}
