package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.holder.MultiItemBaseHolder;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.lianmai.model.LiveMultiVideoModel;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.LiveMultiListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the room's seat manager and hands it out (as the seat manager and as the linked users'
 * holder); the server's seat list goes through here to it, and its seats show as cells whose
 * guests the room's controller controls (LiveLianMaiControlDialog).
 */
public class RankHolder {
    public final LiveManager manager;
    private LiveSeatManager seatManager;

    public RankHolder(LiveManager manager) {
        this.manager = manager;
        this.seatManager = new EmojiGameHolder(manager);
    }

    /** A room of another kind (PK, permanent room) puts its own seat manager in. */
    public void setSeatManager(LiveSeatManager seatManager) {
        this.seatManager = seatManager;
    }

    public MultiPkHolder getSeatManager() {
        return seatManager;
    }

    public LiveSeatManager getLianMaiHolder() {
        return seatManager;
    }

    /** A successful list replaces the seats, and the room learns whether the user is seated; a failed one leaves them. */
    public void onLianMaiListResponse(LiveMultiListResponse response) {
        if (response != null && response.isSuccess()) {
            java.util.List<com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel> models = new java.util.ArrayList<>();
            for (com.ixdevex.uplive.proto.MultiliveUserOuterClass.MultiliveUser user : response.getUsers()) {
                com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel model = new LiveMultiVideoModel();
                model.setIndex(user.getIndex());
                model.setState(LiveLianMaiModel.STATE_USING);
                model.setUid(user.getUid());
                model.setUserName(user.getUserName());
                model.setVoiceFlag(user.getVoiceFlag() == 1);
                model.setVideoFlag(user.getVideoFlag() == 1);
                models.add(model);
            }
            seatManager.setLianMaiModels(models);
            ((DataCenter) manager.getDC()).onMultiStateUpdateEvent(new com.ixdevex.uplive.live.model.MultiStateEvent(seatManager.getModelByUid(UserSession.getUid()) != null));
        }
    }

    /** The seats' cells in the room's conference area, one a seat of the list (showSeats). */
    public final List<MultiVideoItemHolder> seatViews = new ArrayList<>();
    /** The control of a linked guest, made on the first tap on a guest's cell by one who controls the room. */
    public LiveLianMaiControlDialog controlDialog;

    /** Shows the seats as cells of the conference area, three a row; a tap on a cell goes to onSeatClick. */
    public void showSeats(ViewGroup container) {
        container.removeAllViews();
        seatViews.clear();
        int size = container.getResources().getDisplayMetrics().widthPixels / 3;
        for (LiveLianMaiModel model : seatManager.getLianMaiModels()) {
            View cell = LayoutInflater.from(container.getContext()).inflate(R.layout.multi_video_item, container, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.leftMargin = seatViews.size() % 3 * size;
            params.topMargin = seatViews.size() / 3 * size;
            container.addView(cell, params);
            MultiVideoItemHolder holder = new MultiVideoItemHolder(manager, cell, this::onSeatClick);
            holder.setData(model);
            seatViews.add(holder);
        }
    }

    /** A guest's cell tapped: the room's host, or an admin, gets the guest's control dialog. */
    public void onSeatClick(MultiItemBaseHolder holder, Object data) {
        DataCenter dc = (DataCenter) manager.getDC();
        if (!RoomInfoManager.isRoomControl() && !dc.isAdmin()) {
            return;
        }
        if (controlDialog == null) {
            controlDialog = new LiveLianMaiControlDialog(manager, this);
            dc.registerHolder(controlDialog);
            controlDialog.view = dc.getView();
        }
        seatManager.select(((LiveLianMaiModel) data).getUid());
        controlDialog.showControlPop((LiveLianMaiModel) data);
    }

    /** The seat manager is the room's PK holder too (an emoji game's holder, say). */
    public MultiPkHolder getPkHolder() {
        return getSeatManager();
    }
}
