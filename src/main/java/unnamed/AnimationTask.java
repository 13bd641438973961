package unnamed;

import android.content.Context;

import com.ixdevex.uplive.common.StorageUtils;
import com.ixdevex.uplive.live.model.AnimationUserModel;
import com.ixdevex.uplive.utils.download.CacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A gift effect played on a LiveAnimationView: its file (by its address, downloaded into the gift
 * cache), whether it is a gifto gift, the gift's name, how many times it plays and whether its
 * sound plays. Its listeners are told when it starts and when it completes (played out or stopped).
 */
public abstract class AnimationTask extends BaseAnimation {
    protected final String filePath;
    protected final boolean gifto;
    protected final String giftName;
    protected final int times;
    protected final boolean soundEnabled;
    private final List<AnimationListener> listeners = new ArrayList<>();
    private AnimationUserModel userModel;
    private boolean visible = true;
    private boolean completed;

    protected AnimationTask(Context context, String filePath, boolean gifto, String giftName, int times, boolean soundEnabled) {
        super(context);
        this.filePath = filePath;
        this.gifto = gifto;
        this.giftName = giftName;
        this.times = Math.max(times, 1);
        this.soundEnabled = soundEnabled;
    }

    /** The cached file of an effect's address in the gift cache; null when not downloaded. */
    public static File getCacheFile(String url, boolean gifto) {
        return CacheManager.INSTANCE.getDownloadedFileFromUrl(url, StorageUtils.Configs.PENGPENG_GIFT_DIR_INTERNAL);
    }

    public AnimationTask addListener(AnimationListener listener) {
        listeners.add(listener);
        return this;
    }

    /** The user shown with the effect (the sender). */
    public AnimationTask setUserModel(AnimationUserModel userModel) {
        this.userModel = userModel;
        return this;
    }

    public AnimationUserModel getUserModel() {
        return userModel;
    }

    public AnimationTask setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void start() {
        super.start();
        for (AnimationListener listener : new ArrayList<>(listeners)) {
            listener.onStart(this);
        }
        play();
    }

    /** Plays the effect; it calls stop() when played out. */
    protected abstract void play();

    @Override
    public void stop() {
        super.stop();
        if (!completed) {
            completed = true;
            for (AnimationListener listener : new ArrayList<>(listeners)) {
                listener.onComplete(this);
            }
        }
    }
}
