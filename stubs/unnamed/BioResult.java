/* Stand-in for Alipay bio-auth's result model (served by no registry): code, message, detail. */
package unnamed;

public class BioResult {
    public int resultCode;
    public String message;
    public String detail;
}
