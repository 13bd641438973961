package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.ByteString;
import com.ixdevex.garuda.im.proto.IMMsgContent;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.chat.adapter.ChatAdapter;
import com.ixdevex.uplive.chat.chat.adapter.ChatAudioLeftHolder;
import com.ixdevex.uplive.chat.chat.adapter.ChatAudioRightHolder;
import com.ixdevex.uplive.chat.chat.adapter.ChatUserInviteHolder;
import com.ixdevex.uplive.chat.chat.dialog.VoiceAuditionFragment;
import com.ixdevex.uplive.chat.im.ChatDbHelper;
import com.ixdevex.uplive.chat.im.ImMessageEngine;
import com.ixdevex.uplive.main.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import server.UpServer;
import unnamed.LiveManager;
import unnamed.VoiceMessageSender;

@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
    private static final byte[] AMR = "#!AMR\n voice".getBytes();
    private UpServer server;
    private UpServer.User ann;
    private UpServer.User bob;
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        ann = server.addUser("13800000021", "pw", "Ann");
        bob = server.addUser("13800000022", "pw", "Bob");
        // The device's media: every file plays for 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        home = ChatSignIn.home("13800000021", "pw");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Records a voice message for Bob; the shadow recorder writes no audio, so the bytes are put in. */
    private String record() throws Exception {
        VoiceMessageSender.open(home, bob.uid);
        String path = VoiceMessageSender.startRecording();
        Files.write(new File(path).toPath(), AMR);
        VoiceMessageSender.stopRecording();
        return path;
    }

    private VoiceAuditionFragment audition(String path) {
        VoiceAuditionFragment dialog = VoiceAuditionFragment.Companion.newInstance(path, 3000L);
        dialog.show(home.getSupportFragmentManager(), "voice");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void voiceIsRecordedAuditionedSentAndAReceivedOnePlays() throws Exception {
        VoiceAuditionFragment dialog = audition(record());
        ImageView play = dialog.getView().findViewById(R.id.ivVoicePlay);
        play.performClick();
        assertTrue(play.isSelected());
        dialog.getView().findViewById(R.id.txtReRecording).performClick();
        ChatDbHelper db = ChatDbHelper.getInstance(home);
        Backend.await(() -> !db.queryChatList().isEmpty());
        IMMsgContent.MsgAudio sent = IMMsgContent.MsgAudio.parseFrom(server.chat.messages.get(0).body);
        assertEquals(bob.uid, server.chat.messages.get(0).toUid);
        assertArrayEquals(AMR, sent.getAudioFile().toByteArray());
        assertEquals(bob.uid, db.queryChatList().get(0).getChatWithId());

        // Bob's answer comes from the server and plays in a peer (left) row.
        server.chat.post(bob.uid, ann.uid, 1, IMMsgContent.MsgAudio.newBuilder()
                .setAudioFile(ByteString.copyFrom(AMR)).setDuration(7).build().toByteArray(), "chatlist");
        boolean[] pulled = {false};
        ImMessageEngine.pull(home, (ok, detail) -> pulled[0] = ok);
        Backend.await(() -> pulled[0]);
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        ChatAdapter adapter = new ChatAdapter(new LiveManager(home));
        list.setAdapter(adapter);
        adapter.setData(db.queryMessages(bob.uid));
        home.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // Ann's own message stands first, on the right; Bob's after it, on the left.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof ChatAudioRightHolder);
        ChatAudioLeftHolder row = (ChatAudioLeftHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("7\"", ((TextView) row.content.findViewById(R.id.tvTimes)).getText().toString());
        row.content.performClick();
        long id = adapter.getItem(1).id;
        Backend.await(() -> db.queryAudioPath(id) != null);
        assertArrayEquals(AMR, Files.readAllBytes(new File(db.queryAudioPath(id)).toPath()));
        assertTrue(((AnimationDrawable) adapter.mAnimView.getBackground()).isRunning());
    }

    @Test
    public void voiceToAUserWhoBlockedTheSenderIsRefused() throws Exception {
        server.block(bob.uid, ann.uid);
        VoiceAuditionFragment dialog = audition(record());
        dialog.getView().findViewById(R.id.txtReRecording).performClick();
        Backend.await(() -> false);
        assertTrue(server.chat.messages.isEmpty());
        assertTrue(ChatDbHelper.getInstance(home).queryMessages(bob.uid).isEmpty());
    }

    @Test
    public void anInvitationFromTheServerShowsItsLink() throws Exception {
        server.chat.post(bob.uid, ann.uid, 4, IMMsgContent.MsgGotoText.newBuilder().setContent("Come to my room.")
                .setBizBody("{\"uid\":" + bob.uid + ",\"roomId\":77}").build().toByteArray(), "chatlist");
        boolean[] pulled = {false};
        ImMessageEngine.pull(home, (ok, detail) -> pulled[0] = ok);
        Backend.await(() -> pulled[0]);
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        ChatAdapter adapter = new ChatAdapter(new LiveManager(home));
        list.setAdapter(adapter);
        adapter.setData(ChatDbHelper.getInstance(home).queryMessages(bob.uid));
        home.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        ChatUserInviteHolder row = (ChatUserInviteHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Come to my room." + home.getString(R.string.invite_user_link), row.getTxtView().getText().toString());
    }
}
