/*
 * Click handler for game tiles in the more popup, expecting each view's tag to be a LiveGameModel.
 * A blocked click or a missing room model just dismisses the popup; otherwise the game is opened
 * for the current room and author, and the popup closes only when LiveUtils.openGame returns true.
 */
package unnamed;

import android.view.View;

import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.model.db.LiveGameModel;

public class GameItemClickListener implements View.OnClickListener {
    private final LiveMoreHolder liveMoreHolder;

    public GameItemClickListener(final LiveMoreHolder liveMoreHolder) {
        this.liveMoreHolder = liveMoreHolder;
    }

    @Override
    public void onClick(final View v) {
        if (LiveUtils.isClickBlocked(liveMoreHolder.getManager().getContext()) || liveMoreHolder.getLiveListModel() == null) {
            liveMoreHolder.dismiss();
            return;
        }
        boolean isFinish = LiveUtils.openGame(liveMoreHolder.getManager(), (LiveGameModel) v.getTag(),
                RoomInfoManager.INSTANCE.getRoomId(), liveMoreHolder.getAuthorUid(), liveMoreHolder.getLiveListModel());
        if (isFinish) {
            liveMoreHolder.dismiss();
        }
    }
}
