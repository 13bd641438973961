package unnamed;

import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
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
}
