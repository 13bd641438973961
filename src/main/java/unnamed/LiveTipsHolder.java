/*
 * Shows one tip at a time as a centered TextView on the given parent: showTips first hides the
 * current tip, then adds the new one and posts its own removal after the tip's duration.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows a tip over the room's view for the tip's duration, one at a time. */
public class LiveTipsHolder {
    public final LiveManager manager;
    private TextView current;

    public LiveTipsHolder(LiveManager manager) {
        this.manager = manager;
    }

    public void showTips(View parent, TipsModel tips) {
        if (!(parent instanceof ViewGroup) || tips == null) {
            return;
        }
        final ViewGroup group = (ViewGroup) parent;
        hide();
        TextView tv = new TextView(group.getContext());
        tv.setText(tips.getContent());
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0x99000000);
        // 8 dp in pixels for the screen's density; at density 2.0 the padding is 16 px on each
        // side.
        int pad = (int) (8 * group.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        group.addView(tv, lp);
        current = tv;
        final TextView shown = tv;
        manager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Earlier tips' removals stay posted, so this identity check keeps an old timer
                // from hiding a newer tip that replaced its own.
                if (current == shown) {
                    hide();
                }
            }
        }, tips.getDurationMs());
    }

    public boolean isShowing() {
        return current != null;
    }

    public void hide() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }
}
