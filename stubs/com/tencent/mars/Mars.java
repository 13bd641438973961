/*
 * Stand-in for Tencent Mars (com.tencent.mars, served by no registry this build reaches). No native
 * library is loaded; the long link is a plain TCP socket run by StnLogic. init keeps the context and
 * the handler the callbacks are posted on; onDestroy closes the link.
 */
package com.tencent.mars;

import android.content.Context;
import android.os.Handler;

import com.tencent.mars.stn.StnLogic;

public final class Mars {
    private static Context context;
    private static Handler handler;
    private static boolean created;

    private Mars() {
    }

    public static void loadDefaultMarsLibrary() {
    }

    public static void init(Context appContext, Handler callbackHandler) {
        context = appContext;
        handler = callbackHandler;
    }

    public static void onCreate(boolean isFirstStartup) {
        created = true;
    }

    public static void onDestroy() {
        created = false;
        StnLogic.reset();
    }

    public static boolean isCreated() {
        return created;
    }

    /** Runs the task on the handler given to init (at once where there is none). */
    public static void post(Runnable task) {
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }
}
