package unnamed;

import com.ixdevex.uplive.live.model.PermanentModifyResponse;
import com.ixdevex.uplive.live.model.PermanentRoomFollowCancelResponse;
import com.ixdevex.uplive.live.model.PermanentRoomFollowResponse;
import com.ixdevex.uplive.live.model.PermanentRoomTypeResponse;

/**
 * The seats of a permanent room (a room that stays when its host is away), which also keeps the
 * room's title, whether the user follows the room, and whether the last change of its info went
 * through.
 */
public class PermanentRoomSeatManager extends LiveSeatManager implements PermanentRoomListener, TitleHolder {
    protected String title;
    protected boolean followed;
    protected boolean typeLoaded;
    protected boolean lastModifyOk;

    public PermanentRoomSeatManager(LiveManager manager) {
        super(manager);
    }

    @Override
    public void updateTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isTypeLoaded() {
        return typeLoaded;
    }

    public boolean isLastModifyOk() {
        return lastModifyOk;
    }

    @Override
    public void onPermanentFollowResponse(PermanentRoomFollowResponse response) {
        if (response != null && response.isSuccess()) {
            followed = true;
        }
    }

    @Override
    public void onPermanentFollowCancelResponse(PermanentRoomFollowCancelResponse response) {
        if (response != null && response.isSuccess()) {
            followed = false;
        }
    }

    @Override
    public void onPermanentRoomTypeResponse(PermanentRoomTypeResponse response) {
        typeLoaded = response != null && response.isSuccess();
    }

    /** Every answer is seen, failed ones too, so that a failed change is not taken as done. */
    public void onModifyRoomInfoResponse(PermanentModifyResponse response) {
        lastModifyOk = response != null && response.isSuccess();
    }
}
