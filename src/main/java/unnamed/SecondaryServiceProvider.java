/*
 * Uses the same lazy single-provider pattern as the cloud provider: getInstance uses
 * double-checked locking and createDefault returns a new SecondaryServiceImpl. loadFromClass
 * builds ServiceConfig.SECONDARY_SERVICE_CLASS by reflection and lets its exceptions propagate.
 */
package unnamed;

public class SecondaryServiceProvider extends ProviderBase<SecondaryService> {

    public static SecondaryServiceProvider instance;

    public static final SecondaryServiceProvider getInstance() {
        if (instance != null)
            return instance;

        synchronized (SecondaryServiceProvider.class) {
            if (instance != null)
                return instance;

            instance = new SecondaryServiceProvider();

            return instance;

        }

    }

    @Override
    public SecondaryService createDefault() {
        return new SecondaryServiceImpl();
    }

    @Override
    public SecondaryService loadFromClass() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // Failures to find or instantiate the class are thrown to the caller, not caught here.
        return ReflectUtils.newInstance(
                ServiceConfig.SECONDARY_SERVICE_CLASS,
                SecondaryService.class
        );
    }
}
