package com.ixdevex.uplive.common;

/** The addresses of the app-wide calls (monitoring), on the backend that APIConfigs points at. */
public final class AppApiConfigs {
    private AppApiConfigs() {
    }

    public static String getApmConfigUrl() {
        return APIConfigs.api("/monitor/apm/config");
    }

    public static String getApmReportUrl() {
        return APIConfigs.api("/monitor/apm/report");
    }
}
