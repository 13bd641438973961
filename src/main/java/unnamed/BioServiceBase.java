/*
 * Base for request handlers that reach other services through a BioServiceManager. The constructor
 * fetches a BioSubService once. callService finds the BioRequestService, passes it the request and
 * the remote flag, and returns its result, or builds a failure result with code 3002 when no such
 * service exists.
 */
package unnamed;

import com.alipay.mobile.security.bio.exception.BioIllegalArgumentException;

public abstract class BioServiceBase<Request> {

    public BioRequestService cachedService;
    public BioServiceManager serviceManager;
    public BioSubService bioSubService;
    public static final int DEFAULT_CODE = 10;

    public abstract BioResult handleRequest(BioRequest request);

    public BioServiceBase(BioServiceManager serviceManager) {
        if (serviceManager == null) {
            throw new BioIllegalArgumentException("BioServiceManager can't be null");
        }
        this.serviceManager = serviceManager;
        this.bioSubService = this.serviceManager.getBioService(BioSubService.class);
    }

    public BioResult callService(Request request, boolean remote) {
        // The lookup runs again on each call until it returns non-null, and the cached service is
        // reused from then on.
        if(cachedService == null) {
            cachedService = serviceManager.getBioService(BioRequestService.class);
        }

        if (cachedService != null) {
            return cachedService.process(request, remote);
        } else {
            // no request service available
            BioResult serviceResult = new BioResult();
            serviceResult.resultCode = 3002;
            serviceResult.message = ErrorMessages.DEFAULT_MESSAGE;
            serviceResult.detail = ErrorMessages.getDetail(serviceResult.message);
            return serviceResult;
        }
    }

}
