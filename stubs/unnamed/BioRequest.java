/* Stand-in for Alipay bio-auth's request model (served by no registry). */
package unnamed;

public class BioRequest {
}
