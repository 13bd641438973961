package unnamed;


import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.live.model.MultiPkResponse;
import com.ixdevex.uplive.live.utils.LiveTimerManager;
import com.ixdevex.uplive.proto.pk.PkInfoGet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The manager of a live room screen: it knows the room (author and room id), runs the room's
 * timer tasks, sends the room's requests and builds the room's parts as the room comes in. The
 * watch and show screens' managers extend it and build their own parts.
 */
public abstract class LiveActivity extends LiveManager {
    /** Room requests the manager sends for its DCs. */
    public interface LiveApi {
        void getMultiPkInfo(long authorUid, long roomId, Consumer<MultiPkResponse> callback);

        void sendPkInfoRequest(PkInfoGet.Request request);
    }

    public LiveApi liveApi;
    public long authorUid;
    public long roomId;
    /** 0 for the new protocol, 1 for the old one (from the room info). */
    public int networkMode;
    public boolean flagSet;
    public com.ixdevex.uplive.main.leisure.model.DiamondExchangeConfigModel exchangeConfig;
    public final List<LiveTimerManager.LiveTimerTask> timerTasks = new ArrayList<>();

    public LiveActivity(BaseActivity activity) {
        super(activity);
    }

    public void addTimerTask(LiveTimerManager.LiveTimerTask task) {
        if (task != null && !timerTasks.contains(task)) {
            timerTasks.add(task);
            LiveTimerManager.getInstance().addTask(task);
        }
    }

    public void removeLiveTimerTask(LiveTimerManager.LiveTimerTask task) {
        if (task != null && timerTasks.remove(task)) {
            LiveTimerManager.getInstance().removeTask(task);
        }
    }

    public void sendPkInfoRequest(PkInfoGet.Request request) {
        if (liveApi != null) liveApi.sendPkInfoRequest(request);
    }

    public void setNetworkMode(int mode) {
        this.networkMode = mode;
    }

    public boolean isFlagSet() {
        return flagSet;
    }

    public com.ixdevex.uplive.main.leisure.model.DiamondExchangeConfigModel getExchangeConfig() {
        return exchangeConfig;
    }

    public long getAuthorUid() {
        return authorUid;
    }

    public long getRoomId() {
        return roomId;
    }

    /** The uids playing the room's current game. */
    public final java.util.Set<Long> gamePlayers = new java.util.HashSet<>();

    public boolean isGamePlayer(long uid) {
        return gamePlayers.contains(uid);
    }

    @Override
    public void onDestroy() {
        for (LiveTimerManager.LiveTimerTask task : new ArrayList<>(timerTasks)) {
            removeLiveTimerTask(task);
        }
        super.onDestroy();
    }

    /** The room's parts that depend on the kind of room, built as the room comes in. */
    public abstract void enterMultiLivingMode();

    public abstract void initSingleLiveRoom();

    public abstract void initRoomWidgets();

    public abstract void loadRoomActivities();

    public abstract void initNonLiveHouseViews();

    public abstract void onIntoRoomComplete();

    /** Opens the join (seat) panel; the source may be null. */
    public abstract void showJoinPanel(String source);
}
