package unnamed;

/**
 * Holds one process-wide service of type T: an instance of the class that the configuration
 * names where one is named and can be made, else the provider's default. Subclasses name their two
 * makers in one of the spellings below (default: createDefault or createDefaultProvider; by class
 * name: loadFromClass, createByReflection or createReflectedProvider).
 */
public abstract class ProviderBase<T> {
    private volatile T service;

    /** The service, made on the first call and kept. */
    public T get() {
        T current = service;
        if (current != null) {
            return current;
        }
        synchronized (this) {
            if (service == null) {
                T made = null;
                try {
                    made = loadFromClass();
                } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | ClassCastException e) {
                    LogUtils.warn("ProviderBase", "configured service not made: " + e);
                }
                service = made != null ? made : createDefault();
            }
            return service;
        }
    }

    public T createDefault() {
        return createDefaultProvider();
    }

    public T createDefaultProvider() {
        return null;
    }

    /** Null where no class is configured. */
    public T loadFromClass() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return createByReflection();
    }

    public T createByReflection() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return createReflectedProvider();
    }

    public T createReflectedProvider() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return null;
    }
}
