/*
 * Drives the activity bean reward screen from sign-in to the server's records. Each test calls
 * open(), which starts the server, seeds a fan and a host with a 600-coin gift between them, signs
 * in, launches the screen from home and waits until the list holds four sections. The tests find a
 * section by its position: 0 is the grade line, 1 the privileges and 2 the rewards. They then
 * click a level's button and confirm the AlertDialog it opens. Finally they check the screen's
 * texts and the server's pay records.
 */
package com.ixdevex.uplive.activereward;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import server.UpServer;
import unnamed.ActivityLauncher;

/** Events in the room: the activity bean reward; the beans are the coins of the gifts sent this week. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ActivityBeanRewardTest {
    private UpServer server;

    @After
    public void stopServer() {
        // Backend's stop also waits for the app's HTTP calls still in flight, so no late answer
        // runs inside the next test.
        server.stop();
    }

    /** Opens the screen as the app does, once the user sent gifts of 600 coins (levels 1 and 2). */
    private RecyclerView open() throws Exception {
        // Must run before sign-in: Backend.start points APIConfigs at this server, and the login
        // screen's first call goes there.
        server = Backend.start();
        UpServer.User user = server.addUser("13800000031", "secret31", "Fan");
        // The grade line's "Beans: 600" and level 2 come from this one gift sum.
        server.gift(user.uid, server.addUser("13800000032", "secret32", "Host").uid, 600);
        Activity home = SignedIn.home("13800000031", "secret31");
        // SignedIn.next then builds the activity this call started, after checking that the
        // manifest lists it.
        ActivityLauncher.start(home, "activity_bean_reward", 0, null);
        Activity screen = SignedIn.next(home);
        RecyclerView list = screen.findViewById(R.id.bean_reward_list);
        // Four children mean all sections are bound from the server's answer; before that, rows 1
        // and 2 may be missing and button() would get null.
        Backend.await(() -> list.getChildCount() == 4);
        // Closes the dialog still showing once the list loads, so that a later wait for a showing
        // dialog is met only by the one a click opens; aPrivilegeWithoutTheDiamondsIsRefused waits
        // for any showing dialog and would pass too early otherwise.
        ShadowDialog.getLatestDialog().dismiss();
        return list;
    }

    /** The button of a level's line in the privilege (row 1) or reward (row 2) section. */
    private static TextView button(RecyclerView list, int row, int level) {
        // findViewByPosition returns null for a row that is not laid out, so the screen set in
        // @Config must be tall enough to keep rows 1 and 2 on screen.
        ViewGroup section = (ViewGroup) list.getLayoutManager().findViewByPosition(row);
        // Level n is the section's child n, so child 0 is never a level line; the button is the
        // line's second child.
        return (TextView) ((ViewGroup) section.getChildAt(level)).getChildAt(1);
    }

    /**
     * Casts to AlertDialog, so call it only after a wait has seen that dialog showing.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aReachedLevelsRewardIsReceivedAndCredited() throws Exception {
        RecyclerView list = open();
        TextView grade = (TextView) ((ViewGroup) list.getLayoutManager().findViewByPosition(0)).getChildAt(0);
        assertEquals("Beans: 600 · Level 2", grade.getText().toString());
        assertEquals("Locked", button(list, 2, 3).getText().toString());

        button(list, 2, 2).performClick();
        // The wait asks for an AlertDialog, not just any dialog, because confirm() casts to that
        // type.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        // contentEquals because getText returns a CharSequence, not always a String.
        Backend.await(() -> "Received".contentEquals(button(list, 2, 2).getText()));
        // Read from the server's pay record by the fan's uid, so it proves that the claim reached
        // the server and not only the screen.
        assertEquals(50, server.pay.diamonds.get(server.usersByAccount().get("13800000031").uid).longValue());
        assertEquals("You received 50 diamonds", ShadowToast.getTextOfLatestToast());
        assertEquals("Receive", button(list, 2, 1).getText().toString());
    }

    @Test
    public void aPrivilegeWithoutTheDiamondsIsRefused() throws Exception {
        RecyclerView list = open();
        button(list, 1, 1).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        Backend.await(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Buy", button(list, 1, 1).getText().toString());
        assertEquals(0, server.pay.balance(server.usersByAccount().get("13800000031")));
    }

    @Test
    public void aPullDownShowsTheBeansOfNewGifts() throws Exception {
        RecyclerView list = open();
        server.gift(server.usersByAccount().get("13800000031").uid, server.usersByAccount().get("13800000032").uid, 1500);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) list.getParent();
        long t = SystemClock.uptimeMillis();
        // The gesture is one touch: a down at y 100, then moves to 200 and 700 that share the down
        // time, then the release. That is a 600 px drag, far enough for SwipeRefreshLayout to
        // start a refresh when the finger lifts.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 700, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 700, 0));
        // Robolectric draws no frames, so end the spinner's move (the child after the list) as its last frame would.
        Method moved = View.class.getDeclaredMethod("onAnimationEnd");
        moved.setAccessible(true);
        moved.invoke(pull.getChildAt(1));
        // This wait also holds at once if no refresh ever started, and Backend.await never fails
        // on a timeout, so only the grade assertion below shows that the reload happened.
        Backend.await(() -> !pull.isRefreshing());
        TextView grade = (TextView) ((ViewGroup) list.getLayoutManager().findViewByPosition(0)).getChildAt(0);
        assertEquals("a pull down reloads the beans", "Beans: 2100 · Level 3", grade.getText().toString());
    }
}
