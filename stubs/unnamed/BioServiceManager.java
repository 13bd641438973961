/*
 * Stand-in for Alipay bio-auth's service manager (served by no registry): the services registered
 * by their interface.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class BioServiceManager {
    private final Map<Class<?>, Object> services = new HashMap<>();

    public <T> void putBioService(Class<T> type, T service) {
        services.put(type, service);
    }

    /** The service registered for the type, or null. */
    public <T> T getBioService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
