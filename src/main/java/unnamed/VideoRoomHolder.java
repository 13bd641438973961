package unnamed;

import com.ixdevex.uplive.live.model.AnimationUserModel;
import com.ixdevex.uplive.proto.MallMountInfo;

/**
 * Plays a user's mount (entrance vehicle) over the room's video. Minimal version for
 * FloatGiftAnimationHolder; the full interface comes with the room's other parts.
 */
public interface VideoRoomHolder {
    void playMount(MallMountInfo.MountInfo mountInfo, AnimationUserModel user);
}
