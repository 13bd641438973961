package unnamed;

/** The service that ServiceProviderSingleton hands out. A configured class replaces the default. */
public interface ServiceProvider {
}
