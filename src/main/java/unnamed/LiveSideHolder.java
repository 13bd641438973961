/*
 * Queues users' pop-ups and shows them one at a time on the DataCenter's root view. showUserPopUp
 * queues a model and calls showNext only when nothing is shown. Each shown pop-up posts the next
 * Runnable, which removes it after SHOW_MS and shows the following one, so the chain runs until
 * the queue is empty. release cancels that Runnable, empties the queue and removes the shown
 * pop-up; keyboard changes only toggle visibility and leave the timer running.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdevex.uplive.live.model.LiveMsgModel;

import java.util.ArrayDeque;

/**
 * The room's side lane: users' pop-ups (someone followed, shared, came back) slide in one after
 * another at the room's side for a few seconds. It follows the barrage switch, and hides while
 * the keyboard is up.
 */
public class LiveSideHolder extends BaseHolder2 {
    public static final long SHOW_MS = 3000L;
    public final LiveManager manager;
    public final DataCenter dataCenter;
    private final ArrayDeque<LiveMsgModel> queue = new ArrayDeque<>();
    private boolean active = true;
    private boolean keyboardShow;
    /**
     * Non-null only while a pop-up is attached and its Runnable is pending; showUserPopUp reads it
     * to tell an idle lane.
     */
    private TextView current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            removeCurrent();
            showNext();
        }
    };

    public LiveSideHolder(LiveManager manager, DataCenter dataCenter) {
        super(manager);
        this.manager = manager;
        this.dataCenter = dataCenter;
    }

    public void showUserPopUp(LiveMsgModel model) {
        if (!active || model == null) {
            return;
        }
        queue.add(model);
        if (current == null) {
            showNext();
        }
    }

    private void showNext() {
        LiveMsgModel model = queue.poll();
        View root = dataCenter.getView();
        // The model is polled before this check, so without a ViewGroup root it is dropped and the
        // chain stops with current null; the next showUserPopUp starts it again.
        if (model == null || !(root instanceof ViewGroup)) {
            return;
        }
        TextView tv = new TextView(root.getContext());
        tv.setText(model.getUserInfo() == null ? "" : model.getUserInfo().getUserName());
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0x66000000);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) root).addView(tv, lp);
        // A pop-up added while the keyboard is up starts hidden but still counts down its SHOW_MS.
        tv.setVisibility(keyboardShow ? View.GONE : View.VISIBLE);
        current = tv;
        manager.postDelayed(next, SHOW_MS);
    }

    private void removeCurrent() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    /** Follows the barrage switch: switched off, the lane empties. */
    public void setActive(boolean active) {
        this.active = active;
        // Turning the lane back on does not restore the models that release dropped.
        if (!active) {
            release();
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setKeyboardOpen(boolean open) {
        setKeyboardShow(open);
    }

    public void setKeyboardShow(boolean show) {
        keyboardShow = show;
        if (current != null) {
            current.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public int getQueued() {
        return queue.size();
    }

    public void release() {
        manager.removeCallbacks(next);
        queue.clear();
        removeCurrent();
    }
}
