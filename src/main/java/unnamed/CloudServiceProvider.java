/*
 * Keeps one lazily created provider through double-checked locking. It gives the generic
 * ProviderBase two ways to obtain a CloudService: reflective instantiation of
 * ServiceConfig.CLOUD_SERVICE_CLASS, or a plain CloudServiceImpl.
 */
package unnamed;

public class CloudServiceProvider extends ProviderBase<CloudService> {
    public static CloudServiceProvider instance;

    public static final CloudServiceProvider getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (CloudServiceProvider.class) {
            // Re-checked under the lock so that two threads which both saw null create only one
            // provider.
            if (instance != null) {
                return instance;
            }
            instance = new CloudServiceProvider();
            return instance;
        }
    }

    @Override
    public CloudService createDefault() {
        return new CloudServiceImpl();
    }

    @Override
    public CloudService loadFromClass() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return ReflectUtils.newInstance(ServiceConfig.CLOUD_SERVICE_CLASS,CloudService.class);
    }
}
