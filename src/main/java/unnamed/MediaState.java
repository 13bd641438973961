/*
 * Keeps each decor in one of two places until it plays: waiting while its gift's files are not
 * known to be downloaded, and ready once they are. addDecor and showDecor move items into ready
 * and call playNext when nothing is playing. playNext shows the next decor as a centred name label
 * over the room view. The next runnable removes that label after PLAY_MS and plays the one after,
 * and release clears both queues and any pending step.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.live.model.DecorGiftModel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Plays the room's decor gifts (effects that dress the room for a while), one at a time, in the
 * order they were sent. A decor whose gift's files are not downloaded yet waits until showDecor
 * says they are.
 */
public class MediaState {
    public static final long PLAY_MS = 4000L;
    public final DataCenter dataCenter;
    public final LiveManager manager;
    private final ArrayDeque<DecorItem> ready = new ArrayDeque<>();
    private final List<DecorItem> waiting = new ArrayList<>();
    /**
     * Gift ids are only ever added, so after one showDecor any later decor of that gift goes
     * straight to ready.
     */
    private final Set<Integer> downloadedGiftIds = new HashSet<>();
    private TextView playing;
    /**
     * Stopping before playing removes the label just shown, even when nothing is left to play.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            stopCurrent();
            playNext();
        }
    };

    /** One decor sent by a user. */
    public static class DecorItem {
        public final String userName;
        public final String userIcon;
        public final DecorGiftModel gift;
        public final int vipLevel;
        public final Constant.UserInfo userInfo;

        public DecorItem(String userName, String userIcon, DecorGiftModel gift, int vipLevel, Constant.UserInfo userInfo) {
            this.userName = userName;
            this.userIcon = userIcon;
            this.gift = gift;
            this.vipLevel = vipLevel;
            this.userInfo = userInfo;
        }
    }

    public MediaState(DataCenter dataCenter, LiveManager manager) {
        this.dataCenter = dataCenter;
        this.manager = manager;
    }

    public void addDecor(DecorItem item) {
        if (item == null || item.gift == null) {
            return;
        }
        if (downloadedGiftIds.contains(item.gift.getGiftId())) {
            ready.add(item);
            if (!isPlaying()) {
                playNext();
            }
        } else {
            waiting.add(item);
        }
    }

    /** The gift's files are downloaded: its waiting decors can play. */
    public void showDecor(DecorGiftModel gift) {
        if (gift == null) {
            return;
        }
        downloadedGiftIds.add(gift.getGiftId());
        Iterator<DecorItem> it = waiting.iterator();
        while (it.hasNext()) {
            DecorItem item = it.next();
            // Every waiting decor of the gift moves, in the order they were added. With decors of
            // gifts 7, 9 and 7 waiting and showDecor for 7, ready gets both 7s and the 9 stays.
            if (item.gift.getGiftId() == gift.getGiftId()) {
                ready.add(item);
                it.remove();
            }
        }
        if (!isPlaying()) {
            playNext();
        }
    }

    public boolean isPlaying() {
        return playing != null;
    }

    private void playNext() {
        DecorItem item = ready.poll();
        View root = dataCenter.getView();
        // playing stays null on either return, so the next addDecor or showDecor starts playback
        // again.
        if (item == null || !(root instanceof ViewGroup)) {
            return;
        }
        TextView tv = new TextView(root.getContext());
        tv.setText(item.userName);
        tv.setTextColor(Color.WHITE);
        ((ViewGroup) root).addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playing = tv;
        // With two decors ready, the second starts 4 s after the first, and its label goes at 8 s.
        manager.postDelayed(next, PLAY_MS);
    }

    private void stopCurrent() {
        if (playing != null && playing.getParent() instanceof ViewGroup) {
            ((ViewGroup) playing.getParent()).removeView(playing);
        }
        playing = null;
    }

    public void release() {
        manager.removeCallbacks(next);
        ready.clear();
        waiting.clear();
        stopCurrent();
    }
}
