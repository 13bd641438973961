package com.ixdevex.uplive.live.dc;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.DataCenter;

/**
 * The small in-app window that keeps the room playing while the user looks at another page of
 * the room's screen (a web page, a profile): it sits in a corner of the screen's content and
 * closes on a tap. It does not show during a PK or multi-PK, whose layout does not fit it.
 */
public class LiveInnerFloatWindowManager {
    /** Whether a room's inner float window shows now. */
    public static final class Companion {
        private Companion() {
        }

        public static boolean isFloatWindowShowing() {
            return showing;
        }
    }

    private static boolean showing;

    private final DataCenter room;
    private TextView window;
    private boolean pk;
    private boolean multiPk;

    public LiveInnerFloatWindowManager(DataCenter room) {
        this.room = room;
    }

    public void showFloatWindow() {
        if (pk || multiPk || showing || room.manager.getContext() == null) return;
        ViewGroup content = room.manager.getContext().findViewById(android.R.id.content);
        if (content == null) return;
        window = new TextView(room.manager.getContext());
        window.setText(room.getAuthorName());
        window.setOnClickListener(v -> destroyFloatWindow());
        int size = (int) (120 * content.getResources().getDisplayMetrics().density);
        content.addView(window, new FrameLayout.LayoutParams(size, size * 16 / 9, Gravity.END | Gravity.BOTTOM));
        showing = true;
    }

    public void destroyFloatWindow() {
        if (window != null && window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
        window = null;
        showing = false;
    }

    public void onPkStart() {
        pk = true;
        destroyFloatWindow();
    }

    public void onPkStop() { pk = false; }

    public void onMultiPkStart() {
        multiPk = true;
        destroyFloatWindow();
    }

    public void onMultiPkStop() { multiPk = false; }

    private java.util.List<com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel> anchors = new java.util.ArrayList<>();

    /** The guests now on the room's seats; the window names them after the host. */
    public void updateAnchorInfoList(java.util.List<com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel> list) {
        anchors = list == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(list);
        if (window == null) return;
        StringBuilder text = new StringBuilder(String.valueOf(room.getAuthorName()));
        for (com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel anchor : anchors) {
            text.append('\n').append(anchor.getUserName());
        }
        window.setText(text);
    }
}
