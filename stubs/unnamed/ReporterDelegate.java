/* Stand-in for Alipay tscenter's report channel (served by no registry). */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface ReporterDelegate {
    DataReportResult reportData(DataReportRequest request) throws InterruptedException;

    boolean logCollect(String data) throws JSONException;
}
