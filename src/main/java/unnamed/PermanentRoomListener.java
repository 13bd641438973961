package unnamed;

import com.ixdevex.uplive.live.model.PermanentRoomFollowCancelResponse;
import com.ixdevex.uplive.live.model.PermanentRoomFollowResponse;
import com.ixdevex.uplive.live.model.PermanentRoomTypeResponse;

/** A permanent room's part that follows its follow state and room type. */
public interface PermanentRoomListener {
    void onPermanentFollowResponse(PermanentRoomFollowResponse response);

    void onPermanentFollowCancelResponse(PermanentRoomFollowCancelResponse response);

    void onPermanentRoomTypeResponse(PermanentRoomTypeResponse response);
}
