package unnamed;

import com.asia.network.data.NetworkRecord;
import com.ixdevex.uplive.montor.MonitorDaoImpl;
import com.ixdevex.uplive.proto.monitor.apm.MonitorApmReport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the records of the connections being watched, by id, and reports a finished one to the
 * backend's monitoring.
 */
public final class NetworkRecordManager {
    private static final NetworkRecordManager INSTANCE = new NetworkRecordManager();

    private final Map<String, NetworkRecord> records = new ConcurrentHashMap<>();

    private NetworkRecordManager() {
    }

    public static NetworkRecordManager getInstance() {
        return INSTANCE;
    }

    /** The record of the id; a new one when there is none and create is set, else null. */
    public NetworkRecord getNetworkRecord(String id, boolean create) {
        return create ? records.computeIfAbsent(id, NetworkRecord::new) : records.get(id);
    }

    /** Reports the record and forgets it. */
    public void submit(NetworkRecord record) {
        records.remove(record.id);
        MonitorApmReport.Record.Builder item = MonitorApmReport.Record.newBuilder().setId(record.id)
                .setUrl(record.url).setRequestType(record.requestType).setConnectUseTime(record.connectUseTime)
                .setTcpUseTime(record.tcpUseTime).setTotalUseTime(record.totalUseTime)
                .setErrorType(record.errorType().type).setErrorCode(record.errorType().code)
                .setErrorDesc(record.errorType().desc);
        new MonitorDaoImpl(AppContextProvider.getContext()).report(
                MonitorApmReport.Request.newBuilder().addRecord(item).build(),
                result -> Logger3.d("NetworkRecordManager", "reported " + record.id));
    }
}
