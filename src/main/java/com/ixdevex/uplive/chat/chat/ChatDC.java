/*
 * Builds a conversation's views for ChatManager and turns the user's input into calls back to it.
 * The list only changes through setData, which the manager calls with the messages it loaded. Text
 * goes out through chat.send as a FORMAT_TEXT MsgText. The emoji switch toggles the panel and asks
 * its holder for emojis each time it opens. Recording state lives in the recording field. After a
 * recording stops, the control stays disabled until the audition dialog calls onStop.
 */
package com.ixdevex.uplive.chat.chat;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.ppim.logic.message.model.BaseChatModel;
import com.ixdevex.garuda.im.proto.IMMsgContent;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.base.permission.PermissionMonitorFragment;
import com.ixdevex.uplive.chat.chat.adapter.ChatAdapter;
import com.ixdevex.uplive.chat.chat.dialog.VoiceAuditionFragment;
import com.ixdevex.uplive.chat.chat.holder.ChatBottomExpressionHolder;
import com.ixdevex.uplive.chat.im.ChatMessageCodec;

import java.util.List;

import unnamed.PermissionCallback;
import unnamed.VoiceDialogListener;
import unnamed.VoiceMessageSender;

/**
 * A conversation's views (layout chat_main): the peer's name over the messages (ChatAdapter), and
 * under them the record control (a tap starts, the next stops and opens VoiceAuditionFragment), the
 * text input with its send, and the switch of the emoji panel (ChatBottomExpressionHolder).
 */
public class ChatDC extends BaseController implements VoiceDialogListener {
    /**
     * This is the same object as the inherited manager, kept with the ChatManager type so that
     * send can be called on it.
     */
    private final ChatManager chat;
    private final String name;
    private final ChatAdapter adapter;
    public final ChatBottomExpressionHolder expressionHolder;
    private RecyclerView list;
    private EditText input;
    private View expressions;
    private TextView record;
    /** The file being recorded; null while not recording. */
    private String recording;
    /**
     * This is the last audition dialog shown. onSend dismisses it, so it is only set after a
     * recording has stopped.
     */
    private VoiceAuditionFragment audition;

    public ChatDC(ChatManager manager, LayoutInflater inflater, ViewGroup container, String name) {
        super(manager, inflater, container);
        chat = manager;
        this.name = name;
        adapter = new ChatAdapter(manager);
        expressionHolder = new ChatBottomExpressionHolder(manager);
        setView(R.layout.chat_main, inflater, container);
    }

    @Override
    public void initViews() {
        UpToolBar toolBar = new UpToolBar(view, manager.context);
        toolBar.showBack();
        toolBar.setTitle(name);
        list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(manager.context));
        list.setAdapter(adapter);
        input = findViewById(R.id.etChat);
        findViewById(R.id.btnSend).setOnClickListener(v -> {
            // The text is trimmed, so blank or whitespace-only input sends nothing and stays in
            // the field.
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                chat.send(ChatMessageCodec.FORMAT_TEXT, IMMsgContent.MsgText.newBuilder().setContent(text).build());
                // The field is cleared as soon as the message is handed to send, without waiting
                // for the server. A refused message is only reported by a toast.
                input.setText("");
            }
        });
        expressions = findViewById(R.id.layoutExpression);
        expressionHolder.initViews(expressions);
        findViewById(R.id.btnExpression).setOnClickListener(v -> {
            // The switch opens the panel when it is hidden and hides it otherwise. Only an opening
            // asks for emojis, and it asks again on every opening.
            boolean show = expressions.getVisibility() != View.VISIBLE;
            expressions.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                expressionHolder.requestExpression();
            }
        });
        record = findViewById(R.id.btnRecord);
        record.setOnClickListener(v -> record());
    }

    public void setData(List<BaseChatModel> data) {
        adapter.setData(data);
        // This jumps to the newest message. With an empty list the count is 0, so 0 - 1 = -1 is
        // raised to position 0.
        list.scrollToPosition(Math.max(0, adapter.getItemCount() - 1));
    }

    public void hideExpressions() {
        expressions.setVisibility(View.GONE);
    }

    private void record() {
        // A non-null path means a recording is running, so this tap stops it.
        if (recording != null) {
            long duration = VoiceMessageSender.stopRecording();
            record.setText(R.string.record_start);
            // The control stays disabled while the audition is open, so no new recording can start
            // before onStop re-enables it.
            record.setEnabled(false);
            audition = VoiceAuditionFragment.Companion.newInstance(recording, duration);
            // The path is cleared so the next tap starts a new recording. That next tap goes
            // through the permission request again.
            recording = null;
            audition.setOnVoiceDialogListener(this);
            audition.show(manager.context.getSupportFragmentManager(), "voice_audition");
            return;
        }
        // RECORD_AUDIO is requested on every start. A refusal only shows a toast and leaves
        // recording null.
        PermissionMonitorFragment.from(manager.context).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionCallback() {
            @Override
            public void onPermissionApplySuccess() {
                try {
                    // recording is set only when startRecording returns. If it throws, the field
                    // stays null and the label stays on start, so the next tap tries again.
                    recording = VoiceMessageSender.startRecording();
                    record.setText(R.string.record_stop);
                } catch (Exception e) {
                    manager.showToastShort(R.string.record_error_unkown);
                }
            }

            @Override
            public void onPermissionApplyFailure(List<String> notGrantedPermissions, List<Boolean> shouldShowRequestPermissions) {
                manager.showToastShort(R.string.audio_no_permission);
            }
        });
    }

    /** The audition's send: the recording goes to the peer. */
    @Override
    public void onSend(String path) {
        VoiceMessageSender.send(path);
        audition.dismiss();
    }

    /** The audition closed: the record control takes a new recording. */
    @Override
    public void onStop() {
        record.setEnabled(true);
    }
}
