package com.ixdevex.uplive.live.monitor;

import java.util.Map;

import unnamed.DataCenter;
import unnamed.Logger3;

/**
 * Monitors the live room on screen: it holds the room's controller and the data factory that
 * collects the room's data, and writes the data to the log when the room is left. Monitoring is
 * on unless turned off with {@link #setLiveMonitorEnabled}.
 */
public final class LiveMonitorReportManager {
    private static final String TAG = "LiveMonitor";
    private static final LiveMonitorReportManager INSTANCE = new LiveMonitorReportManager();

    private DataCenter baseLiveDC;
    private boolean enabled = true;
    private LiveMonitorDataFactory dataFactory = new LiveMonitorDataFactory();

    private LiveMonitorReportManager() {
    }

    public static LiveMonitorReportManager getInstance() {
        return INSTANCE;
    }

    /** Attaches the room's controller; null when the room goes, which reports and starts a fresh factory. */
    public void setBaseLiveDC(DataCenter dc) {
        if (dc == null && baseLiveDC != null) {
            report();
            dataFactory = new LiveMonitorDataFactory();
        }
        baseLiveDC = dc;
    }

    public DataCenter getBaseLiveDC() {
        return baseLiveDC;
    }

    public boolean isLiveMonitorEnabled() {
        return enabled;
    }

    public void setLiveMonitorEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LiveMonitorDataFactory getDataFactory() {
        return dataFactory;
    }

    private void report() {
        if (!isLiveMonitorEnabled()) return;
        Map<String, Object> data = dataFactory.snapshot();
        Logger3.d(TAG, "room monitor " + data);
    }
}
