/*
 * Turns raw touches on the room into gesture callbacks. dispatchTouchEvent sees every event and
 * times a long press. onInterceptTouchEvent records the down point and tells the listeners of the
 * down, then takes a vertical move past the slop away from the children when the frame is not
 * handling vertical drags itself and the scroll listener allows it. onTouchEvent then reports the
 * moves, the vertical offset and the release, and on ACTION_UP either a blank tap or a horizontal
 * swipe. downX, downY and moved are shared by these methods and reset on each down.
 */
package com.ixdevex.uplive.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's root frame: reports the gestures on the room (taps on blank space, horizontal
 * swipes, moves) to its listeners, and, where the room scrolls up and down itself, the vertical
 * drag as a share of its height.
 */
public class LiveFrameLayout extends FrameLayout {

    /** The gestures on the room. */
    public interface OnGestureListener {
        boolean onBlankClick(float x, float y);

        void onUp(@NonNull MotionEvent motionEvent);

        boolean onDown(@NonNull MotionEvent motionEvent);

        void onRight();

        void onLeft();

        boolean onMove(@NonNull MotionEvent motionEvent);
    }

    /** The vertical drag: its share of the height while dragging, and the release. */
    public interface OnVertiacalScrollListener {
        void onScroll(float percent);

        void onUp(boolean isUpScroll, float diffY);

        /** Whether the frame may take the vertical drag now (to the next room, say). */
        boolean canInterceptTouchEvent();
    }

    private final List<OnGestureListener> listeners = new ArrayList<>();
    private OnVertiacalScrollListener onVertiacalScrollListener;
    /**
     * When true, vertical drags are neither taken from the children nor sent to the scroll
     * listener.
     */
    private boolean shouldHandScrollUpDown;
    /**
     * The system's scaled touch slop in pixels; a move within it on both axes still counts as a
     * tap and does not cancel a long press.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Set once a move passes the slop on either axis after the last down; on release it decides
     * between a tap and a swipe.
     */
    private boolean moved;

    public LiveFrameLayout(Context context) {
        this(context, null);
    }

    public LiveFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addListener(OnGestureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The index is clamped into 0..size: with two listeners, index 5 appends at 2 and -1 inserts
     * first. Listeners that come earlier get the first say in onMove and onBlankClick, which stop
     * at the first one returning true.
     */
    public void addListener(int index, OnGestureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(Math.max(0, Math.min(index, listeners.size())), listener);
        }
    }

    public void removeListener(OnGestureListener listener) {
        listeners.remove(listener);
    }

    public void setOnVertiacalScrollListener(OnVertiacalScrollListener listener) {
        onVertiacalScrollListener = listener;
    }

    /** Whether this frame handles the vertical drag itself (a landscape room's); else the drag goes to the scroll listener (the room swipe). */
    public void setShouldHandScrollUpDown(boolean shouldHandScrollUpDown) {
        this.shouldHandScrollUpDown = shouldHandScrollUpDown;
    }

    public boolean isShouldHandScrollUpDown() {
        return shouldHandScrollUpDown;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moved = false;
                // The loop runs over a copy, so a listener may add or remove listeners from inside
                // its callback; every listener gets onDown, and its return value is ignored.
                for (OnGestureListener l : new ArrayList<>(listeners)) {
                    l.onDown(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only when the frame is not handling vertical drags itself, the scroll
                // listener (if set) agrees, and the vertical travel beats both the slop and the
                // horizontal travel. With a slop of 8, dy=20 and dx=5 is intercepted, but dy=20
                // and dx=25 is not.
                if (!shouldHandScrollUpDown && (onVertiacalScrollListener == null || onVertiacalScrollListener.canInterceptTouchEvent())
                        && Math.abs(ev.getY() - downY) > touchSlop
                        && Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    // Returning true sends the rest of the gesture to onTouchEvent and cancels it
                    // for the child.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both offsets are measured from the last down point; on ACTION_DOWN they are computed
        // before that point is reset and go unused.
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // Returning true on the down keeps the rest of the gesture coming here when no
                // child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                }
                // The raw vertical offset in pixels is passed, negative when dragging up; the
                // height check skips a frame that has not been laid out yet.
                if (!shouldHandScrollUpDown && onVertiacalScrollListener != null && getHeight() > 0) {
                    onVertiacalScrollListener.onScroll(dy);
                }
                // Stops at the first listener returning true, so the listeners after it don't see
                // the move.
                for (OnGestureListener l : new ArrayList<>(listeners)) {
                    if (l.onMove(event)) {
                        break;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Every listener hears both up and cancel, before the scroll release and before
                // the tap or swipe is decided.
                for (OnGestureListener l : new ArrayList<>(listeners)) {
                    l.onUp(event);
                }
                // The release counts as upward when dy is negative: dy=-120 gives onUp(true, 120).
                // A cancel after a move also reaches this.
                if (!shouldHandScrollUpDown && onVertiacalScrollListener != null && moved) {
                    onVertiacalScrollListener.onUp(dy < 0, Math.abs(dy));
                }
                // Only an ACTION_UP without a move past the slop is a tap; a cancel never counts
                // as one.
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    boolean taken = false;
                    for (OnGestureListener l : new ArrayList<>(listeners)) {
                        // The assignment keeps the last listener's answer, so taken is true only
                        // when some listener claimed the tap.
                        if (taken = l.onBlankClick(event.getX(), event.getY())) {
                            break;
                        }
                    }
                    // The fallback runs only when the held controller is a DataCenter; with none
                    // set, or another DCBase, an unclaimed tap goes unreported.
                    if (!taken && baseLiveDC instanceof unnamed.DataCenter) {
                        ((unnamed.DataCenter) baseLiveDC).onBlankAreaClick(); // a tap no listener took: the room's own (its panels close)
                    }
                } else if (moved && Math.abs(dx) > Math.abs(dy)) {
                    // A swipe needs a move past the slop with more horizontal than vertical
                    // travel. The sign of dx picks right (positive) or left, and every listener
                    // hears it; a mostly vertical move ends with no swipe callback.
                    for (OnGestureListener l : new ArrayList<>(listeners)) {
                        if (dx > 0) {
                            l.onRight();
                        } else {
                            l.onLeft();
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** In landscape the room doesn't change by a vertical drag. */
    public void setLandscape(boolean landscape) {
        // Landscape turns on the frame's own vertical handling, which stops both the interception
        // and the scroll-listener callbacks.
        setShouldHandScrollUpDown(landscape);
    }

    /** A finger held still on the room. */
    public interface OnLongPressListener {
        void onLongPress();
    }

    private OnLongPressListener onLongPressListener;
    private float pressX;
    private float pressY;
    /**
     * Posted on each down and removed when the finger moves past the slop, lifts, is cancelled or
     * a second finger lands. It therefore fires only after the full long-press timeout of one
     * still finger.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (onLongPressListener != null) {
                onLongPressListener.onLongPress();
            }
        }
    };
    /** The room's controller this frame belongs to. */
    private unnamed.DCBase baseLiveDC;

    public void setOnLongPressListener(OnLongPressListener listener) {
        onLongPressListener = listener;
    }

    public void setBaseLiveDC(unnamed.DCBase dc) {
        baseLiveDC = dc;
    }

    public unnamed.DCBase getBaseLiveDC() {
        return baseLiveDC;
    }

    /** Sees every touch on the room (its children's too) to tell a long press. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressX = ev.getX();
                pressY = ev.getY();
                // Removing before posting leaves only one long press pending when downs come close
                // together.
                removeCallbacks(longPress);
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - pressX) > touchSlop || Math.abs(ev.getY() - pressY) > touchSlop) {
                    removeCallbacks(longPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                removeCallbacks(longPress);
                break;
            default:
                break;
        }
        // The long-press timing consumes no event; every event still goes through normal dispatch
        // to the children and to this frame.
        return super.dispatchTouchEvent(ev);
    }
}
