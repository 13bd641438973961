/* Stand-in for Alipay tscenter's reporter interface (served by no registry). */
package unnamed;

import org.json.JSONException;

public interface Reporter {
    ReportResult report(ReportData data) throws InterruptedException;

    boolean logCollect(String data) throws JSONException;
}
