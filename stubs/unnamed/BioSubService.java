/* Stand-in for Alipay bio-auth's sub-service type (served by no registry); nothing calls it. */
package unnamed;

public interface BioSubService {
}
