/*
 * Sends report data through a lazily built shared delegate, converting the request on the way in
 * and the result on the way out. Log collection passes the string straight to the delegate.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class DataReporter implements Reporter {
    public static Reporter instance;

    public static ReporterDelegate delegate;

    /**
     * Returns null for a null context without touching shared state; appKey is used only on the
     * first call that builds the delegate and instance.
     */
    public static Reporter getInstance(Context context, String appKey) {

        if (context == null){
            return null;
        }

        if(instance == null) {
            delegate = ReportFactory.create(context, appKey);
            instance = new DataReporter();
        }
        return instance;
    }

    @Override
    public ReportResult report(ReportData data) throws InterruptedException {
        DataReportRequest req = ReportConverter.toRequest(data);
        return ReportConverter.toResult(delegate.reportData(req));
    }

    @Override
    public boolean logCollect(String data) throws JSONException {
        return delegate.logCollect(data);
    }
}
