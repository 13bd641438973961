/*
 * Runs the going-live page. It makes the DC and the local prepare steps, then registers on the
 * event bus, so finish must be called to unregister. MSG_START_LIVE checks the title and saves it
 * under "title" in PREFS, where LiveStartDC reads it on the next visit. It then takes one of two
 * paths. On LiveShowActivity it asks the server to open the room, turns the answer into a
 * RoomInfoModel with stream params and posts them as ShowParams. Anywhere else it starts the
 * permission flow, whose answer comes back through onLivePermissionEvent.
 */
package com.ixdevex.uplive.live.dc;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.live.R;

import org.greenrobot.eventbus.Subscribe;

import unnamed.DCBase;
import unnamed.EventBusHelper;
import unnamed.LiveManager;
import unnamed.LivePermissionEvent;

/**
 * Drives the going-live page: its DC (title, cover, the go-live button) and the local steps before
 * the show (LiveStartLocalPrepare: permissions, agreement, first-live notice, the show's screen).
 * A permission request answered elsewhere (RequestPermissionActivity) comes back as a
 * LivePermissionEvent.
 */
public class LiveStartManager extends LiveManager {
    public static final int MSG_START_LIVE = 1;
    /**
     * This preferences name is shared with LiveStartDC, which reads the "title" key saved here.
     */
    public static final String PREFS = "live_start";

    private final LiveStartDC dc;
    private final LiveStartLocalPrepare prepare;

    public LiveStartManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container, boolean autoPlay) {
        super(fragment, inflater, container);
        dc = new LiveStartDC(this, inflater, container);
        setMainDC(dc);
        prepare = new LiveStartLocalPrepare(this, autoPlay);
        // Registration happens in the constructor, so the manager gets permission answers from the
        // moment it is built until finish.
        EventBusHelper.register(this);
    }

    @Override
    public DCBase getDC() {
        return dc;
    }

    public LiveStartLocalPrepare getPrepare() {
        return prepare;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == MSG_START_LIVE) {
            String title = dc.getLiveTitle();
            // An empty title shows a toast and stops before the save, so the preferences keep the
            // last title that was not empty.
            if (TextUtils.isEmpty(title)) {
                showToastShort(R.string.live_start_title_empty);
                return;
            }
            // The title is saved before either path runs, so it comes back on the page even if the
            // show then fails; apply writes in the background.
            com.ixdevex.uplive.common.AppSettings.getPreferences(PREFS).edit().putString("title", title).apply();
            if (getContext() instanceof com.ixdevex.uplive.live.ui.LiveShowActivity) {
                startShow(title);
                return;
            }
            // Outside the show's own screen nothing goes to the server here; the prepare steps
            // take over.
            prepare.startLivePermission(false);
        }
    }

    @Subscribe
    public void onLivePermissionEvent(LivePermissionEvent event) {
        prepare.onReceiveLivePermissionEvent(event);
    }

    /** The page closes: it stops listening for permission answers. */
    public void finish() {
        EventBusHelper.unregister(this);
    }

    /**
     * On the show's own screen (LiveShowActivity) going live opens the room on the server
     * (RoomLiveStart); its answer is posted as the ShowParams the screen starts the show with.
     */
    private void startShow(String title) {
        com.ixdevex.uplive.proto.RoomLiveStart.Request request = com.ixdevex.uplive.proto.RoomLiveStart.Request.newBuilder()
                .setTitle(title).build();
        // The parsing lambda returns either a RoomLiveStart.Response or a String, which is the
        // server's message or a parse error. onShowStarted tells these apart by type, and a
        // network failure shows only the net-error toast.
        com.ixdevex.uplive.net.NetworkSender.sendRequest(context, request, com.ixdevex.uplive.common.APIConfigs.getRoomLiveStartUrl(), object -> {
            com.ixdevex.uplive.proto.ResultResponse.Result result = (com.ixdevex.uplive.proto.ResultResponse.Result) object;
            if (result.getCode() != com.ixdevex.uplive.proto.ResultResponse.Code.SC_SUCCESS) {
                return result.getMsg();
            }
            try {
                // The data is unpacked from its Any wrapper into the Response type; a type that
                // does not match lands in the catch.
                return result.getData().unpack(com.ixdevex.uplive.proto.RoomLiveStart.Response.class);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                return e.getMessage();
            }
        }, this::onShowStarted, error -> showNetErrorToast());
    }

    private void onShowStarted(Object answer) {
        // Any answer that is not a Response is shown as a toast, and String.valueOf turns a null
        // answer into "null" rather than throwing.
        if (!(answer instanceof com.ixdevex.uplive.proto.RoomLiveStart.Response)) {
            showToastShort(String.valueOf(answer));
            return;
        }
        com.ixdevex.uplive.proto.RoomLiveStart.Response response = (com.ixdevex.uplive.proto.RoomLiveStart.Response) answer;
        com.ixdevex.uplive.live.model.RoomInfoModel info = new com.ixdevex.uplive.live.model.RoomInfoModel();
        info.roomId = response.getRoomId();
        info.uid = response.getUid();
        info.username = response.getUsername();
        info.setRoomTitle(response.getRoomTitle());
        info.ip = response.getIp();
        info.port = response.getPort();
        com.ixdevex.pplive.stream.StreamParamsModel params = new com.ixdevex.pplive.stream.StreamParamsModel(540, 960, 0, response.getPushUrl());
        // The screen's subscriber starts the show from this event, so nothing happens unless it is
        // registered at the time.
        EventBusHelper.post(new com.ixdevex.uplive.live.model.json.ShowParams(info, params));
    }
}
