/*
 * Queues system broadcast texts and shows them one by one on a single scrolling line, which it
 * adds to the container on first use. show starts showNext only when the line is not visible.
 * showNext then reposts itself through the manager every SHOW_MS until the queue is empty, and
 * then hides the line.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;

import java.util.ArrayDeque;

/**
 * The room's marquee: system broadcasts scroll across one line under the top bar, one after the
 * other, each for a fixed time.
 */
public class MarqueeHolder {
    /**
     * With three broadcasts arriving together, the first shows at once, the second at 8 s and the
     * third at 16 s, and the line hides at 24 s.
     */
    public static final long SHOW_MS = 8000L;
    public final LiveManager manager;
    private final ViewGroup container;
    private final ArrayDeque<String> queue = new ArrayDeque<>();
    private LiveTopHolder topHolder;
    private TextView line;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public MarqueeHolder(LiveManager manager, ViewGroup container) {
        this.manager = manager;
        this.container = container;
    }

    public void setTopHolder(LiveTopHolder topHolder) {
        this.topHolder = topHolder;
    }

    /** Queues the broadcast's text; it shows at once when nothing else is showing. */
    public void show(ConnectorSystem.SystemBroadcast broadcast) {
        if (broadcast == null || TextUtils.isEmpty(broadcast.getContent())) {
            return;
        }
        queue.add(broadcast.getContent());
        if (!isShowing()) {
            showNext();
        }
    }

    public boolean isShowing() {
        return line != null && line.getVisibility() == View.VISIBLE;
    }

    public int getQueued() {
        return queue.size();
    }

    private void showNext() {
        String text = queue.poll();
        if (text == null) {
            if (line != null) {
                line.setVisibility(View.GONE);
            }
            return;
        }
        if (line == null) {
            line = new TextView(container.getContext());
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // -1 makes the marquee repeat without end. The line is not removed afterwards, only
            // hidden and reused.
            line.setMarqueeRepeatLimit(-1);
            line.setTextColor(0xFFFFFFFF);
            line.setBackgroundColor(0x66000000);
            container.addView(line, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        View top = topHolder == null ? null : topHolder.getView();
        // The line sits just under the top bar's view when there is one, and otherwise at the
        // container's top.
        line.setY(top == null ? 0 : top.getBottom());
        line.setText(text);
        // A TextView's marquee only scrolls while it is selected.
        line.setSelected(true);
        line.setVisibility(View.VISIBLE);
        // Removing first leaves only one pending step at a time.
        manager.removeCallbacks(next);
        manager.postDelayed(next, SHOW_MS);
    }
}
