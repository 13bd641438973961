/*
 * Stand-in for Alipay tscenter's report factory (served by no registry). Its channel has no report
 * server to reach: every report answers failed ("NO_SERVER"), and a log line is taken only when it is
 * a JSON object (checked, not sent).
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportFactory {
    private ReportFactory() {
    }

    public static ReporterDelegate create(Context context, String appKey) {
        return new ReporterDelegate() {
            @Override
            public DataReportResult reportData(DataReportRequest request) {
                DataReportResult result = new DataReportResult();
                result.success = false;
                result.resultCode = "NO_SERVER";
                return result;
            }

            @Override
            public boolean logCollect(String data) throws JSONException {
                new JSONObject(data);
                return false;
            }
        };
    }
}
