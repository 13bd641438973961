/*
 * Holds the fixed settings of one long connection, set once in the constructor and only read after
 * that. MarsCallbackAdapter takes its context to find the app's files directory.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/** Where and as whom the long connection connects. */
public class MarsConfig {
    private final Context context;
    private final String host;
    private final int port;
    /**
     * The list is kept as passed, so any later change the caller makes to it shows through
     * getBackupIps.
     */
    private final ArrayList<String> backupIps;
    private final int clientVersion;
    private final String appKey;

    public MarsConfig(Context context, String host, int port, ArrayList<String> backupIps, int clientVersion, String appKey) {
        this.context = context;
        this.host = host;
        this.port = port;
        this.backupIps = backupIps;
        this.clientVersion = clientVersion;
        this.appKey = appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public ArrayList<String> getBackupIps() {
        return backupIps;
    }

    public int getClientVersion() {
        return clientVersion;
    }

    public String getAppKey() {
        return appKey;
    }
}
