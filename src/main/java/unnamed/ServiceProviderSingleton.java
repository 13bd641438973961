/*
 * Lazily creates one shared ServiceProviderSingleton. It checks instance before taking a lock on
 * SingletonLock.class and again inside it, so a caller that waited on the lock reuses the instance
 * another caller just made. The two overrides give ProviderBase a DefaultServiceProvider and a
 * provider built by reflection from AppConfig.providerClassName.
 */
package unnamed;

public class ServiceProviderSingleton extends ProviderBase<ServiceProvider> {

    public static ServiceProviderSingleton instance;

    public static final ServiceProviderSingleton getInstance() {
        if (instance != null)
            return instance;
        else {
            synchronized (SingletonLock.class) {
                if (instance != null)
                    return instance;

                return instance = new ServiceProviderSingleton();
            }
        }
    }

    @Override
    public ServiceProvider createDefaultProvider() {
        return new DefaultServiceProvider();
    }

    @Override
    public ServiceProvider createReflectedProvider()
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return ReflectionUtil.newInstance(AppConfig.providerClassName, ServiceProvider.class);
    }
}
