/* Stand-in for Alipay tscenter's report data (served by no registry): its kind and values. */
package unnamed;

import java.util.Map;

public class ReportData {
    public String type;
    public Map<String, String> data;
}
