package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.ixdevex.uplive.live.R;

import java.util.ArrayDeque;

/**
 * The chat line of a multi-live room's seats view: once the seats' stub is inflated it shows
 * the last messages sent to the seats (at most MAX_LINES, newest last); lines added before the
 * view exists are kept and shown when it comes.
 */
public class ChatHolder extends BaseHolder2 implements ViewStub.OnInflateListener {
    public static final int MAX_LINES = 3;
    public final ArrayDeque<String> lines = new ArrayDeque<>();
    public TextView chatText;

    public ChatHolder(LiveManager manager) {
        super(manager);
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        chatText = inflated.findViewById(R.id.tvMultiChat);
        showLines();
    }

    public void addMessage(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        lines.addLast(text);
        while (lines.size() > MAX_LINES) {
            lines.removeFirst();
        }
        showLines();
    }

    private void showLines() {
        if (chatText != null) {
            chatText.setText(String.join("\n", lines));
            chatText.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void release() {
        super.release();
        lines.clear();
        showLines();
    }

    /** Who waits for a seat, as the last wait list answer gave it. */
    public java.util.List<com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel> waitList = new java.util.ArrayList<>();
    public com.ixdevex.uplive.live.model.MultiStateEvent multiState;
    /** The uids whose video joined the seats, in order. */
    public final java.util.List<Long> joinedUids = new java.util.ArrayList<>();
    public com.ixdevex.uplive.live.model.LiveMultiInvitResponse lastInvite;

    public void setWaitList(com.ixdevex.uplive.live.model.MultiWaitListResponse response) {
        waitList = response == null || response.getModels() == null ? new java.util.ArrayList<>() : response.getModels();
    }

    public void onEventMultiState(com.ixdevex.uplive.live.model.MultiStateEvent event) {
        multiState = event;
    }

    public void onUserJoin(long uid, View contentView) {
        if (!joinedUids.contains(uid)) joinedUids.add(uid);
    }

    /** The user was invited to a seat. */
    public void onMultiInviteResponse(com.ixdevex.uplive.live.model.LiveMultiInvitResponse response) {
        lastInvite = response;
    }

    /** Whether the multi-live panel (the seats and their wait list) is open. */
    public boolean panelOpen;

    public void showMultiLivePanel() {
        panelOpen = true;
    }
}
