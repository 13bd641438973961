package unnamed;

import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.model.json.LiveLoudSpeak;

/**
 * Shows the room's loudspeaker messages (paid shout-outs) one after another below the top bar.
 */
public class LiveLoudSpeakHolder extends BaseHolder2 {
    public LiveLoudSpeakHolder(LiveManager manager) {
        super(manager);
    }

    public final java.util.ArrayDeque<LiveLoudSpeak> queue = new java.util.ArrayDeque<>();
    public LiveTopHolder topHolder;
    public LiveLoudSpeak current;

    /** The top bar the loudspeaker shows below. */
    public void setTopHolder(LiveTopHolder topHolder) {
        this.topHolder = topHolder;
    }

    public void showLoudSpeak(LiveLoudSpeak loudSpeak) {
        show(loudSpeak);
    }

    /** Queues the message and shows the next one when none is showing. */
    public void show(LiveLoudSpeak loudSpeak) {
        if (loudSpeak == null) return;
        queue.add(loudSpeak);
        if (current == null) refresh();
    }

    /** Shows the next queued message, or hides the bar when none is left. */
    public void refresh() {
        current = queue.poll();
        if (current != null) {
            show();
        } else {
            dismiss();
        }
    }

    @Override
    public void onPause() {
        queue.clear();
        current = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (view != null) view.setVisibility(android.view.View.GONE);
    }
}
