/*
 * Plays the entry banners for mounts that users ride into the room on, one at a time. playMount
 * turns a mount and its rider into a line of text and queues it. The first line shows at once, and
 * later ones wait. Each banner is a plain TextView added to the room's root view for MOUNT_MS. The
 * next runnable then removes it and shows the following queued text. banner is non-null exactly
 * while a banner is up, so a new entry never starts a second banner beside it.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.model.AnimationUserModel;
import com.ixdevex.uplive.proto.MallMountInfo;

import java.util.ArrayDeque;

/**
 * The room's animation holder as the watch room uses it: besides the floating gifts it plays the
 * mounts users ride in on, one entry banner at a time.
 */
public class VideoRoomHolder extends FloatGiftAnimationHolder {
    /**
     * How long each banner stays, in milliseconds: three queued entries take about 9 seconds in
     * all.
     */
    public static final long MOUNT_MS = 3000L;
    public final DataCenter dataCenter;
    /**
     * Banner texts waiting to show, first in first out.
     */
    private final ArrayDeque<String> mounts = new ArrayDeque<>();
    private TextView banner;
    /**
     * Chains the banners: each run clears the current one and starts the next, until the queue is
     * empty.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            removeBanner();
            playNextMount();
        }
    };

    public VideoRoomHolder(LiveManager manager, DataCenter dataCenter) {
        super(manager);
        this.dataCenter = dataCenter;
    }

    public void playMount(MallMountInfo.MountInfo mountInfo, AnimationUserModel user) {
        if (mountInfo == null || user == null) {
            return;
        }
        // A rider without user info is named with an empty string.
        String name = user.getUserInfo() == null ? "" : user.getUserInfo().getUserName();
        mounts.add(dataCenter.getManager().getString(R.string.live_mount_enter, name, mountInfo.getName()));
        // Only starts playing when no banner is up; otherwise the running chain reaches this text
        // in turn.
        if (banner == null) {
            playNextMount();
        }
    }

    public boolean isMountPlaying() {
        return banner != null;
    }

    private void playNextMount() {
        String text = mounts.poll();
        View root = dataCenter.getView();
        // On an empty queue, or a root that is no ViewGroup, it returns with banner still null, so
        // the next playMount starts afresh; the polled text is not kept.
        if (text == null || !(root instanceof ViewGroup)) {
            return;
        }
        TextView tv = new TextView(root.getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0x66000000);
        ((ViewGroup) root).addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        banner = tv;
        dataCenter.getManager().postDelayed(next, MOUNT_MS);
    }

    private void removeBanner() {
        if (banner != null && banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        // Cleared even when the banner had no parent, so the holder never stays stuck as playing.
        banner = null;
    }
}
