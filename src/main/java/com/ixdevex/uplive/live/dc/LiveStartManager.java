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
    public static final String PREFS = "live_start";

    private final LiveStartDC dc;
    private final LiveStartLocalPrepare prepare;

    public LiveStartManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container, boolean autoPlay) {
        super(fragment, inflater, container);
        dc = new LiveStartDC(this, inflater, container);
        setMainDC(dc);
        prepare = new LiveStartLocalPrepare(this, autoPlay);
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
            if (TextUtils.isEmpty(title)) {
                showToastShort(R.string.live_start_title_empty);
                return;
            }
            com.ixdevex.uplive.common.AppSettings.getPreferences(PREFS).edit().putString("title", title).apply();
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
}
