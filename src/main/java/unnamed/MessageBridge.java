/*
 * Wraps a message type and its text in an Intent under ACTION and sends it through
 * LocalBroadcastManager, so only receivers registered in this app's process for the same action
 * get it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Carries the room's messages to the app's other screens as local broadcasts. */
public class MessageBridge {
    public static final String ACTION = "com.ixdevex.uplive.live.MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CONTENT = "content";
    private final Context context;

    public MessageBridge(Context context) {
        this.context = context;
    }

    public void send(int type, String content) {
        Intent intent = new Intent(ACTION).putExtra(EXTRA_TYPE, type).putExtra(EXTRA_CONTENT, content);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
