/*
 * Keeps the multi-user room's seat list in order and answers per-uid questions from it. Conference
 * joins and leaves put each uid's video view in a map and flip the matching seat's using flag.
 * setLianMaiModels replaces the seat list outright; updateLianMaiListByMsg replaces it only when a
 * server message differs. The derived lists of free seats, floating anchors and stream infos are
 * built fresh from the seat list on each call. Charms, the selection, the multi-PK flag and the
 * avatar review are plain state that the getters read back.
 */
package unnamed;

import android.view.View;

import com.ixdevex.pplive.stream.conference.StreamInfoModel;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.FloatAnchorModel;
import com.ixdevex.uplive.live.model.LiveMultiListResponse;
import com.ixdevex.uplive.live.model.PkStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The seats of a multi-user room: the seat list from the server, the video view of each user who
 * joined the conference, charm values, and the host's review state of the signed-in user's avatar.
 */
public class LiveSeatManager extends LianMaiHolder implements MultiPkHolder {
    public final LiveManager manager;
    /**
     * Order matters: getUserIndexById and toStreamInfoList report positions in this list, and
     * setAuthorToConferenceList puts the host at index 0.
     */
    protected final List<LiveLianMaiModel> seats = new ArrayList<>();
    /**
     * Filled on each join whether or not the uid has a seat yet.
     */
    protected final Map<Integer, View> views = new HashMap<>();
    /**
     * Last charm per uid; getCharm reads an unknown uid as 0.
     */
    protected final Map<Long, Long> charms = new HashMap<>();
    protected long authorId;
    protected long selectedUid;
    protected boolean topReady;
    protected boolean multiPkConnecting;
    protected String reviewAvatarUrl;
    protected int reviewStatus;

    public LiveSeatManager(LiveManager manager) {
        super(manager);
        this.manager = manager;
    }

    /** 11: the room's seats changed (a guest taken off one, say): the room asks the server for its seats again (2048). */
    @Override
    public void handleMultiLiveMsg(com.ixdevex.uplive.live.model.LiveMsgModel model) {
        super.handleMultiLiveMsg(model);
        // The superclass handles the message first. Only type 11 posts a seat request for the
        // current room, through the manager's handler on the main thread.
        if (((com.ixdevex.garuda.chatroom.proto.ConnectorSystem.MultiliveMsg) model.getMessage()).getType() == 11) {
            manager.sendMessage(manager.obtainMessage(LiveActivity.MSG_MULTI_LIST, new com.ixdevex.uplive.live.model.MultiListRequest(false,
                    com.ixdevex.uplive.proto.RoomNormalMultiliveUsers.Request.newBuilder().setRoomId(RoomInfoManager.getRoomId()).build())));
        }
    }

    /** Replaces the seat list with the server's one. */
    public void setLianMaiModels(List<LiveLianMaiModel> models) {
        seats.clear();
        if (models != null) {
            seats.addAll(models);
        }
    }

    @Override
    public List<LiveLianMaiModel> getLianMaiModels() {
        return seats;
    }

    @Override
    public LiveLianMaiModel getModelByUid(long uid) {
        // Null seats are skipped, and if a uid appears twice the first seat wins.
        for (LiveLianMaiModel m : seats) {
            if (m != null && m.getUid() == uid) {
                return m;
            }
        }
        return null;
    }

    @Override
    public boolean isInLianMaiList(long uid) {
        return getModelByUid(uid) != null;
    }

    @Override
    public boolean isMultiLiving() {
        for (LiveLianMaiModel m : seats) {
            // The host's own seat doesn't count. For example, seats [host in use, guest not in
            // use] give false.
            if (m != null && m.isUsing() && m.getUid() != authorId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isMultiLiving(long uid) {
        LiveLianMaiModel m = getModelByUid(uid);
        return m != null && m.isUsing();
    }

    @Override
    public boolean isUserMultiLiving() {
        return isMultiLiving(UserSession.getUid());
    }

    @Override
    public boolean isLianMaiActive() {
        return isMultiLiving();
    }

    @Override
    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public long getAuthorId() {
        return authorId;
    }

    @Override
    public void onTopInitFinish() {
        topReady = true;
    }

    public boolean isTopReady() {
        return topReady;
    }

    /** The ext JSON of a charm notice: {"uid": ..., "charm": ...}. */
    @Override
    public void onReceiveCharmUpdateMsg(String extJson) {
        try {
            JSONObject o = new JSONObject(extJson);
            // getLong throws when uid is absent, so such a notice is logged and dropped. An absent
            // charm is stored as 0, optLong's default.
            charms.put(o.getLong("uid"), o.optLong("charm"));
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    public long getCharm(long uid) {
        Long c = charms.get(uid);
        return c == null ? 0L : c;
    }

    @Override
    public void onMultiPkConnectStart() {
        multiPkConnecting = true;
    }

    @Override
    public void onMultiPkConnectStop() {
        multiPkConnecting = false;
    }

    public boolean isMultiPkConnecting() {
        return multiPkConnecting;
    }

    /** A PK's end ends a multi-PK connect too. */
    @Override
    public void onPkStop(PkStatus pkStatus) {
        multiPkConnecting = false;
    }

    @Override
    public void onUserJoin(int uid, View contentView) {
        // The seat, if one matches, is marked in use and given the view.
        views.put(uid, contentView);
        LiveLianMaiModel m = getModelByUid(uid);
        if (m != null) {
            m.setUsing(true);
            m.setVideoView(contentView);
        }
    }

    @Override
    public void onUserLeave(int uid) {
        views.remove(uid);
        LiveLianMaiModel m = getModelByUid(uid);
        if (m != null) {
            m.setUsing(false);
            m.setVideoView(null);
        }
    }

    public View getUserView(int uid) {
        return views.get(uid);
    }

    @Override
    public int getUserIndexById(int uid) {
        // Returns -1 when the uid holds no seat; the int uid widens to long for the comparison.
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i) != null && seats.get(i).getUid() == uid) {
                return i;
            }
        }
        return -1;
    }

    /** Takes the user off the seat at pos when that seat is still theirs. */
    @Override
    public void kickOutUser(int pos, long uid) {
        // The uid check guards against a stale position: if the list has shifted since pos was
        // read, nothing is removed. A removal shifts every later seat down one.
        if (pos >= 0 && pos < seats.size() && seats.get(pos) != null && seats.get(pos).getUid() == uid) {
            seats.remove(pos);
        }
        // The cast matters: views is keyed by Integer, and a long would box to Long and match no
        // key.
        views.remove((int) uid);
    }

    public void select(long uid) {
        selectedUid = uid;
    }

    public long getSelectedUid() {
        return selectedUid;
    }

    @Override
    public void clearSelectedState() {
        // 0 stands for no selection.
        selectedUid = 0;
    }

    /** The host's review of the signed-in user's new seat avatar: the picture and its status. */
    public void onAvatarReviewStatusChange(String picUrl, int status) {
        reviewAvatarUrl = picUrl;
        reviewStatus = status;
    }

    public String getReviewAvatarUrl() {
        return reviewAvatarUrl;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    @Override
    public List<LiveLianMaiModel> getAvailableSeatList() {
        // A new list on each call, so changes to it leave seats as they are.
        List<LiveLianMaiModel> free = new ArrayList<>();
        for (LiveLianMaiModel m : seats) {
            if (m != null && !m.isUsing()) {
                free.add(m);
            }
        }
        return free;
    }

    @Override
    public void setAuthorToConferenceList(LiveLianMaiModel authorModel) {
        if (authorModel == null) {
            return;
        }
        // Dropping the host's earlier seat first keeps the host to a single seat.
        LiveLianMaiModel old = getModelByUid(authorModel.getUid());
        if (old != null) {
            seats.remove(old);
        }
        seats.add(0, authorModel);
    }

    @Override
    public List<FloatAnchorModel> toFloatList() {
        List<FloatAnchorModel> list = new ArrayList<>();
        for (LiveLianMaiModel m : seats) {
            if (m != null && m.isUsing()) {
                list.add(new FloatAnchorModel(m.getUid()));
            }
        }
        return list;
    }

    @Override
    public List<StreamInfoModel> toStreamInfoList() {
        List<StreamInfoModel> list = new ArrayList<>();
        // i counts unused and null seats too, so each stream keeps its seat position. For example,
        // [host in use, empty, guest in use] give positions 0 and 2.
        for (int i = 0; i < seats.size(); i++) {
            LiveLianMaiModel m = seats.get(i);
            if (m != null && m.isUsing()) {
                list.add(new StreamInfoModel(m.getUid(), i));
            }
        }
        return list;
    }

    @Override
    public boolean isLianMaiListResponseValid(LiveMultiListResponse response) {
        return response != null && response.isSuccess() && response.getUsers() != null;
    }

    @Override
    public boolean updateLianMaiListByMsg(List<?> entries, String jsonMsg) {
        List<LiveLianMaiModel> updated = new ArrayList<>();
        try {
            JSONArray list = new JSONObject(jsonMsg).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                LiveLianMaiModel m = new LiveLianMaiModel();
                m.setUid(o.getLong("uid"));
                // Without a using key, a seat is in use when its uid is positive; uid 0 gives a
                // free seat.
                m.setUsing(o.optBoolean("using", o.getLong("uid") > 0));
                updated.add(m);
            }
        } catch (Exception e) {
            // Any parse error leaves the seats as they were and reports no change.
            Logger3.logException(e);
            return false;
        }
        // The lists differ if their sizes differ, or if any position differs in uid or using; a
        // null old seat counts as a change.
        boolean changed = updated.size() != seats.size();
        for (int i = 0; !changed && i < updated.size(); i++) {
            LiveLianMaiModel a = updated.get(i);
            LiveLianMaiModel b = seats.get(i);
            changed = b == null || a.getUid() != b.getUid() || a.isUsing() != b.isUsing();
        }
        // New models carry only uid and using, so a change drops the views that onUserJoin set on
        // the old seats. With no change, the old models stay.
        if (changed) {
            seats.clear();
            seats.addAll(updated);
        }
        return changed;
    }
}
