package com.ixdevex.uplive.init.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixdevex.uplive.Backend;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Drives the screens as a user would: taps, typing, and the screens that a screen opens. */
final class Screens {
    private Screens() {
    }

    /** Taps a view; returns the screen that the tap opened. */
    static Activity tapOpens(Activity activity, int viewId) throws Exception {
        activity.findViewById(viewId).performClick();
        return opened(activity);
    }

    /** Starts the screen that the activity opened last, the way the system would. */
    static Activity opened(Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void type(Activity activity, int viewId, String text) {
        ((EditText) activity.findViewById(viewId)).setText(text);
    }

    /** Taps a view and waits until the screen is done and has closed. */
    static void tapUntilFinished(Activity activity, int viewId) throws Exception {
        activity.findViewById(viewId).performClick();
        Backend.await(activity::isFinishing);
    }

    /** Taps a view and waits for the toast it brings; returns its text. */
    static String tapToast(Activity activity, int viewId) throws Exception {
        ShadowToast.reset();
        activity.findViewById(viewId).performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs the screen that the activity opened for a result and hands its answer back, as the
     * system does.
     */
    static void answerForResult(Activity activity) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Class<? extends Activity> type = Class.forName(request.intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        ShadowActivity answer = shadowOf(Robolectric.buildActivity(type, request.intent).setup().get());
        shadowOf(activity).receiveResult(request.intent, answer.getResultCode(), answer.getResultIntent());
    }
}
