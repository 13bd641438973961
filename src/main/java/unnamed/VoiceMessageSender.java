package unnamed;

import android.content.Context;

import com.google.protobuf.ByteString;
import com.ixdevex.garuda.im.proto.IMMsgContent;
import com.ixdevex.uplive.chat.im.ChatMessageCodec;
import com.ixdevex.uplive.chat.im.ImMessageEngine;
import com.ixdevex.uplive.chat.model.ChatListModel;
import com.ixdevex.uplive.chat.utils.ChatAudioFilesKt;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.utils.voice.RecorderAudioFormat;
import com.ixdevex.utils.voice.VoiceRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Voice messages of the open conversation: recorded (AMR, through MediaRecorder) into
 * AppConfig.AUDIO_DIR and sent with their bytes inline as an audio message.
 */
public final class VoiceMessageSender {
    private static final VoiceRecorder recorder = new VoiceRecorder(RecorderAudioFormat.AMR);
    private static final Map<String, Long> durations = new HashMap<>();
    private static Context context;
    private static long chatWithId;
    private static String name;
    private static String recording;

    private VoiceMessageSender() {
    }

    /** The conversation that voice goes to from now on. */
    public static void open(Context context, long chatWithId, String name) {
        VoiceMessageSender.context = context.getApplicationContext();
        VoiceMessageSender.chatWithId = chatWithId;
        VoiceMessageSender.name = name;
    }

    /** Starts recording; returns the file's path. */
    public static String startRecording() throws IOException {
        File file = new File(AppConfig.AUDIO_DIR, ChatAudioFilesKt.generateFileName());
        recorder.start(file);
        recording = file.getAbsolutePath();
        return recording;
    }

    /** Stops recording; returns its length in ms. */
    public static long stopRecording() {
        long duration = recorder.stop();
        if (recording != null) {
            durations.put(recording, duration);
            recording = null;
        }
        return duration;
    }

    /** Sends the recording at path to the open conversation; a missing file or none open sends nothing. */
    public static void send(String path) {
        File file = path == null ? null : new File(path);
        if (context == null || file == null || !file.isFile()) {
            Logger3.d("chat_audio_tag", "voice not sent: no conversation or no file " + path);
            return;
        }
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            Logger3.logException(e);
            return;
        }
        Long ms = durations.get(path);
        IMMsgContent.MsgAudio body = IMMsgContent.MsgAudio.newBuilder().setAudioFile(ByteString.copyFrom(bytes))
                .setDuration(ms == null ? 0 : Math.round(ms / 1000.0)).build();
        ImMessageEngine.send(context, chatWithId, name, ChatMessageCodec.FORMAT_AUDIO, body,
                ChatListModel.Conversation_Type_Chatlist, (ok, detail) -> {
                    if (!ok) {
                        Logger3.d("chat_audio_tag", "voice not sent " + detail);
                    }
                });
    }
}
