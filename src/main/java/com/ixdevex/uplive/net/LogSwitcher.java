package com.ixdevex.uplive.net;

/**
 * Which log an upload address is asked for (UploadDao.getUploadParam).
 */
public final class LogSwitcher {
    private LogSwitcher() {
    }

    public enum LogRequestUrlType {
        IM_PULL,
        REPORT,
        SHARE
    }
}
