package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.live.model.LiveGiftLianFaModel;

/**
 * The continuous-send (lianfa) banner of a profile screen's gift effects: "sender: gift xN" on the
 * layout's banner text (R.id.tvLianfa) for three seconds, telling its listener when it starts and
 * when it ends.
 */
public class LianfaView {
    /** How long a banner stays, in milliseconds. */
    public static final long SHOW_MS = 3000;

    /** A banner shown: its send. */
    public static class LianfaEvent {
        public final LiveGiftLianFaModel model;

        public LianfaEvent(LiveGiftLianFaModel model) {
            this.model = model;
        }
    }

    private final LiveManager manager;
    private boolean enabled;
    private TextView bannerText;
    private LiveGiftLianFaModel model;
    private LianfaListener listener;
    private final Runnable finish = this::finish;

    public LianfaView(LiveManager manager) {
        this.manager = manager;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void initViews(View view) {
        bannerText = view.findViewById(com.helen.uptk.R.id.tvLianfa);
    }

    /** The send to show. */
    public void setLianfaModel(LiveGiftLianFaModel model) {
        this.model = model;
    }

    /** Sets the listener and shows the send set last (nothing while disabled or without one). */
    public void setOnLianfaListener(LianfaListener listener) {
        this.listener = listener;
        if (!enabled || model == null) {
            return;
        }
        if (bannerText != null) {
            String sender = model.getUserInfo() != null ? model.getUserInfo().getUserName() : "";
            String gift = model.getGiftLianFaModel().getGiftModel().getName();
            bannerText.setText(sender + ": " + gift + " x" + Math.max(model.getEndLianNum(), 1));
            bannerText.setVisibility(View.VISIBLE);
        }
        listener.onLianfaStarted(new LianfaEvent(model));
        manager.removeCallbacks(finish);
        manager.postDelayed(finish, SHOW_MS);
    }

    private void finish() {
        if (bannerText != null) {
            bannerText.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onLianfaFinished(new LianfaEvent(model));
        }
    }
}
