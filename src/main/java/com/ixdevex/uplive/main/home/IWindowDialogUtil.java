package com.ixdevex.uplive.main.home;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import java.util.PriorityQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows the app's pop-up windows one at a time: a dialog or popup pushed while another shows
 * waits in a queue, highest priority first, and shows when the current one closes. The
 * {@code onShow} callback runs when the window shows.
 */
public final class IWindowDialogUtil {
    public static final IWindowDialogUtil INSTANCE = new IWindowDialogUtil();

    private static final class Entry implements Comparable<Entry> {
        final long id;
        final int priority;
        final String scene;
        final Runnable show;
        final long order;

        Entry(long id, int priority, String scene, Runnable show, long order) {
            this.id = id;
            this.priority = priority;
            this.scene = scene;
            this.show = show;
            this.order = order;
        }

        @Override
        public int compareTo(Entry o) {
            return priority != o.priority ? Integer.compare(o.priority, priority) : Long.compare(order, o.order);
        }
    }

    private final PriorityQueue<Entry> queue = new PriorityQueue<>();
    private long counter;
    private boolean showing;

    private IWindowDialogUtil() {
    }

    /** Queues a dialog; {@code extra} is kept for callers that tag their windows and may be null. */
    public void pushToDialogQueue(Dialog dialog, long id, int priority, String scene, Object extra, Function0<Unit> onShow) {
        push(new Entry(id, priority, scene, () -> {
            dialog.setOnDismissListener(d -> next());
            dialog.show();
            if (onShow != null) onShow.invoke();
        }, counter++));
    }

    /** Queues a popup shown at {@code gravity}, x, y over {@code parent}. */
    public void pushToDialogQueue(PopupWindow popup, View parent, int gravity, int x, int y, long id, int priority,
                                  String scene, Object extra, Function0<Unit> onShow) {
        push(new Entry(id, priority, scene, () -> {
            popup.setOnDismissListener(this::next);
            popup.showAtLocation(parent, gravity, x, y);
            if (onShow != null) onShow.invoke();
        }, counter++));
    }

    public synchronized int getQueueSize() {
        return queue.size();
    }

    private synchronized void push(Entry entry) {
        queue.add(entry);
        if (!showing) next();
    }

    private synchronized void next() {
        Entry e = queue.poll();
        showing = e != null;
        if (e != null) {
            try {
                e.show.run();
            } catch (RuntimeException ex) {
                showing = false;
                next();
            }
        }
    }

    /** Shows the scene's first queued window (highest priority first) unless a window is up. */
    public synchronized void showScene(String scene) {
        if (showing) return;
        Entry first = null;
        for (Entry e : queue) {
            if (e.scene != null && e.scene.equals(scene) && (first == null || e.compareTo(first) < 0)) first = e;
        }
        if (first != null) {
            queue.remove(first);
            showing = true;
            try {
                first.show.run();
            } catch (RuntimeException ex) {
                showing = false;
                next();
            }
        }
    }

    /** Drops the windows still queued for the scene (its screen is gone). */
    public synchronized void removeScene(String scene) {
        queue.removeIf(e -> e.scene != null && e.scene.equals(scene));
    }
}
