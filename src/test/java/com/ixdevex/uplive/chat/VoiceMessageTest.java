/*
 * Drives voice messages through the conversation between Ann and Bob. Ann records for two seconds
 * with btnRecord, auditions the clip and sends it, and the server receives a MsgAudio of duration
 * 2. A send to a user who blocked her, and a re-recording, both leave only the seeded message on
 * the server and in the list. Received voice rows show their length, save their audio to a stored
 * path, and starting a second one stops the first. An invitation whose biz body carries a uid and
 * room id shows a link that starts LiveWatchActivity for that room. Every test seeds the
 * conversation through server.chat.post before open.
 */
package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.ByteString;
import com.ixdevex.garuda.im.proto.IMMsgContent;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.chat.ChatActivity;
import com.ixdevex.uplive.chat.chat.adapter.ChatAdapter;
import com.ixdevex.uplive.chat.chat.adapter.ChatAudioHolder;
import com.ixdevex.uplive.chat.chat.adapter.ChatAudioLeftHolder;
import com.ixdevex.uplive.chat.chat.adapter.ChatAudioRightHolder;
import com.ixdevex.uplive.chat.chat.adapter.ChatUserInviteHolder;
import com.ixdevex.uplive.chat.chat.dialog.VoiceAuditionFragment;
import com.ixdevex.uplive.chat.im.ChatDbHelper;
import com.ixdevex.uplive.model.db.LiveListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import server.UpServer;
import unnamed.AudioPlayer;

/** Voice messages in the conversation: recorded, auditioned and sent; a received one plays. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
    /**
     * Body for received voice messages; it starts with the same "#!AMR\n" header that the sent
     * recording is checked for.
     */
    private static final byte[] AMR = "#!AMR\n voice".getBytes();
    private UpServer server;
    private UpServer.User ann;
    private UpServer.User bob;
    /**
     * Set by open and shared by the tests and helpers that run after it.
     */
    private ChatActivity chat;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        ann = server.addUser("13800000021", "pw", "Ann");
        bob = server.addUser("13800000022", "pw", "Bob");
        // The device's media: every file plays for 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Signs Ann in, opens the conversation through ChatSignIn.openChat, and waits until at least
     * one seeded row has loaded.
     */
    private void open() throws Exception {
        chat = ChatSignIn.openChat(ChatSignIn.home("13800000021", "pw"));
        list = chat.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
    }

    /** Records two seconds with the record control: the audition that opens. */
    private VoiceAuditionFragment record() {
        // Grants the microphone first; two taps on btnRecord with two seconds of looper time
        // between them give a recording that the audition labels as "2".
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.btnRecord).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        chat.findViewById(R.id.btnRecord).performClick();
        // Runs pending work so that the "voice_audition" fragment is committed before
        // findFragmentByTag looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return (VoiceAuditionFragment) chat.getSupportFragmentManager().findFragmentByTag("voice_audition");
    }

    @Test
    public void voiceIsRecordedAuditionedSentAndAReceivedOnePlays() throws Exception {
        // One text from Bob seeds the conversation, so open finds a row and the voice becomes row
        // 1.
        server.chat.post(bob.uid, ann.uid, 0, InteractionListTest.text("say something"), "chatlist");
        open();
        VoiceAuditionFragment dialog = record();
        assertEquals(chat.getString(R.string.im_click_audition, "2"),
                ((TextView) dialog.getView().findViewById(R.id.tvClickAudition)).getText().toString());
        ImageView play = dialog.getView().findViewById(R.id.ivVoicePlay);
        play.performClick();
        // The play button stays selected while the audition plays.
        assertTrue(play.isSelected());
        dialog.getView().findViewById(R.id.txtSendRequest).performClick();
        // The sent voice must appear as row 1 in an own (right) holder, and sending closes the
        // audition and re-enables btnRecord.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof ChatAudioRightHolder);
        assertFalse(dialog.isAdded());
        assertTrue(chat.findViewById(R.id.btnRecord).isEnabled());
        // Index 0 of server.chat.messages is the seeded text and index 1 is Ann's voice, addressed
        // to Bob, with duration 2 and an AMR header.
        IMMsgContent.MsgAudio sent = IMMsgContent.MsgAudio.parseFrom(server.chat.messages.get(1).body);
        assertEquals(bob.uid, server.chat.messages.get(1).toUid);
        assertEquals(2, sent.getDuration());
        assertTrue(sent.getAudioFile().startsWith(ByteString.copyFromUtf8("#!AMR\n")));

        // Bob's answer comes over the IM link while the conversation is open and plays in a peer (left) row.
        Backend.await(() -> server.imLinked(ann.uid));
        server.chat.post(bob.uid, ann.uid, 1, IMMsgContent.MsgAudio.newBuilder()
                .setAudioFile(ByteString.copyFrom(AMR)).setDuration(7).build().toByteArray(), "chatlist");
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        ChatAudioLeftHolder row = (ChatAudioLeftHolder) list.findViewHolderForAdapterPosition(2);
        // The duration of 7 from the message shows as 7 followed by a double quote.
        assertEquals("7\"", ((TextView) row.content.findViewById(R.id.tvTimes)).getText().toString());
        // Tapping the row makes the audio available on the device: the wait polls queryAudioPath
        // for the row's id, and the file at that path must hold exactly the AMR bytes that were
        // posted.
        row.content.performClick();
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        long id = adapter.getItem(2).id;
        ChatDbHelper db = ChatDbHelper.getInstance(chat);
        Backend.await(() -> db.queryAudioPath(id) != null);
        assertArrayEquals(AMR, Files.readAllBytes(new File(db.queryAudioPath(id)).toPath()));
        // The adapter's mAnimView keeps its AnimationDrawable running while the voice plays.
        assertTrue(((AnimationDrawable) adapter.mAnimView.getBackground()).isRunning());
    }

    @Test
    public void voiceToAUserWhoBlockedTheSenderIsRefused() throws Exception {
        server.chat.post(bob.uid, ann.uid, 0, InteractionListTest.text("say something"), "chatlist");
        // Bob blocks Ann before she opens the conversation, so the voice she records is refused.
        server.block(bob.uid, ann.uid);
        open();
        record().getView().findViewById(R.id.txtSendRequest).performClick();
        // The condition never holds, so this step only lets the send attempt finish before the
        // counts are checked.
        Backend.await(() -> false);
        // Only the seeded message exists, both on the server and in the list.
        assertEquals(1, server.chat.messages.size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void reRecordingDiscardsTheRecording() throws Exception {
        server.chat.post(bob.uid, ann.uid, 0, InteractionListTest.text("say something"), "chatlist");
        open();
        VoiceAuditionFragment dialog = record();
        // Re-recording closes the audition; the checks below show that nothing was sent and that
        // btnRecord can be used again.
        dialog.getView().findViewById(R.id.txtReRecording).performClick();
        Backend.await(() -> false);
        assertFalse(dialog.isAdded());
        assertEquals("re-recording must discard the recording, not send it", 1, server.chat.messages.size());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(chat.findViewById(R.id.btnRecord).isEnabled());
    }

    @Test
    public void playingASecondVoiceStopsTheFirst() throws Exception {
        // Two voice messages from Bob, each 3 s long, which matches the length the media player
        // reports.
        for (int i = 0; i < 2; i++) {
            server.chat.post(bob.uid, ann.uid, 1, IMMsgContent.MsgAudio.newBuilder()
                    .setAudioFile(ByteString.copyFrom(AMR)).setDuration(3).build().toByteArray(), "chatlist");
        }
        open();
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        ChatAudioLeftHolder first = (ChatAudioLeftHolder) list.findViewHolderForAdapterPosition(0);
        ChatAudioLeftHolder second = (ChatAudioLeftHolder) list.findViewHolderForAdapterPosition(1);
        first.content.performClick();
        // Waits for each row's player to report playing before the next tap, so the final checks
        // see the state after the switch.
        Backend.await(() -> playing(first));
        second.content.performClick();
        Backend.await(() -> playing(second));
        assertTrue(playing(second));
        assertFalse("the first voice message must stop when another one is played", playing(first));
    }

    /** Whether the row's voice is sounding (its own player is playing). */
    private static boolean playing(ChatAudioHolder row) {
        try {
            Field player = ChatAudioHolder.class.getDeclaredField("player");
            player.setAccessible(true);
            return ((AudioPlayer) player.get(row)).isPlaying();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anInvitationFromTheServerShowsItsLink() throws Exception {
        // The JSON biz body carries Bob's uid and room id 77, which the invitation link later
        // passes on.
        server.chat.post(bob.uid, ann.uid, 4, IMMsgContent.MsgGotoText.newBuilder().setContent("Come to my room.")
                .setBizBody("{\"uid\":" + bob.uid + ",\"roomId\":77}").build().toByteArray(), "chatlist");
        open();
        ChatUserInviteHolder row = (ChatUserInviteHolder) list.findViewHolderForAdapterPosition(0);
        // The row's text is the content followed directly by the invite_user_link string.
        assertEquals("Come to my room." + chat.getString(R.string.invite_user_link), row.getTxtView().getText().toString());
    }

    @Test
    public void tappingAnInvitationsLinkOpensItsRoom() throws Exception {
        server.chat.post(bob.uid, ann.uid, 4, IMMsgContent.MsgGotoText.newBuilder().setContent("Come to my room.")
                .setBizBody("{\"uid\":" + bob.uid + ",\"roomId\":77}").build().toByteArray(), "chatlist");
        open();
        TextView text = ((ChatUserInviteHolder) list.findViewHolderForAdapterPosition(0)).getTxtView();
        // Exactly one span is expected; invoking it should start LiveWatchActivity with a
        // LiveListModel under the "roominfo" extra.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        Intent watch = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.ixdevex.uplive.live.ui.LiveWatchActivity", watch.getComponent().getClassName());
        LiveListModel room = watch.getParcelableExtra("roominfo");
        assertNotNull("the watch screen gets no room from the invitation", room);
        // The room id and uid must match the ones in the invitation's biz body.
        assertEquals(77L, (long) room.getRoomId());
        assertEquals(bob.uid, room.getUid());
    }
}
