/* Stand-in for Alipay tscenter's converter between its report models (served by no registry). */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public final class ReportConverter {
    private ReportConverter() {
    }

    public static DataReportRequest toRequest(ReportData data) {
        DataReportRequest request = new DataReportRequest();
        request.bizType = data.type;
        request.bizData = data.data;
        return request;
    }

    public static ReportResult toResult(DataReportResult answer) {
        ReportResult result = new ReportResult();
        if (answer != null) {
            result.success = answer.success;
            result.code = answer.resultCode;
        }
        return result;
    }
}
