package com.ixdevex.uplive.chat.chat.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.aig.ppim.logic.message.model.BaseChatModel;
import com.ixdevex.uplive.R;

import java.text.DateFormat;
import java.util.Date;

import unnamed.LiveManager;
import unnamed.UserSession;

/**
 * One row of a conversation (layout chat_item_row): the time, and the message's content view, which
 * the subclass makes in onCreateContentView, inside {@link #main}. One's own messages stand at the
 * end of the row, the peer's at the start. The content view's tag is the bound message.
 */
public abstract class ChatItemHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
    public final LiveManager manager;
    public final ViewGroup main;
    public final TextView timeText;
    /** Shown while the message's media is being fetched or sent. */
    public final View chatSending;
    public View content;

    public ChatItemHolder(LiveManager manager, View itemView) {
        super(itemView);
        this.manager = manager;
        main = itemView.findViewById(R.id.main);
        timeText = itemView.findViewById(R.id.timeText);
        chatSending = itemView.findViewById(R.id.chatSending);
    }

    /** Makes the content view; ChatAdapter calls this once, after construction. */
    public void init() {
        content = onCreateContentView(LayoutInflater.from(itemView.getContext()), main);
        main.addView(content);
    }

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup parent);

    public void setDatas(BaseChatModel data) {
        content.setTag(data);
        if (timeText != null) {
            timeText.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                    .format(new Date(data.receiveTime)));
        }
        boolean own = data.sid == UserSession.currentUserId();
        if (itemView instanceof LinearLayout) {
            ((LinearLayout) itemView).setGravity(own ? Gravity.END : Gravity.START);
        }
    }

    /** The text view of a text message (for copying); null for other rows. */
    public TextView getTxtView() {
        return null;
    }

    /** A long press on a row with text copies that text. */
    @Override
    public boolean onLongClick(View v) {
        TextView text = getTxtView();
        if (text == null) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("chat", text.getText()));
        Toast.makeText(v.getContext(), R.string.copy_success, Toast.LENGTH_SHORT).show();
        return true;
    }

    /** Rows of official messages stand on white. */
    public void setOutWhiteBg() {
        itemView.setBackgroundColor(android.graphics.Color.WHITE);
    }

    /** The content's background: none unless a row draws its own. */
    public void setBg(int position, boolean isSend, BaseChatModel itemInfo) {
        main.setBackgroundResource(0);
    }
}
