/*
 * Lazily creates one shared ProviderFactory and offers two ways to build a ProvidedService: a
 * default implementation, or one instantiated by reflection from the class named in
 * AppConfig.implClassName.
 */
package unnamed;

public class ProviderFactory extends ProviderBase<ProvidedService> {
    public static ProviderFactory instance;

    public static final ProviderFactory getInstance() {
        if (instance != null) {
            return instance;
        }
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating separate instances.
        synchronized (ProviderFactory.class) {
            if (instance != null) {
                return instance;
            }
            instance = new ProviderFactory();
        }
        return instance;
    }

    @Override
    public ProvidedService createDefault() {
        return new DefaultProvidedService();
    }

    @Override
    public ProvidedService createByReflection() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return ReflectionUtil.newInstance(AppConfig.implClassName, ProvidedService.class);
    }
}
