package unnamed;

import com.ixdevex.uplive.live.model.AnimationUserModel;
import com.ixdevex.uplive.proto.MallMountInfo;

/**
 * The gift animations that float over the room (small gifts sliding in from the side), and the
 * mounts of the users who enter: both wait in the animation queue and play in order.
 */
public class FloatGiftAnimationHolder extends GiftAnimationHolder implements VideoRoomHolder {
    /** A mount to play: the mount and the user who rides it in. */
    public static class MountPlay {
        public final MallMountInfo.MountInfo mountInfo;
        public final AnimationUserModel user;

        public MountPlay(MallMountInfo.MountInfo mountInfo, AnimationUserModel user) {
            this.mountInfo = mountInfo;
            this.user = user;
        }
    }

    public FloatGiftAnimationHolder(LiveManager manager) {
        super(manager);
    }

    @Override
    public void playMount(MallMountInfo.MountInfo mountInfo, AnimationUserModel user) {
        if (mountInfo == null) return;
        queue.add(new MountPlay(mountInfo, user));
        refresh();
    }
}
