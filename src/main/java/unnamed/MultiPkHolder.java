package unnamed;

import com.ixdevex.pplive.stream.conference.StreamInfoModel;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.model.FloatAnchorModel;
import com.ixdevex.uplive.live.model.LiveMultiListResponse;
import com.ixdevex.uplive.live.model.PkStatus;

import java.util.List;

/** The room's seat manager: the linked users (lian mai), their state and charm, and multi-PK connects. */
public interface MultiPkHolder extends SeatManager {
    List<LiveLianMaiModel> getLianMaiModels();

    LiveLianMaiModel getModelByUid(long uid);

    boolean isInLianMaiList(long uid);

    /** Whether anyone but the host is on a seat now. */
    boolean isMultiLiving();

    boolean isMultiLiving(long uid);

    /** Whether the signed-in user is on a seat now. */
    boolean isUserMultiLiving();

    void setAuthorId(long authorId);

    void onTopInitFinish();

    void onReceiveCharmUpdateMsg(String extJson);

    void onMultiPkConnectStart();

    void onMultiPkConnectStop();

    void onPkStop(PkStatus pkStatus);

    void clearSelectedState();

    /** The seats nobody uses now. */
    List<LiveLianMaiModel> getAvailableSeatList();

    /** Puts the host's own entry first in the seat list, replacing an older one. */
    void setAuthorToConferenceList(LiveLianMaiModel authorModel);

    /** The seated users, for the floating window. */
    List<FloatAnchorModel> toFloatList();

    /** The seated users as the stream SDK's conference list, in seat order. */
    List<StreamInfoModel> toStreamInfoList();

    /** Whether a seat list answer can replace the seats (a successful one with a list). */
    boolean isLianMaiListResponseValid(LiveMultiListResponse response);

    /**
     * Updates the seats from a multi-live broadcast; the JSON content lists the seats as
     * {"list":[{"uid":..,"using":..}]}. True when anything changed.
     */
    boolean updateLianMaiListByMsg(List<?> entries, String jsonMsg);
}
