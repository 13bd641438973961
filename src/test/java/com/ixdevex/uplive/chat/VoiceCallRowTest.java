/*
 * Checks ChatVoiceCallBaseHolder.imApplyCall for uid 7. With the microphone and media permissions
 * granted, exactly one message reaches the LiveManager, with what 112 and obj 7L. When the
 * microphone request is answered with a denial, no message arrives and the audio_no_permission
 * toast shows. setUp signs Ann in to a home screen, and row builds a holder over an inflated
 * chat_item_row whose manager records each handled message in sent.
 */
package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.permission.MediaAndFilePermissionUtils;
import com.ixdevex.uplive.base.permission.PermissionMonitorFragment;
import com.ixdevex.uplive.chat.chat.adapter.ChatVoiceCallBaseHolder;
import com.ixdevex.uplive.main.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.UpServer;
import unnamed.LiveManager;

@RunWith(RobolectricTestRunner.class)
public class VoiceCallRowTest {
    private UpServer server;
    private MainActivity home;
    /**
     * Filled by the manager that row creates, and read only by the assertions.
     */
    private final List<Message> sent = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        server.addUser("13800000031", "pw", "Ann");
        home = ChatSignIn.home("13800000031", "pw");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ChatVoiceCallBaseHolder row() {
        LiveManager manager = new LiveManager(home) {
            @Override
            public void handleMessage(Message msg) {
                // Stores a copy made with Message.obtain, so the recorded what and obj stay as
                // they were when the message was handled.
                sent.add(Message.obtain(msg));
            }
        };
        // Inflated against a FrameLayout for layout parameters but not attached to it.
        View item = LayoutInflater.from(home).inflate(R.layout.chat_item_row, new FrameLayout(home), false);
        // The anonymous subclass supplies chat_content_text_in as the content layout, and init
        // runs before the holder is returned.
        ChatVoiceCallBaseHolder holder = new ChatVoiceCallBaseHolder(manager, item) {
            @Override
            public int getContentResId() {
                return R.layout.chat_content_text_in;
            }
        };
        holder.init();
        return holder;
    }

    @Test
    public void withMicrophoneAndMediaGrantedACallIsPlaced() {
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Both grants are needed, because this path is the only one expected to place a call.
        shadowOf(home.getApplication()).grantPermissions(MediaAndFilePermissionUtils.getMediaGroupPermission());
        row().imApplyCall(7L);
        // Idles the main looper so any posted work runs before sent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        assertEquals(112, sent.get(0).what);
        assertEquals(7L, sent.get(0).obj);
    }

    @Test
    public void aRefusedMicrophoneOnlyTellsTheUser() {
        row().imApplyCall(7L);
        // Nothing was granted, so the test answers the permission request itself, passing a denial
        // under request code 0x5e1 to the PermissionMonitorFragment of the home screen.
        PermissionMonitorFragment.from(home).onRequestPermissionsResult(0x5e1,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sent.size());
        assertEquals(home.getString(R.string.audio_no_permission), ShadowToast.getTextOfLatestToast());
    }
}
