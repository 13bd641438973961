/*
 * Stand-in for Alipay bio-auth's request service (served by no registry): carries a request to the
 * verification back end, here or remotely.
 */
package unnamed;

public interface BioRequestService {
    BioResult process(Object request, boolean remote);
}
