/*
 * Drives MarsServiceManager against a real local socket under Robolectric. One test plays the
 * server for the chat-room link and checks frames in both directions; the other uses a closed port
 * to check failure reports and that destroy stops further sends. Every callback is recorded as a
 * line of text in told, and await polls that list while draining the main looper so that callbacks
 * posted there can run. The static instance is cleared before and after each test so each one
 * picks its own link kind.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarsServiceManagerTest {
    /**
     * The listener appends one line per callback to this list, so the tests check it with
     * contains.
     */
    final List<String> told = new ArrayList<>();
    final MarsListener listener = new MarsListener() {
        @Override
        public void onConnectionChanged(boolean connected) {
            told.add("connected=" + connected);
        }

        @Override
        public void onReceive(ChatMessage message) {
            told.add("push " + message.cmdId + " " + new String(message.body));
        }

        @Override
        public void onSendResult(ChatMessage sent, byte[] answer, boolean failed) {
            // A send reports either its answer body or, on failure, the command id it carried.
            told.add(failed ? "failed " + sent.cmdId : "answer " + new String(answer));
        }
    };

    @Before
    public void forgetEarlierLinks() {
        MarsServiceManager.instance = null; // a room watched by an earlier test leaves its own link kind
    }

    @After
    public void tearDown() {
        // Runs after every test, whichever link kind it used, before the static instance is
        // cleared.
        MarsServiceManager.getChatRoomInstance().destroy();
        MarsServiceManager.instance = null;
    }

    private MarsConfig config(int port) {
        return new MarsConfig(RuntimeEnvironment.getApplication(), "127.0.0.1", port, new ArrayList<>(), 1, "app");
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 rounds of 20 ms, about 5 seconds, and idles the paused main looper each
        // round so posted callbacks are delivered.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The recorded lines go into the failure message to show how far the link got.
        assertTrue(told.toString(), done.getAsBoolean());
    }

    @Test
    public void chatRoomLinkSendsAnswersAndPushes() throws Exception {
        // Port 0 lets the system choose a free port.
        try (ServerSocket server = new ServerSocket(0)) {
            MarsServiceManager manager = MarsServiceManager.getChatRoomInstance();
            // Getting the chat-room instance sets the tag and key constants.
            assertEquals("PPCR", MarsConstants.tag);
            assertNotNull(MarsConstants.key);
            manager.connect(config(server.getLocalPort()), listener);
            try (Socket peer = server.accept()) {
                await(() -> told.contains("connected=true"));
                manager.sendMessage(new ChatMessage(7, "hi".getBytes()));
                DataInputStream in = new DataInputStream(peer.getInputStream());
                // A frame is three big-endian ints (command id, task id and body length) followed
                // by the body bytes.
                assertEquals(7, in.readInt());
                int taskId = in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                assertArrayEquals("hi".getBytes(), body);
                DataOutputStream out = new DataOutputStream(peer.getOutputStream());
                // The first reply reuses the send's task id, so it is matched as the answer; the
                // second, command 9 with task id 0, arrives as a push.
                for (Object[] frame : new Object[][] {{7, taskId, "ok"}, {9, 0, "gift"}}) {
                    byte[] b = ((String) frame[2]).getBytes();
                    out.writeInt((Integer) frame[0]);
                    out.writeInt((Integer) frame[1]);
                    out.writeInt(b.length);
                    out.write(b);
                }
                out.flush();
                await(() -> told.contains("push 9 gift"));
                assertTrue(told.contains("answer ok"));
            }
        }
    }

    @Test
    public void refusedLinkFailsItsSendsAndDestroyStopsSending() throws Exception {
        int port;
        // Opening and closing a server socket yields a port where nothing listens, so the connect
        // is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        MarsServiceManager manager = MarsServiceManager.getImInstance();
        assertEquals("PPIM", MarsConstants.tag);
        manager.connect(config(port), listener);
        await(() -> told.contains("connected=false"));
        manager.sendMessage(new ChatMessage(5, new byte[0]));
        await(() -> told.contains("failed 5"));
        manager.destroy();
        assertTrue(manager.destroyed);
        manager.sendMessage(new ChatMessage(6, new byte[0]));
        // There is no callback to await here, so the test waits a fixed 100 ms and drains the main
        // looper before checking that nothing was reported.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(told.contains("failed 6"));
    }
}
