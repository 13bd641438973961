/* Stand-in for Alipay tscenter's report result (served by no registry). */
package unnamed;

public class ReportResult {
    public boolean success;
    public String code;
}
